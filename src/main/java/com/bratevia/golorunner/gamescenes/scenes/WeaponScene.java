/*
 * Fills the item scene with the weapons WeaponPanel returns and passes a picked weapon on to that
 * panel.
 */
package com.bratevia.golorunner.gamescenes.scenes;

import com.bratevia.golorunner.gamelogic.menu.WeaponPanel;
import com.bratevia.golorunner.gamelogic.weapondata.Weapondata;
import com.bratevia.golorunner.gamescenes.OverForWhat;

import java.util.List;

/** Equips one of the player's weapons (WeaponPanel: equipped first, its labels refreshed after a dialog). */
public class WeaponScene extends ItemScene<Weapondata> {
	private final WeaponPanel panel;

	public WeaponScene() {
		super("武器", false, OverForWhat.Main, OverForWhat.ChooseRole, OverForWhat.Dressed, OverForWhat.Jewelry);
		// The panel gets two gem-box images made by this scene. It is assigned before refresh(),
		// and both items() and open() dereference it.
		panel = new WeaponPanel(image("count", "shopui_gembox", 380, 600, 140, 44), image("price", "shopui_gembox", 580, 600, 140, 44));
		refresh();
	}

	@Override
	List<Weapondata> items() {
		// The order and contents are WeaponPanel's.
		return panel.weapons();
	}

	@Override
	void open(Weapondata w) {
		panel.open(w);
	}
}
