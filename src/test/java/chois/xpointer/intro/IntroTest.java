/*
 * Launches the app's start screen under Robolectric in three setups: phone(true), Bluetooth off,
 * and the adapter on without phone(). It checks that the screen size and phone model go into
 * "introPass", and that the pad (Touchpad) opens after three seconds and not before. With
 * Bluetooth off, the screen asks for ACTION_REQUEST_ENABLE again after each refusal until the
 * answer is OK. With permissions missing, a separate screen requests two permissions, and nothing
 * is stored and no pad opens unless both are granted.
 */
package chois.xpointer.intro;

import static chois.xpointer.start.Start.idle;
import static chois.xpointer.start.Start.launch;
import static chois.xpointer.start.Start.next;
import static chois.xpointer.start.Start.phone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import chois.xpointer.main.Touchpad;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

	@Test
	public void startStoresScreenAndModelThenOpensThePadAfterThreeSeconds() throws Exception {
		phone(true);
		Activity intro = launch().get();
		SharedPreferences pref = intro.getSharedPreferences("introPass", 0);

		// Screen size and model are stored at launch, before any waiting.
		assertTrue(pref.getInt("widthPixels", 0) > 0);
		assertTrue(pref.getInt("heightPixels", 0) > 0);
		assertEquals("G2_NO", pref.getString("PhoneModel", null));
		idle(2500);
		// At 2500 ms nothing has been started yet. The next 1000 ms passes the three-second mark,
		// so the pad starts and the start screen finishes.
		assertNull(shadowOf(intro).peekNextStartedActivity());

		idle(1000);
		assertEquals(Touchpad.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void bluetoothOffIsAskedToBeTurnedOnAgainUntilItIs() throws Exception {
		phone(false);
		Activity intro = launch().get();
		// With the adapter off, launch asks for it to be turned on through a request for a result.
		Intent ask = shadowOf(intro).getNextStartedActivityForResult().intent;
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());

		// A refusal makes the start screen ask again.
		shadowOf(intro).receiveResult(ask, Activity.RESULT_CANCELED, null);
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(intro).getNextStartedActivityForResult().intent.getAction());

		shadowOf(intro).receiveResult(ask, Activity.RESULT_OK, null);
		// Once the answer is OK, 3500 ms is enough for the usual three-second wait before the pad
		// opens.
		idle(3500);
		assertEquals(Touchpad.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void missingPermissionsAreAskedForAndTheUsersAnswerDecides() throws Exception {
		// Only the adapter is turned on here, not phone(), so the permissions are missing and the
		// start screen opens a screen that asks for them.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		Activity intro = launch().get();
		Activity asking = next(intro).get();
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(asking).getNextStartedActivity().getAction());
		PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
		// Exactly these two permissions are asked for, in this order.
		assertEquals(Arrays.asList(Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.ACCESS_FINE_LOCATION),
				Arrays.asList(request.requestedPermissions));

		asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
		assertTrue(asking.isFinishing());
		idle(3500);
		assertFalse(intro.isFinishing());
		assertNull(intro.getSharedPreferences("introPass", 0).getString("PhoneModel", null));

		intro = launch().get();
		asking = next(intro).get();
		// The new launch asks again; this call takes the queued permission intent.
		shadowOf(asking).getNextStartedActivity();
		request = shadowOf(asking).getLastRequestedPermission();
		// The grants are given to the application before the answer comes, so any check made after
		// it sees them. The model is then stored at once, and the pad follows 3000 ms later.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
		asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
		assertEquals("G2_NO", intro.getSharedPreferences("introPass", 0).getString("PhoneModel", null));
		idle(3000);
		assertEquals(Touchpad.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
	}
}
