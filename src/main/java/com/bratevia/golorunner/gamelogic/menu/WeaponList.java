package com.bratevia.golorunner.gamelogic.menu;

import com.bratevia.golorunner.gamelogic.weapondata.Weapondata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The weapons on sale: dearest first, then the equipped one moved to the front. */
public final class WeaponList {
	@SuppressWarnings("unchecked")
	public ArrayList<Weapondata> sorted(List<Weapondata> weapons) {
		ArrayList<Weapondata> list = new ArrayList<Weapondata>(weapons);
		Collections.sort(list, new PriceDescComparator(this));
		Collections.sort(list, new EquippedFirstSorter(this));
		return list;
	}
}
