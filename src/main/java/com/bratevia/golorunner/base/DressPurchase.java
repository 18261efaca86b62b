package com.bratevia.golorunner.base;

import com.bratevia.golorunner.gamelogic.weapondata.Dresseddata;
import com.bratevia.golorunner.ui.TextUtil;

/** Detail of a dress, with a gem buy button while the player does not own it (see WeaponInfoDialog). */
public class DressPurchase extends WeaponInfoDialog {

	public void open(Dresseddata dress) {
		open(dress, TextUtil.createItemIcon(dress), true);
	}
}
