/*
 * Part of the TedPermission stand-in: a screen that shows nothing, asks the platform for the
 * permissions it is given, and on the user's answer finishes and tells the waiting listener.
 */
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

public class TedPermissionActivity extends Activity {

	static final String EXTRA_PERMISSIONS = "permissions";
	static PermissionListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 0);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		ArrayList<String> denied = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++) {
			if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				denied.add(permissions[i]);
			}
		}
		PermissionListener answer = listener;
		listener = null;
		finish();
		if (answer == null) {
			return;
		}
		if (denied.isEmpty()) {
			answer.onPermissionGranted();
		} else {
			answer.onPermissionDenied(denied);
		}
	}
}
