package com.bratevia.golorunner.gamescenes.scenes;

import com.bratevia.golorunner.gamelogic.weapondata.Itemdata;

/** The weapon offer: gift pack 0 (its weapon shown in the GiftDialog). */
public class WeaponSellScene extends ItemScene<Itemdata> {
	public WeaponSellScene() {
		super("神兵特卖", 0);
	}
}
