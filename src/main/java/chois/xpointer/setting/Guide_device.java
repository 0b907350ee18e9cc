package chois.xpointer.setting;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import chois.xpointer.touchpad.R;

/**
 * Shows the guide for the OS named by "oswhat": win7, win8, mac or mac_dis (the guide shown on
 * choosing Mac), or for "fromsetting" the OS chosen now.
 */
public class Guide_device extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_device);

		SharedPreferences pref = getSharedPreferences("introPass", MODE_PRIVATE);
		String os = pref.getString("oswhat", "mac");

		// Same priority as the pad's OS icon: win7, then win8, then mac.
		if (os.equals("fromsetting")) {
			if (pref.getBoolean("win7", false)) {
				os = "win7";
			} else if (pref.getBoolean("win8", false)) {
				os = "win8";
			} else {
				os = "mac";
			}
		}

		ImageView guide = (ImageView) findViewById(R.id.guide_image);
		if (os.equals("win7")) {
			guide.setImageResource(R.drawable.guide_win7);
		} else if (os.equals("win8")) {
			guide.setImageResource(R.drawable.guide_win8);
		} else {
			guide.setImageResource(R.drawable.guide_mac);
		}
	}

	public void mOnClick(View v) {
		if (v.getId() == R.id.guide_close) {
			finish();
		}
	}
}
