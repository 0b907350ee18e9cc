/*
 * Shows an on-screen keyboard and turns each key press into a modifier byte plus a key code passed
 * to Common.KeySend, but only while DongleListActivity reports a Bluetooth connection. Character
 * keys are wired to onTouch by xml_key and act on ACTION_DOWN. They send their code, append their
 * label to the scrolling strip Key_Text and move the Key_touchkey popup over the key. Control keys
 * go through mOnClick, which sends Tab, Enter, arrows and similar keys, swaps which of the four
 * letter layouts and two number-row layouts is visible, and edits the shared Modifier byte. isKEY
 * names the visible letter layout, and Modifier holds the Ctrl and Alt toggles plus a shift bit
 * that is set while an upper layout is shown. OS_Index, read from preferences in init, decides
 * what the language and sync keys send, and sendTimerHandler clears the strip three seconds after
 * a release.
 */
package chois.xpointer.touchpad;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chois.xpointer.bluetooth.BleSingleton;
import chois.xpointer.bluetooth.BleSingletonGoogleApi;
import chois.xpointer.bluetooth.DongleListActivity;

/**
 * Acts as the single OnTouchListener for every character key registered in xml_key, so onTouch
 * tells keys apart only by view id. Keys that are not registered there reach the code through the
 * click methods instead.
 */
public class KeyboardView extends Activity implements View.OnTouchListener{

	/**
	 * Shows the connection icon chosen by checkBluetoothStatus. Its id, img_pad_btcheck, is also a
	 * case in mnOnClick, so the same view opens the dongle list.
	 */
	ImageView img_btcheck;
	
	private static boolean isSound, isVibration;
	/**
	 * Filled from the "mac", "win7" and "win8" preferences on each init call. In the shown code
	 * they are read only to pick OS_Index.
	 */
	private static boolean isMac, isWin7, isWin8;
	/**
	 * Keeps its old value when the three flags do not name exactly one OS. On the first init that
	 * old value is the int default 0, which equals OS_MAC.
	 */
	int OS_Index; 
	/**
	 * The three constants are compared against OS_Index, and only OS_MAC is tested directly; any
	 * other value takes the non-Mac branch of the language and sync keys.
	 */
	final int OS_MAC = 0;
	final int OS_WIN7 = 1 ;
	final int OS_WIN8 = 2 ;
	
	/**
	 * Opened on the "introPass" preferences file in onCreate. init reads the OS flags from it, so
	 * it must be assigned before init runs.
	 */
	SharedPreferences pref;
	SharedPreferences.Editor edit;
	//레이아웃 선언
	LinearLayout layout_upperE, layout_lowerE, layout_special, layout_special_2, layout_upperK, layout_lowerK;
	static LinearLayout layout_mousecontrol, layout_mousecontrol_left;
	RelativeLayout Layout_Touch, Layout_Touch2, layout_touchline;

	/**
	 * Strip of the labels typed so far. onTouch appends to it and resets it once it reaches 15
	 * characters, and the 3-second timer in sendTimerHandler may clear it.
	 */
	TextView Key_Text;
	/**
	 * Popup that shows the label of the key under the finger. onTouch shows and moves it on
	 * ACTION_DOWN and hides it on ACTION_UP.
	 */
	TextView Key_touchkey;

	// 버튼 선언
	Button btn_b_1, btn_b_2, btn_b_3, btn_b_4, btn_b_5, btn_b_6, btn_b_7, btn_b_8, btn_b_9, btn_b_10, btn_b_11, btn_b_12, btn_b_13, btn_b_14, btn_b_15, btn_b_16, btn_b_17, btn_b_18, btn_b_19, btn_b_20, btn_b_21, btn_b_22, btn_b_23;
	Button btn_bk_s1, btn_bk_s2, btn_bk_s3, btn_bk_s4, btn_bk_s5, btn_bk_s6, btn_bk_s7, btn_bk_s8, btn_bk_s9; 
	Button btn_sk_s1, btn_sk_s2, btn_sk_s3, btn_sk_s4, btn_sk_s5, btn_sk_s6, btn_sk_s7, btn_sk_s8, btn_sk_s9;
	Button btn_b_Q, btn_b_W, btn_b_E, btn_b_R, btn_b_T, btn_b_Y, btn_b_U, btn_b_I,  btn_b_O,  btn_b_P;
	Button btn_b_A, btn_b_S, btn_b_D, btn_b_F, btn_b_G, btn_b_H, btn_b_J, btn_b_K,  btn_b_L;  
	Button btn_b_Z, btn_b_X, btn_b_C, btn_b_V, btn_b_B, btn_b_N, btn_b_M;
	Button btn_b_s1, btn_b_s2, btn_b_s3, btn_b_s4, btn_b_s5, btn_b_s6, btn_b_s7, btn_b_s8, btn_b_s9;
	Button btn_b_mk1, btn_b_mk2, btn_b_mk3, btn_b_mk4, btn_b_mk5, btn_b_mk6, btn_b_mk7, btn_b_mk8, btn_b_mk9, btn_b_mk10, btn_b_mk11, btn_b_mk12, btn_b_mk13, btn_b_mk99;
	Button btn_s_1, btn_s_2, btn_s_3, btn_s_4, btn_s_5, btn_s_6, btn_s_7, btn_s_8, btn_s_9, btn_s_10, btn_s_11, btn_s_12, btn_s_13, btn_s_14, btn_s_15, btn_s_16, btn_s_17, btn_s_18, btn_s_19, btn_s_20, btn_s_21, btn_s_22, btn_s_23;
	Button btn_s_Q, btn_s_W, btn_s_E, btn_s_R, btn_s_T, btn_s_Y, btn_s_U, btn_s_I,  btn_s_O,  btn_s_P;
	Button btn_s_A, btn_s_S, btn_s_D, btn_s_F, btn_s_G, btn_s_H, btn_s_J, btn_s_K,  btn_s_L;  
	Button btn_s_Z, btn_s_X, btn_s_C, btn_s_V, btn_s_B, btn_s_N, btn_s_M;
	Button btn_s_s1, btn_s_s2, btn_s_s3, btn_s_s4, btn_s_s5, btn_s_s6, btn_s_s7, btn_s_s8, btn_s_s9;
	Button btn_s_mk1, btn_s_mk2, btn_s_mk3, btn_s_mk4, btn_s_mk5, btn_s_mk6, btn_s_mk7, btn_s_mk8, btn_s_mk9, btn_s_mk10, btn_s_mk11, btn_s_mk12, btn_s_mk13, btn_s_mk99;
	Button key_s1, key_s2, key_s3, key_s4, key_s5, key_s6, key_s7, key_s8, key_s9, key_s10, key_s11, key_s12, key_s13, key_s14;
	Button key_s14_2, key_s1_2, key_s2_2, key_s3_2, key_s4_2, key_s5_2, key_s6_2, key_s7_2, key_s8_2, key_s9_2, key_s10_2, key_s11_2, key_s12_2, key_s13_2;
	Button btn_right_alt, btn_alt, btn_ctrl;
	ImageView btn_right, btn_drag, btn_scroll;
	ImageView btn_right2, btn_drag2, btn_scroll2;

	/**
	 * Added unchanged to a button's getX()/getY(), which give the button's position inside its own
	 * parent, before the popup is moved with setX/setY. No density conversion happens here.
	 * Example: btn_b_Q at getX 100, getY 10 puts the popup at X 130 (100 + layout_x_dip), Y 370
	 * (10 + layout_y3_dip).
	 */
	int layout_x_dip = 30;
	int layout_x2_dip = 80;
	int layout_x3_dip = 80;
	/**
	 * Used only by the four upper K-layout keys btn_b_mk5, mk3, mk1 and mk99 on the asdf row.
	 * Their lower-layout counterparts use layout_x2_dip.
	 */
	int layout_x4_dip = 210;
	int layout_y1_dip = 220; //숫자열
	int layout_y2_dip = 220; //스페셜열 같은열
	int layout_y3_dip = 360; //qwerty열
	int layout_y4_dip = 510; //asdf열
	int layout_y5_dip = 650; //zxcv열
	
	/**
	 * Set to true only in the case 0 branches of the two handlers.
	 */
	boolean bIsReleasedKeySendOK = false;
	/**
	 * Lets at most one strip-clearing timer be pending. onResume sets it to true, ACTION_UP clears
	 * it while posting message 1, and the handler sets it back to true when that message fires.
	 */
	boolean bIsCHECKKeySendOK = false;

	boolean State_click = false;
	/**
	 * Mirrors the Ctrl bit in Modifier. mOnClick flips both together and picks the button
	 * background from it.
	 */
	boolean State_Ctrl = false;
	boolean State_Alt = false;
	boolean State_Alt_RT = false;
	/**
	 * Modifier byte sent with keys that follow the current state. It is built only from key_Ctrl,
	 * key_Alt and key_Shift, each set or cleared with its own bit, and it starts at 0.
	 */
	byte Modifier = 0;

	/**
	 * Digit usage codes from the USB HID keyboard table, 1 through 9 then 0, as consecutive values
	 * 0x1e to 0x27. The number-row keys send them.
	 */
	byte key_1 = (byte)0x1e;
	byte key_2 = (byte)0x1f;
	byte key_3 = (byte)0x20;
	byte key_4 = (byte)0x21;
	byte key_5 = (byte)0x22;
	byte key_6 = (byte)0x23;
	byte key_7 = (byte)0x24;
	byte key_8 = (byte)0x25;
	byte key_9 = (byte)0x26;
	byte key_0 = (byte)0x27;

	/**
	 * Letter usage codes in alphabetical order, from A = 0x04 to Z = 0x1d. Upper and lower letters
	 * share one code each, and case comes only from the shift bit in Modifier.
	 */
	byte key_A = (byte)0x4;
	byte key_B = (byte)0x5;
	byte key_C = (byte)0x6;
	byte key_D = (byte)0x7;
	byte key_E = (byte)0x8;
	byte key_F = (byte)0x9;
	byte key_G = (byte)0xa;
	byte key_H = (byte)0xb;
	byte key_I = (byte)0xc;
	byte key_J = (byte)0xd;
	byte key_K = (byte)0xe;
	byte key_L = (byte)0xf;
	byte key_M = (byte)0x10;
	byte key_N = (byte)0x11;
	byte key_O = (byte)0x12;
	byte key_P = (byte)0x13;
	byte key_Q = (byte)0x14;
	byte key_R = (byte)0x15;
	byte key_S = (byte)0x16;
	byte key_T = (byte)0x17;
	byte key_U = (byte)0x18;
	byte key_V = (byte)0x19;
	byte key_W = (byte)0x1a;
	byte key_X = (byte)0x1b;
	byte key_Y = (byte)0x1c;
	byte key_Z = (byte)0x1d;

	/**
	 * Passed in the modifier position, with key 0x00, by the sync and language keys when OS_Index
	 * is not OS_MAC. It shares its value with key_F7, but the two are used in different argument
	 * positions.
	 */
	byte key_Sync = (byte)0x40;

	/**
	 * Sent by the space, Enter and delete keys in mOnClick, always together with the current
	 * Modifier.
	 */
	byte key_Space = (byte)0x2c;
	byte key_Enter = (byte)0x28;
	byte key_Delete = (byte)0x2a;
	
	/**
	 * Modifier bits, not key codes: Ctrl 0x01, Shift 0x02, Alt 0x04 and GUI 0x08, laid out as in
	 * the HID keyboard modifier byte. They are combined by OR, so Ctrl plus Shift is 0x03.
	 */
	byte key_Ctrl = (byte)0x01;
	byte key_Shift = (byte)0x02;
	byte key_Alt = (byte)0x04;
	byte key_GUI = (byte)0x08;
	byte key_Tab = (byte)0x2b;

	/**
	 * Twelve consecutive usage codes, F1 = 0x3a through F12 = 0x45.
	 */
	byte key_F1 = (byte)0x3a;
	byte key_F2 = (byte)0x3b;
	byte key_F3 = (byte)0x3c;
	byte key_F4 = (byte)0x3d;
	byte key_F5 = (byte)0x3e;
	byte key_F6 = (byte)0x3f;
	byte key_F7 = (byte)0x40;
	byte key_F8 = (byte)0x41;
	byte key_F9 = (byte)0x42;
	byte key_F10 = (byte)0x43;
	byte key_F11 = (byte)0x44;
	byte key_F12 = (byte)0x45;

	/**
	 * Label of the last key touched. It is read from string resources in onTouch, and the click
	 * handlers set it to "" when they send a key.
	 */
	String Click_key;
	float Click_key_location_X;			//터치 위치
	float Click_key_location_Y;

	/**
	 * Strip text copied right after each append. The message 1 timer compares the current strip
	 * with it before clearing.
	 */
	String nowText;
	/**
	 * Holds one of "upperE", "lowerE", "upperK" or "lowerK". The language keys read it to decide
	 * which layout comes next.
	 */
	String isKEY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keyboard_view);
		
		pref = getSharedPreferences("introPass", MODE_PRIVATE);
		edit = pref.edit();
		init();
		
		// Needs img_btcheck, which init assigns, so this call has to follow init.
		checkBluetoothStatus();
	}
	
	/**
	 * Picks the connected or disconnected icon from DongleListActivity's current state. onResume
	 * calls it again, so the icon is refreshed when the screen comes back from another activity.
	 */
	public void checkBluetoothStatus(){
		if(DongleListActivity.isBluetoothConnected()){ //블루투스가 연결되어있니?
			img_btcheck.setImageResource(R.drawable.device_connect);
		} else {
			img_btcheck.setImageResource(R.drawable.device_disconnect);
		}
	}

	/**
	 * Looks up the strip, popup and layout views, resets the strip, derives OS_Index from
	 * preferences and then lets xml_key attach the key listeners.
	 */
	public void init(){
		img_btcheck = (ImageView)findViewById(R.id.img_pad_btcheck);
		
		layout_upperE = (LinearLayout)findViewById(R.id.layout_key_BEng);
		layout_lowerE = (LinearLayout)findViewById(R.id.layout_key_sEng);
		layout_upperK = (LinearLayout)findViewById(R.id.layout_key_BKor);
		layout_lowerK = (LinearLayout)findViewById(R.id.layout_key_sKor);
		layout_special = (LinearLayout)findViewById(R.id.Layout_special);
		layout_special_2 = (LinearLayout)findViewById(R.id.Layout_special_2);

		// Starts on the lower English layout name while Modifier is 0, so no shift bit is in
		// effect on the first key.
		isKEY = "lowerE";
		
		Key_Text = (TextView)findViewById(R.id.txt_keysentence);		
		Key_touchkey = (TextView)findViewById(R.id.txt_touchkey);
		Key_Text.setText("");
		// Selecting a TextView is what lets marquee ellipsizing scroll it if the layout asks for
		// that. onTouch selects the strip again after each append.
		Key_Text.setSelected(true);

		// With no stored values the defaults are mac true and the Windows flags false, so a fresh
		// install gets OS_MAC.
		isMac = pref.getBoolean("mac", true);
		isWin7 = pref.getBoolean("win7", false);
		isWin8 = pref.getBoolean("win8", false);

		// Each branch needs exactly one flag set. Example: mac false, win7 true, win8 false gives
		// OS_WIN7, while mac true and win8 true matches no branch and leaves OS_Index unchanged.
		if(isMac && !isWin7 && !isWin8)
			OS_Index = OS_MAC;
		else if(!isMac && isWin7 && !isWin8)
			OS_Index = OS_WIN7;
		else if(!isMac && !isWin7 && isWin8)
			OS_Index = OS_WIN8;

		// Has to run after setContentView, because it looks up every key button and registers this
		// activity as their touch listener.
		xml_key(); 
	}
	
	/**
	 * Handles the icon and settings views. Neither case checks the connection first, and both
	 * close this activity.
	 */
	public void mnOnClick(View v){
		switch(v.getId()){
		
		case R.id.img_pad_btcheck :
			// finish() only marks the activity to close, so the rest of this case still runs and
			// starts the list screen.
			finish();
			
			// When connected, opens the dongle list and then drops the link, so the list starts
			// from an unconnected state. When not connected, it only opens the list.
			if(DongleListActivity.isBluetoothConnected()){
				//connected btdongle
				Intent intentBT_list = new Intent(this, DongleListActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP reuses an existing DongleListActivity in the task and
				// closes the activities above it, instead of stacking a new copy.
				intentBT_list.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentBT_list);
				
				// The BLE singleton is chosen by the same device check that DongleListActivity
				// exposes, so the disconnect goes to whichever implementation that check selects.
				if(DongleListActivity.checkDeviceApi18()){
					BleSingletonGoogleApi.getInstance().disconnectIfAny();
				} else {
					BleSingleton.getInstance().disconnectIfAny();
				}
			
			} else {
				// new connect
				Intent intentBT_list1 = new Intent(this, DongleListActivity.class);
				intentBT_list1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentBT_list1);
				
			}
			break;

		// Only closes this screen; no intent is started here.
		case R.id.img_pad_setting :
			finish();
			break;
		}
	}
	
	/**
	 * Handles the control keys, which send fixed codes or change the layout and Modifier state. It
	 * does nothing while disconnected, so even layout switches and Ctrl/Alt toggles are ignored
	 * then.
	 */
	public void mOnClick(View v) {
		if(DongleListActivity.isBluetoothConnected()){
			switch(v.getId()) {
			
			case R.id.key_ESC:
				// Sent with the current Modifier like the other control keys, but Click_key is
				// left unchanged here.
				Common.KeySend(Modifier, Common.key_ESC); 
				break;

			// The btn_b_*_be ids sit on the upper English layout, where the shift bit is set, so
			// Tab and Enter go out with Shift held. Example: Modifier 0x02 sends (0x02, key_Tab).
			case R.id.btn_b_Tab_be : Common.KeySend(Modifier, key_Tab); Click_key=""; break;
			case R.id.btn_b_enter_be : Common.KeySend(Modifier, key_Enter); Click_key=""; break;
			case R.id.btn_b_shift_be : 
				isKEY = "lowerE";
				layout_upperE.setVisibility(View.GONE);
				layout_lowerE.setVisibility(View.VISIBLE);
				layout_upperK.setVisibility(View.GONE);
				layout_lowerK.setVisibility(View.GONE);
				layout_special.setVisibility(View.VISIBLE);
				layout_special_2.setVisibility(View.GONE);
				// Leaving the upper English layout clears the shift bit set on entry, so it does
				// not stick to lower-case letters; Ctrl and Alt stay.
				Modifier &= ~key_Shift;
				break;
			// The arrow keys carry the current Modifier too. In an upper layout with Ctrl on,
			// Modifier is 0x03, so this sends (0x03, Common.key_UP).
			case R.id.btn_b_up_be :
				Common.KeySend(Modifier, Common.key_UP); Click_key="";    
				break;
			case R.id.btn_b_Tab_bk : Common.KeySend(Modifier, key_Tab); Click_key=""; break;
			case R.id.btn_b_enter_bk :  Common.KeySend(Modifier, key_Enter); Click_key="";  break;
			// Leaves the upper K layout for the lower one. Only the K layouts and number rows
			// change visibility here, because the English layouts are already hidden while a K
			// layout is active.
			case R.id.btn_b_shift_bk : 
				isKEY = "lowerK";
				layout_upperK.setVisibility(View.GONE);
				layout_lowerK.setVisibility(View.VISIBLE);
				layout_special.setVisibility(View.VISIBLE);
				layout_special_2.setVisibility(View.GONE);
				Modifier &= ~key_Shift;
				break;
			case R.id.btn_b_up_bk : Common.KeySend(Modifier, Common.key_UP); Click_key=""; break;

			case R.id.key_sync:
				// Any OS other than OS_MAC sends the key_Sync modifier byte with key 0x00. Mac
				// sends GUI+Space. The language keys below send the same pair.
				if(OS_Index != OS_MAC){
					Common.KeySend(key_Sync, (byte)0x00);
				}
				else if(OS_Index == OS_MAC){
					Common.KeySend(Common.key_GUI, Common.key_Space); //GUI+Space
				}
				Click_key="";
				break;

			case R.id.key_language_back:
				// The language key always lands on the lower variant of the other language and
				// clears the shift bit. Whichever case it starts from, upper or lower, it sends
				// the OS switch key once.
				if(isKEY.equals("upperE") || isKEY.equals("lowerE")){
					isKEY = "lowerK";
					layout_upperE.setVisibility(View.GONE);
					layout_lowerE.setVisibility(View.GONE);
					layout_upperK.setVisibility(View.GONE);
					layout_lowerK.setVisibility(View.VISIBLE);
					layout_special.setVisibility(View.VISIBLE);
					layout_special_2.setVisibility(View.GONE);
					Modifier &= ~key_Shift;
					// 입력 키 입력
					if(OS_Index != OS_MAC){
						Common.KeySend(key_Sync, (byte)0x00);
					}
					else if(OS_Index == OS_MAC){
						Common.KeySend(Common.key_GUI, Common.key_Space); //GUI+Space
					}
				}
				else if(isKEY.equals("upperK") || isKEY.equals("lowerK")){
					isKEY = "lowerE";
					layout_upperE.setVisibility(View.GONE);
					layout_lowerE.setVisibility(View.VISIBLE);
					layout_upperK.setVisibility(View.GONE);
					layout_lowerK.setVisibility(View.GONE);
					layout_special.setVisibility(View.VISIBLE);
					layout_special_2.setVisibility(View.GONE);
					Modifier &= ~key_Shift;
					// 입력 키 입력
					if(OS_Index != OS_MAC){
						Common.KeySend(key_Sync, (byte)0x00);
					}
					else if(OS_Index == OS_MAC){
						Common.KeySend(Common.key_GUI, Common.key_Space); //GUI+Space
					}
				}
				break;

			// Same steps as key_language_back: the lower layout of the other language, the shift
			// bit cleared, and one OS switch key.
			case R.id.key_language:
				if(isKEY.equals("upperE") || isKEY.equals("lowerE")){
					isKEY = "lowerK";
					layout_upperE.setVisibility(View.GONE);
					layout_lowerE.setVisibility(View.GONE);
					layout_upperK.setVisibility(View.GONE);
					layout_lowerK.setVisibility(View.VISIBLE);
					layout_special.setVisibility(View.VISIBLE);
					layout_special_2.setVisibility(View.GONE);
					Modifier &= ~key_Shift;
					// 입력 키 입력
					if(OS_Index != OS_MAC){
						Common.KeySend(key_Sync, (byte)0x00);
					}
					else if(OS_Index == OS_MAC){
						Common.KeySend(Common.key_GUI, Common.key_Space); //GUI+Space
					}
				}
				else if(isKEY.equals("upperK") || isKEY.equals("lowerK")){
					isKEY = "lowerE";
					layout_upperE.setVisibility(View.GONE);
					layout_lowerE.setVisibility(View.VISIBLE);
					layout_upperK.setVisibility(View.GONE);
					layout_lowerK.setVisibility(View.GONE);
					layout_special.setVisibility(View.VISIBLE);
					layout_special_2.setVisibility(View.GONE);
					Modifier &= ~key_Shift;
					// 입력 키 입력
					if(OS_Index != OS_MAC){
						Common.KeySend(key_Sync, (byte)0x00);
					}
					else if(OS_Index == OS_MAC){
						Common.KeySend(Common.key_GUI, Common.key_Space); //GUI+Space
					}
				} 
				break;


			// Example: with Alt on, Modifier is 0x04; pressing Ctrl makes it 0x05 and a second
			// press makes it 0x04 again. The red background shows that the bit is on.
			case R.id.key_ctrl:
				Click_key = "";
				// Ctrl toggles only its own bit, so Alt and Shift keep applying with it.
				if(State_Ctrl){//클릭된 상태라면
					State_Ctrl = false;
					btn_ctrl.setBackgroundResource(R.drawable.roundforkey);
					Modifier &= ~key_Ctrl;
				}
				else{//클릭안된 상태라면
					State_Ctrl = true;
					btn_ctrl.setBackgroundResource(R.drawable.roundforkey_red);
					Modifier |= key_Ctrl;
				}
				break;  					

			// Alt stays on across keys until pressed again, so every Modifier-based key sent in
			// between carries 0x04.
			case R.id.key_alt : 
				Click_key = "";
				// Alt too toggles only its own bit.
				if(State_Alt){
					State_Alt = false;
					btn_alt.setBackgroundResource(R.drawable.roundforkey);
					Modifier &= ~key_Alt;
				}
				else{
					State_Alt = true;
					btn_alt.setBackgroundResource(R.drawable.roundforkey_red);
					Modifier |= key_Alt;
				}					            
				break;

			// Space and the arrow keys below send the current Modifier, so a held Ctrl or Alt
			// applies to them too.
			case R.id.key_space : Common.KeySend(Modifier, key_Space); Click_key=""; break;
			case R.id.key_left : Common.KeySend(Modifier, Common.key_LEFT); Click_key=""; break;
			case R.id.key_down : Common.KeySend(Modifier, Common.key_DOWN); Click_key=""; break;
			case R.id.key_right : Common.KeySend(Modifier, Common.key_RIGHT); Click_key=""; break;
			case R.id.btn_s_Tab : Common.KeySend(Modifier, key_Tab);  Click_key="";   break;
			case R.id.btn_s_enter : Common.KeySend(Modifier, key_Enter); Click_key=""; break;
			// Enters the upper English layout and swaps layout_special for layout_special_2, so
			// the number-row keys shown while the shift bit is set are the _2 buttons.
			case R.id.btn_s_shift : 
				isKEY = "upperE";
				layout_upperE.setVisibility(View.VISIBLE);
				layout_lowerE.setVisibility(View.GONE);
				layout_upperK.setVisibility(View.GONE);
				layout_lowerK.setVisibility(View.GONE);
				layout_special.setVisibility(View.GONE);
				layout_special_2.setVisibility(View.VISIBLE);
				// The upper English letters are sent with Modifier, so they go out shifted while this
				// layout is shown.
				Modifier |= key_Shift;
				break;
			case R.id.btn_s_up : Common.KeySend(Modifier, Common.key_UP); Click_key=""; break;
			case R.id.btn_s_Tab_sk :  Common.KeySend(Modifier, key_Tab); Click_key="";  break;
			case R.id.btn_s_enter_sk : Common.KeySend(Modifier, key_Enter); Click_key=""; break;
			// Enters the upper K layout. Only K keys that send Modifier would pick up the shift
			// bit; most K keys send a fixed 0x00 or key_Shift instead.
			case R.id.btn_s_shift_sk : 
				isKEY = "upperK";
				layout_upperK.setVisibility(View.VISIBLE);
				layout_lowerK.setVisibility(View.GONE);
				layout_special.setVisibility(View.GONE);
				layout_special_2.setVisibility(View.VISIBLE);
				Modifier |= key_Shift;
				break;
			case R.id.btn_s_up_sk : Common.KeySend(Modifier, Common.key_UP); Click_key=""; break;
			// Both delete buttons send Modifier with key_Delete and leave Click_key as it was.
			case R.id.key_s14 : Common.KeySend(Modifier, key_Delete);  break; //delete key 
			case R.id.key_s14_2 : Common.KeySend(Modifier, key_Delete); break;  //delete key 2
			}

			// Printed to standard output after every click handled while connected, whichever case
			// matched.
			System.out.println("isKEY aft : " + isKEY);
		}
	}//mOnClick()

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While disconnected the event is still consumed, so character keys neither send nor
		// update the strip or popup.
		if(DongleListActivity.isBluetoothConnected()){
			int action = event.getAction();
			int id = v.getId();
			// Keys send only on ACTION_DOWN; moves and other actions fall through. ACTION_UP only
			// hides the popup and may arm the clear timer.
			if(action == MotionEvent.ACTION_DOWN) {
				switch(id) {
				//qwerty..
				case R.id.btn_b_Q : 
					// Upper English letters send the current Modifier, which holds the shift bit
					// on this layout. Example: with Ctrl off, key Q sends (0x02, 0x14).
					Common.KeySend(Modifier, key_Q);
					Click_key = getResources().getString(R.string.Key_Q);
					Click_key_location_X = btn_b_Q.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_Q.getY() + layout_y3_dip;
					break;
				case R.id.btn_b_W : 
					Common.KeySend(Modifier, key_W); 						
					Click_key = getResources().getString(R.string.Key_W);
					Click_key_location_X = btn_b_W.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_W.getY() + layout_y3_dip;
					break;
				case R.id.btn_b_E : 
					Common.KeySend(Modifier, key_E);
					Click_key = getResources().getString(R.string.Key_E);
					Click_key_location_X = btn_b_E.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_E.getY() + layout_y3_dip;
					break;
				case R.id.btn_b_R : 
					Common.KeySend(Modifier, key_R);
					Click_key = getResources().getString(R.string.Key_R);
					Click_key_location_X = btn_b_R.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_R.getY() + layout_y3_dip;
					break;

				case R.id.btn_b_T : 
					Common.KeySend(Modifier, key_T);
					Click_key = getResources().getString(R.string.Key_T);
					Click_key_location_X = btn_b_T.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_T.getY() + layout_y3_dip;
					break;
				case R.id.btn_b_Y : 
					Common.KeySend(Modifier, key_Y);
					Click_key = getResources().getString(R.string.Key_Y);
					Click_key_location_X = btn_b_Y.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_Y.getY() + layout_y3_dip;
					break;
				case R.id.btn_b_U : 
					Common.KeySend(Modifier, key_U);
					Click_key = getResources().getString(R.string.Key_U);
					Click_key_location_X = btn_b_U.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_U.getY() + layout_y3_dip;
					break;
				case R.id.btn_b_I : 
					Common.KeySend(Modifier, key_I);
					Click_key = getResources().getString(R.string.Key_I);
					Click_key_location_X = btn_b_I.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_I.getY() + layout_y3_dip;
					break;
				case R.id.btn_b_O : 
					Common.KeySend(Modifier, key_O);
					Click_key = getResources().getString(R.string.Key_O);
					Click_key_location_X = btn_b_O.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_O.getY() + layout_y3_dip;
					break;
				case R.id.btn_b_P : 
					Common.KeySend(Modifier, key_P);
					Click_key = getResources().getString(R.string.Key_P);
					Click_key_location_X = btn_b_P.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_P.getY() + layout_y3_dip;
					break;

				case R.id.btn_b_s1: 
					// Symbol keys on the upper layouts always send key_Shift, the matching lower-layout
					// keys 0x00. Neither follows Modifier.
					Common.KeySend(key_Shift, (byte)0x2f);
					Click_key = getResources().getString(R.string.Key_s15_2);
					Click_key_location_X = btn_b_s1.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_s1.getY() + layout_y3_dip;
					break;
				case R.id.btn_b_s2: 
					Common.KeySend(key_Shift, (byte)0x30);
					Click_key = getResources().getString(R.string.Key_s16_2);
					Click_key_location_X = btn_b_s2.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_s2.getY() + layout_y3_dip;
					break;
				case R.id.btn_b_s3: 
					Common.KeySend(key_Shift, (byte)0x31);
					Click_key = getResources().getString(R.string.Key_s14_2);
					Click_key_location_X = btn_b_s3.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_s3.getY() + layout_y3_dip;
					break;

					//asdf..
				case R.id.btn_b_A : 
					// The asdf row uses layout_x2_dip and layout_y4_dip, so its popup lands with a
					// different offset from the qwerty row.
					Common.KeySend(Modifier, key_A);
					Click_key = getResources().getString(R.string.Key_A);
					Click_key_location_X = btn_b_A.getX() + layout_x2_dip;
					Click_key_location_Y = btn_b_A.getY() + layout_y4_dip;
					break;
				case R.id.btn_b_S : 
					Common.KeySend(Modifier, key_S);
					Click_key = getResources().getString(R.string.Key_S);
					Click_key_location_X = btn_b_S.getX() + layout_x2_dip;
					Click_key_location_Y = btn_b_S.getY() + layout_y4_dip;
					break;
				case R.id.btn_b_D :
					Common.KeySend(Modifier, key_D);
					Click_key = getResources().getString(R.string.Key_D);
					Click_key_location_X = btn_b_D.getX() + layout_x2_dip;
					Click_key_location_Y = btn_b_D.getY() + layout_y4_dip;
					break;
				case R.id.btn_b_F : 
					Common.KeySend(Modifier, key_F);
					Click_key = getResources().getString(R.string.Key_F);
					Click_key_location_X = btn_b_F.getX() + layout_x2_dip;
					Click_key_location_Y = btn_b_F.getY() + layout_y4_dip;
					break;
				case R.id.btn_b_G : 
					Common.KeySend(Modifier, key_G);
					Click_key = getResources().getString(R.string.Key_G);
					Click_key_location_X = btn_b_G.getX() + layout_x2_dip;
					Click_key_location_Y = btn_b_G.getY() + layout_y4_dip;
					break;
				case R.id.btn_b_H : 
					Common.KeySend(Modifier, key_H);
					Click_key = getResources().getString(R.string.Key_H);
					Click_key_location_X = btn_b_H.getX() + layout_x2_dip;
					Click_key_location_Y = btn_b_H.getY() + layout_y4_dip;
					break;
				case R.id.btn_b_J : 
					Common.KeySend(Modifier, key_J);
					Click_key = getResources().getString(R.string.Key_J);
					Click_key_location_X = btn_b_J.getX() + layout_x2_dip;
					Click_key_location_Y = btn_b_J.getY() + layout_y4_dip;
					break;
				case R.id.btn_b_K : 
					Common.KeySend(Modifier, key_K);
					Click_key = getResources().getString(R.string.Key_K);
					Click_key_location_X = btn_b_K.getX() + layout_x2_dip;
					Click_key_location_Y = btn_b_K.getY() + layout_y4_dip;
					break;
				case R.id.btn_b_L : 
					Common.KeySend(Modifier, key_L);
					Click_key = getResources().getString(R.string.Key_L);
					Click_key_location_X = btn_b_L.getX() + layout_x2_dip;
					Click_key_location_Y = btn_b_L.getY() + layout_y4_dip;
					break;

				case R.id.btn_b_s4: 
					Common.KeySend(key_Shift, (byte)0x33);
					Click_key = getResources().getString(R.string.Key_s17_2);
					Click_key_location_X = btn_b_s4.getX() + layout_x2_dip;
					Click_key_location_Y = btn_b_s4.getY() + layout_y4_dip;
					break;
				case R.id.btn_b_s5: 
					Common.KeySend(key_Shift, (byte)0x34);
					Click_key = getResources().getString(R.string.Key_s18_2);
					Click_key_location_X = btn_b_s5.getX() + layout_x2_dip;
					Click_key_location_Y = btn_b_s5.getY() + layout_y4_dip;
					break;
					//z-v
				case R.id.btn_b_Z : 
					// The zxcv row goes back to layout_x_dip but uses layout_y5_dip.
					Common.KeySend(Modifier, key_Z);
					Click_key = getResources().getString(R.string.Key_Z);
					Click_key_location_X = btn_b_Z.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_Z.getY() + layout_y5_dip;
					break;
				case R.id.btn_b_X : 
					Common.KeySend(Modifier, key_X);
					Click_key = getResources().getString(R.string.Key_X);
					Click_key_location_X = btn_b_X.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_X.getY() + layout_y5_dip;
					break;
				case R.id.btn_b_C :
					Common.KeySend(Modifier, key_C);
					Click_key = getResources().getString(R.string.Key_C);
					Click_key_location_X = btn_b_C.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_C.getY() + layout_y5_dip;
					break;
				case R.id.btn_b_V : 
					Common.KeySend(Modifier, key_V);
					Click_key = getResources().getString(R.string.Key_V);
					Click_key_location_X = btn_b_V.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_V.getY() + layout_y5_dip;
					break;
				case R.id.btn_b_B : 
					Common.KeySend(Modifier, key_B);
					Click_key = getResources().getString(R.string.Key_B);
					Click_key_location_X = btn_b_B.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_B.getY() + layout_y5_dip;
					break;
				case R.id.btn_b_N :
					Common.KeySend(Modifier, key_N);
					Click_key = getResources().getString(R.string.Key_N);
					Click_key_location_X = btn_b_N.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_N.getY() + layout_y5_dip;
					break;
				case R.id.btn_b_M : 
					Common.KeySend(Modifier, key_M);
					Click_key = getResources().getString(R.string.Key_M);
					Click_key_location_X = btn_b_M.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_M.getY() + layout_y5_dip;
					break;

				case R.id.btn_b_s6: 
					Common.KeySend(key_Shift, (byte)0x36);
					Click_key = getResources().getString(R.string.Key_s19_2);
					Click_key_location_X = btn_b_s6.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_s6.getY() + layout_y5_dip;
					break;
				case R.id.btn_b_s7:  
					Common.KeySend(key_Shift, (byte)0x37);
					Click_key = getResources().getString(R.string.Key_s20_2);
					Click_key_location_X = btn_b_s7.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_s7.getY() + layout_y5_dip;
					break;
				case R.id.btn_b_s8: 
					Common.KeySend(key_Shift, (byte)0x38);
					Click_key = getResources().getString(R.string.Key_s21_2);
					Click_key_location_X = btn_b_s8.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_s8.getY() + layout_y5_dip;
					break;
					//number..
				case R.id.btn_b_6 : 
					// K-layout keys send the letter code of their position with modifier 0x00, so
					// held Ctrl, Alt or the shift bit never reach them. Example: btn_b_6 sends
					// (0x00, key_Q) and shows the Key_k6 label.
					Common.KeySend((byte)0x00, key_Q);  Click_key = getResources().getString(R.string.Key_k6);
					Click_key_location_X = btn_b_6.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_6.getY() + layout_y3_dip;
					break;
				case R.id.btn_b_9 : 
					Common.KeySend((byte)0x00, key_W);  Click_key = getResources().getString(R.string.Key_k9);
					Click_key_location_X = btn_b_9.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_9.getY() + layout_y3_dip;
					break;
				case R.id.btn_b_3 : 
					Common.KeySend((byte)0x00, key_E);  Click_key = getResources().getString(R.string.Key_k3);
					Click_key_location_X = btn_b_3.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_3.getY() + layout_y3_dip;
					break;
				case R.id.btn_b_1 : 
					Common.KeySend((byte)0x00, key_R);  Click_key = getResources().getString(R.string.Key_k1);
					Click_key_location_X = btn_b_1.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_1.getY() + layout_y3_dip;
					break;
				case R.id.btn_b_7 : 
					Common.KeySend((byte)0x00, key_T);  Click_key = getResources().getString(R.string.Key_k7);
					Click_key_location_X = btn_b_7.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_7.getY() + layout_y3_dip;
					break;
				case R.id.btn_b_mk6 :
					Common.KeySend((byte)0x00, key_Y);  Click_key = getResources().getString(R.string.Key_mk6); 
					Click_key_location_X = btn_b_mk6.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_mk6.getY() + layout_y3_dip;
					break;
				case R.id.btn_b_mk4 : 
					Common.KeySend((byte)0x00, key_U);  Click_key = getResources().getString(R.string.Key_mk4);
					Click_key_location_X = btn_b_mk4.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_mk4.getY() + layout_y3_dip;
					break;
				case R.id.btn_b_mk2 : Common.KeySend((byte)0x00, key_I);  Click_key = getResources().getString(R.string.Key_mk2);
					Click_key_location_X = btn_b_mk2.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_mk2.getY() + layout_y3_dip;
					break;
				case R.id.btn_b_mk12 : 
					// btn_b_mk12 and btn_b_mk13 are the only K letter keys that send key_Shift.
					// Their lower-layout partners btn_s_mk10 and btn_s_mk11 send the same O and P
					// codes with 0x00.
					Common.KeySend(key_Shift, key_O);  Click_key = getResources().getString(R.string.Key_mk12);
					Click_key_location_X = btn_b_mk12.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_mk12.getY() + layout_y3_dip;
					break;
				case R.id.btn_b_mk13 : 
					Common.KeySend(key_Shift, key_P);  Click_key = getResources().getString(R.string.Key_mk13);
					Click_key_location_X = btn_b_mk13.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_mk13.getY() + layout_y3_dip;
					break;
				// The upper K-layout symbol keys send the same fixed key_Shift pairs and labels as
				// the btn_b_s keys on the upper English layout.
				case R.id.btn_bk_s1 : 
					Common.KeySend(key_Shift, (byte)0x2f);  Click_key = getResources().getString(R.string.Key_s15_2);
					Click_key_location_X = btn_bk_s1.getX() + layout_x_dip;
					Click_key_location_Y = btn_bk_s1.getY() + layout_y3_dip;
					break;
				case R.id.btn_bk_s2 : 
					Common.KeySend(key_Shift, (byte)0x30);  Click_key = getResources().getString(R.string.Key_s16_2);
					Click_key_location_X = btn_bk_s2.getX() + layout_x_dip;
					Click_key_location_Y = btn_bk_s2.getY() + layout_y3_dip;
					break;
				case R.id.btn_bk_s3 : 
					Common.KeySend(key_Shift, (byte)0x31);  Click_key = getResources().getString(R.string.Key_s14_2);
					Click_key_location_X = btn_bk_s3.getX() + layout_x_dip;
					Click_key_location_Y = btn_bk_s3.getY() + layout_y3_dip;
					break;

				case R.id.btn_b_5 : 
					Common.KeySend((byte)0x00, key_A);  Click_key = getResources().getString(R.string.Key_k5);
					Click_key_location_X = btn_b_5.getX() + layout_x2_dip;
					Click_key_location_Y = btn_b_5.getY() + layout_y4_dip;
					break;
				case R.id.btn_b_2 : 
					Common.KeySend((byte)0x00, key_S);  Click_key = getResources().getString(R.string.Key_k2);
					Click_key_location_X = btn_b_2.getX() + layout_x2_dip;
					Click_key_location_Y = btn_b_2.getY() + layout_y4_dip;
					break;
				case R.id.btn_b_8 : 
					Common.KeySend((byte)0x00, key_D);  Click_key = getResources().getString(R.string.Key_k8);
					Click_key_location_X = btn_b_8.getX() + layout_x2_dip;
					Click_key_location_Y = btn_b_8.getY() + layout_y4_dip;
					break;
				case R.id.btn_b_4 : 
					Common.KeySend((byte)0x00, key_F);  Click_key = getResources().getString(R.string.Key_k4);
					Click_key_location_X = btn_b_4.getX() + layout_x2_dip;
					Click_key_location_Y = btn_b_4.getY() + layout_y4_dip;
					break;
				case R.id.btn_b_14 : 
					Common.KeySend((byte)0x00, key_G);  Click_key = getResources().getString(R.string.Key_k14);
					Click_key_location_X = btn_b_14.getX() + layout_x2_dip;
					Click_key_location_Y = btn_b_14.getY() + layout_y4_dip;
					break;

				case R.id.btn_b_mk5 :
					Common.KeySend((byte)0x00, key_H);  Click_key = getResources().getString(R.string.Key_mk5);
					// These four asdf-row keys add layout_x4_dip (210) rather than layout_x2_dip
					// (80), so the same getX gives a popup 130 further right than for btn_s_mk5
					// below.
					Click_key_location_X = btn_b_mk5.getX() + layout_x4_dip;
					Click_key_location_Y = btn_b_mk5.getY() + layout_y4_dip;
					break;
				case R.id.btn_b_mk3 : 
					Common.KeySend((byte)0x00, key_J);  Click_key = getResources().getString(R.string.Key_mk3);
					Click_key_location_X = btn_b_mk3.getX() + layout_x4_dip;
					Click_key_location_Y = btn_b_mk3.getY() + layout_y4_dip;
					break;
				case R.id.btn_b_mk1 : 
					Common.KeySend((byte)0x00, key_K);  Click_key = getResources().getString(R.string.Key_mk1);
					Click_key_location_X = btn_b_mk1.getX() + layout_x4_dip;
					Click_key_location_Y = btn_b_mk1.getY() + layout_y4_dip;
					break;

				case R.id.btn_b_mk99 : 
					Common.KeySend((byte)0x00, key_L);  Click_key = getResources().getString(R.string.Key_mk99);
					Click_key_location_X = btn_b_mk99.getX() + layout_x4_dip;
					Click_key_location_Y = btn_b_mk99.getY() + layout_y4_dip;
					break;

				case R.id.btn_bk_s4 : 
					Common.KeySend(key_Shift, (byte)0x33);  Click_key = getResources().getString(R.string.Key_s17_2);
					Click_key_location_X = btn_bk_s4.getX() + layout_x2_dip;
					Click_key_location_Y = btn_bk_s4.getY() + layout_y4_dip;
					break;
				case R.id.btn_bk_s5 : 
					Common.KeySend(key_Shift, (byte)0x34);  Click_key = getResources().getString(R.string.Key_s18_2);
					Click_key_location_X = btn_bk_s5.getX() + layout_x2_dip;
					Click_key_location_Y = btn_bk_s5.getY() + layout_y4_dip;
					break;

				case R.id.btn_b_11 : 
					Common.KeySend((byte)0x00, key_Z);  Click_key = getResources().getString(R.string.Key_k11);
					Click_key_location_X = btn_b_11.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_11.getY() + layout_y5_dip;
					break;
				case R.id.btn_b_12 : 
					Common.KeySend((byte)0x00, key_X);  Click_key = getResources().getString(R.string.Key_k12);
					Click_key_location_X = btn_b_12.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_12.getY() + layout_y5_dip;
					break;
				case R.id.btn_b_10 : 
					Common.KeySend((byte)0x00, key_C);  Click_key = getResources().getString(R.string.Key_k10);
					Click_key_location_X = btn_b_10.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_10.getY() + layout_y5_dip;
					break;
				case R.id.btn_b_13 : 
					Common.KeySend((byte)0x00, key_V);  Click_key = getResources().getString(R.string.Key_k13);
					Click_key_location_X = btn_b_13.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_13.getY() + layout_y5_dip;
					break;
				case R.id.btn_b_mk8 : 
					Common.KeySend((byte)0x00, key_B);  Click_key = getResources().getString(R.string.Key_mk8);
					Click_key_location_X = btn_b_mk8.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_mk8.getY() + layout_y5_dip;
					break;
				case R.id.btn_b_mk7 : 
					Common.KeySend((byte)0x00, key_N);  Click_key = getResources().getString(R.string.Key_mk7);
					Click_key_location_X = btn_b_mk7.getX() + layout_x_dip;
					Click_key_location_Y = btn_b_mk7.getY() + layout_y5_dip;
					break;
				case R.id.btn_b_mk9 : Common.KeySend((byte)0x00, key_M);  Click_key = getResources().getString(R.string.Key_mk9);
				Click_key_location_X = btn_b_mk9.getX() + layout_x_dip;
				Click_key_location_Y = btn_b_mk9.getY() + layout_y5_dip;
				break;

				case R.id.btn_bk_s6 : Common.KeySend(key_Shift, (byte)0x36);  Click_key = getResources().getString(R.string.Key_s19_2);
				Click_key_location_X = btn_bk_s6.getX() + layout_x_dip;
				Click_key_location_Y = btn_bk_s6.getY() + layout_y5_dip;
				break;
				case R.id.btn_bk_s7 : 
					Common.KeySend(key_Shift, (byte)0x37);  Click_key = getResources().getString(R.string.Key_s20_2);
					Click_key_location_X = btn_bk_s7.getX() + layout_x_dip;
					Click_key_location_Y = btn_bk_s7.getY() + layout_y5_dip;
					break;
				case R.id.btn_bk_s8 : 
					Common.KeySend(key_Shift, (byte)0x38);  Click_key = getResources().getString(R.string.Key_s21_2);
					Click_key_location_X = btn_bk_s8.getX() + layout_x_dip;
					Click_key_location_Y = btn_bk_s8.getY() + layout_y5_dip;
					break;

					//lowerEng..
				case R.id.btn_s_Q : 
					// Lower English letters still send Modifier. Entering this layout clears the
					// shift bit, so only Ctrl and Alt can apply. Example: with Ctrl on, key c
					// sends (0x01, 0x06).
					Common.KeySend(Modifier, key_Q); Click_key = getResources().getString(R.string.Key_q);
					Click_key_location_X = btn_s_Q.getX() + layout_x_dip;
					Click_key_location_Y = btn_s_Q.getY() + layout_y3_dip;
					break;
				case R.id.btn_s_W : 
					Common.KeySend(Modifier, key_W); Click_key = getResources().getString(R.string.Key_w);
					Click_key_location_X = btn_s_W.getX() + layout_x_dip;
					Click_key_location_Y = btn_s_W.getY() + layout_y3_dip;
					break;
				case R.id.btn_s_E : Common.KeySend(Modifier, key_E);  Click_key = getResources().getString(R.string.Key_e);
				Click_key_location_X = btn_s_E.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_E.getY() + layout_y3_dip;
				break;
				case R.id.btn_s_R : Common.KeySend(Modifier, key_R); Click_key = getResources().getString(R.string.Key_r);
				Click_key_location_X = btn_s_R.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_R.getY() + layout_y3_dip;
				break;

				case R.id.btn_s_T : Common.KeySend(Modifier, key_T); Click_key = getResources().getString(R.string.Key_t);
				Click_key_location_X = btn_s_T.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_T.getY() + layout_y3_dip;
				break;
				case R.id.btn_s_Y : Common.KeySend(Modifier, key_Y);  Click_key = getResources().getString(R.string.Key_y);
				Click_key_location_X = btn_s_Y.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_Y.getY() + layout_y3_dip;
				break;
				case R.id.btn_s_U : Common.KeySend(Modifier, key_U);  Click_key = getResources().getString(R.string.Key_u);
				Click_key_location_X = btn_s_U.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_U.getY() + layout_y3_dip;
				break;
				case R.id.btn_s_I : Common.KeySend(Modifier, key_I);  Click_key = getResources().getString(R.string.Key_i);
				Click_key_location_X = btn_s_I.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_I.getY() + layout_y3_dip;
				break;
				case R.id.btn_s_O : Common.KeySend(Modifier, key_O);  Click_key = getResources().getString(R.string.Key_o);
				Click_key_location_X = btn_s_O.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_O.getY() + layout_y3_dip;
				break;
				case R.id.btn_s_P : Common.KeySend(Modifier, key_P);  Click_key = getResources().getString(R.string.Key_p);
				Click_key_location_X = btn_s_P.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_P.getY() + layout_y3_dip;
				break;

				// Lower-layout symbol keys send the same raw codes as their upper partners, but
				// with modifier 0x00 instead of key_Shift, and show the label without the _2
				// suffix.
				case R.id.btn_s_s1: 
					Common.KeySend((byte)0x00, (byte)0x2f);  Click_key = getResources().getString(R.string.Key_s15);
					Click_key_location_X = btn_s_s1.getX() + layout_x_dip;
					Click_key_location_Y = btn_s_s1.getY() + layout_y3_dip;
					break;
				case R.id.btn_s_s2: 
					Common.KeySend((byte)0x00, (byte)0x30);  Click_key = getResources().getString(R.string.Key_s16);
					Click_key_location_X = btn_s_s2.getX() + layout_x_dip;
					Click_key_location_Y = btn_s_s2.getY() + layout_y3_dip;
					break;
				case R.id.btn_s_s3: 
					Common.KeySend((byte)0x00, (byte)0x31);  Click_key = getResources().getString(R.string.Key_s14);
					Click_key_location_X = btn_s_s3.getX() + layout_x_dip;
					Click_key_location_Y = btn_s_s3.getY() + layout_y3_dip;
					break;


				case R.id.btn_s_A : Common.KeySend(Modifier, key_A);  Click_key = getResources().getString(R.string.Key_a);
				Click_key_location_X = btn_s_A.getX() + layout_x2_dip;
				Click_key_location_Y = btn_s_A.getY() + layout_y4_dip;
				break;
				case R.id.btn_s_S : Common.KeySend(Modifier, key_S);  Click_key = getResources().getString(R.string.Key_s);
				Click_key_location_X = btn_s_S.getX() + layout_x2_dip;
				Click_key_location_Y = btn_s_S.getY() + layout_y4_dip;
				break;
				case R.id.btn_s_D : Common.KeySend(Modifier, key_D);  Click_key = getResources().getString(R.string.Key_d);
				Click_key_location_X = btn_s_D.getX() + layout_x2_dip;
				Click_key_location_Y = btn_s_D.getY() + layout_y4_dip;
				break;
				case R.id.btn_s_F : Common.KeySend(Modifier, key_F);  Click_key = getResources().getString(R.string.Key_f);
				Click_key_location_X = btn_s_F.getX() + layout_x2_dip;
				Click_key_location_Y = btn_s_F.getY() + layout_y4_dip;
				break;
				case R.id.btn_s_G : Common.KeySend(Modifier, key_G);  Click_key = getResources().getString(R.string.Key_g);
				Click_key_location_X = btn_s_G.getX() + layout_x2_dip;
				Click_key_location_Y = btn_s_G.getY() + layout_y4_dip;
				break;
				case R.id.btn_s_H : Common.KeySend(Modifier, key_H);  Click_key = getResources().getString(R.string.Key_h);
				Click_key_location_X = btn_s_H.getX() + layout_x2_dip;
				Click_key_location_Y = btn_s_H.getY() + layout_y4_dip;
				break;
				case R.id.btn_s_J : Common.KeySend(Modifier, key_J);  Click_key = getResources().getString(R.string.Key_j);
				Click_key_location_X = btn_s_J.getX() + layout_x2_dip;
				Click_key_location_Y = btn_s_J.getY() + layout_y4_dip;
				break;
				case R.id.btn_s_K : Common.KeySend(Modifier, key_K);  Click_key = getResources().getString(R.string.Key_k);
				Click_key_location_X = btn_s_K.getX() + layout_x2_dip;
				Click_key_location_Y = btn_s_K.getY() + layout_y4_dip;
				break;
				case R.id.btn_s_L : Common.KeySend(Modifier, key_L);  Click_key = getResources().getString(R.string.Key_l);
				Click_key_location_X = btn_s_L.getX() + layout_x2_dip;
				Click_key_location_Y = btn_s_L.getY() + layout_y4_dip;
				break;

				case R.id.btn_s_s4: 
					Common.KeySend((byte)0x00, (byte)0x33);  Click_key = getResources().getString(R.string.Key_s17);
					Click_key_location_X = btn_s_s4.getX() + layout_x2_dip;
					Click_key_location_Y = btn_s_s4.getY() + layout_y4_dip;
					break;
				case R.id.btn_s_s5: 
					Common.KeySend((byte)0x00, (byte)0x34);  Click_key = getResources().getString(R.string.Key_s18);
					Click_key_location_X = btn_s_s5.getX() + layout_x2_dip;
					Click_key_location_Y = btn_s_s5.getY() + layout_y4_dip;
					break;

				case R.id.btn_s_Z : Common.KeySend(Modifier, key_Z);  Click_key = getResources().getString(R.string.Key_z);
				Click_key_location_X = btn_s_Z.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_Z.getY() + layout_y5_dip;
				break;
				case R.id.btn_s_X : Common.KeySend(Modifier, key_X);  Click_key = getResources().getString(R.string.Key_x);
				Click_key_location_X = btn_s_X.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_X.getY() + layout_y5_dip;
				break;
				case R.id.btn_s_C : Common.KeySend(Modifier, key_C);  Click_key = getResources().getString(R.string.Key_c);
				Click_key_location_X = btn_s_C.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_C.getY() + layout_y5_dip;
				break;
				case R.id.btn_s_V : Common.KeySend(Modifier, key_V);  Click_key = getResources().getString(R.string.Key_v);
				Click_key_location_X = btn_s_V.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_V.getY() + layout_y5_dip; 
				break;
				case R.id.btn_s_B : Common.KeySend(Modifier, key_B);  Click_key = getResources().getString(R.string.Key_b);
				Click_key_location_X = btn_s_B.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_B.getY() + layout_y5_dip;
				break;
				case R.id.btn_s_N : Common.KeySend(Modifier, key_N);  Click_key = getResources().getString(R.string.Key_n);
				Click_key_location_X = btn_s_N.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_N.getY() + layout_y5_dip;
				break;
				case R.id.btn_s_M : Common.KeySend(Modifier, key_M);  Click_key = getResources().getString(R.string.Key_m);
				Click_key_location_X = btn_s_M.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_M.getY() + layout_y5_dip;
				break;


				case R.id.btn_s_s6: 
					Common.KeySend((byte)0x00, (byte)0x36);  Click_key = getResources().getString(R.string.Key_s19);
					Click_key_location_X = btn_s_s6.getX() + layout_x_dip;
					Click_key_location_Y = btn_s_s6.getY() + layout_y5_dip;
					break;
				case R.id.btn_s_s7: 
					Common.KeySend((byte)0x00, (byte)0x37);  Click_key = getResources().getString(R.string.Key_s20);
					Click_key_location_X = btn_s_s7.getX() + layout_x_dip;
					Click_key_location_Y = btn_s_s7.getY() + layout_y5_dip;
					break;
				case R.id.btn_s_s8: 
					Common.KeySend((byte)0x00, (byte)0x38);  Click_key = getResources().getString(R.string.Key_s21);
					Click_key_location_X = btn_s_s8.getX() + layout_x_dip;
					Click_key_location_Y = btn_s_s8.getY() + layout_y5_dip;
					break;

					//sKor..
				case R.id.btn_s_6 : Common.KeySend((byte)0x00, key_Q);  Click_key = getResources().getString(R.string.Key_k6);
				Click_key_location_X = btn_s_6.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_6.getY() + layout_y3_dip;
				break;
				case R.id.btn_s_9 : Common.KeySend((byte)0x00, key_W);  Click_key = getResources().getString(R.string.Key_k9);
				Click_key_location_X = btn_s_9.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_9.getY() + layout_y3_dip;
				break;
				case R.id.btn_s_3 : Common.KeySend((byte)0x00, key_E);  Click_key = getResources().getString(R.string.Key_k3); 
				Click_key_location_X = btn_s_3.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_3.getY() + layout_y3_dip;
				break;
				case R.id.btn_s_1 : Common.KeySend((byte)0x00, key_R);  Click_key = getResources().getString(R.string.Key_k1);
				Click_key_location_X = btn_s_1.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_1.getY() + layout_y3_dip;
				break;
				case R.id.btn_s_7 : Common.KeySend((byte)0x00, key_T);  Click_key = getResources().getString(R.string.Key_k7);
				Click_key_location_X = btn_s_7.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_7.getY() + layout_y3_dip;
				break;
				case R.id.btn_s_mk6 : Common.KeySend((byte)0x00, key_Y);  Click_key = getResources().getString(R.string.Key_mk6);
				Click_key_location_X = btn_s_mk6.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_mk6.getY() + layout_y3_dip;
				break;
				case R.id.btn_s_mk4 : Common.KeySend((byte)0x00, key_U);  Click_key = getResources().getString(R.string.Key_mk4);
				Click_key_location_X = btn_s_mk4.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_mk4.getY() + layout_y3_dip;
				break;
				case R.id.btn_s_mk2 : Common.KeySend((byte)0x00, key_I);  Click_key = getResources().getString(R.string.Key_mk2);
				Click_key_location_X = btn_s_mk2.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_mk2.getY() + layout_y3_dip;
				break;
				// Sends key_P without shift. The upper-layout key that sends key_P, btn_b_mk13,
				// adds key_Shift.
				case R.id.btn_s_mk11 : Common.KeySend((byte)0x00, key_P);  Click_key = getResources().getString(R.string.Key_mk11);
				Click_key_location_X = btn_s_mk11.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_mk11.getY() + layout_y3_dip;
				break;
				case R.id.btn_s_mk10 : Common.KeySend((byte)0x00, key_O);  Click_key = getResources().getString(R.string.Key_mk10);
				Click_key_location_X = btn_s_mk10.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_mk10.getY() + layout_y3_dip;
				break;
				case R.id.btn_sk_s1 :
					Common.KeySend((byte)0x00, (byte)0x2f);  Click_key = getResources().getString(R.string.Key_s15);
					Click_key_location_X = btn_sk_s1.getX() + layout_x_dip;
					Click_key_location_Y = btn_sk_s1.getY() + layout_y3_dip;
					break;
				case R.id.btn_sk_s2 : Common.KeySend((byte)0x00, (byte)0x30);  Click_key = getResources().getString(R.string.Key_s16);
				Click_key_location_X = btn_sk_s2.getX() + layout_x_dip;
				Click_key_location_Y = btn_sk_s2.getY() + layout_y3_dip;
				break;
				case R.id.btn_sk_s3 : Common.KeySend((byte)0x00, (byte)0x31);  Click_key = getResources().getString(R.string.Key_s14);
				Click_key_location_X = btn_sk_s3.getX() + layout_x_dip;
				Click_key_location_Y = btn_sk_s3.getY() + layout_y3_dip;
				break;

				case R.id.btn_s_5 : Common.KeySend((byte)0x00, key_A);  Click_key = getResources().getString(R.string.Key_k5); 
				Click_key_location_X = btn_s_5.getX() + layout_x2_dip;
				Click_key_location_Y = btn_s_5.getY() + layout_y4_dip;
				break;
				case R.id.btn_s_2 : Common.KeySend((byte)0x00, key_S);  Click_key = getResources().getString(R.string.Key_k2);
				Click_key_location_X = btn_s_2.getX() + layout_x2_dip;
				Click_key_location_Y = btn_s_2.getY() + layout_y4_dip;
				break;
				case R.id.btn_s_8 : Common.KeySend((byte)0x00, key_D);  Click_key = getResources().getString(R.string.Key_k8);
				Click_key_location_X = btn_s_8.getX() + layout_x2_dip;
				Click_key_location_Y = btn_s_8.getY() + layout_y4_dip;
				break;
				case R.id.btn_s_4 : Common.KeySend((byte)0x00, key_F);  Click_key = getResources().getString(R.string.Key_k4);
				Click_key_location_X = btn_s_4.getX() + layout_x2_dip;
				Click_key_location_Y = btn_s_4.getY() + layout_y4_dip;
				break;
				case R.id.btn_s_14 : Common.KeySend((byte)0x00, key_G);  Click_key = getResources().getString(R.string.Key_k14);
				Click_key_location_X = btn_s_14.getX() + layout_x2_dip;
				Click_key_location_Y = btn_s_14.getY() + layout_y4_dip;
				break;

				case R.id.btn_s_mk5 :
					Common.KeySend((byte)0x00, key_H);  Click_key = getResources().getString(R.string.Key_mk5);
					// Uses layout_x2_dip, while btn_b_mk5 on the upper K layout uses layout_x4_dip
					// for the same code.
					Click_key_location_X = btn_s_mk5.getX() + layout_x2_dip;
					Click_key_location_Y = btn_s_mk5.getY() + layout_y4_dip;
					break;
				case R.id.btn_s_mk3 : Common.KeySend((byte)0x00, key_J);  Click_key = getResources().getString(R.string.Key_mk3);
				Click_key_location_X = btn_s_mk3.getX() + layout_x2_dip;
				Click_key_location_Y = btn_s_mk3.getY() + layout_y4_dip;
				break;
				case R.id.btn_s_mk1 : Common.KeySend((byte)0x00, key_K);  Click_key = getResources().getString(R.string.Key_mk1);
				Click_key_location_X = btn_s_mk1.getX() + layout_x2_dip;
				Click_key_location_Y = btn_s_mk1.getY() + layout_y4_dip;
				break;
				case R.id.btn_s_mk99 : Common.KeySend((byte)0x00, key_L);  Click_key = getResources().getString(R.string.Key_mk99);
				Click_key_location_X = btn_s_mk99.getX() + layout_x2_dip;
				Click_key_location_Y = btn_s_mk99.getY() + layout_y4_dip;
				break;
				case R.id.btn_sk_s4 : 
					Common.KeySend((byte)0x00, (byte)0x33);  Click_key = getResources().getString(R.string.Key_s17);
					Click_key_location_X = btn_sk_s4.getX() + layout_x2_dip;
					Click_key_location_Y = btn_sk_s4.getY() + layout_y4_dip;
					break;
				case R.id.btn_sk_s5 : 
					Common.KeySend((byte)0x00, (byte)0x34);  Click_key = getResources().getString(R.string.Key_s18);
					Click_key_location_X = btn_sk_s5.getX() + layout_x2_dip;
					Click_key_location_Y = btn_sk_s5.getY() + layout_y4_dip;
					break;

				case R.id.btn_s_11 : Common.KeySend((byte)0x00, key_Z);  Click_key = getResources().getString(R.string.Key_k11);
				Click_key_location_X = btn_s_11.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_11.getY() + layout_y5_dip;
				break;
				case R.id.btn_s_12 : Common.KeySend((byte)0x00, key_X);  Click_key = getResources().getString(R.string.Key_k12); 
				Click_key_location_X = btn_s_12.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_12.getY() + layout_y5_dip;
				break;
				case R.id.btn_s_10 : Common.KeySend((byte)0x00, key_C);  Click_key = getResources().getString(R.string.Key_k10);
				Click_key_location_X = btn_s_10.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_10.getY() + layout_y5_dip;
				break;
				case R.id.btn_s_13 : Common.KeySend((byte)0x00, key_V);  Click_key = getResources().getString(R.string.Key_k13);
				Click_key_location_X = btn_s_13.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_13.getY() + layout_y5_dip;
				break;

				case R.id.btn_s_mk8 : Common.KeySend((byte)0x00, key_B);  Click_key = getResources().getString(R.string.Key_mk8);
				Click_key_location_X = btn_s_mk8.getX() + layout_x_dip;
				Click_key_location_Y = btn_s_mk8.getY() + layout_y5_dip;
				break;
				case R.id.btn_s_mk7 : 
					Common.KeySend((byte)0x00, key_N);  Click_key = getResources().getString(R.string.Key_mk7);
					Click_key_location_X = btn_s_mk7.getX() + layout_x_dip;
					Click_key_location_Y = btn_s_mk7.getY() + layout_y5_dip;
					break;
				case R.id.btn_s_mk9 : 
					Common.KeySend((byte)0x00, key_M);  Click_key = getResources().getString(R.string.Key_mk9);
					Click_key_location_X = btn_s_mk9.getX() + layout_x_dip;
					Click_key_location_Y = btn_s_mk9.getY() + layout_y5_dip;
					break;

				case R.id.btn_sk_s6 : 
					Common.KeySend((byte)0x00, (byte)0x36);  Click_key = getResources().getString(R.string.Key_s19);
					Click_key_location_X = btn_sk_s6.getX() + layout_x_dip;
					Click_key_location_Y = btn_sk_s6.getY() + layout_y5_dip;
					break;
				case R.id.btn_sk_s7 : 
					Common.KeySend((byte)0x00, (byte)0x37);  Click_key = getResources().getString(R.string.Key_s20);
					Click_key_location_X = btn_sk_s7.getX() + layout_x_dip;
					Click_key_location_Y = btn_sk_s7.getY() + layout_y5_dip;
					break;
				case R.id.btn_sk_s8 :
					Common.KeySend((byte)0x00, (byte)0x38);  Click_key = getResources().getString(R.string.Key_s21);
					Click_key_location_X = btn_sk_s8.getX() + layout_x_dip;
					Click_key_location_Y = btn_sk_s8.getY() + layout_y5_dip;
					break;

					//specialKey..
				case R.id.key_s1 : Common.KeySend(Modifier, (byte)0x35);  Click_key = getResources().getString(R.string.Key_s1);
				Click_key_location_X = key_s1.getX() + layout_x_dip;
				Click_key_location_Y = key_s1.getY() + layout_y1_dip;
				break;
				case R.id.key_s2 : Common.KeySend(Modifier, key_1);  Click_key = getResources().getString(R.string.Key_s2); 
				Click_key_location_X = key_s2.getX() + layout_x_dip;
				Click_key_location_Y = key_s2.getY() + layout_y1_dip;
				break;
				case R.id.key_s3 : Common.KeySend(Modifier, key_2);  Click_key = getResources().getString(R.string.Key_s3);
				Click_key_location_X = key_s3.getX() + layout_x_dip;
				Click_key_location_Y = key_s3.getY() + layout_y1_dip;
				break;
				case R.id.key_s4 : Common.KeySend(Modifier, key_3);  Click_key = getResources().getString(R.string.Key_s4);
				Click_key_location_X = key_s4.getX() + layout_x_dip;
				Click_key_location_Y = key_s4.getY() + layout_y1_dip;
				break;
				case R.id.key_s5 : Common.KeySend(Modifier, key_4);  Click_key = getResources().getString(R.string.Key_s5);
				Click_key_location_X = key_s5.getX() + layout_x_dip;
				Click_key_location_Y = key_s5.getY() + layout_y1_dip;
				break;
				case R.id.key_s6 : Common.KeySend(Modifier, key_5);  Click_key = getResources().getString(R.string.Key_s6); 
				Click_key_location_X = key_s6.getX() + layout_x_dip;
				Click_key_location_Y = key_s6.getY() + layout_y1_dip;
				break;
				case R.id.key_s7 : Common.KeySend(Modifier, key_6);  Click_key = getResources().getString(R.string.Key_s7);
				Click_key_location_X = key_s7.getX() + layout_x_dip;
				Click_key_location_Y = key_s7.getY() + layout_y1_dip;
				break;
				case R.id.key_s8 : Common.KeySend(Modifier, key_7);  Click_key = getResources().getString(R.string.Key_s8);
				Click_key_location_X = key_s8.getX() + layout_x_dip;
				Click_key_location_Y = key_s8.getY() + layout_y1_dip;
				break;
				case R.id.key_s9 : Common.KeySend(Modifier, key_8);  Click_key = getResources().getString(R.string.Key_s9); 
				Click_key_location_X = key_s9.getX() + layout_x_dip;
				Click_key_location_Y = key_s9.getY() + layout_y1_dip;
				break;
				case R.id.key_s10 : Common.KeySend(Modifier, key_9);  Click_key = getResources().getString(R.string.Key_s10);
				Click_key_location_X = key_s10.getX() + layout_x_dip;
				Click_key_location_Y = key_s10.getY() + layout_y1_dip;
				break;
				case R.id.key_s11 : Common.KeySend(Modifier, key_0);  Click_key = getResources().getString(R.string.Key_s11);
				Click_key_location_X = key_s11.getX() + layout_x_dip;
				Click_key_location_Y = key_s11.getY() + layout_y1_dip;
				break;
				case R.id.key_s12 : Common.KeySend(Modifier, (byte)0x2d);  Click_key = getResources().getString(R.string.Key_s12);
				Click_key_location_X = key_s12.getX() + layout_x_dip;
				Click_key_location_Y = key_s12.getY() + layout_y1_dip;
				break;
				case R.id.key_s13 :
					Common.KeySend(Modifier, (byte)0x2e);  Click_key = getResources().getString(R.string.Key_s13);
					Click_key_location_X = key_s13.getX() + layout_x_dip;
					Click_key_location_Y = key_s13.getY() + layout_y1_dip;
					break;

				// The _2 keys send the same codes as key_s1 to key_s13 and differ only in label.
				// The popup position is read from the matching key_s button, not the _2 button.
				case R.id.key_s1_2 : 
					Common.KeySend(Modifier, (byte)0x35);  Click_key = getResources().getString(R.string.Key_s1_2);
					Click_key_location_X = key_s1.getX() + layout_x_dip;
					Click_key_location_Y = key_s1.getY() + layout_y1_dip;
					break;
				case R.id.key_s2_2 : 
					Common.KeySend(Modifier, key_1);  Click_key = getResources().getString(R.string.Key_s2_2);
					Click_key_location_X = key_s2.getX() + layout_x_dip;
					Click_key_location_Y = key_s2.getY() + layout_y1_dip;
					break;
				case R.id.key_s3_2 : 
					Common.KeySend(Modifier, key_2);  Click_key = getResources().getString(R.string.Key_s3_2);
					Click_key_location_X = key_s3.getX() + layout_x_dip;
					Click_key_location_Y = key_s3.getY() + layout_y1_dip;
					break;
				case R.id.key_s4_2 : 
					Common.KeySend(Modifier, key_3);  Click_key = getResources().getString(R.string.Key_s4_2);
					Click_key_location_X = key_s4.getX() + layout_x_dip;
					Click_key_location_Y = key_s4.getY() + layout_y1_dip;
					break;
				case R.id.key_s5_2 : 
					Common.KeySend(Modifier, key_4);  Click_key = getResources().getString(R.string.Key_s5_2);
					Click_key_location_X = key_s5.getX() + layout_x_dip;
					Click_key_location_Y = key_s5.getY() + layout_y1_dip;
					break;
				case R.id.key_s6_2 : 
					Common.KeySend(Modifier, key_5);  Click_key = getResources().getString(R.string.Key_s6_2);
					Click_key_location_X = key_s6.getX() + layout_x_dip;
					Click_key_location_Y = key_s6.getY() + layout_y1_dip;
					break;
				case R.id.key_s7_2 : 
					Common.KeySend(Modifier, key_6);  Click_key = getResources().getString(R.string.Key_s7_2);
					Click_key_location_X = key_s7.getX() + layout_x_dip;
					Click_key_location_Y = key_s7.getY() + layout_y1_dip;
					break;
				case R.id.key_s8_2 : 
					Common.KeySend(Modifier, key_7);  Click_key = getResources().getString(R.string.Key_s8_2); 
					Click_key_location_X = key_s8.getX() + layout_x_dip;
					Click_key_location_Y = key_s8.getY() + layout_y1_dip;
					break;
				case R.id.key_s9_2 : 
					Common.KeySend(Modifier, key_8);  Click_key = getResources().getString(R.string.Key_s9_2);
					Click_key_location_X = key_s9.getX() + layout_x_dip;
					Click_key_location_Y = key_s9.getY() + layout_y1_dip;
					break;
				case R.id.key_s10_2 : 
					Common.KeySend(Modifier, key_9);  Click_key = getResources().getString(R.string.Key_s10_2);
					Click_key_location_X = key_s10.getX() + layout_x_dip;
					Click_key_location_Y = key_s10.getY() + layout_y1_dip;
					break;
				case R.id.key_s11_2 : 
					Common.KeySend(Modifier, key_0);  Click_key = getResources().getString(R.string.Key_s11_2);
					Click_key_location_X = key_s11.getX() + layout_x_dip;
					Click_key_location_Y = key_s11.getY() + layout_y1_dip;
					break;
				case R.id.key_s12_2 : 
					Common.KeySend(Modifier, (byte)0x2d);  Click_key = getResources().getString(R.string.Key_s12_2);
					Click_key_location_X = key_s12.getX() + layout_x_dip;
					Click_key_location_Y = key_s12.getY() + layout_y1_dip;
					break;
				case R.id.key_s13_2 : 
					Common.KeySend(Modifier, (byte)0x2e);  Click_key = getResources().getString(R.string.Key_s13_2);
					Click_key_location_X = key_s13.getX() + layout_x_dip;
					Click_key_location_Y = key_s13.getY() + layout_y1_dip;
					break;
				}

				// An empty Click_key hides the popup instead of touching the strip or moving the
				// popup.
				if(!Click_key.equals("")){
					// The strip holds at most 15 characters of single-character labels. Example:
					// with 15 shown, the next key clears it and appends, leaving 1.
					if(Key_Text.length() == 15){
						Key_Text.setText("");
					}
					Key_Text.append(Click_key);
					Key_Text.setSelected(true);
					// Recorded after each append so the 3-second timer can check whether the strip
					// is still the same when it fires.
					nowText = Key_Text.getText().toString();
					Key_touchkey.setVisibility(View.VISIBLE);
					// Places the popup at the coordinates chosen in the switch, i.e. button
					// position plus the row offset, and shows the same label as the strip.
					Key_touchkey.setX(Click_key_location_X);
					Key_touchkey.setY(Click_key_location_Y);
					Key_touchkey.setText(Click_key);
				}
				else Key_touchkey.setVisibility(View.GONE);

				State_click = true;
			}
			else if(action == MotionEvent.ACTION_UP){
				// The popup lasts only while the finger is down; release hides it and empties its
				// text.
				Key_touchkey.setVisibility(View.GONE);
				Key_touchkey.setText("");
				// Only the first release while the flag is true arms the timer. Example: "a"
				// released at 0.1 s arms it for 3.1 s, "b" at 1 s arms nothing, and at 3.1 s the
				// strip "ab" is cleared.
				if(bIsCHECKKeySendOK) {
					bIsCHECKKeySendOK = false;
					sendTimerHandler.sendEmptyMessageDelayed(1, 3000); //3초 딜레이
				}
			}
		}
		// Returning true consumes the event even when nothing was sent.
		return true; 
	}

	/**
	 * Looks up every character-key button and registers this activity as its touch listener, which
	 * routes those keys to onTouch. Buttons not registered here, such as Tab, Enter, shift and
	 * arrows, are handled by the click methods.
	 */
	private void xml_key(){
		/** qwerty_upperE */
		
		btn_b_A = (Button)findViewById(R.id.btn_b_A); btn_b_B = (Button)findViewById(R.id.btn_b_B);
		btn_b_C = (Button)findViewById(R.id.btn_b_C); btn_b_D = (Button)findViewById(R.id.btn_b_D);
		btn_b_E = (Button)findViewById(R.id.btn_b_E); btn_b_F = (Button)findViewById(R.id.btn_b_F);
		btn_b_G = (Button)findViewById(R.id.btn_b_G); btn_b_H = (Button)findViewById(R.id.btn_b_H);
		btn_b_I = (Button)findViewById(R.id.btn_b_I); btn_b_J = (Button)findViewById(R.id.btn_b_J);
		btn_b_K = (Button)findViewById(R.id.btn_b_K); btn_b_L = (Button)findViewById(R.id.btn_b_L);
		btn_b_M = (Button)findViewById(R.id.btn_b_M); btn_b_N = (Button)findViewById(R.id.btn_b_N);
		btn_b_O = (Button)findViewById(R.id.btn_b_O); btn_b_P = (Button)findViewById(R.id.btn_b_P);
		btn_b_Q = (Button)findViewById(R.id.btn_b_Q); btn_b_R = (Button)findViewById(R.id.btn_b_R);
		btn_b_S = (Button)findViewById(R.id.btn_b_S); btn_b_T = (Button)findViewById(R.id.btn_b_T);
		btn_b_U = (Button)findViewById(R.id.btn_b_U); btn_b_V = (Button)findViewById(R.id.btn_b_V);
		btn_b_W = (Button)findViewById(R.id.btn_b_W); btn_b_X = (Button)findViewById(R.id.btn_b_X);
		btn_b_Y = (Button)findViewById(R.id.btn_b_Y); btn_b_Z = (Button)findViewById(R.id.btn_b_Z);

		// All 26 upper English letters are registered, and each has a matching case in onTouch.
		btn_b_A.setOnTouchListener(this); btn_b_B.setOnTouchListener(this); //bM 키보드
		btn_b_C.setOnTouchListener(this); btn_b_D.setOnTouchListener(this);
		btn_b_E.setOnTouchListener(this); btn_b_F.setOnTouchListener(this);
		btn_b_G.setOnTouchListener(this); btn_b_H.setOnTouchListener(this);
		btn_b_I.setOnTouchListener(this); btn_b_J.setOnTouchListener(this);
		btn_b_K.setOnTouchListener(this); btn_b_L.setOnTouchListener(this);
		btn_b_M.setOnTouchListener(this); btn_b_N.setOnTouchListener(this);
		btn_b_O.setOnTouchListener(this); btn_b_P.setOnTouchListener(this);
		btn_b_Q.setOnTouchListener(this); btn_b_R.setOnTouchListener(this); 
		btn_b_S.setOnTouchListener(this); btn_b_T.setOnTouchListener(this);
		btn_b_U.setOnTouchListener(this); btn_b_V.setOnTouchListener(this);
		btn_b_W.setOnTouchListener(this); btn_b_X.setOnTouchListener(this);
		btn_b_Y.setOnTouchListener(this); btn_b_Z.setOnTouchListener(this);

		/** qwerty_lowerE */
		
		btn_s_A = (Button)findViewById(R.id.btn_s_A); btn_s_B = (Button)findViewById(R.id.btn_s_B);
		btn_s_C = (Button)findViewById(R.id.btn_s_C); btn_s_D = (Button)findViewById(R.id.btn_s_D);
		btn_s_E = (Button)findViewById(R.id.btn_s_E); btn_s_F = (Button)findViewById(R.id.btn_s_F);
		btn_s_G = (Button)findViewById(R.id.btn_s_G); btn_s_H = (Button)findViewById(R.id.btn_s_H);
		btn_s_I = (Button)findViewById(R.id.btn_s_I); btn_s_J = (Button)findViewById(R.id.btn_s_J);
		btn_s_K = (Button)findViewById(R.id.btn_s_K); btn_s_L = (Button)findViewById(R.id.btn_s_L);
		btn_s_M = (Button)findViewById(R.id.btn_s_M); btn_s_N = (Button)findViewById(R.id.btn_s_N);
		btn_s_O = (Button)findViewById(R.id.btn_s_O); btn_s_P = (Button)findViewById(R.id.btn_s_P);
		btn_s_Q = (Button)findViewById(R.id.btn_s_Q); btn_s_R = (Button)findViewById(R.id.btn_s_R);
		btn_s_S = (Button)findViewById(R.id.btn_s_S); btn_s_T = (Button)findViewById(R.id.btn_s_T);
		btn_s_U = (Button)findViewById(R.id.btn_s_U); btn_s_V = (Button)findViewById(R.id.btn_s_V);
		btn_s_W = (Button)findViewById(R.id.btn_s_W); btn_s_X = (Button)findViewById(R.id.btn_s_X);
		btn_s_Y = (Button)findViewById(R.id.btn_s_Y); btn_s_Z = (Button)findViewById(R.id.btn_s_Z);	

		btn_s_A.setOnTouchListener(this); btn_s_B.setOnTouchListener(this); //sM 키보드
		btn_s_C.setOnTouchListener(this); btn_s_D.setOnTouchListener(this);
		btn_s_E.setOnTouchListener(this); btn_s_F.setOnTouchListener(this);
		btn_s_G.setOnTouchListener(this); btn_s_H.setOnTouchListener(this);
		btn_s_I.setOnTouchListener(this); btn_s_J.setOnTouchListener(this);
		btn_s_K.setOnTouchListener(this); btn_s_L.setOnTouchListener(this);
		btn_s_M.setOnTouchListener(this); btn_s_N.setOnTouchListener(this);
		btn_s_O.setOnTouchListener(this); btn_s_P.setOnTouchListener(this);
		btn_s_Q.setOnTouchListener(this); btn_s_R.setOnTouchListener(this); 
		btn_s_S.setOnTouchListener(this); btn_s_T.setOnTouchListener(this);
		btn_s_U.setOnTouchListener(this); btn_s_V.setOnTouchListener(this);
		btn_s_W.setOnTouchListener(this); btn_s_X.setOnTouchListener(this);
		btn_s_Y.setOnTouchListener(this); btn_s_Z.setOnTouchListener(this);

		/** s_Kor */
		btn_s_1 = (Button)findViewById(R.id.btn_s_1); btn_s_2 = (Button)findViewById(R.id.btn_s_2);
		btn_s_3 = (Button)findViewById(R.id.btn_s_3); btn_s_4 = (Button)findViewById(R.id.btn_s_4);
		btn_s_5 = (Button)findViewById(R.id.btn_s_5); btn_s_6 = (Button)findViewById(R.id.btn_s_6);
		btn_s_7 = (Button)findViewById(R.id.btn_s_7); btn_s_8 = (Button)findViewById(R.id.btn_s_8);
		btn_s_9 = (Button)findViewById(R.id.btn_s_9); btn_s_10 = (Button)findViewById(R.id.btn_s_10);
		btn_s_11 = (Button)findViewById(R.id.btn_s_11); btn_s_12 = (Button)findViewById(R.id.btn_s_12);
		btn_s_13 = (Button)findViewById(R.id.btn_s_13); btn_s_14 = (Button)findViewById(R.id.btn_s_14);

		btn_s_1.setOnTouchListener(this); btn_s_2.setOnTouchListener(this);
		btn_s_3.setOnTouchListener(this); btn_s_4.setOnTouchListener(this);
		btn_s_5.setOnTouchListener(this); btn_s_6.setOnTouchListener(this);
		btn_s_7.setOnTouchListener(this); btn_s_8.setOnTouchListener(this);
		btn_s_9.setOnTouchListener(this); btn_s_10.setOnTouchListener(this);
		btn_s_11.setOnTouchListener(this); btn_s_12.setOnTouchListener(this);
		btn_s_13.setOnTouchListener(this); btn_s_14.setOnTouchListener(this);

		/** b_Kor */
		btn_b_1 = (Button)findViewById(R.id.btn_b_1); btn_b_2 = (Button)findViewById(R.id.btn_b_2); 
		btn_b_3 = (Button)findViewById(R.id.btn_b_3); btn_b_4 = (Button)findViewById(R.id.btn_b_4);
		btn_b_5 = (Button)findViewById(R.id.btn_b_5); btn_b_6 = (Button)findViewById(R.id.btn_b_6);
		btn_b_7 = (Button)findViewById(R.id.btn_b_7); btn_b_8 = (Button)findViewById(R.id.btn_b_8);
		btn_b_9 = (Button)findViewById(R.id.btn_b_9); btn_b_10 = (Button)findViewById(R.id.btn_b_10);
		btn_b_11 = (Button)findViewById(R.id.btn_b_11); btn_b_12 = (Button)findViewById(R.id.btn_b_12);
		btn_b_13 = (Button)findViewById(R.id.btn_b_13); btn_b_14 = (Button)findViewById(R.id.btn_b_14);

		btn_b_1.setOnTouchListener(this); btn_b_2.setOnTouchListener(this);
		btn_b_3.setOnTouchListener(this); btn_b_4.setOnTouchListener(this);
		btn_b_5.setOnTouchListener(this); btn_b_6.setOnTouchListener(this);
		btn_b_7.setOnTouchListener(this); btn_b_8.setOnTouchListener(this);
		btn_b_9.setOnTouchListener(this); btn_b_10.setOnTouchListener(this);
		btn_b_11.setOnTouchListener(this); btn_b_12.setOnTouchListener(this);
		btn_b_13.setOnTouchListener(this); btn_b_14.setOnTouchListener(this);

		/** s_U */
		btn_b_s1 = (Button)findViewById(R.id.btn_b_s1); btn_b_s2 = (Button)findViewById(R.id.btn_b_s2); //b_U 특수문자 키들
		btn_b_s3 = (Button)findViewById(R.id.btn_b_s3); btn_b_s4 = (Button)findViewById(R.id.btn_b_s4);
		btn_b_s5 = (Button)findViewById(R.id.btn_b_s5); btn_b_s6 = (Button)findViewById(R.id.btn_b_s6);
		btn_b_s7 = (Button)findViewById(R.id.btn_b_s7); btn_b_s8 = (Button)findViewById(R.id.btn_b_s8);
		btn_s_s1 = (Button)findViewById(R.id.btn_s_s1); btn_s_s2 = (Button)findViewById(R.id.btn_s_s2); //sU 특수문자 키들
		btn_s_s3 = (Button)findViewById(R.id.btn_s_s3); btn_s_s4 = (Button)findViewById(R.id.btn_s_s4);
		btn_s_s5 = (Button)findViewById(R.id.btn_s_s5); btn_s_s6 = (Button)findViewById(R.id.btn_s_s6);
		btn_s_s7 = (Button)findViewById(R.id.btn_s_s7); btn_s_s8 = (Button)findViewById(R.id.btn_s_s8);

		btn_b_s1.setOnTouchListener(this); btn_b_s2.setOnTouchListener(this); //bU 키보드
		btn_b_s3.setOnTouchListener(this); btn_b_s4.setOnTouchListener(this);
		btn_b_s5.setOnTouchListener(this); btn_b_s6.setOnTouchListener(this);
		btn_b_s7.setOnTouchListener(this); btn_b_s8.setOnTouchListener(this);

		btn_s_s1.setOnTouchListener(this); btn_s_s2.setOnTouchListener(this); //sM 키보드
		btn_s_s3.setOnTouchListener(this); btn_s_s4.setOnTouchListener(this);
		btn_s_s5.setOnTouchListener(this); btn_s_s6.setOnTouchListener(this);
		btn_s_s7.setOnTouchListener(this); btn_s_s8.setOnTouchListener(this);

		/** qwerty_upperK(BKor) 특수기호 */
		btn_bk_s1 = (Button)findViewById(R.id.btn_bk_s1); btn_bk_s2 = (Button)findViewById(R.id.btn_bk_s2);
		btn_bk_s3 = (Button)findViewById(R.id.btn_bk_s3); btn_bk_s4 = (Button)findViewById(R.id.btn_bk_s4);
		btn_bk_s5 = (Button)findViewById(R.id.btn_bk_s5); btn_bk_s6 = (Button)findViewById(R.id.btn_bk_s6);
		btn_bk_s7 = (Button)findViewById(R.id.btn_bk_s7); btn_bk_s8 = (Button)findViewById(R.id.btn_bk_s8);

		/** qwerty_lowerK(sKor) 특수기호 */
		btn_sk_s1 = (Button)findViewById(R.id.btn_sk_s1); btn_sk_s2 = (Button)findViewById(R.id.btn_sk_s2);
		btn_sk_s3 = (Button)findViewById(R.id.btn_sk_s3); btn_sk_s4 = (Button)findViewById(R.id.btn_sk_s4);
		btn_sk_s5 = (Button)findViewById(R.id.btn_sk_s5); btn_sk_s6 = (Button)findViewById(R.id.btn_sk_s6);
		btn_sk_s7 = (Button)findViewById(R.id.btn_sk_s7); btn_sk_s8 = (Button)findViewById(R.id.btn_sk_s8);

		btn_bk_s1.setOnTouchListener(this); btn_bk_s2.setOnTouchListener(this); //BK 키보드
		btn_bk_s3.setOnTouchListener(this); btn_bk_s4.setOnTouchListener(this);
		btn_bk_s5.setOnTouchListener(this); btn_bk_s6.setOnTouchListener(this);
		btn_bk_s7.setOnTouchListener(this); btn_bk_s8.setOnTouchListener(this);

		btn_sk_s1.setOnTouchListener(this); btn_sk_s2.setOnTouchListener(this); //SK 키보드
		btn_sk_s3.setOnTouchListener(this); btn_sk_s4.setOnTouchListener(this);
		btn_sk_s5.setOnTouchListener(this); btn_sk_s6.setOnTouchListener(this);
		btn_sk_s7.setOnTouchListener(this); btn_sk_s8.setOnTouchListener(this);

		/** special Key */
		key_s1 = (Button)findViewById(R.id.key_s1);
		key_s2 = (Button)findViewById(R.id.key_s2);
		key_s3 = (Button)findViewById(R.id.key_s3);
		key_s4 = (Button)findViewById(R.id.key_s4);
		key_s5 = (Button)findViewById(R.id.key_s5);
		key_s6 = (Button)findViewById(R.id.key_s6);
		key_s7 = (Button)findViewById(R.id.key_s7);
		key_s8 = (Button)findViewById(R.id.key_s8);
		key_s9 = (Button)findViewById(R.id.key_s9);
		key_s10 = (Button)findViewById(R.id.key_s10);
		key_s11 = (Button)findViewById(R.id.key_s11);
		key_s12 = (Button)findViewById(R.id.key_s12);
		key_s13 = (Button)findViewById(R.id.key_s13);

		/** special Key 2 */
		key_s1_2 = (Button)findViewById(R.id.key_s1_2);
		key_s2_2 = (Button)findViewById(R.id.key_s2_2);
		key_s3_2 = (Button)findViewById(R.id.key_s3_2);
		key_s4_2 = (Button)findViewById(R.id.key_s4_2);
		key_s5_2 = (Button)findViewById(R.id.key_s5_2);
		key_s6_2 = (Button)findViewById(R.id.key_s6_2);
		key_s7_2 = (Button)findViewById(R.id.key_s7_2);
		key_s8_2 = (Button)findViewById(R.id.key_s8_2);
		key_s9_2 = (Button)findViewById(R.id.key_s9_2);
		key_s10_2 = (Button)findViewById(R.id.key_s10_2);
		key_s11_2 = (Button)findViewById(R.id.key_s11_2);
		key_s12_2 = (Button)findViewById(R.id.key_s12_2);
		key_s13_2 = (Button)findViewById(R.id.key_s13_2);

		key_s1.setOnTouchListener(this); key_s2.setOnTouchListener(this);
		key_s3.setOnTouchListener(this); key_s4.setOnTouchListener(this);
		key_s5.setOnTouchListener(this); key_s6.setOnTouchListener(this);
		key_s7.setOnTouchListener(this); key_s8.setOnTouchListener(this);
		key_s9.setOnTouchListener(this); key_s10.setOnTouchListener(this);
		key_s11.setOnTouchListener(this); key_s12.setOnTouchListener(this);
		key_s13.setOnTouchListener(this);

		key_s1_2.setOnTouchListener(this); key_s2_2.setOnTouchListener(this);
		key_s3_2.setOnTouchListener(this); key_s4_2.setOnTouchListener(this);
		key_s5_2.setOnTouchListener(this); key_s6_2.setOnTouchListener(this);
		key_s7_2.setOnTouchListener(this); key_s8_2.setOnTouchListener(this);
		key_s9_2.setOnTouchListener(this); key_s10_2.setOnTouchListener(this);
		key_s11_2.setOnTouchListener(this); key_s12_2.setOnTouchListener(this);
		key_s13_2.setOnTouchListener(this);

		/** shift_spacial */
		btn_s_mk1 = (Button)findViewById(R.id.btn_s_mk1); btn_s_mk2 = (Button)findViewById(R.id.btn_s_mk2);
		btn_s_mk3 = (Button)findViewById(R.id.btn_s_mk3); btn_s_mk4 = (Button)findViewById(R.id.btn_s_mk4);
		btn_s_mk5 = (Button)findViewById(R.id.btn_s_mk5); btn_s_mk6 = (Button)findViewById(R.id.btn_s_mk6);
		btn_s_mk7 = (Button)findViewById(R.id.btn_s_mk7); btn_s_mk8 = (Button)findViewById(R.id.btn_s_mk8);
		btn_s_mk9 = (Button)findViewById(R.id.btn_s_mk9); btn_s_mk10 = (Button)findViewById(R.id.btn_s_mk10);
		btn_s_mk11 = (Button)findViewById(R.id.btn_s_mk11); btn_s_mk99 = (Button)findViewById(R.id.btn_s_mk99);
		btn_b_mk1 = (Button)findViewById(R.id.btn_b_mk1); btn_b_mk2 = (Button)findViewById(R.id.btn_b_mk2);
		btn_b_mk3 = (Button)findViewById(R.id.btn_b_mk3); btn_b_mk4 = (Button)findViewById(R.id.btn_b_mk4);
		btn_b_mk5 = (Button)findViewById(R.id.btn_b_mk5); btn_b_mk6 = (Button)findViewById(R.id.btn_b_mk6);
		btn_b_mk7 = (Button)findViewById(R.id.btn_b_mk7); btn_b_mk8 = (Button)findViewById(R.id.btn_b_mk8);
		btn_b_mk9 = (Button)findViewById(R.id.btn_b_mk9); btn_b_mk12 = (Button)findViewById(R.id.btn_b_mk12);
		btn_b_mk13 = (Button)findViewById(R.id.btn_b_mk13); btn_b_mk99 = (Button)findViewById(R.id.btn_b_mk99);

		btn_s_mk1.setOnTouchListener(this); btn_s_mk2.setOnTouchListener(this); //sM 키보드
		btn_s_mk3.setOnTouchListener(this); btn_s_mk4.setOnTouchListener(this);
		btn_s_mk5.setOnTouchListener(this); btn_s_mk6.setOnTouchListener(this);
		btn_s_mk7.setOnTouchListener(this); btn_s_mk8.setOnTouchListener(this);
		btn_s_mk9.setOnTouchListener(this); btn_s_mk10.setOnTouchListener(this);
		btn_s_mk11.setOnTouchListener(this); btn_s_mk99.setOnTouchListener(this);

		btn_b_mk1.setOnTouchListener(this); btn_b_mk2.setOnTouchListener(this); //bM 키보드
		btn_b_mk3.setOnTouchListener(this); btn_b_mk4.setOnTouchListener(this);
		btn_b_mk5.setOnTouchListener(this); btn_b_mk6.setOnTouchListener(this);
		btn_b_mk7.setOnTouchListener(this); btn_b_mk8.setOnTouchListener(this);
		btn_b_mk9.setOnTouchListener(this); btn_b_mk12.setOnTouchListener(this);
		btn_b_mk13.setOnTouchListener(this); btn_b_mk99.setOnTouchListener(this);

		/** special Key 2 */
		key_s1_2 = (Button)findViewById(R.id.key_s1_2); key_s2_2 = (Button)findViewById(R.id.key_s2_2);
		key_s3_2 = (Button)findViewById(R.id.key_s3_2); key_s4_2 = (Button)findViewById(R.id.key_s4_2);
		key_s5_2 = (Button)findViewById(R.id.key_s5_2); key_s6_2 = (Button)findViewById(R.id.key_s6_2);
		key_s7_2 = (Button)findViewById(R.id.key_s7_2); key_s8_2 = (Button)findViewById(R.id.key_s8_2);
		key_s9_2 = (Button)findViewById(R.id.key_s9_2); key_s10_2 = (Button)findViewById(R.id.key_s10_2);
		key_s11_2 = (Button)findViewById(R.id.key_s11_2); key_s12_2 = (Button)findViewById(R.id.key_s12_2);
		key_s13_2 = (Button)findViewById(R.id.key_s13_2); key_s1 = (Button)findViewById(R.id.key_s1);
		key_s2 = (Button)findViewById(R.id.key_s2); key_s3 = (Button)findViewById(R.id.key_s3);
		key_s4 = (Button)findViewById(R.id.key_s4); key_s5 = (Button)findViewById(R.id.key_s5);
		key_s6 = (Button)findViewById(R.id.key_s6); key_s7 = (Button)findViewById(R.id.key_s7);
		key_s8 = (Button)findViewById(R.id.key_s8); key_s9 = (Button)findViewById(R.id.key_s9);
		key_s10 = (Button)findViewById(R.id.key_s10); key_s11 = (Button)findViewById(R.id.key_s11);
		key_s12 = (Button)findViewById(R.id.key_s12); key_s13 = (Button)findViewById(R.id.key_s13);

		key_s1_2.setOnTouchListener(this); key_s2_2.setOnTouchListener(this);
		key_s3_2.setOnTouchListener(this); key_s4_2.setOnTouchListener(this);
		key_s5_2.setOnTouchListener(this); key_s6_2.setOnTouchListener(this);
		key_s7_2.setOnTouchListener(this); key_s8_2.setOnTouchListener(this);
		key_s9_2.setOnTouchListener(this); key_s10_2.setOnTouchListener(this);
		key_s11_2.setOnTouchListener(this); key_s12_2.setOnTouchListener(this);
		key_s13_2.setOnTouchListener(this);
		
		key_s1.setOnTouchListener(this); key_s2.setOnTouchListener(this);
		key_s3.setOnTouchListener(this); key_s4.setOnTouchListener(this);
		key_s5.setOnTouchListener(this); key_s6.setOnTouchListener(this);
		key_s7.setOnTouchListener(this); key_s8.setOnTouchListener(this);
		key_s9.setOnTouchListener(this); key_s10.setOnTouchListener(this);
		key_s11.setOnTouchListener(this); key_s12.setOnTouchListener(this);
		key_s13.setOnTouchListener(this);

		// Ctrl and Alt are only looked up, not registered for touch, so they go through the click
		// path, where mOnClick changes their background.
		btn_ctrl = (Button)findViewById(R.id.key_ctrl);
		btn_alt = (Button)findViewById(R.id.key_alt);
	}

	@Override
	public void onResume(){//이 액티비티가 재개될 때 실행되는것
		super.onResume();
		checkBluetoothStatus();	
		// Re-arms the timer gate, so the first release after resuming can schedule a strip clear.
		bIsCHECKKeySendOK = true;
	}
	

	/**
	 * Built with the no-argument constructor while the activity object is being created, so it
	 * posts to that thread's Looper, and the view updates in its cases run on the thread that
	 * built the activity. The shown code posts only message 1 to it, from onTouch.
	 */
	Handler sendTimerHandler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			// Sets the release flag and, after one second, sends message 2 to
			// sendCommandTimerHandler, which sets the check flag back to true.
			case 0: // Timer 1초 (bIsReleasedKeySendOK)
				bIsReleasedKeySendOK = true;
				sendCommandTimerHandler.sendEmptyMessageDelayed(2, 1000);
				break;
			// Clears the strip only if it still equals nowText. If nowText is null, equals returns
			// false and the strip stays. In both cases the gate opens again for the next release.
			case 1: // Timer 3초 (bIsCHECKKeySendOK)
				String isCheck = Key_Text.getText().toString();
				if(isCheck.equals(nowText)){
					Key_Text.setText("");
				}
				bIsCHECKKeySendOK = true;
				break;
			// Only reopens the timer gate, without touching the strip.
			case 2:
				bIsCHECKKeySendOK = true;
				break;
			// Hides the popup, the same as ACTION_UP does.
			case 3 :
				Key_touchkey.setVisibility(View.GONE);
				break;
			}
		}
		
	};
	
	/**
	 * Same message numbers as sendTimerHandler, but case 1 reopens the gate without clearing the
	 * strip. Its case 0 posts message 2 to itself after one second.
	 */
	Handler sendCommandTimerHandler = new Handler(){
		
		public void handleMessage(Message msg){
			switch(msg.what){
			// Sets the release flag and queues this handler's own message 2 for one second later,
			// which then sets the check flag.
			case 0: // Timer 1초 (bIsReleasedKeySendOK)
				bIsReleasedKeySendOK = true;
				sendCommandTimerHandler.sendEmptyMessageDelayed(2, 1000);
				break;
			// Unlike sendTimerHandler's case 1, this reopens the gate without comparing or
			// clearing the strip.
			case 1: // Timer 3초 (bIsCHECKKeySendOK)
				bIsCHECKKeySendOK = true;
				break;
			case 2:
				bIsCHECKKeySendOK = true;
				break;
			// Hides the popup without clearing its text.
			case 3 :
				Key_touchkey.setVisibility(View.GONE);
				break;
			}
		}
		
	};
	
	
	
}//end activity
