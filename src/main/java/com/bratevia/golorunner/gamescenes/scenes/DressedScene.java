/*
 * Equip grid of the player's dresses, exiting to Main, ChooseRole and the jewelry and weapon equip
 * scenes.
 */
package com.bratevia.golorunner.gamescenes.scenes;

import com.bratevia.golorunner.gamelogic.weapondata.Dresseddata;
import com.bratevia.golorunner.gamescenes.OverForWhat;
import com.bratevia.golorunner.storage.Prefs;

import java.util.List;

/** Equips one of the player's dresses. */
public class DressedScene extends ItemScene<Dresseddata> {
	public DressedScene() {
		super("服装", false, OverForWhat.Main, OverForWhat.ChooseRole, OverForWhat.Jewelry, OverForWhat.Weapon);
		// Needed: the base constructor builds no cells.
		refresh();
	}

	@Override
	List<Dresseddata> items() {
		return Prefs.dresses;
	}
}
