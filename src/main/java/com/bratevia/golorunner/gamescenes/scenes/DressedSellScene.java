package com.bratevia.golorunner.gamescenes.scenes;

import com.bratevia.golorunner.gamelogic.weapondata.Itemdata;

/** The dress offer: gift pack 1. */
public class DressedSellScene extends ItemScene<Itemdata> {
	public DressedSellScene() {
		super("服装特卖", 1);
	}
}
