/*
 * Shop grid over the whole dress catalogue; its only exit is Main.
 */
package com.bratevia.golorunner.gamescenes.scenes;

import com.bratevia.golorunner.gamelogic.weapondata.Dresseddata;
import com.bratevia.golorunner.gamescenes.OverForWhat;

import java.util.List;

/** Sells dresses for gems. */
public class DressedShopScene extends ItemScene<Dresseddata> {
	public DressedShopScene() {
		// Needed after super, which builds no cells.
		super("服装商店", true, OverForWhat.Main);
		refresh();
	}

	@Override
	List<Dresseddata> items() {
		return Dresseddata.all();
	}
}
