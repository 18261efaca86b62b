/*
 * Tests PurchaseDialog, the role offer opened from ChooseRoleScene, through taps on a Host that
 * starts on the main scene. The offer helper marks roles 1 and 2 unowned, sets the gems, moves to
 * the role scene and returns the dialog on top of the stack. The first test covers the gem price,
 * the item dialogs, close, a gem purchase and how try moves guide step 3 to 4. The second covers
 * the too-few-gems offer and its billing, and a role sold for money when
 * StartMenu.role2GemPurchase is false. Statics such as PurchaseDialog.purchasing,
 * GuideState.active and PlayerState.currentRole are read as the dialog's side effects.
 */
package com.bratevia.golorunner.base;

import static com.bratevia.golorunner.base.GameDialogTest.f;
import static com.bratevia.golorunner.base.GameDialogTest.head;
import static org.junit.Assert.*;

import com.bratevia.game.core.engine.asset.AssetManager;
import com.bratevia.game.core.scene.group.ItemGroup;
import com.bratevia.game.core.sprite.Sprite;
import com.bratevia.golorunner.gamelogic.gift.GiftConfig;
import com.bratevia.golorunner.gamelogic.menu.PlayerState;
import com.bratevia.golorunner.gamelogic.menu.StartMenu;
import com.bratevia.golorunner.gamescenes.scenes.ChooseRoleScene;
import com.bratevia.golorunner.gamescenes.scenes.GamingScene;
import com.bratevia.golorunner.guide.GuideState;
import com.bratevia.golorunner.storage.Prefs;
import com.bratevia.host.Host;
import com.opay.android.sdk.OPayUtil;
import com.umeng.analytics.game.UMGameAgent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseDialogTest {
	/** ChooseRole with roles 1 and 2 not owned and the given gems; taps role i's button, returns its PurchaseDialog. */
	private static PurchaseDialog offer(Host h, String gems, int i) throws Exception {
		// Both roles are made unowned on each call, so their buttons open an offer instead of
		// selecting the role.
		Prefs.setValue("role1", "0");
		Prefs.setValue("role2", "0");
		Prefs.setValue("g", gems);
		h.tap(480, 80);
		// Waits up to 100 frames for the scene switch before tapping a role.
		h.until(ChooseRoleScene.class, 100);
		// Role i's button is at x 240 + 240i, so i=1 taps 480 and i=2 taps 720, matching the
		// direct taps further on.
		h.tap(240 + 240 * i, 80);
		return (PurchaseDialog) head();
	}

	/** Gem price shown; slot icons open their dialogs; close gives 2; OK with enough gems buys the role; try (guide step 3 -> 4) plays it. */
	@Test
	public void slotsCloseGemPurchaseAndTry() throws Exception {
		Host h = GameDialogTest.toMain();
		// Guide step 3 keeps the guide active while the offer is open; try later moves it on.
		Prefs.setValue("guide2", "3");
		PurchaseDialog d = offer(h, "8000", 1);
		ItemGroup g = f(d, "group");
		// Role 1 sold for gems shows "6000" plus a second price sprite, unlike the money-priced
		// role in the next test.
		assertEquals("6000", g.getSprite("yuan_id").text);
		assertNotNull(g.getSprite("yuan2_id"));
		assertTrue(PurchaseDialog.purchasing);
		assertTrue(GuideState.active);
		h.tap(642, 475);
		assertTrue(head() instanceof WeaponInfoDialog);
		h.tap(685, 455);
		h.tap(640, 202);
		assertTrue(head() instanceof JewelryPurchase);
		h.tap(685, 455);
		h.tap(646, 337);
		assertTrue(head() instanceof DressPurchase);
		h.tap(685, 455);
		assertSame(d, head());
		// Close gives result 2, clears the purchasing flag, leaves role 1 unowned and loads the
		// scene's current role asset again.
		h.tap(670, 570);
		assertNull(head());
		assertEquals(2, d.getResult());
		assertFalse(PurchaseDialog.purchasing);
		assertFalse(Prefs.isRoleOwned(1));
		assertNotNull(AssetManager.getInstance().get(GiftConfig.getRoleAsset(PlayerState.currentRole))); // the scene's role again

		// Opens role 2's offer and confirms: 8000 less its price leaves 3000, role 2 is owned and
		// selected, and the guide turns off.
		h.tap(720, 80);
		h.tap(610, 80);
		h.frames(3);
		assertNull(head());
		assertEquals("3000", Prefs.getValue("g"));
		assertTrue(Prefs.isRoleOwned(2));
		assertEquals(2, PlayerState.currentRole);
		assertFalse(GuideState.active);

		// Role 1's offer turns the guide on again; try writes step 4 and starts a run with role 1
		// as current, without buying it.
		h.tap(480, 80);
		assertTrue(GuideState.active);
		h.tap(350, 80);
		assertEquals("4", Prefs.getValue("guide2"));
		assertFalse(GuideState.active);
		h.until(GamingScene.class, 200);
		assertEquals(1, PlayerState.currentRole);
	}

	/** Too few gems: a GameDialog(2) offer; its cancel keeps the purchase open, its OK orders the role (paid: granted). A role sold for money shows its price and OK orders it at once. */
	@Test
	public void tooFewGemsOfferAndMoneyPrice() throws Exception {
		Host h = GameDialogTest.toMain();
		Prefs.setValue("guide2", "0");
		// 100 gems are below the price, so OK at (610,80) opens a GameDialog offering to buy
		// directly.
		PurchaseDialog d = offer(h, "100", 1);
		h.tap(610, 80);
		GameDialog o = (GameDialog) head();
		assertEquals("钻石不足,是否直接购买[#ffff96ff]咕噜公主[]?", ((ItemGroup) f(o, "texts")).sprites.get(0).text);
		// Cancel pops only that offer, and the purchase stays with result 0.
		h.tap(360, 200);
		assertSame(d, head());
		assertEquals(0, d.getResult());
		h.tap(610, 80);
		// With paid billing, OK grants and selects role 1, closes both dialogs with result 2, logs
		// event type 10 and leaves the gems at 100.
		OPayUtil.setPaid(true);
		h.tap(600, 200);
		h.frames(5);
		OPayUtil.setPaid(false);
		assertNull(head());
		assertEquals(2, d.getResult());
		assertTrue(UMGameAgent.records.contains("event buy_to {type=10}"));
		assertTrue(Prefs.isRoleOwned(1));
		assertEquals(1, PlayerState.currentRole);
		assertEquals("100", Prefs.getValue("g"));

		// With role2GemPurchase false, role 2 is priced in money: "20" at y 490 and no second
		// price sprite; the flag is restored before the asserts.
		StartMenu.role2GemPurchase = false;
		h.tap(720, 80);
		ItemGroup g = f(head(), "group");
		Sprite price = g.getSprite("yuan_id");
		assertEquals("20", price.text);
		assertEquals(490, price.y, 0);
		assertNull(g.getSprite("yuan2_id"));
		// OK orders at once and logs type 11 while unpaid, so the dialog closes but role 2 stays
		// unowned and the gems stay 100.
		h.tap(610, 80);
		h.frames(3);
		StartMenu.role2GemPurchase = true;
		assertNull(head());
		assertTrue(UMGameAgent.records.contains("event buy_to {type=11}"));
		assertFalse(Prefs.isRoleOwned(2));
		assertEquals("100", Prefs.getValue("g"));
	}
}
