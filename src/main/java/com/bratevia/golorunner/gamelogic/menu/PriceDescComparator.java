/*
 * Sorts Weapondata by price from highest to lowest by returning b.price minus a.price, so
 * comparing 100 with 300 gives 200 and 300 sorts first.
 */
package com.bratevia.golorunner.gamelogic.menu;

import com.bratevia.golorunner.gamelogic.weapondata.Weapondata;

import java.util.Comparator;

final class PriceDescComparator implements Comparator {
	final WeaponList owner;

	PriceDescComparator(final WeaponList weaponList) {
		super();
		this.owner = weaponList;
	}

	@Override
	public final int compare(final Object objA, final Object objB) {
		final Weapondata a = (Weapondata) objA;
		final Weapondata b = (Weapondata) objB;
		return b.price - a.price;
	}
}
