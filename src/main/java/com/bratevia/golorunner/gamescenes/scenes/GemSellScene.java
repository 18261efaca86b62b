package com.bratevia.golorunner.gamescenes.scenes;

import com.bratevia.golorunner.gamelogic.weapondata.Itemdata;
import com.bratevia.golorunner.payment.EventTracker;

/** Gem packs for money (the launcher's billing; EventTracker grants them) and gift pack 3. */
public class GemSellScene extends ItemScene<Itemdata> {
	public GemSellScene() {
		super("钻石", 3);
		for (int i = 0; i < EventTracker.GEM_PACKS.length; i++) {
			String[] p = EventTracker.GEM_PACKS[i];
			button("pack" + i, "shopui_gempack", p[1] + "钻石 " + p[2] + "元", 110 + i * 185, 160, 170, 70);
		}
	}

	/** "gemsell": a gem pack was bought (and granted); the count follows. */
	public void onGemSold() {
		refresh();
	}

	@Override
	protected void onClick(String name) {
		if (name.startsWith("pack")) pay(EventTracker.GEM_PACKS[name.charAt(4) - '0'][0]);
		else super.onClick(name);
	}
}
