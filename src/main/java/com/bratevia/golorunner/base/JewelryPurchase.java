package com.bratevia.golorunner.base;

import com.bratevia.golorunner.gamelogic.weapondata.Jewelrydata;
import com.bratevia.golorunner.ui.TextUtil;

/** Detail of a jewel, with a gem buy button while the player does not own it (see WeaponInfoDialog). */
public class JewelryPurchase extends WeaponInfoDialog {

	public void open(Jewelrydata jewelry) {
		open(jewelry, TextUtil.createItemIcon(jewelry), true);
	}
}
