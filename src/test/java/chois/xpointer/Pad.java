package chois.xpointer;

import static chois.xpointer.start.Start.idle;
import static chois.xpointer.start.Start.launch;
import static chois.xpointer.start.Start.next;
import static chois.xpointer.start.Start.phone;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import chois.xpointer.dongle.DongleStandIn;

import java.util.Arrays;
import java.util.List;

import org.robolectric.android.controller.ActivityController;

/** Test steps shared by the tests: the app's start with the dongle stand-in, and touches. */
public final class Pad {

	public static final String DONGLE = "00:1A:7D:DA:71:13";

	/** A phone with Bluetooth on and the stand-in in range, as the start sets it up. */
	public static DongleStandIn dongle() throws Exception {
		phone(true);
		return new DongleStandIn(DONGLE, "Touchpad dongle");
	}

	/**
	 * Starts the app from its launcher and returns the pad once Intro has opened it. With
	 * {@code stored} the stand-in is the dongle remembered from before, so the pad connects to it.
	 */
	public static ActivityController<? extends Activity> start(boolean stored) throws Exception {
		if (stored) {
			prefs().putString("selectedItemAddress", DONGLE).commit();
		}
		Activity intro = launch().get();
		idle(3000);
		ActivityController<? extends Activity> pad = next(intro);
		idle(5500);
		return pad;
	}

	public static android.content.SharedPreferences.Editor prefs() {
		return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("introPass", 0).edit();
	}

	/** One touch event; xy holds each finger's x and y, and index names the finger that goes down or up. */
	public static void touch(Activity pad, int action, int index, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(now, now, action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** Fingers put down one after another in a row, then lifted, none moving. */
	public static void fingersTap(Activity pad, int fingers) {
		float[] xy = new float[2 * fingers];
		for (int i = 0; i < fingers; i++) {
			xy[2 * i] = 100 + 60 * i;
			xy[2 * i + 1] = 300;
			touch(pad, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, i, Arrays.copyOf(xy, 2 * i + 2));
		}
		for (int i = fingers - 1; i > 0; i--) {
			touch(pad, MotionEvent.ACTION_POINTER_UP, i, Arrays.copyOf(xy, 2 * i + 2));
		}
		touch(pad, MotionEvent.ACTION_UP, 0, 100, 300);
		idle(200);
	}

	/** A finger pressing and lifting on a view. */
	public static void press(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		idle(150);
	}

	public static int image(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The reports the dongle received since the given count, as report id, buttons or modifier, x or 0, y or key, wheel. */
	public static String reports(DongleStandIn dongle, int from) {
		StringBuilder out = new StringBuilder();
		List<byte[]> reports = dongle.reports();
		for (byte[] r : reports.subList(from, reports.size())) {
			out.append(String.format("[%d %d %d %d %d]", r[2], r[3], r[4], r[5], r[6]));
		}
		return out.toString();
	}
}
