/*
 * When the dialog runs it, this callback refreshes the owning WeaponPanel's countLabel and
 * priceLabel from values read through Prefs, turning each into label text.
 */
package com.bratevia.golorunner.gamelogic.menu;

import com.bratevia.golorunner.base.DialogCallback;
import com.bratevia.golorunner.storage.Prefs;

final class StatsRefresherB implements DialogCallback {
	final WeaponPanel owner;

	StatsRefresherB(final WeaponPanel weaponPanel) {
		super();
		this.owner = weaponPanel;
	}

	@Override
	public final void run() {
		this.owner.countLabel.label = "" + Prefs.getValue("");
		this.owner.priceLabel.label = "" + Prefs.getValue("");
	}
}
