package com.bratevia.golorunner.gamescenes.scenes;

import com.bratevia.golorunner.gamelogic.weapondata.Itemdata;

/** The jewelry offer: gift pack 2. */
public class JewelrySellScene extends ItemScene<Itemdata> {
	public JewelrySellScene() {
		super("饰品特卖", 2);
	}
}
