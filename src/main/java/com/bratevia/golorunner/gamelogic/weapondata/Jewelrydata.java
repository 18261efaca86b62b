package com.bratevia.golorunner.gamelogic.weapondata;

import java.util.ArrayList;

public final class Jewelrydata extends Itemdata {
	private static ArrayList<Jewelrydata> all;

	/** The catalogue (scripts/jewelry.json); the same objects are in the Prefs owned list. */
	public static ArrayList<Jewelrydata> all() {
		if (all == null) all = load(Jewelrydata.class, "jewelry");
		return all;
	}

	/** Catalogue entry by id, null for none (0). */
	public static Jewelrydata get(int id) {
		return find(all(), id);
	}
}
