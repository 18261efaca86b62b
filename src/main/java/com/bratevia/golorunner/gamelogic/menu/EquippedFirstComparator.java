/*
 * Orders Weapondata items so equipped ones come first; items with the same Equiped flag compare
 * equal, so a stable sort keeps their existing order.
 */
package com.bratevia.golorunner.gamelogic.menu;

import com.bratevia.golorunner.gamelogic.weapondata.Weapondata;

import java.util.Comparator;

final class EquippedFirstComparator implements Comparator {
	final WeaponPanel owner;

	EquippedFirstComparator(final WeaponPanel weaponPanel) {
		super();
		this.owner = weaponPanel;
	}

	@Override
	public final int compare(final Object objA, final Object objB) {
		final Weapondata a = (Weapondata) objA;
		return a.Equiped == ((Weapondata) objB).Equiped ? 0 : a.Equiped ? -1 : 1;
	}
}
