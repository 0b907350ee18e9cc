/*
 * Stand-in for the TedPermission library's listener, which no registry serves in the form that
 * Intro calls. Written from its callers.
 */
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {

	void onPermissionGranted();

	void onPermissionDenied(ArrayList<String> deniedPermissions);
}
