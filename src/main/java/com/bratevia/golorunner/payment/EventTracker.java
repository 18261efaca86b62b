/*
 * Turns a product id into its reward. Gem packs add to "g", big gift packs grant
 * GiftConfig.bigGifts, two role ids mark a role owned, and two stage-pack ids open a world's
 * stages. The matching branch sets a toast text and a message. The toast shows in
 * GamingControl.language, and the message goes on GamingControl.messageQueue. An id that matches
 * nothing changes nothing.
 */
package com.bratevia.golorunner.payment;

import com.bratevia.golorunner.gamelogic.gift.GiftConfig;
import com.bratevia.golorunner.gamescenes.GamingControl;
import com.bratevia.golorunner.notice.RewardMessages;
import com.bratevia.golorunner.storage.Prefs;
import com.bratevia.golorunner.ui.TextUtil;

/** Grants a paid product (the "dopay:" message, or a role bought with gems). */
public final class EventTracker {
	/** Gem packs: product id, gems, yuan. */
	public static final String[][] GEM_PACKS = {{"prince0012", "1000", "2"}, {"prince0013", "3500", "6"},
			{"prince0014", "6000", "10"}, {"prince0015", "12000", "18"}, {"prince0016", "20000", "28"}};
	/**
	 * These texts line up by index with GEM_PACKS, so a new pack needs an entry in both arrays.
	 */
	private static final String[][] GEM_TEXTS = {RewardMessages.addGems1000, RewardMessages.addGems3500,
			RewardMessages.addGems6000, RewardMessages.addGems12000, RewardMessages.addGems20000};
	/** GiftConfig.bigGifts 0..3. */
	public static final String[] PACKS = {"prince001", "prince002", "prince003", "prince004"};
	private static final String[][] PACK_TEXTS = {RewardMessages.spreePackIV, RewardMessages.spreePackIII,
			RewardMessages.spreePackII, RewardMessages.spreePackI};
	private static final String[] PACK_MESSAGES = {"biggift_30", "biggift_20", "biggift_8", "biggift_6"};

	public static void doPay(String productId) {
		String[] text = null;
		String message = null;
		for (int i = 0; i < GEM_PACKS.length; i++) {
			if (GEM_PACKS[i][0].equals(productId)) {
				// For example, "prince0013" adds 3500 to the stored gem count.
				Prefs.add("g", Integer.parseInt(GEM_PACKS[i][1]));
				text = GEM_TEXTS[i];
				message = "gemsell";
			}
		}
		for (int i = 0; i < PACKS.length; i++) {
			if (PACKS[i].equals(productId)) {
				GiftConfig.grant(GiftConfig.bigGifts[i]);
				text = PACK_TEXTS[i];
				message = PACK_MESSAGES[i];
			}
		}
		if (productId.equals("prince007") || productId.equals("prince008")) {
			// "prince007" gives role 1 and message "unlockrole_1", while "prince008" gives role 2.
			int role = productId.equals("prince007") ? 1 : 2;
			Prefs.setRoleOwned(role);
			text = role == 1 ? RewardMessages.unlockKate : RewardMessages.unlockAlice;
			message = "unlockrole_" + role;
		}
		// stage packs: 1 = castle (stages 101..110), 2 = forest (111..120)
		if (productId.equals("prince0024") || productId.equals("prince0030")) {
			int world = productId.equals("prince0024") ? 1 : 2;
			// A "stages1" value of "1" is what TextUtil.getStageLockState checks to open stages
			// 101..110 whatever the stage record.
			Prefs.setValue("stages" + world, "1");
			text = world == 1 ? RewardMessages.unlockCastleStages : RewardMessages.unlockForestStages;
			message = "unlock_s" + world;
		}
		// Only an unknown id leaves text null and returns before any toast or message.
		if (text == null) return;
		TextUtil.showToast(text[GamingControl.language]);
		GamingControl.messageQueue.add(message);
	}
}
