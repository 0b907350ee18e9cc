/*
 * Startup screen that asks for runtime permissions, records device facts, makes sure Bluetooth is
 * on, then moves to the touchpad. onCreate opens the "introPass" preferences and requests two
 * permissions through TedPermission. Only the granted callback reaches Init, which stores the page
 * name, screen size and phone-model tag, then either prompts to enable Bluetooth or continues.
 * Once Bluetooth is on, either straight away or via onActivityResult, any existing BleSingleton
 * link is dropped and splash() waits three seconds before opening Touchpad and finishing. If the
 * user cancels the enable prompt, it is shown again.
 */
package chois.xpointer.intro;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;

import chois.xpointer.bluetooth.BleSingleton;
import chois.xpointer.main.Touchpad;
import chois.xpointer.touchpad.R;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;

public class Intro extends Activity {
	/**
	 * Request code sent with the enable-Bluetooth intent; onActivityResult decides only on
	 * resultCode and never compares against it.
	 */
	private final int request_enable_bt = 0;
	private final String TAG = "Intro";
	private static BluetoothAdapter mAdapter;
	
	//SharedPreferecncs 설정.
	SharedPreferences pref;
	SharedPreferences.Editor edit;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);
		
		// 프리퍼런스 세팅. 
		pref = getSharedPreferences("introPass",MODE_PRIVATE); 
		// "introPass" is the same file Setting opens, so the page name, screen size and PhoneModel
		// written here are visible there.
		edit = pref.edit();

		// 권한설정 
		PermissionListener permissionlistener = new PermissionListener(){

			// Init is reached only from here. When permission is denied, the denied callback just
			// prints, and the activity stays on the intro layout.
			@Override
			public void onPermissionGranted() {
				Init();
				System.out.println("asdasd");
			}
			
			@Override
			public void onPermissionDenied(ArrayList<String> deniedPermissions) {
				System.out.println("qwe");
			}
			
		};
		
		//권한설정
		new TedPermission(this)
		.setPermissionListener(permissionlistener)
		.setDeniedMessage("")
		.setPermissions(Manifest.permission.MODIFY_AUDIO_SETTINGS,Manifest.permission.ACCESS_FINE_LOCATION)
		.check();
		
	
	}

	/**
	 * Writes its values to preferences before touching Bluetooth, so they are stored even when the
	 * enable prompt is still pending.
	 */
	private void Init(){
		mAdapter = BluetoothAdapter.getDefaultAdapter();
        
		//해상도 가져오기.
        edit.putString("page", "Intro");
        edit.commit();
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
       
        edit.putInt("widthPixels",widthPixels);
        edit.putInt("heightPixels", heightPixels);
        edit.commit();
		
		// Each pattern is wrapped in .* so the model code can appear anywhere in Build.MODEL. For
		// example, "LG-D802T" matches and stores "G2"; any other model stores "G2_NO".
		if (Build.MODEL.matches(".*LG-D800.*") || Build.MODEL.matches(".*LG-F320.*") || Build.MODEL.matches(".*LG-D802.*")|| Build.MODEL.matches(".*LG-D803.*"))
		{
			edit.putString("PhoneModel", "G2");
			edit.commit();
		}
		else
		{
			edit.putString("PhoneModel", "G2_NO");
			edit.commit();
		}

		// When Bluetooth is off, the system prompt is launched and the flow continues in
		// onActivityResult. When it is on, the old link is dropped before the splash starts.
		if(!mAdapter.isEnabled()){
			Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableIntent, request_enable_bt);
		}else {
			BleSingleton.getInstance().disconnectIfAny();			
			splash();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// RESULT_OK continues exactly as the enabled path in Init. RESULT_CANCELED relaunches the
		// prompt, so the user cannot get past this screen without turning Bluetooth on. Any other
		// code is only logged.
		if(resultCode == RESULT_OK ){
			BleSingleton.getInstance().disconnectIfAny();			
			splash();
		}else if(resultCode == RESULT_CANCELED ){
			Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableIntent, request_enable_bt);
		}
		
		Log.w("bluetooth", "resultCode : " + resultCode);
		Log.w("bluetooth", "requeseCode : " + requestCode);
		
	}
	
	/**
	 * A Handler created here posts one message to the calling thread's looper after 3000 ms. It
	 * then opens Touchpad and finishes, so Back does not return to the intro.
	 */
	public void splash(){
		Handler myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            	Intent intentBT = new Intent(Intro.this,Touchpad.class);
   		  	 	startActivity(intentBT);
   		  	 	finish();
            }
        };
        myHandler.sendEmptyMessageDelayed(0, 3000);
        
	}

	
}
