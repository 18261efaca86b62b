/*
 * Lists the whole weapon catalogue from Weapondata.all() in the order WeaponList.sorted returns.
 */
package com.bratevia.golorunner.gamescenes.scenes;

import com.bratevia.golorunner.gamelogic.menu.WeaponList;
import com.bratevia.golorunner.gamelogic.weapondata.Weapondata;
import com.bratevia.golorunner.gamescenes.OverForWhat;

import java.util.List;

/** Sells weapons for gems, dearest first (WeaponList). */
public class WeaponShopScene extends ItemScene<Weapondata> {
	private final WeaponList list = new WeaponList();

	public WeaponShopScene() {
		super("武器商店", true, OverForWhat.Main);
		refresh();
	}

	@Override
	List<Weapondata> items() {
		// Each call reads the catalogue again and sorts it, so nothing is cached between calls.
		return list.sorted(Weapondata.all());
	}
}
