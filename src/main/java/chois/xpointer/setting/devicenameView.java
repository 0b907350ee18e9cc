/*
 * Edits a device name: the screen shows the name passed in the launching intent's "devicename"
 * extra and returns a result to the caller from mOnClick. OK returns RESULT_OK with the edited
 * text under "newDevicename", cancel returns RESULT_CANCELED, and clear returns RESULT_FIRST_USER
 * with no data. Each of the three choices finishes the activity right after setting its result.
 */
package chois.xpointer.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import chois.xpointer.touchpad.R;

public class devicenameView extends Activity {

	private final String TAG = "Device_Name_View";
	private FrameLayout devicename_view;
	private EditText etx_name;
	private ImageView img_ok;
	private ImageView img_cancel;
	private ImageView img_clear;
	SharedPreferences pref;
	SharedPreferences.Editor edit;
	private Intent getIntent;
	private Intent putIntent;
	private Bundle extra;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.devicename_view);

		pref = getSharedPreferences("introPass", MODE_PRIVATE);
		edit = pref.edit();

		pref.getString("PhoneModel", null);

		// 받아오는 Intent
		getIntent = getIntent();

		// 보낼 데이터 정의
		extra = new Bundle();

		// 보내는 intent
		putIntent = new Intent();

		devicename_view = (FrameLayout) findViewById(R.id.devicename_view);
		// Fixed pixel padding offsets the content; color 0 is fully transparent, so the frame and
		// the text field draw no background of their own.
		devicename_view.setPadding(650, 200, 0, 0);
		devicename_view.setBackgroundColor(0);

		etx_name = (EditText) findViewById(R.id.devicename_view_name);
		etx_name.setBackgroundColor(0);
		// If the extra is missing, getStringExtra returns null and setText(null) leaves the field
		// empty.
		etx_name.setText(getIntent.getStringExtra("devicename"));

		img_ok = (ImageView) findViewById(R.id.devicename_view_ok);
		img_cancel = (ImageView) findViewById(R.id.devicename_view_cancel);
		img_clear = (ImageView) findViewById(R.id.devicename_view_clear);

	}

	@Override
	public void onStart() {

		super.onStart();

	}

	@Override
	public void onPause() {

		super.onPause();

	}

	public void mOnClick(View v) {

		// Only these three ids are handled; a click from any other view does nothing.
		if (v.getId() == R.id.devicename_view_ok) {
			
			// 보낼 데이터 삽입
			extra.putString("newDevicename", etx_name.getText().toString());

			// 데이터 보내기
			putIntent.putExtras(extra);

			// 데이터를 보냈다는 것을 알림
			setResult(RESULT_OK, putIntent);
			
			finish();

		} 
		
		else if (v.getId() == R.id.devicename_view_cancel) {

			setResult(RESULT_CANCELED);

			finish();

		} else if (v.getId() == R.id.devicename_view_clear) {

			// RESULT_FIRST_USER is distinct from RESULT_OK and RESULT_CANCELED, so the caller can
			// tell a clear request apart.
			setResult(RESULT_FIRST_USER);

			finish();

		}
	}
}
