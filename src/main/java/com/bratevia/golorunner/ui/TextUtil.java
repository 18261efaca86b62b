package com.bratevia.golorunner.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.bratevia.game.core.engine.asset.AssetManager;
import com.bratevia.game.core.sprite.Sprite;
import com.bratevia.game.util.GameUtil;
import com.bratevia.golorunner.gamelogic.gift.GiftConfig;
import com.bratevia.golorunner.gamelogic.progress.GameProgress;
import com.bratevia.golorunner.gamelogic.weapondata.Dresseddata;
import com.bratevia.golorunner.gamelogic.weapondata.Itemdata;
import com.bratevia.golorunner.gamelogic.weapondata.Jewelrydata;
import com.bratevia.golorunner.gamelogic.weapondata.Weapondata;
import com.bratevia.golorunner.gamescenes.GamingControl;
import com.bratevia.golorunner.gamescenes.ReflectionUtils;
import com.bratevia.golorunner.storage.Prefs;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.Slot;

import java.util.ArrayList;

/** Text, icon and small game helpers shared by the dialogs, the menus and GamingControl. */
public final class TextUtil {

	public static boolean vibrateEnabled = true;

	private static int iconCount = 0;

	/** A font key for text drawn with the base font at the given size (size 32 = scale 1). */
	public static String createTextTexture(String text, int size) {
		String key = "text_" + size;
		GameUtil.fontScales.put(key, size / 32f);
		return key;
	}

	public static float measureTextWidth(String fontKey, String text) {
		return measureTextWidth(fontKey, text, 0);
	}

	/** Width in design units of text drawn with fontKey, wrapped at wrapWidth when it is above 0. */
	public static float measureTextWidth(String fontKey, String text, float wrapWidth) {
		BitmapFont font = null;
		try {
			font = AssetManager.getInstance().font(fontKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (font == null || text == null) return 0;
		return new GlyphLayout(font, text, Color.WHITE, wrapWidth, Align.left, wrapWidth > 0).width;
	}

	public static void onDialogOpened() {
		GamingControl.messageQueue.add("dialogupdate");
	}

	public static void onDialogClosed() {
		GamingControl.messageQueue.add("dialogupdate");
	}

	public static Sprite createItemIcon(Weapondata item) {
		return icon("weapon_id", "icon_weapon", item);
	}

	public static Sprite createItemIcon(Dresseddata item) {
		return icon("dressed_id", "icon_dress", item);
	}

	public static Sprite createItemIcon(Jewelrydata item) {
		return icon("jewelry_id", "icon_jewelry", item);
	}

	/** An item's clickable icon (an empty slot for null) named kind plus a unique number, its name as label. */
	private static Sprite icon(String kind, String texture, Itemdata item) {
		Sprite s = new Sprite();
		s.name = kind + (++iconCount);
		s.texture = texture;
		s.width = 81;
		s.height = 81;
		s.label = item == null ? null : item.Name;
		s.labelFont = "ty_all18";
		s.clickable = true;
		s.attachedItem = item;
		return s;
	}

	/** Rewrites sprite.text so the $…$ parts of text are drawn in colors (in turn), the rest as before. */
	public static void highlight(Sprite sprite, String text, ArrayList<Color> colors) {
		StringBuilder sb = new StringBuilder();
		String[] parts = text.split("\\$", -1);
		for (int i = 0; i < parts.length; i++) {
			if (i % 2 == 1 && i < parts.length - 1) {
				sb.append("[#").append(colors.get((i / 2) % colors.size()).toString()).append(']').append(parts[i]).append("[]");
			} else {
				sb.append(parts[i]);
			}
		}
		sprite.text = sb.toString();
	}

	/** One frame of a pulse: the sprite's size swings around scale (from sourceWidth/Height) once every frames calls. */
	public static void pulse(Sprite sprite, int frames, float scale) {
		sprite.timer = (sprite.timer + 1) % frames;
		float s = scale * (1 + 0.05f * MathUtils.sin(MathUtils.PI2 * sprite.timer / frames));
		sprite.width = sprite.sourceWidth * s;
		sprite.height = sprite.sourceHeight * s;
	}

	/** {fill, shadow}: green, blue and orange as the rarity rises (white otherwise). */
	public static Color[] getItemColors(Itemdata item) {
		switch (item.Rak) {
		case 1: return new Color[]{GameUtil.argbToColor(0xFF8CF06EL), GameUtil.argbToColor(0xFF1E5A14L)};
		case 2: return new Color[]{GameUtil.argbToColor(0xFF6EC8FFL), GameUtil.argbToColor(0xFF143C78L)};
		case 3: return new Color[]{GameUtil.argbToColor(0xFFFFB43CL), GameUtil.argbToColor(0xFF782800L)};
		default: return new Color[]{Color.WHITE.cpy(), GameUtil.argbToColor(0xFF3C3C3CL)};
		}
	}

	/** A short message: on Android through the launcher's toast, elsewhere the log. */
	public static void showToast(String text) {
		ReflectionUtils.launcher("sendToastMsg", text);
	}

	public static void vibrate() {
		if (vibrateEnabled) Gdx.input.vibrate(100);
	}

	/** True with probability p. */
	public static boolean chance(float p) {
		return MathUtils.random() < p;
	}

	/** A run has ended: one more towards the next sell offer (GamingControl offers one at 2). */
	public static void onGameEnd() {
		GameProgress.sellCounter += 1;
	}

	/** 0 if the stage can be played (reached by the stage record, or its world's stages bought), else 1. */
	public static int getStageLockState(int stage) {
		int world = stage <= 110 ? 1 : 2;
		return stage - 100 <= Prefs.getRecord(1) + 1 || Prefs.getValue("stages" + world).equals("1") ? 0 : 1;
	}

	public static Weapondata getGiftWeapon(GiftConfig.Pack[] gifts, int i) {
		return Weapondata.get(gifts[i].weapon);
	}

	public static Dresseddata getGiftDress(GiftConfig.Pack[] gifts, int i) {
		return Dresseddata.get(gifts[i].dress);
	}

	/** Gives what gift i holds besides its weapon and dress (see grantItems): its gems and jewelry. */
	public static void applyGift(GiftConfig.Pack[] gifts, int i) {
		Prefs.add("g", gifts[i].gems);
		Prefs.own(Jewelrydata.get(gifts[i].jewelry));
	}

	/** Gives the weapon and dress; with a role skeleton they are also put on and shown on it. */
	public static void grantItems(Weapondata weapon, Dresseddata dress, Skeleton skeleton) {
		Prefs.own(weapon);
		Prefs.own(dress);
		if (skeleton == null) return;
		if (weapon != null) {
			Prefs.equip(weapon);
			skeleton.setSkin("skin_sword" + weapon.Typ + weapon.SubTyp);
		}
		if (dress != null) {
			Prefs.equip(dress);
			for (int i = 1; i <= 13; i++) {
				Slot slot = skeleton.findSlot("hat" + i);
				if (slot != null) slot.setAttachment(i == dress.Typ ? skeleton.getAttachment("hat" + i, "hat" + i) : null);
			}
		}
		skeleton.updateWorldTransform();
	}

	/** "0" open, "1" taken. */
	public static void setGiftState(GiftConfig.Pack[] gifts, int i, String state) {
		Prefs.setValue(gifts[i].id, state);
	}
}
