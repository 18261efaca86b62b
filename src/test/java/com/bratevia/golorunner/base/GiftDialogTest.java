/*
 * Robolectric tests drive GiftDialog through a Host that starts on the main scene. They read
 * private sprites through GameDialogTest's reflective f helper and check the top of the dialog
 * stack with head(). The first test follows one offer from tap to close: its labels and item rows,
 * the role preview, the item dialogs stacked over it, an unpaid order and then a paid order that
 * comes back as a reward view. The second builds dialogs directly, using different indexes and
 * StartMenu paid flags, to check layouts, showRewards, showChest and the results and callbacks
 * that cancel and confirm give. Prefs key "g" holds the gem count as a string.
 */
package com.bratevia.golorunner.base;

import static com.bratevia.golorunner.base.GameDialogTest.f;
import static com.bratevia.golorunner.base.GameDialogTest.head;
import static com.bratevia.golorunner.base.GameDialogTest.shown;
import static org.junit.Assert.*;

import com.bratevia.game.core.engine.asset.AssetManager;
import com.bratevia.game.core.scene.group.ItemGroup;
import com.bratevia.game.core.sprite.Sprite;
import com.bratevia.golorunner.gamelogic.gift.GiftConfig;
import com.bratevia.golorunner.gamelogic.menu.RoleShowcase;
import com.bratevia.golorunner.gamelogic.menu.StartMenu;
import com.bratevia.golorunner.gamelogic.weapondata.Dresseddata;
import com.bratevia.golorunner.gamelogic.weapondata.Jewelrydata;
import com.bratevia.golorunner.gamelogic.weapondata.Weapondata;
import com.bratevia.golorunner.gamescenes.scenes.MainScene;
import com.bratevia.golorunner.notice.GameConst;
import com.bratevia.golorunner.storage.Prefs;
import com.bratevia.golorunner.ui.TextUtil;
import com.bratevia.host.Host;
import com.opay.android.sdk.OPayUtil;
import com.umeng.analytics.game.UMGameAgent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftDialogTest {
	/**
	 * f is generic, so this only fixes the return type to Sprite; reflection exceptions pass
	 * through to the test.
	 */
	private static Sprite sprite(Object d, String field) throws Exception {
		return f(d, field);
	}

	/** Main's gift 0: labels, goods, the pack's role running; item icons open their dialogs on top (the dress one buys with gems); confirm orders it (unpaid: nothing granted); a paid gift 1 comes back as a reward view that any tap closes. */
	@Test
	public void offerShowsPackOrdersItAndPaidOneShowsRewards() throws Exception {
		// toMain is shared with GameDialogTest, so every tap below lands on main-scene buttons.
		Host h = GameDialogTest.toMain();
		// Starting from 0 gems makes the later dress purchase fail first, and it lets the unpaid
		// order be checked by gems staying at 0.
		Prefs.setValue("g", "0");
		h.tap(860, 460);
		// The tap on gift 0 must push a GiftDialog onto the stack, or this cast fails.
		GiftDialog d = (GiftDialog) head();
		assertEquals("29元", sprite(d, "giftIcon").label);
		assertEquals("原价60元", sprite(d, "priceTag").label);
		assertEquals(GameConst.okLabels[0], sprite(d, "confirmButton").label);
		ItemGroup items = f(d, "items");
		Sprite w = items.getSprite("wdgift_id");
		assertEquals("圣光剑 x1", w.text);
		// The row's colour must match TextUtil's first colour for weapon 3, so the row is tied to
		// that weapon by colour as well as by name.
		assertEquals(TextUtil.getItemColors(Weapondata.get(3))[0], w.textColor);
		assertTrue(items.getSprite("gemgift_id").text.endsWith("x15000"));
		RoleShowcase r = f(d, "rewardPanel");
		ItemGroup role = f(r, "actorGroup");
		// Opening the offer sets the shared GiftConfig.currentRole, and the skin check ties the
		// shown sword to that role's preview.
		assertEquals("sararun", GiftConfig.currentRole);
		assertEquals("skin_sword13", role.getSprite("rolechange_id").skeleton.getSkin().getName());
		assertTrue(shown(role));

		// Item icons open their dialogs over the gift; (685,455) closes the weapon dialog so that
		// the next icon tap reaches the gift again.
		h.tap(660, 380);
		assertTrue(head() instanceof WeaponInfoDialog);
		h.tap(685, 455);
		h.tap(660, 290);
		assertTrue(head() instanceof DressPurchase);
		// With 0 gems the buy is refused by toast and DressPurchase stays open; with 6000 gems the
		// same tap buys dress 3 and pops back to the gift.
		h.tap(480, 175);
		assertEquals("钻石不足!", ShadowToast.getTextOfLatestToast());
		assertTrue(head() instanceof DressPurchase);
		Prefs.setValue("g", "6000");
		h.tap(480, 175);
		assertTrue(Prefs.owns(Dresseddata.get(3)));
		assertSame(d, head());

		// Confirm orders while OPayUtil reports unpaid; after three frames the dialog is gone with
		// result 1, the role is hidden, gift_bg is released and event type 5 is logged, yet gems
		// stay 0.
		h.tap(480, 111);
		h.frames(3);
		assertNull(head());
		assertEquals(1, d.getResult());
		assertFalse(shown(role));
		assertNull(AssetManager.getInstance().get("gift_bg"));
		assertTrue(UMGameAgent.records.contains("event buy_to {type=5}"));
		assertEquals("0", Prefs.getValue("g"));

		// The billing stub reports success only while this flag is set, so it is cleared right
		// after the frames that handle the order.
		OPayUtil.setPaid(true);
		// (860,360) opens gift 1, a different button from gift 0 at (860,460).
		h.tap(860, 360);
		h.tap(480, 111);
		h.frames(5);
		OPayUtil.setPaid(false);
		GiftDialog view = (GiftDialog) head();
		// The paid order pushes a new GiftDialog as the reward view, and its 5000 gems were added
		// to 0.
		assertNotSame(d, view);
		assertEquals("5000", Prefs.getValue("g"));
		// Any tap closes the reward view, here a far corner; the result is 1 and the main scene
		// stays.
		h.tap(890, 590);
		assertNull(head());
		assertEquals(1, view.getResult());
		assertTrue(h.scene() instanceof MainScene);
	}

	/** Unpaid and princess layouts (label, hidden close), the chest view, and cancel 2 / confirm 1 with their callbacks. */
	@Test
	public void layoutsByIndexAndPaidStateChestAndCancel() throws Exception {
		Host h = GameDialogTest.toMain();
		final StringBuilder calls = new StringBuilder();
		// Both StartMenu flags false select the unpaid layout for index 0: a claim label, a hidden
		// cancel, and a price label that is set but not visible.
		StartMenu.discountShown = false;
		StartMenu.firstGiftPaid = false;
		// Built directly, with no tap; the last argument is the index, which is 0 here and 3, -1
		// and 1 below.
		GiftDialog d = new GiftDialog("t", true, null, 0);
		assertEquals("领取", sprite(d, "confirmButton").label);
		assertTrue(sprite(d, "cancelButton").hidden);
		assertEquals("29", sprite(d, "giftIcon").label);
		assertFalse(sprite(d, "giftIcon").labelVisible);

		d = new GiftDialog("t", true, null, 3);
		assertEquals("4元", sprite(d, "giftIcon").label);
		d.setCancelCallback(() -> calls.append("cancel "));
		// With weapon and dress only and a last argument of 2, the dress row sits at y 215; the
		// cancel tap then gives result 2 and runs the cancel callback.
		d.showRewards(0, Weapondata.get(1), Dresseddata.get(2), null, 2);
		assertEquals(215, ((ItemGroup) f(d, "items")).getSprite("ddgift_id").y, 0);
		h.tap(754, 470);
		assertEquals(2, d.getResult());

		// Index -1 is the princess layout; with princessGiftPaid false it shows an unlock label
		// and also hides cancel.
		StartMenu.princessGiftPaid = false;
		d = new GiftDialog("t", true, null, -1);
		assertEquals("立即解锁", sprite(d, "confirmButton").label);
		assertTrue(sprite(d, "cancelButton").hidden);
		d.setConfirmCallback(() -> calls.append("ok "));
		// Adding jewellery with a first argument of 1 adds a widget to the stage and switches the
		// shared currentRole.
		d.showRewards(1, Weapondata.get(2), Dresseddata.get(2), Jewelrydata.get(2), -1);
		assertNotNull(((com.bratevia.golorunner.ui.ActorStage) f(d, "widgets")).find("zhyx_id"));
		assertEquals("katerun", GiftConfig.currentRole);
		h.tap(480, 111);
		assertEquals(1, d.getResult());
		// The shared builder proves the cancel callback ran before confirm and that each ran once.
		assertEquals("cancel ok ", calls.toString());

		d = new GiftDialog("t", true, null, 1);
		// showChest writes the chest text into the widgets stage; index 1 gives the icon a
		// different label from index 0.
		d.showChest(4);
		assertEquals("恭喜获得一箱钻石(钻石 x20000)", ((com.bratevia.golorunner.ui.ActorStage) f(d, "widgets")).find("bxinfo_id").text);
		assertEquals("28", sprite(d, "giftIcon").label);
		// A tap outside does not close the chest view until allowClose is called; after that the
		// same tap closes it with result 1.
		h.tap(100, 600);
		assertSame(d, head());
		d.allowClose();
		h.tap(100, 600);
		assertNull(head());
		assertEquals(1, d.getResult());
	}
}
