package com.bratevia.golorunner.gamelogic.menu;

import com.bratevia.game.core.sprite.Sprite;
import com.bratevia.golorunner.base.WeaponInfoDialog;
import com.bratevia.golorunner.gamelogic.weapondata.Weapondata;
import com.bratevia.golorunner.storage.Prefs;

import java.util.ArrayList;
import java.util.Collections;

/** The player's weapons, equipped first, with the count and price labels that a weapon dialog refreshes when it closes. */
public final class WeaponPanel {
	public final Sprite countLabel;
	public final Sprite priceLabel;

	public WeaponPanel(Sprite countLabel, Sprite priceLabel) {
		this.countLabel = countLabel;
		this.priceLabel = priceLabel;
		countLabel.labelFont = priceLabel.labelFont = "ty_all24";
		new StatsRefresherA(this).run();
	}

	/** The owned weapons, the equipped one first. */
	@SuppressWarnings("unchecked")
	public ArrayList<Weapondata> weapons() {
		ArrayList<Weapondata> list = new ArrayList<Weapondata>(Prefs.weapons);
		Collections.sort(list, new EquippedFirstComparator(this));
		return list;
	}

	/** The weapon's dialog; on closing it the labels are read again. */
	public void open(Weapondata w) {
		WeaponInfoDialog d = new WeaponInfoDialog();
		d.setConfirmCallback(new StatsRefresherA(this));
		d.setCancelCallback(new StatsRefresherB(this));
		d.open(w);
	}
}
