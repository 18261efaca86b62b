package com.bratevia.golorunner.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.bratevia.golorunner.gamelogic.weapondata.Dresseddata;
import com.bratevia.golorunner.gamelogic.weapondata.Itemdata;
import com.bratevia.golorunner.gamelogic.weapondata.Jewelrydata;
import com.bratevia.golorunner.gamelogic.weapondata.Weapondata;

import java.util.ArrayList;

/**
 * The player's progress in libGDX Preferences "golorunner". Every value is a string; a key never
 * written reads "0" (gems "g", guide steps, "raid1", records, role and stage purchases ...).
 * Owned items live in the lists below (catalogue objects) and are written on pause.
 */
public final class Prefs {
	public static ArrayList<Weapondata> weapons;
	public static ArrayList<Dresseddata> dresses;
	public static ArrayList<Jewelrydata> jewelry;
	/** Owned or equipped items changed since the start. */
	public static boolean dirty;

	static {
		load();
	}

	private static Preferences prefs() {
		return Gdx.app.getPreferences("golorunner");
	}

	public static String getValue(String key) {
		return prefs().getString(key, "0");
	}

	public static void setValue(String key, String value) {
		prefs().putString(key, value).flush();
	}

	public static void save(String key, String value) {
		setValue(key, value);
	}

	/** Adds n to a number value (gems "g", potions ...). */
	public static void add(String key, int n) {
		setValue(key, Integer.parseInt(getValue(key)) + n + "");
	}

	/** Stages cleared in a mode (1 = stage play, 2 = raids). */
	public static int getRecord(int mode) {
		return Integer.parseInt(getValue("record" + mode));
	}

	public static void setRecord(int mode, int record) {
		setValue("record" + mode, record + "");
	}

	public static boolean isRoleOwned(int role) {
		return role == 0 || getValue("role" + role).equals("1");
	}

	public static void setRoleOwned(int role) {
		setValue("role" + role, "1");
	}

	public static boolean owns(Itemdata item) {
		return list(item).contains(item);
	}

	public static void own(Itemdata item) {
		if (item != null && !owns(item)) {
			list(item).add(item);
			dirty = true;
		}
	}

	/** Owns and wears item; the other items of its kind are taken off. */
	public static void equip(Itemdata item) {
		own(item);
		for (Itemdata i : list(item)) i.Equiped = i == item;
		dirty = true;
	}

	public static Weapondata equippedWeapon() {
		return equipped(weapons);
	}

	public static Dresseddata equippedDress() {
		return equipped(dresses);
	}

	public static Jewelrydata equippedJewelry() {
		return equipped(jewelry);
	}

	private static <T extends Itemdata> T equipped(ArrayList<T> list) {
		for (T t : list) {
			if (t.Equiped) return t;
		}
		return null;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static ArrayList<Itemdata> list(Itemdata item) {
		return (ArrayList) (item instanceof Weapondata ? weapons : item instanceof Dresseddata ? dresses : jewelry);
	}

	public static String serializeWeapons() {
		return serialize(weapons);
	}

	public static String serializeDresses() {
		return serialize(dresses);
	}

	public static String serializeJewelry() {
		return serialize(jewelry);
	}

	/** "id:equipped" pairs, e.g. "1:1,3:0". */
	private static String serialize(ArrayList<? extends Itemdata> list) {
		StringBuilder s = new StringBuilder();
		for (Itemdata i : list) s.append(s.length() == 0 ? "" : ",").append(i.id).append(i.Equiped ? ":1" : ":0");
		return s.toString();
	}

	/** Reads the owned items ("wps", "dress", "jewe"); a new player owns and wears item 1 of each. */
	public static void load() {
		weapons = read("wps", Weapondata.all());
		dresses = read("dress", Dresseddata.all());
		jewelry = read("jewe", Jewelrydata.all());
		dirty = false;
	}

	private static <T extends Itemdata> ArrayList<T> read(String key, ArrayList<T> all) {
		ArrayList<T> owned = new ArrayList<>();
		for (T t : all) t.Equiped = false;
		for (String e : prefs().getString(key, "1:1").split(",")) {
			T t = e.isEmpty() ? null : Itemdata.find(all, Integer.parseInt(e.split(":")[0]));
			if (t != null && !owned.contains(t)) {
				t.Equiped = e.endsWith(":1");
				owned.add(t);
			}
		}
		return owned;
	}
}
