package chois.xpointer.main;

import static chois.xpointer.Pad.image;
import static chois.xpointer.Pad.reports;
import static chois.xpointer.Pad.touch;
import static chois.xpointer.start.Start.idle;
import static chois.xpointer.start.Start.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SeekBar;

import chois.xpointer.Pad;
import chois.xpointer.dongle.DongleStandIn;
import chois.xpointer.setting.Guide_device;
import chois.xpointer.touchpad.G2_notice;
import chois.xpointer.touchpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	/** Opens Setting from the pad, lets the change act on it, then Back returns to the same pad. */
	private Activity inSetting(ActivityController<? extends Activity> pad, java.util.function.Consumer<Activity> change) throws Exception {
		pad.get().findViewById(R.id.img_pad_setting).performClick();
		ActivityController<? extends Activity> setting = next(pad.get());
		// The pad is paused and stopped only after Setting is built, which is the order the system
		// uses when one screen covers another; that keeps the later restart, start and resume a
		// valid return path.
		pad.pause().stop();
		change.accept(setting.get());
		// Back goes as a key-down event straight to Setting, and the check below shows that
		// Setting answers it by starting Touchpad.
		setting.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Touchpad.class.getName(), shadowOf(setting.get()).getNextStartedActivity().getComponent().getClassName());
		setting.pause().stop().destroy();
		pad.restart().start().resume();
		// Lets the pad's posted main-looper work run for 600 ms before its views are read.
		idle(600);
		return pad.get();
	}

	@Test
	public void choosingWindows7MakesThePadShowItAndRefreshWithCtrlR() throws Exception {
		DongleStandIn dongle = Pad.dongle();
		ActivityController<? extends Activity> controller = Pad.start(true);
		assertEquals(R.drawable.top_mac, image(controller.get(), R.id.img_pad_oscheck));

		Activity pad = inSetting(controller, setting -> Pad.press(setting.findViewById(R.id.btn_os_win7)));
		assertEquals(R.drawable.top_win7, image(pad, R.id.img_pad_oscheck));
		// sent counts the earlier reports, so reports(dongle, sent) returns only those caused by
		// the tap.
		int sent = dongle.reports().size();
		Pad.fingersTap(pad, 3);
		// Only the first report's 12 characters are compared: report 1, modifier 1 (HID left Ctrl)
		// and key 21 (HID usage for R), which is Ctrl+R.
		assertEquals("[1 1 0 21 0]", reports(dongle, sent).substring(0, 12));
	}

	@Test
	public void theSpeedSetOnTheSliderScalesTheCursor() throws Exception {
		DongleStandIn dongle = Pad.dongle();
		Activity pad = inSetting(Pad.start(true), setting -> ((SeekBar) setting.findViewById(R.id.seekbar_mouse)).setProgress(40));
		int sent = dongle.reports().size();
		touch(pad, MotionEvent.ACTION_DOWN, 0, 300, 300);
		touch(pad, MotionEvent.ACTION_MOVE, 0, 320, 310);
		// A move of 20 by 10 pixels arrives as 80 by 40 in one report with id 2, so at progress 40
		// each delta is multiplied by four.
		assertEquals("[2 0 80 40 0]", reports(dongle, sent));
	}

	@Test
	public void theOsIconOpensTheGuideOfTheChosenOs() throws Exception {
		Pad.dongle();
		// The OS choice is written to prefs before the pad starts, without any visit to Setting.
		Pad.prefs().putBoolean("mac", false).putBoolean("win8", true).commit();
		Activity pad = Pad.start(false).get();
		pad.findViewById(R.id.img_pad_oscheck).performClick();

		Activity guide = next(pad).get();
		assertEquals(Guide_device.class, guide.getClass());
		assertEquals(R.drawable.guide_win8, image(guide, R.id.guide_image));
		guide.findViewById(R.id.guide_close).performClick();
		assertTrue(guide.isFinishing());
	}

	@Test
	public void theUserGuideButtonOpensOneGuideAPress() throws Exception {
		Pad.dongle();
		Activity pad = Pad.start(false).get();
		pad.findViewById(R.id.img_pad_setting).performClick();
		Activity setting = next(pad).get();
		Pad.press(setting.findViewById(R.id.btn_UserGuide));
		assertEquals(Guide_device.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		// getNextStartedActivity takes the intent off Robolectric's queue, so null here shows that
		// one press started exactly one guide.
		assertNull(shadowOf(setting).getNextStartedActivity());
	}

	@Test
	public void onAG2TheNoticeOpensUntilItIsToldNotTo() throws Exception {
		ShadowBuild.setModel("LG-D802");
		Pad.dongle();
		Activity pad = Pad.start(false).get();
		Activity notice = next(pad).get();
		assertEquals(G2_notice.class, notice.getClass());
		notice.findViewById(R.id.guide_donotsee).performClick();
		assertTrue(notice.isFinishing());

		// A second start with the same prefs asks for no activity, so the do-not-see choice
		// persists.
		pad = Pad.start(false).get();
		assertNull(shadowOf(pad).getNextStartedActivity());
	}
}
