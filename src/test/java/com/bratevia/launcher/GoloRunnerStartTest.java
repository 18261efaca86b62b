package com.bratevia.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.bratevia.golorunner.gamescenes.GamingControl;
import com.bratevia.golorunner.gamescenes.scenes.MainScene;
import com.bratevia.golorunner.gamescenes.scenes.SplashScene;
import com.bratevia.golorunner.notice.RewardMessages;
import com.bratevia.golorunner.payment.EventTracker;
import com.bratevia.golorunner.storage.Prefs;
import com.bratevia.golorunner.texts.DialogTexts;
import com.bratevia.host.Host;
import com.opay.android.sdk.OPayUtil;
import com.umeng.analytics.game.UMGameAgent;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoloRunnerStartTest {
	private Host h;
	/**
	 * Ad message codes seen by step, one entry for each frame in which a code was pending.
	 */
	private final List<Integer> ads = new ArrayList<>();

	/**
	 * Sets all three flags together, so a test can check that an order clears every one of them.
	 */
	private void flags(boolean b) {
		GamingControl.configLoaded = GamingControl.flag = GamingControl.bought = b;
	}

	/**
	 * (480, 320) is the centre of Host's 960x640 view, so it needs no y flip: 640 − 320 = 320.
	 */
	private void touch(int action) {
		long t = SystemClock.uptimeMillis();
		h.graphics.getView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, 480, 320, 0));
	}

	/** A frame that notes the ad messages it posts to the launcher's handler. */
	private void step() {
		// Draws without Host.frames, so the handler can be checked for posted messages before the
		// looper runs them.
		h.graphics.onDrawFrame((GL10) h.gl);
		for (int w = 1; w <= 2; w++) if (h.activity.myHandler.hasMessages(w)) ads.add(w);
		// 17 ms stands for one 1/60 s frame; unlike Host.frames, this skips the scene and dialog
		// logging.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
	}

	@Test
	public void payOrderGrantsOnlyWhenPaid() {
		h = new Host();
		// Role 1 starts out not owned.
		Prefs.setValue("role1", "0");
		flags(true);
		// The stub pays nothing by default, so this order fails.
		GameApplication.sendMsg("prince007", 10);
		h.frames(5);
		// A failed order still clears the flags, queues nothing and unlocks no role.
		assertFalse(GamingControl.configLoaded || GamingControl.flag || GamingControl.bought);
		assertTrue(GamingControl.messageQueue.isEmpty());
		assertFalse(Prefs.isRoleOwned(1));
		// Only the buy_to event is recorded; there is no pay record.
		assertEquals("[init, resume, event buy_to {type=10}]", UMGameAgent.records.toString());

		// The flag is static, so it is reset right after this order to keep later orders failing.
		OPayUtil.setPaid(true);
		flags(true);
		GameApplication.sendMsg("prince007", 10);
		shadowOf(Looper.getMainLooper()).idle();
		OPayUtil.setPaid(false);
		assertFalse(GamingControl.configLoaded || GamingControl.flag || GamingControl.bought);
		assertEquals("[dopay:prince007]", GamingControl.messageQueue.toString());
		// The price of 10.0 and item "10" match product 10.
		assertTrue(UMGameAgent.records.contains("pay 10.0 10 1 1.0 5"));
		// Runs up to 100 frames until the game has replaced dopay with unlockrole_1.
		for (int i = 0; i < 100 && !GamingControl.messageQueue.contains("unlockrole_1"); i++) h.frames(1);
		assertEquals("[unlockrole_1]", GamingControl.messageQueue.toString());
		assertTrue(Prefs.isRoleOwned(1));
		// The toast text is chosen by GamingControl.language.
		assertEquals(RewardMessages.unlockKate[GamingControl.language], ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void everyPaycodeMapsBackWithItsPrice() throws Exception {
		// Built without the Robolectric lifecycle; only its mapping methods are called.
		GoloRunnerStart a = new GoloRunnerStart();
		Method paycode = GoloRunnerStart.class.getDeclaredMethod("getPaycode", String.class);
		paycode.setAccessible(true);
		// For each product from 0 to 12, getResultcode gives an id that getPaycode must map back
		// to the same number, with a positive price.
		for (int p = 0; p <= 12; p++) {
			String id = a.getResultcode("" + p);
			assertEquals(id, "" + p, paycode.invoke(a, id));
			assertTrue(id, a.getYuan("" + p) > 0);
		}
		// Each gem pack's id (g[0]) must map to a product whose price exactly equals the pack's
		// listed price g[2].
		for (String[] g : EventTracker.GEM_PACKS)
			assertEquals(g[0], Float.parseFloat(g[2]), a.getYuan((String) paycode.invoke(a, g[0])), 0);
	}

	/** The splash-to-main switch holds for an ad (message 2) and hides it (1); back in MainScene asks twice whether to exit. */
	@Test
	public void adsOnTheWayToMainThenExit() {
		h = new Host();
		h.until(SplashScene.class, 300);
		h.frames(120); // the title's intro takes no taps
		// Uses step between down and up, so an ad posted on that frame is noted.
		touch(MotionEvent.ACTION_DOWN);
		step();
		touch(MotionEvent.ACTION_UP);
		for (int i = 0; i < 400 && !(h.scene() instanceof MainScene); i++) step();
		assertEquals("[2, 1]", ads.toString());

		h.back();
		h.frames(1);
		// This is the first dialog shown in this test: the game's own exit question.
		AlertDialog asked = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals(DialogTexts.titles[0], shadowOf(asked).getTitle());
		assertEquals(DialogTexts.messages[0], shadowOf(asked).getMessage());
		// The newest dialog is a second, different one; answering No must leave the activity
		// running.
		AlertDialog billing = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotSame(asked, billing);
		billing.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		h.frames(1);
		assertFalse(h.activity.isFinishing());
		// Asks again, and this time the newest dialog is confirmed, so the activity finishes.
		GameApplication.sendExittMsg();
		h.frames(1);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		h.frames(1);
		assertTrue(h.activity.isFinishing());
	}

	@Test
	public void toastsAnalyticsLocaleBackKeyAndApplication() {
		h = new Host();
		assertTrue(h.activity.getApplication() instanceof MyApplication); // its onCreate loaded megjb
		GameApplication.sendToastMsg("hello");
		h.frames(1);
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		// Message 3 shows the fixed "Submit now..." toast.
		h.activity.myHandler.sendEmptyMessage(3);
		h.frames(1);
		assertEquals("Submit now...", ShadowToast.getTextOfLatestToast());

		HashMap<String, String> map = new HashMap<>();
		map.put("stage", "101");
		GameApplication.doUMEnvent(map, "win");
		// Pause and resume reach the analytics agent in step with the activity lifecycle; after
		// resume the record at index 4 is the new resume.
		h.controller.pause();
		assertEquals("[init, resume, event win {stage=101}, pause]", UMGameAgent.records.toString());
		h.controller.resume();
		assertEquals("resume", UMGameAgent.records.get(4));

		// getLang and getCountry read the default locale at call time; CHINA is zh_CN.
		Locale.setDefault(Locale.CHINA);
		assertEquals("zh", GameApplication.getLang());
		assertEquals("CN", GameApplication.getCountry());

		// The back key is sent to the activity here, not to the view as in Host.back, and it does
		// not finish the activity.
		h.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		h.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		h.frames(1);
		assertFalse(h.activity.isFinishing());
	}
}
