/*
 * Shop grid over the whole jewelry catalogue; its only exit is Main.
 */
package com.bratevia.golorunner.gamescenes.scenes;

import com.bratevia.golorunner.gamelogic.weapondata.Jewelrydata;
import com.bratevia.golorunner.gamescenes.OverForWhat;

import java.util.List;

/** Sells jewels for gems. */
public class JewelryShopScene extends ItemScene<Jewelrydata> {
	public JewelryShopScene() {
		super("饰品商店", true, OverForWhat.Main);
		refresh();
	}

	@Override
	List<Jewelrydata> items() {
		// Loads scripts/jewelry.json on the first call, then returns the cached list.
		return Jewelrydata.all();
	}
}
