/*
 * Drives DongleListActivity as the pad opens it, with two DongleStandIn dongles in range and
 * nothing connected. It checks that each dongle gives one row and that a tap connects to that
 * row's dongle, stores its address as "selectedItemAddress" and closes the list. It also checks
 * names set through devicenameView: OK keeps the name in "introPass" under the dongle's address,
 * so later lists show it, cancel leaves it as it was, and clear brings back the device's own name.
 */
package chois.xpointer.bluetooth;

import static chois.xpointer.start.Start.idle;
import static chois.xpointer.start.Start.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import chois.xpointer.Pad;
import chois.xpointer.dongle.DongleStandIn;
import chois.xpointer.touchpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DongleListTest {

	/**
	 * A second address, so the scan sees two devices and the list shows two rows.
	 */
	private static final String OTHER = "00:1A:7D:DA:71:14";
	private Activity pad;

	@Before
	public void setUp() throws Exception {
		Pad.dongle();
		new DongleStandIn(OTHER, "Second dongle");
		// start(false) stores no "selectedItemAddress", so the pad has no dongle to connect to and
		// the list starts with no live link.
		pad = Pad.start(false).get();
	}

	private Activity openList() throws Exception {
		pad.findViewById(R.id.btn_connectcheck).performClick();
		Activity list = next(pad).get();
		// idle(1000) goes past the list's 500 ms delayed scan start, so both rows exist before the
		// test reads them.
		idle(1000);
		return list;
	}

	private String row(Activity list, int position) {
		ListView rows = (ListView) list.findViewById(R.id.dongle_list);
		// A null convertView makes the adapter build a new row on each call, so the text matches
		// the items as they are now, also after a rename.
		return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.devicename_text)).getText().toString();
	}

	/** Taps the row's setting image, types the name and answers with the given devicenameView button. */
	private void rename(Activity list, String name, int button) throws Exception {
		ListView rows = (ListView) list.findViewById(R.id.dongle_list);
		// Renames always use row 0, the first dongle, whose address is Pad.DONGLE.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.devicename_img).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(row(list, 0), asked.intent.getStringExtra("devicename"));

		// The requested devicenameView is built from the asked intent, and its result code and
		// intent go back through receiveResult, which reaches onActivityResult with the request
		// code, here row 0.
		Activity edit = org.robolectric.Robolectric.buildActivity(chois.xpointer.setting.devicenameView.class, asked.intent).setup().get();
		((EditText) edit.findViewById(R.id.devicename_view_name)).setText(name);
		edit.findViewById(button).performClick();
		shadowOf(list).receiveResult(asked.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	@Test
	public void eachDongleInRangeIsOneRowAndATapConnectsToIt() throws Exception {
		Activity list = openList();
		ListView rows = (ListView) list.findViewById(R.id.dongle_list);
		// onScanResultInvoked skips devices already listed, so repeated sightings still give
		// exactly two rows.
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("Second dongle", row(list, 1));

		// The tap stops the scan and connects to OTHER; idle(100) lets the link come up, and
		// onConnectAndFoundCharacteristics then finishes the list.
		rows.performItemClick(null, 1, 1);
		idle(100);
		assertTrue(DongleListActivity.isBluetoothConnected());
		assertEquals(OTHER, pad.getSharedPreferences("introPass", 0).getString("selectedItemAddress", null));
		assertTrue(list.isFinishing());
	}

	@Test
	public void aRenamedDongleKeepsItsNameInLaterLists() throws Exception {
		Activity list = openList();
		rename(list, "Office", R.id.devicename_view_ok);
		assertEquals("Office", row(list, 0));

		list.finish();
		// A new list looks up each scanned address in "introPass", so the stored "Office" comes
		// back.
		assertEquals("Office", row(openList(), 0));
	}

	@Test
	public void cancelKeepsTheNameAndClearBringsBackTheDevicesOwn() throws Exception {
		Activity list = openList();
		rename(list, "Office", R.id.devicename_view_ok);
		// Cancel answers RESULT_CANCELED, which changes neither the stored name nor the row, so
		// the typed "Home" is dropped.
		rename(list, "Home", R.id.devicename_view_cancel);
		assertEquals("Office", row(list, 0));

		// Clear answers RESULT_FIRST_USER, which removes the address key and gives the row the
		// device's own name.
		rename(list, "", R.id.devicename_view_clear);
		assertEquals("Touchpad dongle", row(list, 0));
		assertNull(pad.getSharedPreferences("introPass", 0).getString(Pad.DONGLE, null));
	}
}
