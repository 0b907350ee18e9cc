/*
 * Checks how the pad shows the link to a DongleStandIn dongle. With a stored dongle it connects
 * and shows the connected icons. With none stored, the search dialog closes after five seconds and
 * the pad is left disconnected. A link dropped by the dongle brings a toast and the disconnected
 * icons. The status icon opens DongleListActivity and drops the link, and back on the pad kills
 * the app's process.
 */
package chois.xpointer.main;

import static chois.xpointer.Pad.image;
import static chois.xpointer.start.Start.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import chois.xpointer.Pad;
import chois.xpointer.bluetooth.DongleListActivity;
import chois.xpointer.dongle.DongleStandIn;
import chois.xpointer.touchpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinkTest {

	private DongleStandIn dongle;

	@Before
	public void setUp() throws Exception {
		dongle = Pad.dongle();
	}

	@Test
	public void thePadConnectsToTheStoredDongleAndShowsIt() throws Exception {
		Activity pad = Pad.start(true).get();

		// Once linked, the search dialog is closed, the icons show the link, the keyboard button
		// is shown and the connect button is hidden.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(DongleListActivity.isBluetoothConnected());
		assertEquals(R.drawable.device_connect, image(pad, R.id.img_pad_btcheck));
		assertEquals(R.drawable.bg_bi, image(pad, R.id.img_connectcheck));
		assertEquals(View.VISIBLE, pad.findViewById(R.id.btn_go_keyb).getVisibility());
		assertEquals(View.GONE, pad.findViewById(R.id.btn_connectcheck).getVisibility());
	}

	@Test
	public void withNoStoredDongleTheSearchEndsAfterFiveSeconds() throws Exception {
		Activity intro = chois.xpointer.start.Start.launch().get();
		idle(3000);
		Activity pad = chois.xpointer.start.Start.next(intro).get();
		// The pad opens 3000 ms after launch. Its search dialog is still up at 4500 ms and closed
		// after the next 1000 ms.
		idle(4500);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		idle(1000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(DongleListActivity.isBluetoothConnected());
		assertEquals(R.drawable.device_disconnect, image(pad, R.id.img_pad_btcheck));
		assertEquals(View.VISIBLE, pad.findViewById(R.id.btn_connectcheck).getVisibility());
	}

	@Test
	public void aLostLinkIsShown() throws Exception {
		Activity pad = Pad.start(true).get();
		// The dropped link reaches the pad through
		// onConnectionStateChangeInvokedBecauseOfDisconnection, which brings the toast and the
		// disconnected icon and hides the keyboard button.
		dongle.dropLink();
		idle(100);

		assertEquals("Connection Lost!!", ShadowToast.getTextOfLatestToast());
		assertFalse(DongleListActivity.isBluetoothConnected());
		assertEquals(R.drawable.device_disconnect, image(pad, R.id.img_pad_btcheck));
		assertEquals(View.GONE, pad.findViewById(R.id.btn_go_keyb).getVisibility());
	}

	@Test
	public void theStatusIconOpensTheListAndDropsTheLink() throws Exception {
		Activity pad = Pad.start(true).get();
		// The click opens the list, and the link is already down when it returns.
		pad.findViewById(R.id.img_pad_btcheck).performClick();

		assertEquals(DongleListActivity.class.getName(), shadowOf(pad).getNextStartedActivity().getComponent().getClassName());
		assertFalse(DongleListActivity.isBluetoothConnected());
	}

	@Test
	public void backOnThePadEndsTheApp() throws Exception {
		Activity pad = Pad.start(false).get();
		// Back on the pad ends the whole process, not just the screen.
		pad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
