/*
 * Settings screen that reads and writes the shared "introPass" preferences: sound and vibration
 * switches, a mouse seek-bar value, one of three OS choices, and a link to the device guide. The
 * OS choice is stored both as mutually exclusive booleans (mac, win7, win8) and as the OS_Select
 * string. The sound and vibration flags live in static fields, so the static actSoundAndVib() can
 * give feedback from any button. That method relies on initSound() having already set up the
 * SoundPool and Vibrator. On each resume, the switches and OS flags are read again from
 * preferences and the selected OS image is lit. The seek-bar value is saved only in onPause.
 */
package chois.xpointer.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;

import chois.xpointer.setting.Guide_device;
import chois.xpointer.touchpad.R;

public class Setting extends Activity {
	private final String TAG = "Setting";
	public boolean TouchDevice = false;
	public boolean TouchOS = false;
	public boolean TouchMouse = false;
	public boolean TouchAlert = false;
	
	static ImageView img_back;
	public ImageView btn_ug,btn_mac,btn_win7,btn_win8;
	
	/**
	 * These flags are static, so they outlive the activity instance. loadSetting refreshes them
	 * from preferences, and the OS touch handlers keep exactly one of them true after a release.
	 */
	private static boolean isMac;
	private static boolean isWin7;
	private static boolean isWin8;
	private static boolean ConnectionFlag = false;
	private static boolean isSound;
	private static boolean isVibration ;
	/**
	 * Set only by initSound. actSoundAndVib uses them without a null check, so it assumes an
	 * instance has already run onCreate.
	 */
	private static SoundPool soundpool;
	private static int soundresource ;
	private static Vibrator mVib;
	private String os = "WIN7";
	
	private CompoundButton switch_sound;
	
	
	private static final int MINIMUM_VALUE = 10;
	private String OSCHECK;
	
	SharedPreferences pref;
	SharedPreferences.Editor edit;
		
	String mode;
	SeekBar seek;
	private int sound_volume;
	private int mouse_volume;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//SharedPreferecncs 설정.
		pref = getSharedPreferences("introPass",MODE_PRIVATE); 
		edit = pref.edit();
		
		
		//프리퍼런스 모델이 있는지 없는지 확인. 
		pref.getString("PhoneModel", null);
		
		setContentView(R.layout.setting);
		
		
		init();
		edit.putString("page", "Setting");
		edit.commit();
		edit.putString("RETURN", "Setting");
		edit.commit();
		
		// initSound then reads "sound" with a default of true. onResume's loadSetting rereads it
		// with a default of false, and that later value is the one actSoundAndVib uses.
		soundvibcheck();
		
		//진동 프리퍼런스 읽어오기 사운드도 추가  
		initSound();
		
	}
	
	public void soundvibcheck(){
		
		//사운드, 진동 스위치 
		Switch switch_sound = (Switch) findViewById(R.id.switch_sound);
		Switch switch_vib = (Switch) findViewById(R.id.switch_vib);
		// When a key is missing, sound defaults to off and vibration to on.
		Boolean sound_check = pref.getBoolean("sound", false);
		Boolean vib_check = pref.getBoolean("vibration", true);
		
		if(sound_check){
			switch_sound.setChecked(true);
		}else if(sound_check == false){
			switch_sound.setChecked(false);
		}
		
		if(vib_check){
			switch_vib.setChecked(true);
		}else if(vib_check == false){
			switch_vib.setChecked(false);
		}
		
		//on off 에 따른 동작 
		switch_sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){  
			// Each toggle writes the preference and updates the static flag straight away, so the
			// next actSoundAndVib call follows the new switch state.
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					isSound = true;
					edit.putBoolean("sound", true);
					edit.commit();				
					switch_sound.setChecked(true);
					
					System.out.println("체크체크온온");
				}else{
					isSound = false;
					edit.putBoolean("sound", false);
					edit.commit();	
					switch_sound.setChecked(false);
				
				
				System.out.println("체크체크오프오프");
				}
			}
		});
		
		switch_vib.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){  
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					switch_vib.setChecked(true);				
					isVibration = true;
					edit.putBoolean("vibration", true);
					edit.commit();	
					
					System.out.println("체크체크온온");
				}else{				
					switch_vib.setChecked(false);
					isVibration = false;
					edit.putBoolean("vibration", false);
					edit.commit();					
					
				System.out.println("체크체크오프오프");
				}
			}
		});
		
	}
	
	private void init(){
		btn_ug = (ImageView) findViewById(R.id.btn_UserGuide);
		
		btn_mac = (ImageView) findViewById(R.id.btn_os_mac);
		btn_win7 = (ImageView) findViewById(R.id.btn_os_win7);
		btn_win8 = (ImageView) findViewById(R.id.btn_os_win8);
		
		img_back = (ImageView) findViewById(R.id.btn_back);
		
		pref = getSharedPreferences("introPass",MODE_PRIVATE); 
		edit = pref.edit();
		// When the value has never been saved, the default is 20. setProgress triggers the
		// listener, which stores that same value back into mouse_volume.
		mouse_volume = pref.getInt("mouse_volume", 20); 
			
		seek = (SeekBar) findViewById(R.id.seekbar_mouse);
		seek.setProgress(mouse_volume);
		seekBarListener();
		
		
		buttonListener();
		
		edit.putString("page", "Setting");
		edit.commit();
		edit.putString("RETURN", "Setting");
		edit.commit();
	}
	
	/**
	 * Lights only the first flag found true, checking in the order win7, win8, mac. The other two
	 * buttons keep whatever image they currently show.
	 */
	private void checkOSStatus(){
		if (isWin7) {
			btn_win7.setImageResource(R.drawable.win7_on);
		} else if (isWin8) {
			btn_win8.setImageResource(R.drawable.win8_on);
		} else if (isMac == true) {
			btn_mac.setImageResource(R.drawable.mac_on);
		}
	}

		
	/**
	 * mac defaults to true and the others to false, so with nothing stored, Mac is the selection.
	 */
	private void loadSetting(){
		isMac = pref.getBoolean("mac", true);
		isWin7 = pref.getBoolean("win7", false);
		isWin8 = pref.getBoolean("win8", false);
		isSound= pref.getBoolean("sound",false);
		isVibration= pref.getBoolean("vibration",true);
		
		
	
	}
	
	private void seekBarListener() {
		seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			//종료
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			//시작
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			//진행중
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Every change, whether from the user or from code, updates only the field. It is
				// written to preferences in onPause.
				mouse_volume = progress;
				 
			}
		});
	}
	
	//사운드랑 진동 준비 
	private void initSound(){
		isVibration= pref.getBoolean("vibration",true);
		isSound= pref.getBoolean("sound",true);
		// The static pool may still belong to an earlier instance, so it is released before a new
		// one is made. A maxStreams of 1 allows only one sound to play at a time.
		if(soundpool != null) soundpool.release();
		soundpool = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		mVib = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
		soundresource = soundpool.load(this,R.raw.ddok1,1);
	}
	
	/**
	 * Plays the loaded sound at full left and right volume, priority 0, no loop, normal rate. It
	 * then vibrates for 500 ms if vibration is enabled.
	 */
	public static void actSoundAndVib(){
		if(isSound){
			Log.w("sound","sound");
			soundpool.play(soundresource, 1, 1, 0, 0, 1f);
		}
		
		if(isVibration){
			mVib.vibrate(500);
		}
	}
	
	
	public void mOnClick(View v){

		// Only the back button's id is handled; clicks from any other view do nothing.
		if(v.getId() == R.id.btn_back){
			actSoundAndVib();
			Intent intent = new Intent(this,Touchpad.class);
	        startActivity(intent);
	        finish();
		}
	}
	 
	private void buttonListener(){
		
		// Opens the guide on release only, and consumes the touch.
		btn_ug.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {		
				if(event.getAction() == MotionEvent.ACTION_UP){
					edit.putString("oswhat",  "fromsetting");
					edit.commit();
					Intent intent = new Intent(Setting.this,Guide_device.class);
					startActivity(intent);
				}
				return true;
			}
		});
		// Every touch listener returns true, consuming the whole gesture, so the view's own click
		// handling never runs.
		btn_mac.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				btn_mac_listener(v, event);
				return true;
			}
		});
		

		btn_win7.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				btn_win7_listener(v, event);
				return true;
			}
		});
		
		
		
		btn_win8.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				btn_win8_listener(v, event);
				return true;
			}
		});
	}
	
	public void btn_mac_listener(View v, MotionEvent event){

		// ACTION_DOWN only gives feedback and redraws the current state. The selection itself
		// changes on ACTION_UP.
		if(event.getAction() == MotionEvent.ACTION_DOWN){ // 리스너 액션이 down 이라면 
			actSoundAndVib();
			if (isMac == true) {
				btn_mac.setImageResource(R.drawable.mac_on);
			} else {
				btn_mac.setImageResource(R.drawable.mac_off);
			}
		} else if(event.getAction() == MotionEvent.ACTION_UP){ //누른 액션이 업 이라면, btn_mac 배경이 눌려진 상태로 변화한다. 

			btn_mac.setImageResource(R.drawable.mac_on);
			isMac = true;
			isWin7 = false;
			isWin8 = false;
			edit.putBoolean("mac", true);
			
			btn_win7.setImageResource(R.drawable.win7_off);
			btn_win8.setImageResource(R.drawable.win8_off);
			
			edit.putBoolean("win7",false);
			edit.putBoolean("win8",false);
			
			edit.putString("OS_Select", "MAC");   //OS_Select
			edit.commit();
			
			// The guide opens only when "donotseeis" is missing or false. oswhat is set to
			// "mac_dis" either way.
			Boolean donotseecheck = pref.getBoolean("donotseeis", false);
			
			if(false == donotseecheck){
			Intent intent = new Intent(this,Guide_device.class);
			startActivity(intent);
			edit.putString("oswhat", "mac_dis");
			edit.commit();
			
			}
		        
			edit.putString("oswhat",  "mac_dis");			
			edit.commit();
		}
	}
	
	public void btn_win7_listener(View v, MotionEvent event){
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			actSoundAndVib();
			if(isWin7 == true){
				btn_win7.setImageResource(R.drawable.win7_on);
			}else{
				btn_win7.setImageResource(R.drawable.win7_off);
			}
		}else if(event.getAction() == MotionEvent.ACTION_UP){ //누른 액션이 업 이라면, btn_win7 배경이 눌려진 상태로 변화한다. 
			// Both branches select Win7, so a release on this button selects it whatever the
			// previous state.
			if(isWin7 == true){
				btn_win7.setImageResource(R.drawable.win7_on);
				isWin7 = true;
				edit.putBoolean("win7", true);
				edit.commit();
			}else{
				btn_win7.setImageResource(R.drawable.win7_on);
				isWin7 = true;
				edit.putBoolean("win7", true);
				edit.commit();
			}
			
			btn_mac.setImageResource(R.drawable.mac_off);
			btn_win8.setImageResource(R.drawable.win8_off);
			
			isMac = false;
			isWin8 = false;
			edit.putBoolean("mac",false);
			edit.putBoolean("win8",false);
			edit.commit();
			
			// OS_Select ends as "WIN7", and the mac and win8 booleans are cleared, so the string
			// and the booleans agree.
			edit.putString("OS_Select", "WIN7");   //OS_Select
			edit.commit();
		}
	}
	
	
	public void btn_win8_listener(View v, MotionEvent event){
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			actSoundAndVib();
			if(isWin8 == true){
				btn_win8.setImageResource(R.drawable.win8_on);
			}else{
				btn_win8.setImageResource(R.drawable.win8_off);
			}
		}else if(event.getAction() == MotionEvent.ACTION_UP){ //누른 액션이 업 이라면, btn_win8 배경이 눌려진 상태로 변화한다. 
			// Both branches select Win8, whatever isMac was.
			if(isMac == true){
				btn_win8.setImageResource(R.drawable.win8_on);
				isWin8 = true;
				edit.putBoolean("win8", true);
				edit.commit();
			}else{
				btn_win8.setImageResource(R.drawable.win8_on);
				isWin8 = true;
				edit.putBoolean("win8", true);
				edit.commit();
			}
			btn_mac.setImageResource(R.drawable.mac_off);
			btn_win7.setImageResource(R.drawable.win7_off);
			
			isMac = false;
			isWin7 = false;
			edit.putBoolean("mac",false);
			edit.putBoolean("win7",false);
			edit.commit();
			
			edit.putString("OS_Select", "WIN8");   //OS_Select
			edit.commit();
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back returns to an existing Touchpad instance using CLEAR_TOP and SINGLE_TOP. The method
		// returns true for every key, so no key reaches the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			
			Intent intentSetting = new Intent(this, Touchpad.class);
			intentSetting.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentSetting.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
			startActivity(intentSetting);
			finish();
		}
		
		return true;
	}

	
	@Override
	public void onResume(){
		super.onResume();
		// Switch states and the static flags are reread on each resume, so changes stored
		// elsewhere show up when the screen returns.
		soundvibcheck();
		
		loadSetting();
		checkOSStatus();
		
		edit.putString("page", "Setting");
		edit.commit();
		
	}
	

	@Override
	public void onDestroy(){
		super.onDestroy();
		checkOSStatus();
		loadSetting();
	}
	
	@Override
	public void onPause(){
		super.onPause();
	    //플리퍼런스 시커바 
	    edit.putInt("mouse_volume", mouse_volume);
	    edit.commit();
	    
	    edit.putString("page", "Setting");
		edit.commit();
	    
	    checkOSStatus();
	    loadSetting();
	}


	
}
