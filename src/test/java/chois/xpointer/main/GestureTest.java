/*
 * Sends touches to the pad once it is linked to the stored DongleStandIn, and compares the reports
 * the dongle gets, in Pad.reports' form: report id, buttons or modifier, x, y or key, wheel. Each
 * test counts the reports from the start in sent and compares only the ones after it. The cases
 * are cursor moves with their scaling and limit, left and right clicks, the wheel, a three-finger
 * tap on Mac, and silence once the link is down.
 */
package chois.xpointer.main;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static chois.xpointer.Pad.reports;
import static chois.xpointer.Pad.touch;
import static chois.xpointer.start.Start.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import chois.xpointer.Pad;
import chois.xpointer.dongle.DongleStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touches on the pad, connected to the dongle stand-in, and the reports the dongle gets. Mac and speed 20 unless set. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {

	private DongleStandIn dongle;
	private Activity pad;
	/**
	 * The number of reports the dongle had when the pad came up. Reports before it are left out of
	 * every comparison.
	 */
	private int sent;

	@Before
	public void setUp() throws Exception {
		dongle = Pad.dongle();
	}

	private void startPad() throws Exception {
		pad = Pad.start(true).get();
		sent = dongle.reports().size();
	}

	private void move(float dx, float dy) {
		touch(pad, ACTION_DOWN, 0, 300, 300);
		touch(pad, ACTION_MOVE, 0, 300 + dx, 300 + dy);
		touch(pad, ACTION_UP, 0, 300 + dx, 300 + dy);
		idle(100);
	}

	private void tap() {
		touch(pad, ACTION_DOWN, 0, 300, 300);
		touch(pad, ACTION_UP, 0, 300, 300);
		idle(100);
	}

	@Test
	public void oneFingerMovesTheCursorByTheMoveTimesTheSpeed() throws Exception {
		startPad();
		move(20, 10);
		// A move of 20,10 comes out as 40,20, each axis doubled, with Mac and speed 20.
		assertEquals("[2 0 40 20 0]", reports(dongle, sent));
	}

	@Test
	public void aTapClicksTheLeftButton() throws Exception {
		startPad();
		tap();
		// A tap gives one press with button bit 1, then a report with everything at 0.
		assertEquals("[2 1 0 0 0][2 0 0 0 0]", reports(dongle, sent));
	}

	@Test
	public void aDoubleTapClicksTwiceAndALongPressLiftedSoonStartsNoDrag() throws Exception {
		startPad();
		tap();
		tap();
		// Two taps give two separate clicks. The extra 400 ms lets any pending tap handling end
		// before the check.
		idle(400);
		assertEquals("[2 1 0 0 0][2 0 0 0 0][2 1 0 0 0][2 0 0 0 0]", reports(dongle, sent));

		sent = dongle.reports().size();
		touch(pad, ACTION_DOWN, 0, 300, 300);
		idle(700);
		touch(pad, ACTION_UP, 0, 300, 300);
		// A finger held for 700 ms and then lifted sends nothing, neither a click nor a drag, even
		// over the next second.
		idle(1000);
		assertEquals("", reports(dongle, sent));
	}

	@Test
	public void aTwoFingerTapClicksTheRightButton() throws Exception {
		startPad();
		Pad.fingersTap(pad, 2);
		// Two fingers put down and lifted without moving press button bit 2 instead of 1.
		assertEquals("[2 2 0 0 0][2 0 0 0 0]", reports(dongle, sent));
	}

	@Test
	public void twoFingersMovingDownTurnTheWheel() throws Exception {
		startPad();
		touch(pad, ACTION_DOWN, 0, 100, 300);
		touch(pad, ACTION_POINTER_DOWN, 1, 100, 300, 200, 300);
		touch(pad, ACTION_MOVE, 0, 100, 310, 200, 310);
		idle(100);
		// Both fingers going down by 10 give a wheel value of -1. The check only needs that report
		// to be among those sent.
		assertTrue(reports(dongle, sent).contains("[2 0 0 0 -1]"));
	}

	@Test
	public void aThreeFingerTapRefreshesWithCommandROnMac() throws Exception {
		startPad();
		Pad.fingersTap(pad, 3);
		// On Mac a three-finger tap sends key report 1 with modifier 8 and key 21, then two
		// reports with everything at 0.
		assertEquals("[1 8 0 21 0][1 0 0 0 0][1 0 0 0 0]", reports(dongle, sent));
	}

	@Test
	public void cursorMovesAreClampedAndScaledForWindows() throws Exception {
		startPad();
		move(100, -100);
		// Doubling 100,-100 would give 200,-200, but each axis stops at 125 or -125.
		assertEquals("[2 0 125 -125 0]", reports(dongle, sent));

		Pad.prefs().putBoolean("mac", false).putBoolean("win7", true).commit();
		pad = Pad.start(true).get();
		sent = dongle.reports().size();
		move(28, 14);
		// After win7 is stored and the pad restarted, a 28,14 move is needed for the same 40,20,
		// so Windows moves scale less than Mac's double.
		assertEquals("[2 0 40 20 0]", reports(dongle, sent));
	}

	@Test
	public void nothingIsSentWhileTheLinkIsDown() throws Exception {
		startPad();
		dongle.dropLink();
		idle(100);
		move(20, 10);
		Pad.fingersTap(pad, 3);
		// After dropLink the pad is no longer connected, so neither the move nor the tap reaches
		// the dongle.
		assertEquals("", reports(dongle, sent));
	}
}
