package com.bratevia.golorunner.gamescenes.scenes;

import com.bratevia.golorunner.gamescenes.ReflectionUtils;
import com.bratevia.game.core.sprite.Sprite;
import com.bratevia.golorunner.base.RaidData;
import com.bratevia.golorunner.gamelogic.menu.StartMenu;
import com.bratevia.golorunner.gamelogic.raid.RaidProgress;
import com.bratevia.golorunner.gamescenes.OverForWhat;
import com.bratevia.golorunner.storage.Prefs;

/** The main menu: stage and raid play, role, equipment and shops, the gift packs, back to the title. */
public class MainScene extends MenuScene {
	private final Sprite gems, raid;

	public MainScene() {
		image("gem", "ty_gem", 40, 600, 36, 34);
		gems = text("gems", "ty_all32", "", 70, 600);
		button("Stage", "startui_stage", null, 480, 330, 240, 100);
		raid = button("raid", "raid_btn", null, 480, 200, 240, 100);
		button("ChooseRole", "startui_role", null, 480, 80, 200, 80);
		button("Weapon", "startui_weapon", null, 110, 420, 180, 70);
		button("Jewelry", "startui_jewelry", null, 110, 320, 180, 70);
		button("Dressed", "startui_dressed", null, 110, 220, 180, 70);
		button("WeaponShop", "startui_weaponshop", null, 290, 420, 140, 70);
		button("JewelryShop", "startui_jewelryshop", null, 290, 320, 140, 70);
		button("DressedShop", "startui_dressedshop", null, 290, 220, 140, 70);
		button("Back", "startui_back", null, 890, 590, 120, 60);
		for (int i = 0; i < 4; i++) button("gift" + i, "newgift_gift" + i, null, 860, 460 - i * 100, 160, 80);
		onDialogUpdate();
		// the first due guide step, in GamingControl's order (guide4: the raid, from six stages cleared)
		int r = Prefs.getRecord(1);
		if (!guide("guide1", "0", "1", true, "Stage") && !guide("guide2", "0", "2", r >= 4, "ChooseRole")
				&& !guide("guide3", "0", "1", r >= 5, "WeaponShop")) guide("guide4", "0", "1", r >= 6, "raid");
	}

	/** "dialogupdate": a dialog opened or closed, so gems, raid lock may have changed. */
	public void onDialogUpdate() {
		gems.text = Prefs.getValue("g");
		raid.texture = RaidData.unlocked() ? "raid_btn" : "raid_lock";
	}

	/** "raid3": three stages are cleared, the raid is open. */
	public void onRaidUnlocked() {
		onDialogUpdate();
	}

	/** "mainexit": the launcher asks whether to quit. */
	public void showExitDialog() {
		ReflectionUtils.launcher("sendExittMsg");
	}

	/** "pushgift1..3": push gift i is granted; the labels follow. */
	public void onPushGift(int i) {
		grantPushGift(i);
		onDialogUpdate();
	}

	@Override
	protected void onClick(String name) {
		if (name.startsWith("gift")) {
			offerGift(name.charAt(4) - '0');
		} else if (name.equals("raid")) {
			if (!RaidData.unlocked()) return;
			RaidProgress.mode = 2;
			exit(OverForWhat.Raid);
		} else {
			// back on the title, a tap starts the game again
			if (name.equals("Back")) StartMenu.aboutOpened = false;
			exit(OverForWhat.valueOf(name));
		}
	}
}
