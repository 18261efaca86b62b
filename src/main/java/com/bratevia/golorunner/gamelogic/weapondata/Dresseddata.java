package com.bratevia.golorunner.gamelogic.weapondata;

import java.util.ArrayList;

public final class Dresseddata extends Itemdata {
	private static ArrayList<Dresseddata> all;

	/** The catalogue (scripts/dresses.json); the same objects are in the Prefs owned list. */
	public static ArrayList<Dresseddata> all() {
		if (all == null) all = load(Dresseddata.class, "dresses");
		return all;
	}

	/** Catalogue entry by id, null for none (0). */
	public static Dresseddata get(int id) {
		return find(all(), id);
	}
}
