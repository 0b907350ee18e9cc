package chois.xpointer.touchpad;

import static chois.xpointer.Pad.press;
import static chois.xpointer.Pad.reports;
import static chois.xpointer.start.Start.idle;
import static chois.xpointer.start.Start.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import chois.xpointer.Pad;
import chois.xpointer.bluetooth.DongleListActivity;
import chois.xpointer.dongle.DongleStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The keyboard opened from the connected pad; the reports read as report id, modifier, 0, key, 0. Mac unless set. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

	private DongleStandIn dongle;
	private Activity keyboard;
	/**
	 * The report count before the keyboard opened; the assertions read only reports from this
	 * index on.
	 */
	private int sent;

	@Before
	public void setUp() throws Exception {
		dongle = Pad.dongle();
		Activity pad = Pad.start(true).get();
		pad.findViewById(R.id.btn_go_keyb).performClick();
		keyboard = next(pad).get();
		sent = dongle.reports().size();
	}

	private void click(int id) {
		keyboard.findViewById(id).performClick();
		// Runs 150 ms of posted work so that a toggle's effect, such as a layout switch, is in
		// place before the next step.
		idle(150);
	}

	private String sentence() {
		return ((TextView) keyboard.findViewById(R.id.txt_keysentence)).getText().toString();
	}

	@Test
	public void typedLettersReachTheDongleAndShowInTheSentence() {
		press(keyboard.findViewById(R.id.btn_s_H));
		press(keyboard.findViewById(R.id.btn_s_I));
		assertEquals("[1 0 0 11 0][1 0 0 0 0][1 0 0 12 0][1 0 0 0 0]", reports(dongle, sent));
		assertEquals("hi", sentence());
	}

	@Test
	public void shiftSendsTheUpperLetterWithTheShiftModifier() {
		click(R.id.btn_s_shift);
		assertEquals(View.VISIBLE, keyboard.findViewById(R.id.layout_key_BEng).getVisibility());
		press(keyboard.findViewById(R.id.btn_b_A));
		// Modifier 2 is HID left Shift and key 4 is A.
		assertEquals("[1 2 0 4 0][1 0 0 0 0]", reports(dongle, sent));
		assertEquals("A", sentence());
	}

	@Test
	public void theLanguageKeyShowsTheKoreanKeysAndSwitchesTheComputersInput() {
		click(R.id.key_language);
		assertEquals(View.VISIBLE, keyboard.findViewById(R.id.layout_key_sKor).getVisibility());
		assertEquals(View.GONE, keyboard.findViewById(R.id.layout_key_sEng).getVisibility());
		// Modifier 8 with key 44 is HID GUI plus Space, so the computer is sent a shortcut as well
		// as the layout changing.
		assertEquals("[1 8 0 44 0][1 0 0 0 0]", reports(dongle, sent));

		press(keyboard.findViewById(R.id.btn_s_1));
		assertEquals("ㄱ", sentence());
	}

	@Test
	public void ctrlHeldByItsToggleGoesWithTheNextKey() {
		click(R.id.key_ctrl);
		press(keyboard.findViewById(R.id.btn_s_C));
		assertEquals("[1 1 0 6 0][1 0 0 0 0]", reports(dongle, sent));
	}

	@Test
	public void ctrlAltAndShiftGoTogetherAndEachKeepsThroughTheOthersAndTheLayouts() {
		click(R.id.key_alt);
		click(R.id.key_ctrl);
		press(keyboard.findViewById(R.id.btn_s_C));
		click(R.id.btn_s_shift);
		press(keyboard.findViewById(R.id.btn_b_A));
		click(R.id.btn_b_shift_be);
		click(R.id.key_language);
		click(R.id.key_language);
		press(keyboard.findViewById(R.id.btn_s_C));
		click(R.id.btn_s_shift);
		click(R.id.key_ctrl);
		press(keyboard.findViewById(R.id.btn_b_A));
		// Modifiers add as bits, with Ctrl 1, Shift 2 and Alt 4. Alt and Ctrl give 5 on C, and
		// Shift adds 2 for 7 on A. Leaving the big layout drops Shift back to 5, and Ctrl off with
		// Shift on gives 6. Each language tap sends GUI+Space alone, yet Ctrl and Alt survive
		// both.
		assertEquals("[1 5 0 6 0][1 0 0 0 0][1 7 0 4 0][1 0 0 0 0][1 8 0 44 0][1 0 0 0 0][1 8 0 44 0][1 0 0 0 0]"
				+ "[1 5 0 6 0][1 0 0 0 0][1 6 0 4 0][1 0 0 0 0]", reports(dongle, sent));
	}

	@Test
	public void keysStillGoOutAfterADragReport() {
		Common.mouseSendDrag(1, 5, 5);
		idle(150);
		press(keyboard.findViewById(R.id.btn_s_H));
		// The drag's press and release, with report id 2, come first, and the key reports with id
		// 1 follow in order.
		assertEquals("[2 1 0 0 5][2 0 0 0 0][1 0 0 11 0][1 0 0 0 0]", reports(dongle, sent));
	}

	@Test
	public void theSentenceClearsAfterThreeSecondsWithNoKey() {
		press(keyboard.findViewById(R.id.btn_s_H));
		// The text is still there at 2.5 s and gone by 3.1 s, so the clearing delay lies between
		// the two.
		idle(2500);
		assertEquals("h", sentence());
		idle(600);
		assertEquals("", sentence());
	}

	@Test
	public void theStatusIconOpensTheDongleList() {
		keyboard.findViewById(R.id.img_pad_btcheck).performClick();
		assertEquals(DongleListActivity.class.getName(), shadowOf(keyboard).getNextStartedActivity().getComponent().getClassName());
		assertTrue(keyboard.isFinishing());
		assertFalse(DongleListActivity.isBluetoothConnected());
	}
}
