/*
 * Drives the whole app through a Host from the splash scene. The tests check how GamingControl
 * moves between scenes, when it holds a scene behind an ad, and how it handles strings posted to
 * its static messageQueue. Each test starts on MainScene after toMainScene resets statics that
 * outlive a Host. go taps and asserts the next scene and whether an ad showed for one frame, play
 * and run start and finish a stage, and sprite finds named sprites in the current MenuScene's
 * private stage. Progress, gems and guide steps are Prefs string values, so tests set them
 * directly to reach a branch, and OPayUtil.setPaid decides whether billing succeeds.
 */
package com.bratevia.golorunner.gamescenes;

import com.bratevia.game.core.sprite.Sprite;
import com.bratevia.golorunner.ads.AdManager;
import com.bratevia.golorunner.base.DialogManager;
import com.bratevia.golorunner.base.RaidData;
import com.bratevia.golorunner.gamelogic.gift.GiftConfig;
import com.bratevia.golorunner.gamelogic.menu.PlayerState;
import com.bratevia.golorunner.gamelogic.menu.StartMenu;
import com.bratevia.golorunner.gamelogic.progress.GameProgress;
import com.bratevia.golorunner.gamelogic.raid.RaidProgress;
import com.bratevia.golorunner.gamelogic.stageconfig.StageConfig;
import com.bratevia.golorunner.gamelogic.weapondata.Dresseddata;
import com.bratevia.golorunner.gamelogic.weapondata.Weapondata;
import com.bratevia.golorunner.gamescenes.scenes.*;
import com.bratevia.golorunner.guide.GuideManager;
import com.bratevia.golorunner.guide.GuideState;
import com.bratevia.golorunner.notice.RewardMessages;
import com.bratevia.golorunner.storage.Prefs;
import com.bratevia.golorunner.ui.ActorStage;
import com.bratevia.host.Host;
import com.opay.android.sdk.OPayUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.*;

/** GamingControl's scene switches, holds, ads and queue messages, driven from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class GamingControlTest {
	/**
	 * Rebuilt before each test; every helper reads the scene or the control from it.
	 */
	private Host h;

	@Before
	public void toMainScene() {
		// These statics keep their values across tests in one JVM, so each test resets them before
		// it builds a Host.
		StartMenu.aboutOpened = false; // statics as a new process has them
		GameProgress.sellCounter = 0;
		OPayUtil.setPaid(false);
		h = new Host();
		Prefs.load();
		h.until(SplashScene.class, 300);
		h.frames(60); // the title's opening slide ignores taps
		h.tap(480, 320);
		h.until(MainScene.class, 400);
	}

	/** Taps (x, y): the scene `to` follows at once, or after one frame of ad (ad true); returns it. */
	private <T> T go(float x, float y, Class<T> to, boolean ad) {
		// The old scene is kept so the test can prove that the tap replaced it rather than leaving
		// the same instance.
		Object from = h.scene();
		h.tap(x, y);
		// The ad flag is read right after the tap; with ad true the switch takes one more frame,
		// and the ad must be gone afterwards either way.
		assertEquals(ad, AdManager.getInstance().isShowing());
		if (ad) h.frames(1);
		assertNotSame(from, h.scene());
		// Passing Object.class accepts any scene, which lets callers read where a tap led.
		assertTrue(h.scene().getClass().getSimpleName(), to.isInstance(h.scene()));
		assertFalse(AdManager.getInstance().isShowing());
		return to.cast(h.scene());
	}

	private void post(String message) {
		// Queued messages are not handled at once; two frames let the control drain the queue and
		// apply them.
		GamingControl.messageQueue.add(message);
		h.frames(2);
	}

	private Sprite sprite(String name) {
		try {
			// The stage field is private to MenuScene, so it is read by reflection from whatever
			// scene is current, and reflection errors are rethrown unchecked.
			Field f = MenuScene.class.getDeclaredField("stage");
			f.setAccessible(true);
			return ((ActorStage) f.get(h.scene())).find(name);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private int gems() {
		// Gems are stored as a decimal string; parseInt throws if the value is missing or not a
		// number.
		return Integer.parseInt(Prefs.getValue("g"));
	}

	/** Runs the current stage until cleared (jump: over each obstacle) or lost (no jumps: its dialog). */
	private void run(boolean jump) {
		// The loop stops after 3000 iterations, when "next" shows (stage cleared), or when any
		// dialog opens (run lost).
		for (int i = 0; i < 3000 && sprite("next").hidden && !DialogManager.getInstance().hasDialogs(); i++) {
			boolean near = false;
			for (int r = 0; r < StageConfig.obstacles.length; r++) {
				// Each rock's distance from x 200: a gap between 95 and 130 means an obstacle is
				// close, so a rock at x 310 gives 110 and counts.
				float gap = sprite("rock" + r).x - 200;
				near |= gap > 95 && gap < 130;
			}
			// Jumps only when a rock is near and the hero is at or below y 165; otherwise it steps
			// one frame, so without jumps the hero runs into the first rock.
			if (jump && near && sprite("hero").y <= 165) h.tap(480, 520);
			else h.frames(1);
		}
	}

	/** From the stage's detail: play it (stage 101 is held two seconds with the ad up). */
	private void play() {
		h.tap(480, 220);
		// Stage 101 stays on the detail with the ad up for 100 frames, then until allows 30 more
		// for the switch; any other stage switches after one frame.
		if (GameProgress.currentStage == 101) {
			h.frames(100);
			assertTrue(h.scene() instanceof StageDetailScene);
			assertTrue(AdManager.getInstance().isShowing());
			h.until(GamingScene.class, 30);
		} else {
			h.frames(1);
		}
		assertTrue(h.scene() instanceof GamingScene);
		assertFalse(AdManager.getInstance().isShowing());
	}

	@Test
	public void titleIsHeldTwoSecondsOnlyOnFirstRuns() {
		// MainScene's Back returns to the title; on this first run the title tap holds for two
		// seconds behind an ad before MainScene follows.
		go(890, 590, SplashScene.class, false);
		h.frames(60);
		h.tap(480, 320);
		h.frames(100);
		assertTrue(h.scene() instanceof SplashScene);
		assertTrue(AdManager.getInstance().isShowing());
		h.until(MainScene.class, 30);
		assertFalse(AdManager.getInstance().isShowing());
		// A mode 1 record of 2 marks a returning player, so the same path lands on MainScene
		// straight after the tap.
		Prefs.setRecord(1, 2);
		go(890, 590, SplashScene.class, false);
		h.frames(60);
		h.tap(480, 320); // ad, then no hold
		assertTrue(h.scene() instanceof MainScene);
	}

	@Test
	public void stageWonIsRecordedAndTheNextStageFollows() {
		// Returning from select to main shows an ad, and stage 102's play button stays locked
		// until 101 is cleared.
		go(480, 330, StageSelectScene.class, false);
		go(80, 590, MainScene.class, true);
		go(480, 330, StageSelectScene.class, false);
		go(200, 470, StageDetailScene.class, false);
		go(80, 590, StageSelectScene.class, false);
		go(340, 470, StageDetailScene.class, false);
		assertEquals("stage_unlock", sprite("play").texture); // 102 not reached yet
		go(880, 590, MainScene.class, false);
		go(480, 330, StageSelectScene.class, false);
		go(200, 470, StageDetailScene.class, false);
		// Clearing 101 with jumps stores 3 stars and raises the mode 1 record to 1.
		play();
		run(true);
		assertEquals("3", Prefs.getValue("star1_101"));
		assertEquals(1, Prefs.getRecord(1));
		Prefs.setValue("guide1", "1"); // past the first guide: WinBack goes on to stage 102
		// With guide1 done, the win's (480,330) starts 102 directly and stores it as mode 1's last
		// stage.
		go(480, 330, GamingScene.class, true);
		assertEquals(102, StageConfig.stageId);
		assertEquals(102, (int) GameProgress.lastStages.get(1));
		// (900,595) pauses the run before each pause option.
		h.tap(900, 595);
		go(480, 365, GamingScene.class, true); // pause -> Restart
		h.tap(900, 595);
		go(480, 280, StageDetailScene.class, true); // pause -> PauseBack
		assertEquals("stage_go", sprite("play").texture);
		// later wins lead back to the detail: the guide4 step at record 6, then the last stage
		for (String g : new String[] {"guide2", "guide3", "guide7"}) Prefs.setValue(g, "1");
		// Record 6 with guides 2, 3 and 7 done sends the win back to the detail; record 19 and the
		// stage at (760,140) check the last stage the same way.
		Prefs.setRecord(1, 6);
		// sellCounter is zeroed before every play, as in toMainScene, so each run starts from the
		// same count.
		GameProgress.sellCounter = 0;
		play();
		run(true);
		go(480, 330, StageDetailScene.class, true);
		Prefs.setValue("guide4", "1");
		Prefs.setRecord(1, 19);
		GameProgress.sellCounter = 0;
		go(80, 590, StageSelectScene.class, false);
		go(760, 140, StageDetailScene.class, false);
		play();
		run(true);
		assertEquals(20, Prefs.getRecord(1));
		go(480, 330, StageDetailScene.class, true);
	}

	@Test
	public void newPlayerIsGuidedToStageThenRunsNoLongerEndOnMain() throws ReflectiveOperationException {
		// guide1 0 and record 0 make a new player, whose lost first run leads back to main with
		// the guide pointing at Stage.
		Prefs.setValue("guide1", "0");
		Prefs.setRecord(1, 0);
		go(480, 80, ChooseRoleScene.class, false);
		go(860, 80, GamingScene.class, true); // a first run, not through Stage
		run(false);
		go(360, 200, MainScene.class, true); // cancel: guide1 leads back to the main scene
		// GuideManager's frame is private; its position shows where the guide points.
		Field f = GuideManager.class.getDeclaredField("frame");
		f.setAccessible(true);
		Sprite frame = (Sprite) f.get(GuideManager.getInstance());
		assertTrue(GuideState.active);
		assertEquals(480, frame.x, 0); // on Stage
		assertEquals(330, frame.y, 0);
		// Tapping Stage completes guide1 and turns the guide off, so a later lost run on this path
		// ends on the detail, not on main.
		go(480, 330, StageSelectScene.class, false);
		assertFalse(GuideState.active);
		assertEquals("1", Prefs.getValue("guide1"));
		go(200, 470, StageDetailScene.class, false);
		GameProgress.sellCounter = 0;
		play();
		run(false);
		go(360, 200, StageDetailScene.class, true);
	}

	@Test
	public void lostRunRestartsOrLeavesByTheGuideSteps() {
		// Record 3 unlocks the stage at (340,470); a lost run's OK at (600,200) restarts that
		// stage.
		Prefs.setRecord(1, 3);
		go(480, 330, StageSelectScene.class, false);
		go(340, 470, StageDetailScene.class, false);
		play();
		run(false);
		go(600, 200, GamingScene.class, true); // OK: Restart
		// guide settings, then where cancel (Back) leads
		String[][] steps = {{"guide1", "0", "3", "Main"}, {"guide1", "1", "4", "Main"}, {"guide2", "1", "5", "Main"},
				{"guide3", "1", "3", "StageDetail"}, {"guide7", "1", "3", "StageDetail"}};
		// Each row sets a guide flag and a record, loses a run from wherever the previous row
		// ended, and checks where cancel leads; rows depend on their order because flags set
		// earlier stay set.
		for (String[] s : steps) {
			Prefs.setValue(s[0], s[1]);
			Prefs.setRecord(1, Integer.parseInt(s[2]));
			GameProgress.sellCounter = 0;
			// After a restart the test is still in GamingScene; from Main the path to the detail
			// is walked again first.
			if (!(h.scene() instanceof GamingScene)) {
				if (h.scene() instanceof MainScene) {
					go(480, 330, StageSelectScene.class, false);
					go(340, 470, StageDetailScene.class, false);
				}
				play();
			}
			run(false);
			assertEquals(s[3] + "Scene", go(360, 200, Object.class, true).getClass().getSimpleName());
		}
	}

	@Test
	public void raidOpensAtThreeStagesPausesAndKeepsItsRecord() {
		// The raid button does nothing at record 0; after record 3 the raid3 message switches its
		// texture and enables it.
		h.tap(480, 200);
		assertTrue(h.scene() instanceof MainScene); // locked
		Prefs.setRecord(1, 3);
		post("raid3");
		assertEquals("raid_btn", sprite("raid").texture);
		go(480, 200, GamingScene.class, true);
		assertTrue(StageConfig.raidMode);
		assertEquals(2, RaidProgress.mode);
		h.tap(900, 595);
		// The goal's x stays fixed while paused and decreases after continue, which also hides
		// resume.
		float goal = sprite("goal").x;
		h.frames(10);
		assertEquals(goal, sprite("goal").x, 0); // paused
		h.tap(480, 450); // continue
		assertTrue(sprite("resume").hidden);
		h.frames(10);
		assertTrue(sprite("goal").x < goal);
		h.tap(900, 595);
		// Leaving a raid by PauseBack or by Main reaches MainScene either way.
		go(480, 280, MainScene.class, true); // PauseBack in a raid
		go(480, 200, GamingScene.class, true);
		h.tap(900, 595);
		go(480, 195, MainScene.class, true); // Main
		go(480, 200, GamingScene.class, true);
		// Clearing the raid writes raid1, sets the mode 2 record to 1 and moves the raid stage to
		// 2.
		run(true);
		assertEquals("1", Prefs.getValue("raid1"));
		assertEquals(1, Prefs.getRecord(2));
		assertEquals(2, RaidData.raidStageId);
		go(480, 330, MainScene.class, true);
		go(480, 80, ChooseRoleScene.class, false);
		// raidMode is cleared by an ordinary start.
		go(860, 80, GamingScene.class, true); // stage 101 again, not a raid
		assertFalse(StageConfig.raidMode);
	}

	@Test
	public void lockedRoleIsTriedThenBoughtWithGemsOrThroughBilling() {
		go(480, 80, ChooseRoleScene.class, false);
		h.tap(480, 80); // role 1 locked: PurchaseDialog
		assertTrue(DialogManager.getInstance().hasDialogs());
		// Try plays stage 101 with role 1 although it is not owned.
		go(350, 80, GamingScene.class, true); // try
		assertEquals(1, PlayerState.currentRole);
		assertEquals(101, StageConfig.stageId);
		h.tap(900, 595);
		go(480, 195, ChooseRoleScene.class, true); // back from the trial: the offer again
		// Coming back from the trial clears pendingRole to -1 and reopens the offer.
		assertEquals(-1, GameProgress.pendingRole);
		assertTrue(DialogManager.getInstance().hasDialogs());
		Prefs.setValue("g", "3000");
		h.tap(610, 80); // ok: 3000 gems -> prince007 -> unlockrole_1
		h.frames(3);
		assertTrue(Prefs.isRoleOwned(1));
		assertEquals(0, gems());
		assertEquals(1, PlayerState.currentRole);
		// Role 0 is owned, so its button selects it without a dialog.
		h.tap(240, 80);
		assertEquals(0, PlayerState.currentRole);
		for (boolean paid : new boolean[] {false, true}) { // too few gems: billing, which must say paid
			OPayUtil.setPaid(paid);
			h.tap(720, 80);
			h.tap(610, 80);
			// (600,200) is the too-few-gems offer's OK; unpaid, it leaves role 2 unowned, and
			// either way all dialogs close within four frames.
			h.tap(600, 200);
			h.frames(4);
			assertEquals(paid, Prefs.isRoleOwned(2));
			assertFalse(DialogManager.getInstance().hasDialogs());
		}
		// Only the paid pass bought role 2, which is now selected.
		assertEquals(2, PlayerState.currentRole);
	}

	@Test
	public void equipAndShopScenesBuyEquipExitAndPauseSavesTheEquipment() {
		// 3500 gems buy weapon 2 at 3000 but not weapon 3, leaving 3500 − 3000 = 500.
		Prefs.setValue("g", "3500");
		go(290, 420, WeaponShopScene.class, false);
		h.tap(305, 370); // weapon 3: 8000 gems, too dear
		h.tap(480, 370); // weapon 2: 3000
		assertFalse(Prefs.owns(Weapondata.get(3)));
		assertTrue(Prefs.owns(Weapondata.get(2)));
		assertEquals(500, gems());
		go(110, 50, MainScene.class, false);
		go(110, 420, WeaponScene.class, false);
		h.tap(305, 370); // equip weapon 2
		assertEquals(2, Prefs.equippedWeapon().id);
		// Pause saves the weapon list with weapon 2 marked, and dress 1; resume continues the
		// game.
		h.control().pause();
		assertEquals("1:0,2:1", Prefs.getValue("wps"));
		assertEquals("1:1", Prefs.getValue("dress"));
		h.control().resume();
		// Each tour[i] is tapped and to[i] must follow with no ad, so the two arrays must stay the
		// same length and in step.
		int[][] tour = {{480, 50}, {665, 50}, {665, 50}, {665, 50}, {295, 50}, {880, 420}, {110, 50}, {290, 320}, {110, 50},
				{290, 220}, {110, 50}, {110, 320}, {480, 50}, {480, 50}, {295, 50}, {880, 320}, {110, 50}, {110, 220},
				{295, 50}, {880, 220}, {110, 50}, {480, 80}, {80, 590}};
		Class<?>[] to = {DressedScene.class, WeaponScene.class, JewelryScene.class, WeaponScene.class, ChooseRoleScene.class,
				WeaponScene.class, MainScene.class, JewelryShopScene.class, MainScene.class, DressedShopScene.class,
				MainScene.class, JewelryScene.class, DressedScene.class, JewelryScene.class, ChooseRoleScene.class,
				JewelryScene.class, MainScene.class, DressedScene.class, ChooseRoleScene.class, DressedScene.class,
				MainScene.class, ChooseRoleScene.class, MainScene.class};
		for (int i = 0; i < tour.length; i++) go(tour[i][0], tour[i][1], to[i], false);
		Prefs.load(); // the next start reads what pause saved
		assertEquals(2, Prefs.equippedWeapon().id);
	}

	@Test
	public void secondRunEndOffersASaleWhosePackIsBought() {
		// All four guides are done, so the second lost run in a row ends on a sale scene instead
		// of a guide path.
		for (String g : new String[] {"guide1", "guide2", "guide3", "guide7"}) Prefs.setValue(g, "1");
		go(480, 330, StageSelectScene.class, false);
		go(200, 470, StageDetailScene.class, false);
		play();
		run(false);
		go(600, 200, GamingScene.class, true);
		run(false);
		Object sale = go(360, 200, Object.class, true);
		// pack is 0, 1 or 2 by the sale scene's class and indexes GiftConfig.bigGifts.
		int pack = sale instanceof WeaponSellScene ? 0 : sale instanceof DressedSellScene ? 1 : 2;
		assertTrue(pack < 2 || sale instanceof JewelrySellScene);
		// Reaching the sale resets sellCounter to 0.
		assertEquals(0, GameProgress.sellCounter, 0);
		OPayUtil.setPaid(true);
		int before = gems();
		h.tap(480, 330); // the pack's offer
		h.tap(480, 111); // confirm: billing -> dopay -> biggift_*
		h.frames(4);
		// The paid pack adds its own gem count, and a dialog listing its contents stays until
		// tapped.
		assertEquals(before + GiftConfig.bigGifts[pack].gems, gems());
		assertTrue(DialogManager.getInstance().hasDialogs()); // what the pack held
		h.tap(480, 320);
		assertFalse(DialogManager.getInstance().hasDialogs());
		go(295, 50, StageDetailScene.class, false);
	}

	@Test
	public void mainSceneMessages() {
		Prefs.setValue("g", "1234");
		// dialogupdate refreshes the gem label from Prefs.
		post("dialogupdate");
		assertEquals("1234", sprite("gems").text);
		// This dopay code adds 3500 gems: 1234 + 3500 = 4734, with a toast.
		post("dopay:prince0013");
		assertEquals(4734, gems());
		assertEquals(RewardMessages.addGems3500[0], ShadowToast.getTextOfLatestToast());
		// showtoast shows only the text between the first and second colons.
		post("showtoast:hello:world");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		// pushgift2 marks push gift index 1 and grants weapon 3, dress 3 and 1000 gems: 4734 +
		// 1000 = 5734, shown on the label.
		post("pushgift2");
		assertEquals("1", Prefs.getValue(GiftConfig.pushGifts[1].id));
		assertTrue(Prefs.owns(Weapondata.get(3)) && Prefs.owns(Dresseddata.get(3)));
		assertEquals("5734", sprite("gems").text);
		OPayUtil.setPaid(true);
		h.tap(860, 360); // gift pack 1
		h.tap(480, 111);
		h.frames(4);
		// Paid gift 1 adds 5000 gems: 5734 + 5000.
		assertEquals(5734 + 5000, gems());
		assertEquals("1", Prefs.getValue(GiftConfig.pushGifts[2].id)); // biggift_20 also marks push gift 3
		assertTrue(DialogManager.getInstance().hasDialogs());
		h.tap(480, 320);
		// mainexit opens an Android AlertDialog; its negative button leaves the activity running.
		post("mainexit");
		android.app.AlertDialog exit = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		exit.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(h.activity.isFinishing());
	}

	@Test
	public void stageUnlockAndPushGiftElsewhere() {
		go(480, 330, StageSelectScene.class, false);
		// Push gifts are applied outside MainScene too.
		post("pushgift3");
		assertEquals("1", Prefs.getValue(GiftConfig.pushGifts[2].id));
		assertTrue(Prefs.owns(Weapondata.get(2)) && Prefs.owns(Dresseddata.get(2)));
		go(760, 470, StageDetailScene.class, false); // stage 105, locked
		// The unlock fails unpaid and succeeds paid on the same detail scene, which switches the
		// play texture.
		for (boolean paid : new boolean[] {false, true}) {
			OPayUtil.setPaid(paid);
			h.tap(480, 220); // UNLOCK: prince0024 -> unlock_s1
			h.frames(3);
			assertEquals(paid ? "stage_go" : "stage_unlock", sprite("play").texture);
		}
		play();
		assertEquals(105, StageConfig.stageId);
	}

	@Test
	public void gamingSceneMessages() {
		go(480, 80, ChooseRoleScene.class, false);
		go(860, 80, GamingScene.class, true);
		// The three messages add lives and invincibles: blood ends at 20 and invincible at 12, and
		// the HUD labels follow.
		post("addblood");
		post("addinvincible");
		post("addinvincibleRewards");
		assertEquals("20", Prefs.getValue("blood"));
		assertEquals("12", Prefs.getValue("invincible"));
		assertEquals(RewardMessages.addBloodsAndInvincibles[0], ShadowToast.getTextOfLatestToast());
		assertTrue(sprite("blood").label.endsWith("20"));
		Prefs.setValue("invincible", "3");
		post("dialogupdate");
		assertTrue(sprite("invincible").label.endsWith("3"));
		// A push gift posted while the hero is in the air is applied within the next 60 frames and
		// grants 500 gems.
		h.tap(480, 520); // in the air: the push gift waits
		post("pushgift1");
		assertEquals("0", Prefs.getValue(GiftConfig.pushGifts[0].id));
		h.frames(60);
		assertEquals("1", Prefs.getValue(GiftConfig.pushGifts[0].id));
		assertEquals(500, gems());
	}
}
