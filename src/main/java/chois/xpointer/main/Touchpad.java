/*
 * Turns finger gestures on the phone screen into mouse and keyboard reports sent to a Bluetooth
 * Low Energy dongle, using BleSingletonGoogleApi on API level 18 and above and BleSingleton below
 * it. onCreate registers the activity as the GATT callback, reads the "introPass" preferences and
 * starts BLE on a worker thread. Scan results then drive an auto-connect to the remembered dongle
 * through timed messages on sendCommandTimerHandler. onTouchEvent sorts each event by pointer
 * count into pointer moves, edge swipes, pinch, two-finger scroll, three- and four-finger swipes
 * and lift-time taps, while plain single-finger taps go to a GestureDetector. Every press report
 * is paired with a delayed release, and the flags bIsMouseMoveDataSend_OK and bIsReleasedKeySendOK
 * hold back new reports until a handler message reopens them.
 */
package chois.xpointer.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import chois.xpointer.bluetooth.BleSingleton;
import chois.xpointer.bluetooth.BleSingletonGoogleApi;
import chois.xpointer.bluetooth.BluetoothGattCallbackInterface;
import chois.xpointer.bluetooth.DongleListActivity;
import chois.xpointer.bluetooth.hid_structure;
import chois.xpointer.setting.Guide_device;
import chois.xpointer.touchpad.G2_notice;
import chois.xpointer.touchpad.KeyboardView;
import chois.xpointer.touchpad.R;

public class Touchpad extends Activity implements BluetoothGattCallbackInterface {

	private final String TAG = "Touchpad";

	/**
	 * Set when a scan finds the remembered dongle while starting from the intro page; the
	 * five-second search timeout (message 10) checks it so it does not cancel a connection that is
	 * already under way.
	 */
	boolean checkauto = false;

	SeekBar seek;

	boolean send_ok = false;

	private BluetoothAdapter bluetoothAdapter;

	/**
	 * Static drag flag. While true, every single-finger pointer report carries button byte 1, so
	 * the host sees the button held during the move. dragHandler and message 12 set it; a single
	 * or double tap clears it.
	 */
	private static boolean LONG_CLICK_DRAG = false;

	boolean isFocusActivity;
	/**
	 * Records that a connection was seen, so checkBluetoothStatus shows "Connection Lost!!" once,
	 * on the change from connected to disconnected, and not on every refresh while disconnected.
	 */
	boolean checkcome = false;


	/**
	 * Rate gate for pointer, scroll and edge-swipe reports. It is cleared after each such report
	 * and set again by sendCommandMoveTimerHandler after MOUSEDelay or ScrollDelay milliseconds.
	 * Moves that arrive while it is false send nothing and leave prev_x/prev_y unchanged, so their
	 * distance is added to the next report instead of being lost.
	 */
	boolean bIsMouseMoveDataSend_OK = true;


	boolean istruecheck = false;

	private GestureDetector mDetector;

	int Button, Distwheel, Distwheel2, keyData, Modifier;

	/**
	 * Pointer count of the latest DOWN, MOVE or POINTER_DOWN event; single and double taps only
	 * click when it is 1.
	 */
	int eventCount;
	/**
	 * Same count as eventCount, kept separately; onLongPress reads this one.
	 */
	int eventnum;
	//
	float prev_x, prev_y;

	// 화면 크기
	static int widthsize, heightsize;

	/**
	 * Host OS flags, static so the static helpers can read them; initSettingsValue reloads them on
	 * every resume.
	 */
	private static boolean isMac = false;
	private static boolean isWin7 = false;
	private static boolean isWin8 = false;
	private static boolean isVibration;
	private static boolean isSound;

	/**
	 * OS_Index takes one of these only when exactly one OS flag is true; any other combination
	 * leaves its previous value in place.
	 */
	final int OS_MAC = 0, OS_WIN7 = 1, OS_WIN8 = 2;
	int OS_Index;

	String OS_Select_OS;
	String Phone_check;
	ProgressDialog mProgress;

	static Handler sendCommandHandler = null;

	SharedPreferences.Editor edit;
	SharedPreferences pref;

	/**
	 * Pointer speed factor, default 20. A finger delta is multiplied by mouse_volume/10 for Mac
	 * and by mouse_volume/14 for the other hosts.
	 */
	int mouse_volume;

	String scandongle, oncheck;

	/**
	 * Created only when Init starts on the intro page; messages 7, 9 and 10 cancel it.
	 */
	private ProgressDialog bluetoothSearchDialog = null;

	// 프로그레스
	CustomView mouseCanvasView;

	// 프로그레스 한개 리니어 레이아웃에 장착
	LinearLayout mouseframe;

	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	// 소리파일
	private static SoundPool soundpool;
	/**
	 * Sample id returned by SoundPool.load; it is valid only for the pool that is current at the
	 * time.
	 */
	private static int soundresource;

	// 진동
	private static Vibrator mVib;

	// 터치패드에서 보낼 메시지 인덱스
	private static int indexValue = 0;

	ImageView img_btcheck, img_donglecheck, img_oscheck;
	Button btn_connectcheck, btn_go_keyb;
	private String Model_SMARTPHONE;

	float m_nMouseWheelMsgSendCount = 0;
	private boolean isChangeFlag = true;

	//below list for BLE dongle.
	int connectionhelp = 0;
	/**
	 * 0 while auto-connect may still happen. It becomes 1 once the remembered dongle has been
	 * matched, when the activity does not start from the intro page, or when message 14 arrives.
	 * Message 11 only starts a scan while it is still 0.
	 */
	boolean isBluetoothConnect;

	//
	boolean isDisconnecting = false;


	// Multi Touch에 사용변수.
	boolean isMultitouch = false;
	/**
	 * Vector from pointer 0 to pointer 1 in the current multi-finger move.
	 */
	float touch_dx, touch_dy;
	/**
	 * Finger spacing when the second finger landed (start) and in the current move (end). A pinch
	 * step fires once they differ by more than 2 px, and start then follows end, so each step is
	 * measured from the last one that fired.
	 */
	float start, end;
	float touch_1_x, touch_2_x, touch_1_y, touch_2_y, touch_3_x, touch_3_y,
			touch_4_x, touch_4_y;

	float touch_first_dx, touch_first_dy;
	/**
	 * Reference positions that gesture deltas are measured from. They are refreshed only when a
	 * gesture report is actually sent, or on a pointer going down, so slow motion below a
	 * threshold accumulates until it crosses it.
	 */
	float touch_pre1_x, touch_pre1_y, touch_pre2_x, touch_pre2_y, touch_pre3_x,
			touch_pre3_y, touch_pre4_x, touch_pre4_y;

	/**
	 * True once a multi-finger gesture has really moved. It suppresses the tap actions on
	 * ACTION_UP and stops events from reaching the GestureDetector.
	 */
	boolean isMove = false;

	boolean check = false;

	// 터치매니저
	private VelocityTracker mVelocityTracker = null;

	boolean isScroll = false;
	boolean isShowPress = false;
	boolean isRelease = false;
	boolean isTap = false;

	/**
	 * threepoint and fourpoint are one-shot latches. They are set true on each down and pointer
	 * down and cleared when a three- or four-finger swipe fires, so one gesture sends at most one
	 * such shortcut.
	 */
	boolean threepoint, onepoint, fourpoint;
	/**
	 * pinch_send_ok and scrolling_send_ok make pinch and scroll exclusive: whichever is classified
	 * first blocks the other until the next pointer down. flingscroll is set by an edge swipe and
	 * blocks all further move handling until the next down.
	 */
	boolean scrolling_send_ok, pinch_send_ok, flingscroll;
	float velocity_X = 0, velocity_Y = 0;
	int countnum = 0;

	/**
	 * Gate for key-press gestures. It is cleared when a key report goes out and set again by
	 * message 3 after a delay; ACTION_DOWN opens it.
	 */
	boolean bIsReleasedKeySendOK = false;
	int fourcheck;

	/**
	 * Highest finger count reached in the current gesture. It is raised only in POINTER_DOWN and
	 * read on ACTION_UP to pick the two-, three- or four-finger tap action.
	 */
	int nNoofTouch_finger = 0;

	//터치 포인터 이미지 좌표위치원점
	float pointx, pointy;

	int Check_OS_Time = 10;

	/**
	 * Default timings in milliseconds and swipe thresholds in pixels; check_Use_Phone replaces
	 * them for the current screen.
	 */
	int MOUSEDelay = 20;
	int ScrollDelay = 30;
	/**
	 * rightswipe is the x position right of which a leftward single-finger move counts as an edge
	 * swipe; twopointde is the per-finger x step a two-finger horizontal scroll must exceed.
	 */
	int leftswipe = 100;
	int rightswipe = 1720;
	int twopointde = 2;

	// ===============================================
	// Used event handler.
	// ===============================================
	private Handler dragHandler = new Handler() {
		// Message 0 is scheduled by onLongPress for one second after the finger went down. If it
		// survives (ACTION_UP removes it), the drag starts: feedback plays, the drag flag turns
		// on, and a report with button byte 1 and no motion goes out at once. No release is
		// scheduled, so the button stays down until a later report.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				actSoundAndVib();
				Touchpad.LONG_CLICK_DRAG = true;
				SendMessageThread.mouseSendMove(1, 0, 0, 0, 0);
				break;
			}
		}
	};

	/**
	 * Receives only the events onTouchEvent forwards, that is single-pointer events before any
	 * multi-finger movement. onDown is therefore where prev_x/prev_y get seeded for single-finger
	 * pointer motion.
	 */
	GestureDetector.OnGestureListener mGestureListener = new GestureDetector.OnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			prev_x = e.getX(0);
			prev_y = e.getY(0);

			return true;
		}

		@Override
		public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
				float arg3) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// sendEmptyMessageAtTime takes uptime milliseconds, the same clock as getDownTime, so
			// the drag starts one second after the finger first touched rather than one second
			// after this callback.
			if (isBluetoothConnected()) {
				if (!isMultitouch) {
					if (eventnum == 1) {

						System.out.println("on:onLongPress");
						dragHandler.sendEmptyMessageAtTime(0,
								e.getDownTime() + 1000);

					}
				}
			}
			System.out.println("on:onLongPress");
		}

		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
				float arg3) {

			if (flingscroll) {
			}
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		public boolean onSingleTapConfirmed(MotionEvent e) {

			return false;

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// A confirmed tap with no movement sends a button-1 press, and message 0 releases it
			// 50 ms later. Any drag flag is cleared first so the click is not reported as a held
			// button.
			if (isBluetoothConnected()) {
				if (!isMove) {

					// eventCount is the pointer count of the last down or move event.
					if (eventCount == 1) {

						LONG_CLICK_DRAG = false;
						hid_structure.hid_mouse_send_byte(Touchpad.Index(),
								(byte) 0x01, (byte) 0x00, (byte) 0x00,
								(byte) 0x00, (byte) 0x00);
						sendCommandTimerHandler
								.sendEmptyMessageDelayed(0, 50);
					}
				}
			}
			return true;
		}
	};

	/**
	 * Second click of a double tap; the guards match onSingleTapUp, and feedback plays only here.
	 */
	GestureDetector.OnDoubleTapListener mDoubleTapListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (isBluetoothConnected()) {
				if (!isMove) {
					if (eventCount == 1) {

						actSoundAndVib();

						LONG_CLICK_DRAG = false;

						hid_structure.hid_mouse_send_byte(Touchpad.Index(),
								(byte) 0x01, (byte) 0x00, (byte) 0x00,
								(byte) 0x00, (byte) 0x00);
						// The first tap already clicked in onSingleTapUp, so the press above and
						// its release at 80 ms make the second click of the two.
						sendCommandTimerHandler.sendEmptyMessageDelayed(0, 80);
					}
				}
			}
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}
	};

	/**
	 * Posted after each pointer, scroll or edge-swipe report with MOUSEDelay or ScrollDelay;
	 * reopening the gate here is what paces those reports.
	 */
	Handler sendCommandMoveTimerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:

				bIsMouseMoveDataSend_OK = true;

				break;
			}
		}

	};

	Handler sendCommandTimerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// What runs here depends on the message number. 0 and 1 send the mouse and key
			// releases. 3 reopens the key gate. 6, 7, 8, 9, 10, 11 and 14 step through connecting
			// and scanning. 12 and 15 start a drag or press button 1.
			switch (msg.what) {
			case 0:// Message.DEVICE_SEND_MOUSE_RELEASE_DATA:
				hid_structure.hid_mouse_realese_send_byte(Touchpad.Index());
				break;

			// Closing the gate again here keeps it shut until message 3 arrives, even though the
			// key is already released. With KeySend, the release comes at 30 ms and the gate opens
			// at 50 ms.
			case 1:// Message.DEVICE_SEND_KEY_RELEASE_DATA:
				hid_structure.hid_key_release(Touchpad.Index());

				bIsReleasedKeySendOK = false;
				break;
			case 3:
				bIsReleasedKeySendOK = true;

				break;

			case 4:
				threepoint = true;
				break;

			case 5:
				fourpoint = true;
				break;

			// Auto-connect step two, posted 2 s after the dongle was matched. It refreshes the
			// icons, and message 7 follows one second later.
			case 6:
				checkBluetoothStatus();
				sendCommandTimerHandler.sendEmptyMessageDelayed(7, 1000);
				break;

			case 7:


				// Connects to the address saved under "selectedItemAddress", stops scanning and
				// closes the search dialog. Message 8 then refreshes the OS and connection icons
				// 500 ms later.
				Toast.makeText(Touchpad.this, "Connected", 800).show();

				String ConnetingDongle = pref.getString("selectedItemAddress", null);

				if(checkDeviceApi18()){
					BleSingletonGoogleApi.getInstance().connect(ConnetingDongle);
				}else{
					BleSingleton.getInstance().connect(ConnetingDongle);
				}

				bluetoothSearchDialog.cancel();
				if(checkDeviceApi18()){
					BleSingletonGoogleApi.getInstance().scan(false);
				}else{
					BleSingleton.getInstance().scan(false);
				}

				sendCommandTimerHandler.sendEmptyMessageDelayed(8, 500);
				break;

			case 9:
				bluetoothSearchDialog.cancel();
				sendCommandTimerHandler.sendEmptyMessageDelayed(8, 500);
				break;

			case 8:
				checkOSStatus();
				checkBluetoothStatus();
				break;

			// Search timeout, posted 5 s after the intro search started. It does nothing if
			// auto-connect already began; otherwise it closes the dialog and, through message 14,
			// stops scanning and blocks later auto-connects.
			case 10:
				if (!checkauto) {
					bluetoothSearchDialog.cancel();
					if(checkDeviceApi18()){
						BleSingletonGoogleApi.getInstance().scan(false);
					}else{
						BleSingleton.getInstance().scan(false);
					}
					sendCommandTimerHandler.sendEmptyMessageDelayed(0x0E, 100);
				}
				break;
			// Starts the scan 500 ms after the intro search began, unless a match has already set
			// connectionhelp.
			case 11:
				if (connectionhelp == 0) {
					if(checkDeviceApi18()){
						BleSingletonGoogleApi.getInstance().scan(true);
					}else{
						BleSingleton.getInstance().scan(true);
					}
				}
				break;

			// Starts a drag the same way dragHandler does, except that no press report is sent.
			case 12:

				actSoundAndVib();

				Touchpad.LONG_CLICK_DRAG = true;
				break;

			case 13:

				istruecheck = false;
				break;

			// Marks auto-connect as finished and stops scanning. It is posted 500 ms after a
			// match, after the search timeout, or when the activity did not start from the intro
			// page.
			case 14:
				connectionhelp = 1;
				if(checkDeviceApi18()){
					BleSingletonGoogleApi.getInstance().scan(false);
				}else{
					BleSingleton.getInstance().scan(false);
				}
				break;
			case 15:

				hid_structure.hid_mouse_send_byte(Touchpad.Index(),
						(byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00,
						(byte) 0x00);
				break;
			}
		}
	};

	// ===============================================
	// Override methods.
	// ===============================================
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The activity registers itself as the GATT callback and initializes the matching BLE
		// helper before Init, because Init starts BLE on another thread and scan results come back
		// through this callback.
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.touchpad);


		pref = getSharedPreferences("introPass", MODE_PRIVATE);
		edit = pref.edit();

		if(checkDeviceApi18()){
			BleSingletonGoogleApi.getInstance().setBluetoothGattCallbackInterface(this);
			BleSingletonGoogleApi.getInstance().initBleSingleton(this,this);
		}

		else {
			BleSingleton.getInstance().setBluetoothGattCallbackInterface(this);
			BleSingleton.getInstance().initBleSingleton(this,this);
		}

		Init();
		initSettingsValue();
		check_Use_Phone();

		// Refreshes the OS and connection icons half a second after creation through message 8.
		sendCommandTimerHandler.sendEmptyMessageDelayed(8, 500);
	}

	private void Init() {
		// 폰 해상도
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

		int densityDpi = outMetrics.densityDpi;

		OS_Select_OS = pref.getString("OS_Select", null);
		Phone_check = pref.getString("PhoneModel", null);

		// TouchEvent 클래스. 일단은 안드로이드 자체 기능에 의존.
		mDetector = new GestureDetector(this, mGestureListener);
		mDetector.setOnDoubleTapListener(mDoubleTapListener);

		// 이미지뷰 에 현재 상태 아이콘 넣기.
		img_btcheck = (ImageView) findViewById(R.id.img_pad_btcheck);
		img_oscheck = (ImageView) findViewById(R.id.img_pad_oscheck);
		img_donglecheck = (ImageView) findViewById(R.id.img_connectcheck);

		// 버튼
		btn_connectcheck = (Button) findViewById(R.id.btn_connectcheck);
		btn_go_keyb = (Button) findViewById(R.id.btn_go_keyb);

		// 터치포인터 프로그레스 커스텀 뷰
		mouseCanvasView = new CustomView(this);
		// 프로그레스 레이아웃
		mouseframe = (LinearLayout) findViewById(R.id.touchpointlayout);
		// 리니어레이아웃에 프로그레스 장착
		mouseframe.addView(mouseCanvasView, 0);



		pref.getString("checknumber", null);
		// The "page" preference must be set before this screen opens. The value "Intro" means the
		// screen is the first one shown, and only then is a search dialog displayed: scanning
		// starts at 500 ms (message 11) and gives up at 5 s (message 10).
		if (pref.getString("page", null).equals("Intro")) {

			bluetoothSearchDialog = new ProgressDialog(this);
			bluetoothSearchDialog.setMessage("Searching X-pointer SMART...");
			bluetoothSearchDialog.setCanceledOnTouchOutside(false);
			bluetoothSearchDialog.show();
			sendCommandTimerHandler.sendEmptyMessageDelayed(0x0B, 500);

			sendCommandTimerHandler.sendEmptyMessageDelayed(0x0A, 5000);

			// On "G2" phones a notice screen opens unless the user chose not to see it again
			// ("donotseeis").
			if (Phone_check.equals("G2")) {
				Boolean donotseecheck = pref.getBoolean("donotseeis", false);

				if (donotseecheck == false) {
					Intent intentSetting = new Intent(Touchpad.this,
							G2_notice.class);
					startActivity(intentSetting);
				}

			}

		} else {
			// Not coming from the intro page, auto-connect is marked as done and message 14 stops
			// any scan after 500 ms.
			connectionhelp = 1;
			sendCommandTimerHandler.sendEmptyMessageDelayed(0x0E, 500);

		}

		initBleAndScan();
		initSettingsValue();


		sendCommandTimerHandler.sendEmptyMessageDelayed(8, 500);
	}


	/**
	 * BLE start-up runs on a new thread so it does not block onCreate. On API 18 and above
	 * initBleApi18 also keeps the adapter; a failed start is only logged, and nothing retries it.
	 */
	private void initBleAndScan() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG,"initBleAndScan is running Thread name : "+Thread.currentThread().getName());
				boolean isStartSuccess=false;

				if(checkDeviceApi18()){
					initBleApi18();
				}else{
					isStartSuccess = BleSingleton.getInstance().startBle();
					if(isStartSuccess==false) Log.e(TAG,"startBle() failed");
				}
			}
		}).start();
	}

	private void initBleApi18(){

		// startBle receives the activity as context.
		boolean isStartSuccess = BleSingletonGoogleApi.getInstance().startBle(this);

		if(isStartSuccess==false) Log.e(TAG,"startBle() failed");

		bluetoothAdapter = BleSingletonGoogleApi.getInstance().getBluetoothAdapter();

	}


	public void check_Use_Phone() {
		// oncheck keeps the remembered dongle address; Phone_check is read again because the
		// notice screen may have been shown in between.
		oncheck = pref.getString("selectedItemAddress", null);
		Phone_check = pref.getString("PhoneModel", null);

		//터치포인터 이미지 좌표위치원점
		//중앙이미지의 중앙으로 좌표잡아주기 위해 drawble xml에 세팅된 dimen값을 읽어옴.

		pointx = getResources().getDimension(R.dimen.img_point);
		pointy = getResources().getDimension(R.dimen.img_point_h);

		// This prints the size left from any earlier call, because the static fields are reloaded
		// only on the next two lines.
		System.out.println("12345:Size&" + heightsize + ":" + widthsize);
		widthsize = pref.getInt("widthPixels", 0);
		heightsize = pref.getInt("heightPixels", 0);

		System.out.println("12345:Size&&" + heightsize + ":" + widthsize);

		// A 1280 px side in either direction selects the slower profile: 40 ms moves, 70 ms scroll
		// and an edge at 1080, with the image offset taken from resources. Any other size, for
		// example 1080 x 1920, gives 10 ms moves, 40 ms scroll and a fixed 220/320 offset, with
		// the edge at 1720, or at 1620 on "G2".
		if (!((heightsize == 1280) || (widthsize == 1280))) {
			if (Phone_check.equals("G2")) {
				MOUSEDelay = 10;
				ScrollDelay = 40;
				leftswipe = 100;
				rightswipe = 1620;
				twopointde = 0;
				pointx = 220;
				pointy = 320;
			} else {
				MOUSEDelay = 10;
				ScrollDelay = 40;
				leftswipe = 100;
				rightswipe = 1720;
				twopointde = 0;
				pointx = 220;
				pointy = 320;
			}

		} else {
			MOUSEDelay = 40;
			ScrollDelay = 70;
			leftswipe = 100;
			rightswipe = 1080;
			twopointde = 0;
		}
	}

	/**
	 * Swaps the icons and buttons to match the link: connected shows the keyboard button, and
	 * disconnected shows the connect button. The lost-connection toast appears only after a
	 * connected state has been seen.
	 */
	public void checkBluetoothStatus() {

		if (isBluetoothConnected()) {
			checkcome = true;

			img_btcheck.setImageResource(R.drawable.device_connect);
			img_donglecheck.setImageResource(R.drawable.bg_bi);

			btn_connectcheck.setVisibility(View.GONE);
			btn_go_keyb.setVisibility(View.VISIBLE);

		} else {
			img_btcheck.setImageResource(R.drawable.device_disconnect);
			img_donglecheck.setImageResource(R.drawable.text_main);
			btn_connectcheck.setVisibility(View.VISIBLE);
			btn_go_keyb.setVisibility(View.GONE);
			if (checkcome) {
				Toast.makeText(Touchpad.this, "Connection Lost!!", Toast.LENGTH_SHORT).show();
				checkcome = false;
			}

		}

	}

	/**
	 * Win7 wins over Win8, and Win8 over Mac. With no flag set, the icon keeps whatever it showed
	 * before.
	 */
	private void checkOSStatus() {

		if (isWin7) {
			img_oscheck.setImageResource(R.drawable.top_win7);
		}
		else if (isWin8) {
			img_oscheck.setImageResource(R.drawable.top_win8);
		}
		else if (isMac) {
			img_oscheck.setImageResource(R.drawable.top_mac);
		}

	}

	public boolean checkDeviceApi18(){
		// SDK_INT above 17 means API level 18 or newer, which selects the BleSingletonGoogleApi
		// path everywhere in this class.
		if(Build.VERSION.SDK_INT>17){
			return true;
		}
		else{
			return false;
		}
	}

	/**
	 * Asks whichever BLE helper this API level uses.
	 */
	private boolean isBluetoothConnected() {
		if(!checkDeviceApi18())
		return BleSingleton.getInstance().isConnected();
		else return BleSingletonGoogleApi.getInstance().isConnected();
	}



	/**
	 * Runs for each scan result while the activity is in front. A device triggers auto-connect
	 * only when its address equals "selectedItemAddress" and no match has happened yet
	 * (connectionhelp 0). The stored name lookup picks the branch, but both branches act the same
	 * way.
	 */
	private void checkRegisteredDevice(BluetoothDevice device) {

		final String macAddr = device.getAddress();

		String str = pref.getString(macAddr, null);
		scandongle = macAddr;
		String oncheckADD = pref.getString("selectedItemAddress", null);

		if (str != null) {// 이름이 들어가있음.
			if (macAddr.equals(oncheckADD)) {
				if (connectionhelp == 0) {
					connectionhelp = 1;

					if (pref.getString("page", null).equals("Intro")) {

						System.out.println("12345:onchecknum" + oncheckADD);
						checkauto = true;

						// Order after a match: scanning stops at 500 ms (message 14), the status
						// check runs at 2 s (message 6), and the connect itself follows at 3 s
						// (message 7).
						sendCommandTimerHandler.sendEmptyMessageDelayed(0x06,
								2000);

						sendCommandTimerHandler.sendEmptyMessageDelayed(0x0E,
								500);
					}

				}

			}

		} else if (macAddr.equals(oncheckADD)) {
			if (connectionhelp == 0) {
				connectionhelp = 1;

				if (pref.getString("page", null).equals("Intro")) {

					System.out.println("12345:onchecknum" + oncheckADD);
					checkauto = true;

					sendCommandTimerHandler.sendEmptyMessageDelayed(0x06, 2000);

					sendCommandTimerHandler.sendEmptyMessageDelayed(0x0E, 500);
				}

			}

		}

	}

	// 터치패드 설정 값 읽기
	private void initSettingsValue() {

		// Reads the touchpad settings; a missing "mac" preference defaults to a Mac host.
		mouse_volume = pref.getInt("mouse_volume", 20);

		isMac = pref.getBoolean("mac", true);
		isWin7 = pref.getBoolean("win7", false);
		isWin8 = pref.getBoolean("win8", false);

		if (isMac && !isWin7 && !isWin8) {
			OS_Index = OS_MAC;
		} else if (!isMac && isWin7 && !isWin8) {
			OS_Index = OS_WIN7;
		} else if (!isMac && !isWin7 && isWin8) {
			OS_Index = OS_WIN8;
		}

		isVibration = pref.getBoolean("vibration", true);
		isSound = pref.getBoolean("sound", false);

		// 사운드
		if (soundpool != null) soundpool.release();
		// The pool is static and this method runs from onCreate, Init and every onResume, so the
		// previous pool is released first and a one-stream pool replaces it. soundresource is
		// reloaded into the new pool.
		soundpool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// 진동
		mVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		soundresource = soundpool.load(Touchpad.this, R.raw.ddok1, 1);
	}

	/**
	 * Static so static code such as dragHandler can call it. It plays the loaded sample when sound
	 * is on and vibrates for 500 ms when vibration is on, using whatever settings
	 * initSettingsValue loaded last.
	 */
	public static void actSoundAndVib() {
		if (isSound) {
			Log.w("sound", "sound");
			soundpool.play(soundresource, 1f, 1f, 0, 0, 1f);
		}
		if (isVibration) {
			mVib.vibrate(500);
		}
	}

	public void mOnClick(View v) {

		switch (v.getId()) {
		case R.id.img_pad_btcheck:
			actSoundAndVib();


		// With a live link, opening the dongle list also drops the current connection, so a dongle
		// can be chosen afresh.
		if(isBluetoothConnected()){
			Intent intentBT = new Intent(Touchpad.this,
					DongleListActivity.class);
			intentBT.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentBT);
			if(checkDeviceApi18()){
				BleSingletonGoogleApi.getInstance().disconnectIfAny();
			}else{
				BleSingleton.getInstance().disconnectIfAny();
			}
		}
		else{
			Intent intentBT = new Intent(Touchpad.this,
					DongleListActivity.class);
			intentBT.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentBT);
		}
		checkBluetoothStatus();

			break;
		case R.id.img_pad_setting:
			actSoundAndVib();

			Intent intent_Setting = new Intent(Touchpad.this, Setting.class);

			startActivity(intent_Setting);

			break;
		// Saves the current host OS under "oswhat" so the guide screen can show the matching page.
		case R.id.img_pad_oscheck:
			actSoundAndVib();

			if (isWin7) {
				edit.putString("oswhat", "win7");
			} else if (isWin8) {
				edit.putString("oswhat", "win8");
			} else if (isMac) {
				edit.putString("oswhat", "mac");
			}

			edit.commit();

			Intent intent_os = new Intent(Touchpad.this, Guide_device.class);
			startActivity(intent_os);

			break;
		case R.id.btn_connectcheck:
			Intent intentBT = new Intent(Touchpad.this, DongleListActivity.class);
			startActivity(intentBT);

			break;
		case R.id.btn_go_keyb:
			Intent intent_keyboard = new Intent(Touchpad.this, KeyboardView.class);
			startActivity(intent_keyboard);

			break;
		default:
			break;
		}
	}

	// 클릭
	public void mouseSend(int button, int distwheel, int distwheel2) {

		// Sends one mouse report with the given button and wheel bytes and releases it after 10
		// ms. The key gate stays shut until MOUSEDelay+15 ms, for example 25 ms with the 10 ms
		// profile. Called with zeros it sends an empty report.
		bIsReleasedKeySendOK = false;

		hid_structure.hid_mouse_send_byte(Touchpad.Index(), (byte) button,
				(byte) 0x00, (byte) 0x00, (byte) distwheel, (byte) distwheel2);

		sendCommandTimerHandler.sendEmptyMessageDelayed(0, 10);
		sendCommandTimerHandler.sendEmptyMessageDelayed(3, MOUSEDelay + 15);
	}

	// 키
	public void KeySend(int modifier, int keyvalue) {

		// Sends one key report with a modifier byte and one key byte. Message 1 releases it at 30
		// ms and message 3 reopens the key gate at 50 ms.
		bIsReleasedKeySendOK = false;

		hid_structure.hid_key_press(Touchpad.Index(), (byte) modifier,
				(byte) keyvalue);
		sendCommandTimerHandler.sendEmptyMessageDelayed(1, 30);
		sendCommandTimerHandler.sendEmptyMessageDelayed(3, 50);
	}

	/** touch is bigger **/
	private float spacing(MotionEvent event) {
		// Straight-line distance between pointers 0 and 1, so the event must hold at least two
		// pointers. Fingers at (0,0) and (3,4) give 5.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);

		return (float) Math.sqrt(x * x + y * y);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (isBluetoothConnected()) {

			// index and pointerId matter only in POINTER_DOWN, where the new finger must carry id
			// count-1 to be counted.
			int index = event.getActionIndex();

			final int pointerId = event.getPointerId(index);

			// While no link is up, the whole body is skipped and the event is still reported as
			// consumed.
			final int action = event.getActionMasked();

			// 스피디 스크롤
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(event);

			switch (action) {

			// A new gesture starts: all latches, gates and mode flags go back to their start
			// values, and the first finger position becomes the reference.
			case MotionEvent.ACTION_DOWN:
				eventCount = event.getPointerCount();
				eventnum = event.getPointerCount();
				touch_pre1_x = event.getX(0);
				touch_pre1_y = event.getY(0);

				fourcheck = 0;

				velocity_Y = 0;

				nNoofTouch_finger = 1;
				send_ok = true;

				onepoint = false;
				threepoint = true;
				fourpoint = true;

				isScroll = false;
				isShowPress = false;

				isMultitouch = false;

				pinch_send_ok = false;
				scrolling_send_ok = false;
				flingscroll = false;

				isMove = false;
				isTap = false;

				istruecheck = false;

				bIsReleasedKeySendOK = true;

				break;

			case MotionEvent.ACTION_UP:

				// A long press lifted before its second is up starts no drag.
				dragHandler.removeMessages(0);
 				mouseCanvasView.remove();
				pinch_send_ok = false;
				scrolling_send_ok = false;

				edit.putString("pointcheck", "point");
				edit.commit();

				// Lift actions fire only when no edge swipe happened and the fingers did not move.
				// The action is chosen by the highest finger count reached, not by how many
				// fingers lift last.
				if (!flingscroll) {

					if (!isMove) {

						switch (nNoofTouch_finger) {
						// A two-finger tap sends button byte 2 and releases it 50 ms later.
						case 2:

								hid_structure.hid_mouse_send_byte(Index(),
										(byte) 0x02, (byte) 0, (byte) 0,
										(byte) 0, (byte) 0);

								sendCommandTimerHandler
										.sendEmptyMessageDelayed(0, 50);

								System.out.println("CHECK:::: 2개요");

							break;
						// A three-finger tap sends one key combination whose modifier byte differs
						// between Mac and other hosts. The extra release at 50 ms follows the one
						// KeySend already schedules at 30 ms.
						case 3:

								// 탭
								actSoundAndVib();
								if (!isMac) {

									KeySend(0x01, 0x15);

								} else if (isMac) {
									KeySend(0x08, 0x15);
								}

								sendCommandTimerHandler.sendEmptyMessageDelayed(
										1, 50);

							break;
						// A four-finger tap sends a per-OS key combination. Win8 and Mac send
						// hid_key_press directly, so the release at 50 ms scheduled here is the
						// only one they get.
						case 4:

								actSoundAndVib();
								if (isWin7) {
									KeySend(0x01, 0x09);

								} else if (isWin8) {
									hid_structure.hid_key_press(
											Touchpad.Index(), (byte) 0x08,
											(byte) 0x1D);
								} else if (isMac) {
									hid_structure.hid_key_press(
											Touchpad.Index(), (byte) 0x09,
											(byte) 0x07);

								}
								sendCommandTimerHandler.sendEmptyMessageDelayed(
										1, 50);

							break;
						}

						if (mVelocityTracker != null) {
							// Return the velocity object to the pool
							// to be used by other views.
							mVelocityTracker.recycle();
							mVelocityTracker = null;
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:

				// After an edge swipe, every move event of the gesture is ignored until the next
				// down.
				if (flingscroll) {
					break;
				}

				eventCount = event.getPointerCount();
				eventnum = event.getPointerCount();
				touch_1_x = event.getX(0);
				touch_1_y = event.getY(0);

				float movedata;
				movedata = Math.abs(touch_pre1_x - touch_1_x);
				float movedatay;

				movedatay = Math.abs(touch_pre1_y - touch_1_y);

				// A multi-finger move of 3 px or less on both axes, before anything has moved,
				// only shifts the reference point and leaves. For example a 2 px jitter when the
				// second finger lands neither moves the pointer nor marks the gesture as moved.
				if (movedata <= 3 && movedatay <= 3) {

					if (isMove == false) {
						if (event.getPointerCount() > 1) {

							touch_pre1_x = touch_1_x;
							touch_pre1_y = touch_1_y;

							isMove = false;

							break;

						}

					}

				}
				if (event.getPointerCount() > 1) {
					isMove = true;
				}

				// One finger: first check for an edge swipe, then send a pointer move.
				if (event.getPointerCount() == 1) {

					if (isBluetoothConnected() && !flingscroll) {

						touch_1_x = event.getX(0);
						touch_1_y = event.getY(0);

						// 백화면, 화면전환

						String str;
						str = pref.getString("pointcheck", "point");

						// Edge swipes only count while the gesture is still in single-point mode.
						if (str.equals("point")) {

							// 백
							if (touch_1_x - touch_pre1_x < 0) {

								if (touch_1_x > rightswipe) {

									if (bIsMouseMoveDataSend_OK) {
										actSoundAndVib();

										if (isWin8) {
											hid_structure
													.hid_key_press(
															Touchpad.Index(),
															(byte) 0x08,
															(byte) 0x06);
										} else if (isMac) {
											// mac
											hid_structure
													.hid_key_press(
															Touchpad.Index(),
															(byte) 0x01,
															(byte) 0x11);
										}
										bIsMouseMoveDataSend_OK = false;
										flingscroll = true;
										sendCommandMoveTimerHandler
												.sendEmptyMessageDelayed(0,
														MOUSEDelay);
										touch_pre1_x = touch_1_x;
										touch_pre1_y = touch_1_y;
									}

								}

								// 라이트 화면전환
							} else if (touch_1_x - touch_pre1_x > 0) {

								if (touch_1_x < 200) {

									if (isWin7) {

										if (bIsMouseMoveDataSend_OK) {
											System.out.println("블링");

											actSoundAndVib();

											flingscroll = true;

											hid_structure
													.hid_key_press(
															Touchpad.Index(),
															(byte) 0x05,
															(byte) 0x2B);

											bIsMouseMoveDataSend_OK = false;
											sendCommandMoveTimerHandler
													.sendEmptyMessageDelayed(0,
															MOUSEDelay);
											touch_pre1_x = touch_1_x;
											touch_pre1_y = touch_1_y;

										}
									}

									if (isWin8) {

										if (bIsMouseMoveDataSend_OK) {
											System.out.println("블링");

											actSoundAndVib();

											flingscroll = true;
											hid_structure.hid_key_press(Touchpad.Index(),
													(byte) 0x05, (byte) 0x2B);

											bIsMouseMoveDataSend_OK = false;
											sendCommandMoveTimerHandler
													.sendEmptyMessageDelayed(0,
															MOUSEDelay);
											touch_pre1_x = touch_1_x;
											touch_pre1_y = touch_1_y;
										}
									}
								}
							}
						}

					}

					if (isBluetoothConnected()) {

						if (event.getX(0) > 200
								|| event.getX(0) < rightswipe) {

							String str = pref.getString("pointcheck", "point");

							if (str.equals("point")) {

								// The pointer image follows the finger on every move, whether or
								// not a report goes out.
								mouseCanvasView
										.moveBitmap(event.getX(0) - pointx,
												event.getY(0) - pointy);
								// MAC
								if (isMac) {

									if (flingscroll) {
										return false;
									}

									float current_x = event.getX();
									float current_y = event.getY();

									int distx = 0, disty = 0;

									// The delta since the last sent report is scaled by speed.
									// With mouse_volume 20, a 7 px move gives 14 on Mac and 10
									// elsewhere (7*20/14, truncated). The result is then clamped
									// to ±125 so it fits the signed byte of the report.
									distx = (int) ((current_x - prev_x)
											* mouse_volume / 10.0);
									disty = (int) ((current_y - prev_y)
											* mouse_volume / 10.0);

									byte bDrag = 0;
									if (LONG_CLICK_DRAG) {
										bDrag = 1;
									}

									if (distx > 125)
										distx = 125;
									else if (distx < -125)
										distx = -125;

									if (disty > 125)
										disty = 125;
									else if (disty < -125)
										disty = -125;

									// A report is sent only when the move gate is open; otherwise
									// prev_x/prev_y stay put and the skipped distance carries into
									// the next report.
									if (bIsMouseMoveDataSend_OK) {

										System.out.println(distx + " :-: "
												+ disty);

										hid_structure.hid_mouse_send_byte(
												Index(), bDrag, (byte) distx,
												(byte) disty, (byte) 0, (byte) 0);

										bIsMouseMoveDataSend_OK = false;
										sendCommandMoveTimerHandler
												.sendEmptyMessageDelayed(0,
														MOUSEDelay);
										prev_x = current_x;
										prev_y = current_y;
									}
								}
								// window 7, window 8
								else {

									float current_x = event.getX();
									float current_y = event.getY();

									int distx = 0, disty = 0;

									distx = (int) ((current_x - prev_x)
											* mouse_volume / 14.0);
									disty = (int) ((current_y - prev_y)
											* mouse_volume / 14.0);

									byte bDrag = 0;
									if (LONG_CLICK_DRAG) {
										bDrag = 1;
									}

									if (distx > 125)
										distx = 125;
									else if (distx < -125)
										distx = -125;

									if (disty > 125)
										disty = 125;
									else if (disty < -125)
										disty = -125;

									if (bIsMouseMoveDataSend_OK) {

										System.out.println(distx + " :-: "
												+ disty);

										hid_structure.hid_mouse_send_byte(
												Index(), bDrag, (byte) distx,
												(byte) disty, (byte) 0, (byte) 0);

										bIsMouseMoveDataSend_OK = false;

										sendCommandMoveTimerHandler
												.sendEmptyMessageDelayed(0,
														MOUSEDelay);
										prev_x = current_x;
										prev_y = current_y;
									}
								}
							}

						}
					}

				}

				// 두손가락
				else if (event.getPointerCount() == 2) {

					// Two fingers: the gesture locks into "2point" mode unless it already started
					// as three or four fingers.
					if (flingscroll) {
						return false;
					}

					String str;
					str = pref.getString("pointcheck", "point");
					if (str.equals("point") || str.equals("2point")) {

						edit.putString("pointcheck", "2point");
						edit.commit();

						isMove = true;
						end = spacing(event);
						isMultitouch = true;

						touch_1_x = event.getX(0);
						touch_1_y = event.getY(0);
						touch_2_x = event.getX(1);
						touch_2_y = event.getY(1);

						touch_dx = touch_2_x - touch_1_x;
						touch_dy = touch_2_y - touch_1_y;

						// fX is negative when the two fingers move in opposite x directions; fY is
						// zero or negative when they do not move the same way in y. Together they
						// mark a pinch; anything else falls to the scroll test.
						float fX = (touch_1_x - touch_pre1_x)
								* (touch_2_x - touch_pre2_x);
						float fY = (touch_1_y - touch_pre1_y)
								* (touch_2_y - touch_pre2_y);

						mVelocityTracker.addMovement(event);
						// With 100 as the unit, velocities are in pixels per 100 ms, and the
						// thresholds below compare against 1 in that unit.
						mVelocityTracker.computeCurrentVelocity(100);

						velocity_X = Math.abs(mVelocityTracker.getXVelocity());
						velocity_Y = Math.abs(mVelocityTracker.getYVelocity());

						float velocity_YY = Math.abs(mVelocityTracker
								.getYVelocity());

						mouseCanvasView.moveBitmap(event.getX(0) - pointx,
								event.getY(0) - pointy, event.getX(1) - pointx,
								event.getY(1) - pointy);

						// 핀치 시작
						if (fY <= 0 && fX < 0) {

							if (!scrolling_send_ok) {

								pinch_send_ok = true;

								// Spacing falling more than 2 px (start 300, end 297) is a
								// zoom-out step, and rising more than 2 px a zoom-in step. The
								// modifier byte depends on Mac, and the key gate must be open for
								// a step to be sent.
								if (end < start - 2f) {// 축소

									if (bIsReleasedKeySendOK) {
										bIsReleasedKeySendOK = false;
										if (isMac) {
											hid_structure.hid_key_press(
													Touchpad.Index(),
													(byte) 0x08, (byte) 0x2D);
										} else {
											hid_structure.hid_key_press(
													Touchpad.Index(),
													(byte) 0x01, (byte) 0x2D);
										}

										// The key is released at 30 ms; the gate reopens at 50 ms
										// on Win8 and at 100 ms on other hosts, which limits how
										// fast zoom steps repeat.
										sendCommandTimerHandler
												.sendEmptyMessageDelayed(1, 30);

										if (isWin8) {
											sendCommandTimerHandler
													.sendEmptyMessageDelayed(3,
															50);
										} else {
											sendCommandTimerHandler
													.sendEmptyMessageDelayed(3,
															100);
										}
									}

									start = end;

									touch_pre1_x = touch_1_x;
									touch_pre1_y = touch_1_y;
									touch_pre2_x = touch_2_x;
									touch_pre2_y = touch_2_y;
									touch_first_dx = touch_dx;
									touch_first_dy = touch_dy;

								} else if (end > start + 2.0f) {// 확대

									if (bIsReleasedKeySendOK) {

										bIsReleasedKeySendOK = false;

										if (isMac) {
											hid_structure.hid_key_press(
													Touchpad.Index(),
													(byte) 0x08, (byte) 0x2E);
										}

										else {

											hid_structure.hid_key_press(
													Touchpad.Index(),
													(byte) 0x01, (byte) 0x2E);
										}

										sendCommandTimerHandler
												.sendEmptyMessageDelayed(1, 30);
										if (isWin8) {
											sendCommandTimerHandler
													.sendEmptyMessageDelayed(3,
															50);
										} else {
											sendCommandTimerHandler
													.sendEmptyMessageDelayed(3,
															100);
										}
									}

									start = end;

									touch_pre1_x = touch_1_x;
									touch_pre1_y = touch_1_y;
									touch_pre2_x = touch_2_x;
									touch_pre2_y = touch_2_y;

									touch_first_dx = touch_dx;
									touch_first_dy = touch_dy;

								}
							}

						} else {

							// A scroll needs both fingers moving the same way on at least one
							// axis, and it is ignored once the gesture was taken as a pinch.
							if ((touch_1_x - touch_pre1_x < 0
								&& touch_2_x - touch_pre2_x < 0)
								|| (touch_1_x - touch_pre1_x > 0
								&& touch_2_x - touch_pre2_x > 0)
								|| (touch_1_y - touch_pre1_y < 0
								&& touch_2_y - touch_pre2_y < 0)
								|| (touch_1_y - touch_pre1_y > 0
								&& touch_2_y - touch_pre2_y > 0)) {

								if (!pinch_send_ok) {

									scrolling_send_ok = true;

									// Horizontal motion dominates here. Each finger must move more
									// than twopointde pixels, 0 in every profile check_Use_Phone
									// sets, in the same direction.
									if (Math.abs(touch_1_y - touch_pre1_y) < Math
											.abs(touch_1_x - touch_pre1_x)) {

										if (touch_1_x - touch_pre1_x < twopointde
												&& touch_2_x - touch_pre2_x < twopointde) {// 좌측
											// When the fingers barely move, below 1 px per 100 ms,
											// an empty mouse report (or on non-Win8 hosts possibly
											// an empty key report) is sent first. This happens
											// whether or not the key gate is open.
											if (isWin8) {

												if (velocity_X == 0
														|| velocity_X < 1) {
													mouseSend(0, 0, 0);
												}
											} else {

												if (velocity_X == 0) {
													mouseSend(0, 0, 0);
												} else if (velocity_X < 1) {
													KeySend(0, 0);
												}
											}

											// Non-Win8 hosts get a single key press; Win8 gets a
											// mouse report whose last wheel byte is -1. Release
											// follows at 20 ms and the gate reopens at
											// MOUSEDelay+10 ms.
											if (bIsReleasedKeySendOK) {

												bIsReleasedKeySendOK = false;

												if (!isWin8) {
													hid_structure
															.hid_key_press(
																	Touchpad.Index(),
																	(byte) 0x00,
																	(byte) 0x50);
												} else {
													// 두손가락 좌측
													if (isWin8) {
														hid_structure
																.hid_mouse_send_byte(
																		Touchpad.Index(),
																		(byte) 0x00,
																		(byte) 0x00,
																		(byte) 0x00,
																		(byte) 0x00,
																		(byte) -1);
													}

												}

												sendCommandTimerHandler
														.sendEmptyMessageDelayed(
																1, 20);

												sendCommandTimerHandler
														.sendEmptyMessageDelayed(
																3,
																MOUSEDelay + 10);

												touch_pre1_x = touch_1_x;
												touch_pre1_y = touch_1_y;
												touch_pre2_x = touch_2_x;
												touch_pre2_y = touch_2_y;
												touch_first_dx = touch_dx;
												touch_first_dy = touch_dy;

											}

										} else if (touch_1_x - touch_pre1_x > twopointde
												&& touch_2_x - touch_pre2_x > twopointde) {// 우측

											if (isWin8) {
												if (velocity_X == 0
														|| velocity_X < 1) {
													mouseSend(0, 0, 0);
												}
											} else {
												if (velocity_X == 0) {

													mouseSend(0, 0, 0);
												} else if (velocity_X < 1) {
													KeySend(0, 0);
												}
											}

											// Mirror of the left case: a different key on non-Win8
											// hosts, or last wheel byte +1 on Win8.
											if (bIsReleasedKeySendOK) {

												bIsReleasedKeySendOK = false;

												if (!isWin8) {
													hid_structure
															.hid_key_press(
																	Touchpad.Index(),
																	(byte) 0x00,
																	(byte) 0x4F);
												} else {
													// 두손가락 우측
													if (isWin8) {
														hid_structure
																.hid_mouse_send_byte(
																		Touchpad.Index(),
																		(byte) 0x00,
																		(byte) 0x00,
																		(byte) 0x00,
																		(byte) 0x00,
																		(byte) 1);
													}

												}

												sendCommandTimerHandler
														.sendEmptyMessageDelayed(
																1, 20);

												sendCommandTimerHandler
														.sendEmptyMessageDelayed(
																3,
																MOUSEDelay + 10);

												touch_pre1_x = touch_1_x;
												touch_pre1_y = touch_1_y;
												touch_pre2_x = touch_2_x;
												touch_pre2_y = touch_2_y;
												touch_first_dx = touch_dx;
												touch_first_dy = touch_dy;

											}

										}

									} else if (Math.abs(touch_1_y - touch_pre1_y) > Math
											.abs(touch_1_x - touch_pre1_x)) {

										System.out
												.println("touch_2 : velocity_Y : "
														+ velocity_Y);

										if (touch_1_y - touch_pre1_y < -2) {

											// 상
											if (bIsMouseMoveDataSend_OK) {

												if (velocity_YY == 0
														|| velocity_YY < 1) {
													mouseSend(0, 0, 0);
												}

												hid_structure
														.hid_mouse_send_byte(
																Touchpad.Index(),
																(byte) 0x00,
																(byte) 0x00,
																(byte) 0x00,
																(byte) 0x01,
																(byte) 0x00);

												bIsMouseMoveDataSend_OK = false;
												sendCommandMoveTimerHandler
														.sendEmptyMessageDelayed(
																0, ScrollDelay);
												touch_pre1_x = touch_1_x;
												touch_pre1_y = touch_1_y;
												touch_pre2_x = touch_2_x;
												touch_pre2_y = touch_2_y;

												touch_first_dx = touch_dx;
												touch_first_dy = touch_dy;

											}

										} else if (touch_1_y - touch_pre1_y > 2) {
											// 하

											if (bIsMouseMoveDataSend_OK) {

												if (velocity_YY == 0
														|| velocity_YY < 1) {
													mouseSend(0, 0, 0);
												}

												hid_structure
														.hid_mouse_send_byte(
																Touchpad.Index(),
																(byte) 0x00,
																(byte) 0x00,
																(byte) 0x00,
																(byte) 0xFF,
																(byte) 0x00);

												bIsMouseMoveDataSend_OK = false;
												sendCommandMoveTimerHandler
														.sendEmptyMessageDelayed(
																0, ScrollDelay);

												touch_pre1_x = touch_1_x;
												touch_pre1_y = touch_1_y;
												touch_pre2_x = touch_2_x;
												touch_pre2_y = touch_2_y;
												touch_first_dx = touch_dx;
												touch_first_dy = touch_dy;

											}
										}
									}

								}
							}
						}

					}
				}

				// 3손가락
				else if (event.getPointerCount() == 3) {

					if (flingscroll) {
						return false;
					}

					String str;
					str = pref.getString("pointcheck", "point");

					mouseCanvasView.moveBitmap(event.getX(0) - pointx,
							event.getY(0) - pointy, event.getX(1) - pointx,
							event.getY(1) - pointy, event.getX(2) - pointx,
							event.getY(2) - pointy);

					if (str.equals("point") || str.equals("3point")) {

						edit.putString("pointcheck", "3point");
						edit.commit();
						isMove = true;
						isMultitouch = true;

						touch_1_x = event.getX(0);
						touch_1_y = event.getY(0);
						touch_2_x = event.getX(1);
						touch_2_y = event.getY(1);
						touch_dx = touch_2_x - touch_1_x;
						touch_dy = touch_2_y - touch_1_y;

						mouseCanvasView.moveBitmap(event.getX(0) - pointx,
								event.getY(0) - pointy, event.getX(1) - pointx,
								event.getY(1) - pointy, event.getX(2) - pointx,
								event.getY(2) - pointy);

						if (Math.abs(touch_1_y - touch_pre1_y) < Math
								.abs(touch_1_x - touch_pre1_x) && threepoint) {
							// 좌
							if (touch_2_x - touch_pre2_x < -3) {

								if (bIsReleasedKeySendOK) {
									actSoundAndVib();

									// Clearing the latch means only one three-finger shortcut
									// fires per gesture; the next pointer down sets it again.
									threepoint = false;
									bIsReleasedKeySendOK = false;

									if (isMac) {

										hid_structure.hid_key_press(
												Touchpad.Index(), (byte) 0x08,
												(byte) 0x2F);
									} else {

										hid_structure.hid_key_press(
												Touchpad.Index(), (byte) 0x04,
												(byte) 0x50);
									}

									Log.d(TAG, "CHECK3_left" + countnum);
									countnum++;

									sendCommandTimerHandler
											.sendEmptyMessageDelayed(1, 50);

									sendCommandTimerHandler
											.sendEmptyMessageDelayed(3, 100);

								}

							}
							// 우
							else if (touch_2_x - touch_pre2_x > 3) {

								if (bIsReleasedKeySendOK) {
									actSoundAndVib();

									threepoint = false;
									bIsReleasedKeySendOK = false;

									if (isMac) {

										hid_structure.hid_key_press(
												Touchpad.Index(), (byte) 0x08,
												(byte) 0x30);
									} else {
										hid_structure.hid_key_press(
												Touchpad.Index(), (byte) 0x04,
												(byte) 0x4F);
									}

									Log.d(TAG, "CHECK3_right" + countnum);
									countnum++;

									sendCommandTimerHandler
											.sendEmptyMessageDelayed(1, 50);

									sendCommandTimerHandler
											.sendEmptyMessageDelayed(3, 100);

								}

							}
						}
						// 세로
						else if (Math.abs(touch_2_y - touch_pre2_y) > Math
								.abs(touch_2_x - touch_pre2_x) && threepoint) {
							// 상
							if (touch_2_y - touch_pre2_y < -3) {

								if (bIsReleasedKeySendOK) {

									actSoundAndVib();

									threepoint = false;
									bIsReleasedKeySendOK = false;

									if (isMac) {
										hid_structure.hid_key_press(
												Touchpad.Index(), (byte) 0x01,
												(byte) 0x52);
									} else {
										hid_structure.hid_key_press(
												Touchpad.Index(), (byte) 0x08,
												(byte) 0x00);
									}

									Log.d(TAG, "CHECK3_up" + countnum);
									countnum++;

									sendCommandTimerHandler
											.sendEmptyMessageDelayed(1, 50);

									sendCommandTimerHandler
											.sendEmptyMessageDelayed(3, 100);

								}

							}
							// 하
							else if (touch_2_y - touch_pre2_y > 3) {

								if (bIsReleasedKeySendOK) {

									actSoundAndVib();

									threepoint = false;
									bIsReleasedKeySendOK = false;

									if (isMac) {
										hid_structure.hid_key_press(
												Touchpad.Index(), (byte) 0x01,
												(byte) 0x51);
									} else {
										hid_structure.hid_key_press(
												Touchpad.Index(), (byte) 0x08,
												(byte) 0x07);
									}

									Log.d(TAG, "CHECK3_down" + countnum);
									countnum++;

									sendCommandTimerHandler
											.sendEmptyMessageDelayed(1, 50);

									sendCommandTimerHandler
											.sendEmptyMessageDelayed(3, 100);

								}
							}
						}
					}
				}

				// Once four fingers have landed, the gesture never returns to the GestureDetector,
				// even if fingers lift.
				if (nNoofTouch_finger == 4) {
					isMultitouch = true;
				}

				// 네손가락
				if (event.getPointerCount() == 4) {
					if (flingscroll) {
						return false;
					}

					String str;
					str = pref.getString("pointcheck", "point");
					if (str.equals("point") || str.equals("4point")) {

						edit.putString("pointcheck", "4point");
						edit.commit();

						isMove = true;
						isMultitouch = true;

						end = spacing(event);

						touch_1_x = event.getX(0);
						touch_1_y = event.getY(0);
						touch_2_x = event.getX(1);
						touch_2_y = event.getY(1);
						touch_3_x = event.getX(2);
						touch_3_y = event.getY(2);
						touch_4_x = event.getX(3);
						touch_4_y = event.getY(3);

						touch_dx = touch_2_x - touch_1_x;
						touch_dy = touch_2_y - touch_1_y;

						System.out.println("velocity_X : " + velocity_X);
						System.out.println("velocity_Y : " + velocity_Y);

						mouseCanvasView.moveBitmap(event.getX(0) - pointx,
								event.getY(0) - pointy, event.getX(1) - pointx,
								event.getY(1) - pointy, event.getX(2) - pointx,
								event.getY(2) - pointy, event.getX(3) - pointx,
								event.getY(3) - pointy);

						if (Math.abs(touch_1_y - touch_pre1_y) < Math
								.abs(touch_1_x - touch_pre1_x) && fourpoint) {
							// 좌
							if (touch_1_x - touch_pre1_x < -3
									&& touch_2_x - touch_pre2_x < -3) {

								if (bIsReleasedKeySendOK) {

									actSoundAndVib();

									fourpoint = false;
									bIsReleasedKeySendOK = false;

									if (isMac) {

										hid_structure.hid_key_press(
												Touchpad.Index(), (byte) 0x01,
												(byte) 0x4F);

									} else {
										hid_structure.hid_key_press(
												Touchpad.Index(), (byte) 0x08,
												(byte) 0x50);
									}

									Log.d(TAG, "CHECK4_left" + countnum);
									countnum++;

									sendCommandTimerHandler
											.sendEmptyMessageDelayed(1, 50);

									sendCommandTimerHandler
											.sendEmptyMessageDelayed(3, 100);

								}

							}
							// 우
							else if (touch_1_x - touch_pre1_x > 3
									&& touch_2_x - touch_pre2_x > 3) {

								if (bIsReleasedKeySendOK) {

									actSoundAndVib();
									fourpoint = false;

									bIsReleasedKeySendOK = false;

									if (isMac) {
										hid_structure.hid_key_press(
												Touchpad.Index(), (byte) 0x01,
												(byte) 0x50);

									} else {
										hid_structure.hid_key_press(
												Touchpad.Index(), (byte) 0x08,
												(byte) 0x4F);
									}

									Log.d(TAG, "CHECK4_right" + countnum);
									countnum++;

									sendCommandTimerHandler
											.sendEmptyMessageDelayed(1, 50);

									sendCommandTimerHandler
											.sendEmptyMessageDelayed(3, 100);

								}

							}
						}

						else if (Math.abs(touch_1_y - touch_pre1_y) > Math
								.abs(touch_1_x - touch_pre1_x) && fourpoint) {
							// 상
							if (touch_1_y - touch_pre1_y < -3) {

								if (bIsReleasedKeySendOK) {

									actSoundAndVib();
									fourpoint = false;

									bIsReleasedKeySendOK = false;

									if (isMac) {
										hid_structure.hid_key_press(
												Touchpad.Index(),
												(byte)  0x00, (byte) 0x44);

									} else {

										hid_structure.hid_key_press(
												Touchpad.Index(),
												(byte)  0x08, (byte) 0x52);
									}

									Log.d(TAG, "CHECK4_up" + countnum);
									countnum++;

									sendCommandTimerHandler
											.sendEmptyMessageDelayed(1, 50);

									sendCommandTimerHandler
											.sendEmptyMessageDelayed(3, 100);

								}

							}
							// 하
							else if (touch_1_y - touch_pre1_y > 3) {
								if (bIsReleasedKeySendOK) {

									actSoundAndVib();

									fourpoint = false;
									bIsReleasedKeySendOK = false;

									if (isMac) {
										hid_structure.hid_key_press(Touchpad.Index(), (byte) 0x01, (byte) 0x0F);

									} else {

										hid_structure.hid_key_press(
												Touchpad.Index(), (byte) 0x08,
												(byte) 0x51);
									}

									Log.d(TAG, "CHECK4_down" + countnum);
									countnum++;

									sendCommandTimerHandler
											.sendEmptyMessageDelayed(1, 50);

									sendCommandTimerHandler
											.sendEmptyMessageDelayed(3, 100);

								}

							}
						}
					}
				}
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				// Each added finger resets the reference to pointer 0 and the pinch spacing, and
				// it clears the move, pinch, scroll and edge-swipe state, so every change in
				// finger count begins classification again.
				touch_pre1_x = event.getX(0);

				touch_pre1_y = event.getY(0);

				start = spacing(event);

				eventCount = event.getPointerCount();
				eventnum = event.getPointerCount();
				isMove = false;
				threepoint = true;
				fourpoint = true;
				pinch_send_ok = false;
				scrolling_send_ok = false;
				flingscroll = false;

				if (event.getPointerCount() == 2) {
					// The count is raised only when the new finger has id count-1, meaning fingers
					// were added in order; a finger that re-lands with another id leaves
					// nNoofTouch_finger as it was.
					if (pointerId == 1) {

						nNoofTouch_finger = 2;

						touch_pre2_x = event.getX(1);
						touch_pre2_y = event.getY(1);
						start = spacing(event);
						touch_first_dx = touch_pre2_x - touch_pre1_x;
						touch_first_dy = touch_pre2_y - touch_pre1_y;

						mouseCanvasView.moveBitmap(event.getX(0) - pointx,
								event.getY(0) - pointy, event.getX(1) - pointx,
								event.getY(1) - pointy);
					}
				} else if (event.getPointerCount() == 3) {
					if (pointerId == 2) {
						nNoofTouch_finger = 3;
						threepoint = true;

						touch_pre3_x = event.getX(2);
						touch_pre3_y = event.getY(2);
						touch_first_dx = touch_pre2_x - touch_pre1_x;
						touch_first_dy = touch_pre2_y - touch_pre1_y;

						mouseCanvasView.moveBitmap(event.getX(0) - pointx,
								event.getY(0) - pointy, event.getX(1) - pointx,
								event.getY(1) - pointy, event.getX(2) - pointx,
								event.getY(2) - pointy);
					}
				}

				else if (event.getPointerCount() == 4) {
					if (pointerId == 3) {

						nNoofTouch_finger = 4;

						touch_pre4_x = event.getX(3);
						touch_pre4_y = event.getY(3);

						touch_first_dx = touch_pre2_x - touch_pre1_x;
						touch_first_dy = touch_pre2_y - touch_pre1_y;

						mouseCanvasView.moveBitmap(event.getX(0) - pointx,
								event.getY(0) - pointy, event.getX(1) - pointx,
								event.getY(1) - pointy, event.getX(2) - pointx,
								event.getY(2) - pointy, event.getX(3) - pointx,
								event.getY(3) - pointy);
					}
				}
				break;
			}

			// Only untouched single-finger events go to the GestureDetector. Everything else is
			// consumed here, so the detector never sees multi-finger gestures or moves that have
			// already scrolled.
			if (!isMultitouch) {

				if (event.getPointerCount() == 1) {
					if (!isMove) {

						return mDetector.onTouchEvent(event);

					}

				}
			}
		}
		return true;
	}

	// 메시지 인덱스 순환으로 하나씩 가져오기
	private static byte Index() {
		// Rolling report index shared by all senders. It counts 1 to 256 and then resets, so after
		// the byte cast the sequence runs 1..255 and then 0, with 0 given twice in a row (256 cast
		// to byte, then the reset).
		if (indexValue > 0xFF) {
			indexValue = 0;
		} else {
			indexValue++;
		}

		return (byte) indexValue;
	}

	@Override
	public void onResume() {
		// Settings are reloaded because the settings screens opened from here may have changed
		// them. Status is refreshed at once and again 500 ms later, and any leftover pointer image
		// is cleared.
		super.onResume();

		Log.i(TAG, "Mouse onResume");

		// 터치패드 설정값 불러오기.
		initSettingsValue();

		checkOSStatus();

		checkBluetoothStatus();
		isFocusActivity = true;
		sendCommandTimerHandler.sendEmptyMessageDelayed(8, 500);
		mouseCanvasView.remove();
	}

	@Override
	public void onDestroy() {
		// Leaving the screen for good drops the dongle link and stops scanning.
		super.onDestroy();
		if(checkDeviceApi18()){
			BleSingletonGoogleApi.getInstance().disconnectIfAny();
		}else {
			BleSingleton.getInstance().disconnectIfAny();
		}
		if(checkDeviceApi18()){
			BleSingletonGoogleApi.getInstance().scan(false);
		}else{
			BleSingleton.getInstance().scan(false);
		}
	}

	@Override
	public void onPause() {
		// Scanning stops whenever the screen is paused; the connection itself is kept.
		super.onPause();
		if(checkDeviceApi18()){
			BleSingletonGoogleApi.getInstance().scan(false);
		}else{
			BleSingleton.getInstance().scan(false);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		isFocusActivity = true;
		Log.d(TAG, "onStart()");
	}

	@Override
	public void onStop() {
		// While stopped, isFocusActivity is false, so scan results no longer trigger auto-connect.
		super.onStop();

		Log.i(TAG, "onStop().");

		isFocusActivity = false;

		if(checkDeviceApi18()){
			BleSingletonGoogleApi.getInstance().scan(false);
		}else{
			BleSingleton.getInstance().scan(false);		}
	}



	@Override
	public void onAppRegisteredInvokedWithSuccess() {

	}

	@Override
	public void onAppRegisteredInvokedWithFailure() {

	}

	/**
	 * Only a device seen while the screen is in front can start auto-connect. The timed steps that
	 * follow run on the main thread, because sendCommandTimerHandler was created there.
	 */
	@Override
	public void onScanResultInvoked(BluetoothDevice device) {
		if (isFocusActivity) {
			checkRegisteredDevice(device);
		}

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Log.d(TAG, "Dongle_Scan");
			}
		});

	}

	/**
	 * A disconnect may report no device, in which case "unKnown" is logged. The cleanup, stopping
	 * the scan and the icon update are all moved to the UI thread.
	 */
	@Override
	public void onConnectionStateChangeInvokedBecauseOfDisconnection(BluetoothDevice device) {


		String deviceName = "unKnown";

		if (device!=null) {
			 deviceName = device.getName();
		}
		Log.d(TAG,"onConnectionStateChangeInvokedBecauseOfDisconnection: disconnected with "+deviceName);

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(DongleListActivity.checkDeviceApi18()){
					BleSingletonGoogleApi.getInstance().disconnectIfAny();
				}else {
					BleSingleton.getInstance().disconnectIfAny();
				}
				if(checkDeviceApi18()){
					BleSingletonGoogleApi.getInstance().disconnectIfAny();
				}else {
					BleSingleton.getInstance().disconnectIfAny();
				}
				if(checkDeviceApi18()){
					BleSingletonGoogleApi.getInstance().scan(false);
				}else{
					BleSingleton.getInstance().scan(false);		}

				checkBluetoothStatus();
				Toast.makeText(Touchpad.this, "Connection Lost!!", Toast.LENGTH_SHORT).show();
			}
		});


	}

	@Override
	public void onConnectAndFoundCharacteristics() {

	}




	//
	private static class SendMessageThread {
		/**
		 * Sends one mouse report at once, with no release scheduled; dragHandler relies on this to
		 * keep the button held during a long-press drag.
		 */
		public static void mouseSendMove(int button, int distx, int disty,
				int distwheel, int distwheel2) {
			hid_structure.hid_mouse_send_byte(Index(), (byte) button,
					(byte) distx, (byte) disty, (byte) distwheel, (byte) distwheel2);
		}
	}

	public void notUse(View v) {

	}

	/** Activity Destroy하기 위해 종료 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key ends the whole process instead of finishing the activity, so onPause,
		// onStop and onDestroy are not run on this path.
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// killed the process!
			android.os.Process.killProcess(android.os.Process.myPid());
			break;

		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}


	public void etc() {

	}




}
