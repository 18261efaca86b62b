/*
 * Equip grid of the player's jewels, exiting to Main, ChooseRole and the dress and weapon equip
 * scenes.
 */
package com.bratevia.golorunner.gamescenes.scenes;

import com.bratevia.golorunner.gamelogic.weapondata.Jewelrydata;
import com.bratevia.golorunner.gamescenes.OverForWhat;
import com.bratevia.golorunner.storage.Prefs;

import java.util.List;

/** Equips one of the player's jewels. */
public class JewelryScene extends ItemScene<Jewelrydata> {
	public JewelryScene() {
		super("饰品", false, OverForWhat.Main, OverForWhat.ChooseRole, OverForWhat.Dressed, OverForWhat.Weapon);
		// Needed: the base constructor builds no cells.
		refresh();
	}

	@Override
	List<Jewelrydata> items() {
		return Prefs.jewelry;
	}
}
