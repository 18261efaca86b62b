package com.bratevia.golorunner.gamescenes.scenes;

import com.bratevia.game.exception.GameException;
import com.bratevia.golorunner.base.DialogCallback;
import com.bratevia.golorunner.base.PurchaseDialog;
import com.bratevia.golorunner.gamelogic.gift.GiftConfig;
import com.bratevia.golorunner.gamelogic.menu.PlayerState;
import com.bratevia.golorunner.gamelogic.menu.RoleShowcase;
import com.bratevia.golorunner.gamelogic.progress.GameProgress;
import com.bratevia.golorunner.gamescenes.OverForWhat;
import com.bratevia.golorunner.storage.Prefs;

/** The three roles: an owned one is picked and shown running; a locked one opens PurchaseDialog (try plays it, ok buys it). */
public class ChooseRoleScene extends MenuScene {
	private RoleShowcase showcase;

	public ChooseRoleScene() {
		button("Main", "chooserole_main", null, 80, 590, 120, 60);
		button("Weapon", "chooserole_weapon", null, 880, 420, 140, 70);
		button("Jewelry", "chooserole_jewelry", null, 880, 320, 140, 70);
		button("Dressed", "chooserole_dressed", null, 880, 220, 140, 70);
		button("Gaming", "chooserole_go", null, 860, 80, 180, 80);
		for (int i = 0; i < 3; i++) button("role" + i, "", GiftConfig.getRoleName(i), 240 + i * 240, 80, 200, 80);
		if (!Prefs.isRoleOwned(PlayerState.currentRole)) PlayerState.currentRole = 0;
		refresh();
		// guide2 after ChooseRole: a locked role; its "3" makes PurchaseDialog frame the try button
		for (int i = 1; i < 3; i++) if (!Prefs.isRoleOwned(i) && guide("guide2", "2", "3", true, "role" + i)) break;
		// back from a trial run (GamingControl clears pendingRole after building this scene): offer that role
		if (GameProgress.pendingRole > 0) offer(GameProgress.pendingRole);
	}

	/** Role buttons show the lock of roles not owned; the picked role runs in the showcase. */
	private void refresh() {
		for (int i = 0; i < 3; i++) stage.find("role" + i).texture = Prefs.isRoleOwned(i) ? "chooserole_role" : "chooserole_lock";
		if (showcase != null) showcase.dispose();
		showcase = new RoleShowcase(400);
		try {
			showcase.applyRole(PlayerState.currentRole, Prefs.equippedWeapon(), Prefs.equippedDress());
		} catch (GameException e) {
			e.printStackTrace();
		}
	}

	/** "unlockrole_1"/"unlockrole_2": role i was bought; it becomes the player's role. */
	public void unlockRole(int i) {
		Prefs.setRoleOwned(i);
		PlayerState.currentRole = i;
		refresh();
	}

	@Override
	protected void onClick(String name) {
		if (!name.startsWith("role")) {
			exit(OverForWhat.valueOf(name));
			return;
		}
		int i = name.charAt(4) - '0';
		if (Prefs.isRoleOwned(i)) {
			PlayerState.currentRole = i;
			refresh();
		} else {
			offer(i);
		}
	}

	/** PurchaseDialog of locked role i: try (result 1) plays stage 101 with it, ok buys it; closed, the scene's role shows again. */
	private void offer(final int i) {
		PurchaseDialog d = new PurchaseDialog();
		d.setConfirmCallback(new DialogCallback() {
			public void run() {
				PlayerState.currentRole = i;
				GameProgress.pendingRole = i;
				exit(OverForWhat.Gaming);
			}
		});
		d.setCancelCallback(new DialogCallback() {
			public void run() {
				refresh();
			}
		});
		d.open(i, Prefs.equippedWeapon(), Prefs.equippedDress(), Prefs.equippedJewelry());
	}

	@Override
	public void dispose() {
		super.dispose();
		showcase.dispose();
	}
}
