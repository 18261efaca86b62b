package com.bratevia.golorunner.gamelogic.weapondata;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;

/** One catalogue entry (weapon, dress or jewelry); fields as in scripts/<kind>.json. */
public class Itemdata {
	public int id;
	public String Name;
	/** Weapon: skin skin_sword<Typ><SubTyp>; dress: hat slot 1..13. */
	public int Typ;
	public int SubTyp;
	/** Rarity 1..3. */
	public int Rak;
	/** Price in gems. */
	public int price;
	/** Worn by the player (one per kind, see Prefs.equip). */
	public boolean Equiped;

	@SuppressWarnings("unchecked")
	static <T extends Itemdata> ArrayList<T> load(Class<T> type, String file) {
		return new Json().fromJson(ArrayList.class, type, Gdx.files.internal("scripts/" + file + ".json"));
	}

	public static <T extends Itemdata> T find(ArrayList<T> all, int id) {
		for (T t : all) {
			if (t.id == id) return t;
		}
		return null;
	}
}
