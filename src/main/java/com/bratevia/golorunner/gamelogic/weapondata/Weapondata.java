package com.bratevia.golorunner.gamelogic.weapondata;

import java.util.ArrayList;

public final class Weapondata extends Itemdata {
	private static ArrayList<Weapondata> all;

	/** The catalogue (scripts/weapons.json); the same objects are in the Prefs owned list. */
	public static ArrayList<Weapondata> all() {
		if (all == null) all = load(Weapondata.class, "weapons");
		return all;
	}

	/** Catalogue entry by id, null for none (0). */
	public static Weapondata get(int id) {
		return find(all(), id);
	}
}
