/*
 * The app's start, under Robolectric, its host here. It launches the manifest's launcher activity
 * as the system would, with Bluetooth on, the manifest's permissions granted as a user would and
 * the dongle stand-in in range, lets the app's own timers run, and prints which screen shows and
 * what it shows. Run: mvn -B -q test -Dtest=Start
 * The tests start the app through the same steps.
 */
package chois.xpointer.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import chois.xpointer.dongle.DongleStandIn;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		phone(true);
		new DongleStandIn("00:1A:7D:DA:71:13", "Touchpad dongle");
		Activity intro = launch().get();
		System.out.println(screen(intro));
		idle(3000);
		Activity pad = next(intro).get();
		System.out.println(screen(pad));
		idle(5000);
		System.out.println(screen(pad));
	}

	/** Grants the manifest's permissions, as a user would, and turns Bluetooth on or off. */
	public static Application phone(boolean bluetoothOn) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
		return app;
	}

	/** Starts the launcher activity, as the system does when the app's icon is tapped. */
	public static ActivityController<? extends Activity> launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return start(launcher);
	}

	/** Starts the activity that the given one asked for last. */
	public static ActivityController<? extends Activity> next(Activity from) throws Exception {
		return start(shadowOf(from).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Lets the app's timers run for the given time. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Which screen shows, what its views show, and any dialog or toast over it. */
	public static String screen(Activity activity) {
		StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName()
				+ (activity.isFinishing() ? " (finishing)" : "") + "\n");
		describe(activity.getWindow().getDecorView(), out);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof ProgressDialog && dialog.isShowing()) {
			out.append("  dialog: ").append(shadowOf((ProgressDialog) dialog).getMessage()).append('\n');
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		return out.toString();
	}

	private static void describe(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + " " : "";
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(id).append('"').append(((TextView) view).getText()).append("\"\n");
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			int image = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			out.append("  ").append(id).append("image ")
					.append(image > 0 ? view.getResources().getResourceEntryName(image) : "?").append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
