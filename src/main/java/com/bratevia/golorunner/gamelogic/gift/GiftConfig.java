package com.bratevia.golorunner.gamelogic.gift;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.bratevia.golorunner.gamelogic.weapondata.Dresseddata;
import com.bratevia.golorunner.gamelogic.weapondata.Jewelrydata;
import com.bratevia.golorunner.gamelogic.weapondata.Weapondata;
import com.bratevia.golorunner.gamescenes.GamingControl;
import com.bratevia.golorunner.storage.Prefs;

/** Roles and gift packs (scripts/gifts.json). */
public final class GiftConfig {
	/** A gift: catalogue ids (0 = none), gems, and the Prefs key of its state ("0" open, "1" taken). */
	public static final class Pack {
		public String id;
		public String name;
		public int role;
		public int weapon;
		public int dress;
		public int jewelry;
		public int gems;
		/** GiftDialog.showRewards gem index (0..2 = 15000/5000/3500), -1 none. */
		public int gemIndex = -1;
	}

	/** Role asset in use (see getRoleAsset). */
	public static String currentRole;
	/** GiftDialog packs 0..3 (prince001..prince004). */
	public static Pack[] bigGifts;
	/** Pushed gifts 0..2 ("pushgift1".."pushgift3"). */
	public static Pack[] pushGifts;

	private static final String[] ASSETS = {"jackrun", "katerun", "sararun"};
	private static final String[][] NAMES = {{"咕噜王子", "咕噜公主", "咕噜游侠"}, {"Jack", "Kate", "Alice"}};

	static {
		JsonValue v = new JsonReader().parse(Gdx.files.internal("scripts/gifts.json"));
		Json json = new Json();
		bigGifts = json.readValue(Pack[].class, v.get("big"));
		pushGifts = json.readValue(Pack[].class, v.get("push"));
	}

	public static String getRoleAsset(int role) {
		return ASSETS[role];
	}

	public static String getRoleName(int role) {
		return NAMES[GamingControl.language][role];
	}

	/** Gives the pack's gems and items to the player. */
	public static void grant(Pack p) {
		Prefs.add("g", p.gems);
		Prefs.own(Weapondata.get(p.weapon));
		Prefs.own(Dresseddata.get(p.dress));
		Prefs.own(Jewelrydata.get(p.jewelry));
	}
}
