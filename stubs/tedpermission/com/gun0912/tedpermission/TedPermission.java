/*
 * Stand-in for the TedPermission library, which no registry serves in the form that Intro calls.
 * Written from its callers: it checks the permissions with the platform and calls
 * onPermissionGranted when all are granted. Otherwise it opens TedPermissionActivity, which asks the
 * platform for the missing ones and, on the user's answer, calls onPermissionGranted or
 * onPermissionDenied with those still denied. It shows no dialog of its own.
 */
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;

public class TedPermission {

	private final Context context;
	private PermissionListener listener;
	private String[] permissions = new String[0];

	public TedPermission(Context context) {
		this.context = context;
	}

	public TedPermission setPermissionListener(PermissionListener listener) {
		this.listener = listener;
		return this;
	}

	/** The library shows this text on a denial; the stand-in shows no dialog, so it is not kept. */
	public TedPermission setDeniedMessage(String deniedMessage) {
		return this;
	}

	public TedPermission setPermissions(String... permissions) {
		this.permissions = permissions;
		return this;
	}

	public void check() {
		ArrayList<String> denied = new ArrayList<String>();
		for (String permission : permissions) {
			if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
				denied.add(permission);
			}
		}

		if (denied.isEmpty()) {
			listener.onPermissionGranted();
			return;
		}
		TedPermissionActivity.listener = listener;
		context.startActivity(new Intent(context, TedPermissionActivity.class)
				.putExtra(TedPermissionActivity.EXTRA_PERMISSIONS, denied.toArray(new String[0])));
	}
}
