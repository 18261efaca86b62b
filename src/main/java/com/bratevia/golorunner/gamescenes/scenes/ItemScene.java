package com.bratevia.golorunner.gamescenes.scenes;

import com.bratevia.game.core.sprite.Sprite;
import com.bratevia.golorunner.base.DressPurchase;
import com.bratevia.golorunner.base.JewelryPurchase;
import com.bratevia.golorunner.base.WeaponInfoDialog;
import com.bratevia.golorunner.gamelogic.weapondata.Dresseddata;
import com.bratevia.golorunner.gamelogic.weapondata.Itemdata;
import com.bratevia.golorunner.gamelogic.weapondata.Jewelrydata;
import com.bratevia.golorunner.gamelogic.weapondata.Weapondata;
import com.bratevia.golorunner.gamescenes.OverForWhat;
import com.bratevia.golorunner.storage.Prefs;
import com.bratevia.golorunner.ui.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The equip, shop and sell scenes: a title, the gem count, exit buttons along the bottom (named
 * after their OverForWhat) and a grid of item cells: the icon opens the item's dialog, a line
 * tells whether it is worn (equip) or owned / its price (shop), the button under it equips or buys.
 */
abstract class ItemScene<T extends Itemdata> extends MenuScene {
	private final OverForWhat[] exits;
	private final boolean shop;
	private List<T> shown = new ArrayList<T>();
	private final Sprite gems;

	/** An equip scene (shop false) or a shop (true); subclasses call refresh() once built. */
	ItemScene(String title, boolean shop, OverForWhat... exits) {
		this.exits = exits;
		this.shop = shop;
		text("title", "ty_all32", title, 40, 600);
		gems = image("gems", "shopui_gembox", 820, 600, 200, 44);
		gems.labelFont = "ty_all24";
		for (int i = 0; i < exits.length; i++)
			button(exits[i].name(), "shopui_" + exits[i].name().toLowerCase(), null, 110 + i * 185, 50, 160, 56);
	}

	/** A sell scene (after some runs): the offer of gift pack gift; on to Main or the stage. */
	ItemScene(String title, int gift) {
		this(title, true, OverForWhat.Main, OverForWhat.Stage);
		button("gift" + gift, "shopui_gift", null, 480, 330, 260, 120);
	}

	/** The items of the grid, in order. */
	List<T> items() {
		return shown;
	}

	/** Gems change behind the scene too (a gift pack or gem pack bought, a dialog's purchase). */
	@Override
	public void render() {
		gems.label = Prefs.getValue("g");
	}

	/** Builds the cells again and shows the gem count. */
	void refresh() {
		for (int i = 0; i < shown.size(); i++)
			for (String n : new String[] {"item" + i, "state" + i, "act" + i}) stage.removeSprite(n);
		shown = items();
		for (int i = 0; i < shown.size(); i++) {
			T t = shown.get(i);
			float x = 130 + i % 5 * 175, y = 470 - i / 5 * 200;
			Sprite icon = t instanceof Weapondata ? TextUtil.createItemIcon((Weapondata) t)
					: t instanceof Dresseddata ? TextUtil.createItemIcon((Dresseddata) t) : TextUtil.createItemIcon((Jewelrydata) t);
			icon.name = "item" + i;
			icon.x = x;
			icon.y = y;
			stage.add(icon);
			String state = shop ? (Prefs.owns(t) ? "已拥有" : t.price + "钻石") : t.Equiped ? "已装备" : "";
			text("state" + i, "ty_all24", state, x - 60, y - 62);
			button("act" + i, shop ? "shopui_buy" : "shopui_equip", null, x, y - 100, 120, 42);
		}
	}

	/** The item's dialog; a dress or jewel bought there refreshes the grid. */
	void open(T t) {
		if (t instanceof Weapondata) {
			new WeaponInfoDialog().open((Weapondata) t);
		} else if (t instanceof Dresseddata) {
			DressPurchase d = new DressPurchase();
			d.setConfirmCallback(this::refresh);
			d.open((Dresseddata) t);
		} else {
			JewelryPurchase d = new JewelryPurchase();
			d.setConfirmCallback(this::refresh);
			d.open((Jewelrydata) t);
		}
	}

	/** Equips t, or buys it with gems unless it is owned or the gems are too few. */
	void act(T t) {
		int g = Integer.parseInt(Prefs.getValue("g"));
		if (!shop) {
			Prefs.equip(t);
		} else if (Prefs.owns(t)) {
			TextUtil.showToast("已拥有");
		} else if (t.price > g) {
			TextUtil.showToast("钻石不足");
		} else {
			Prefs.setValue("g", g - t.price + "");
			Prefs.own(t);
		}
		refresh();
	}

	@Override
	protected void onClick(String name) {
		for (OverForWhat to : exits)
			if (to.name().equals(name)) {
				exit(to);
				return;
			}
		int i = Integer.parseInt(name.replaceAll("\\D", ""));
		if (name.startsWith("item")) open(shown.get(i));
		else if (name.startsWith("act")) act(shown.get(i));
		else if (name.startsWith("gift")) offerGift(i);
	}
}
