package com.bratevia.golorunner.gamescenes.scenes;

import com.bratevia.game.core.engine.render.display.Display;
import com.bratevia.game.core.engine.sound.SoundManager;
import com.bratevia.game.core.sprite.Sprite;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.input.InputEvent;
import com.bratevia.game.scene.GameScene;
import com.bratevia.golorunner.base.DialogCallback;
import com.bratevia.golorunner.base.DialogManager;
import com.bratevia.golorunner.base.GiftDialog;
import com.bratevia.golorunner.gamelogic.gift.GiftConfig;
import com.bratevia.golorunner.gamelogic.weapondata.Dresseddata;
import com.bratevia.golorunner.gamelogic.weapondata.Jewelrydata;
import com.bratevia.golorunner.gamelogic.weapondata.Weapondata;
import com.bratevia.golorunner.gamescenes.GamingControl;
import com.bratevia.golorunner.gamescenes.OverForWhat;
import com.bratevia.golorunner.gamescenes.ReflectionUtils;
import com.bratevia.golorunner.guide.GuideManager;
import com.bratevia.golorunner.guide.GuideState;
import com.bratevia.golorunner.payment.EventTracker;
import com.bratevia.golorunner.storage.Prefs;
import com.bratevia.golorunner.ui.ActorStage;
import com.bratevia.golorunner.ui.TextUtil;

/** Base of the menu scenes: one touch stage of buttons; a tap on a button calls onClick, exit ends the scene. */
public abstract class MenuScene extends GameScene {
	/** A move shorter than this (design px) from the touch-down point is still a tap. */
	static final float DRAG_SLOP = 12f;

	protected ActorStage stage = new ActorStage();
	protected boolean finished;
	private float downX, downY;
	private boolean dragging;
	/** The guide step this scene shows: Prefs key, its button, the value a tap on that button sets. */
	private String guideKey, guideButton, guideNext;

	protected MenuScene() {
		try {
			Display.getInstance().add(stage);
		} catch (GameException e) {
			e.printStackTrace();
		}
	}

	/** An image sprite centred at (x, y), added to the stage. */
	protected Sprite image(String name, String texture, float x, float y, float w, float h) {
		return stage.addImage(name, texture, x, y, w, h);
	}

	/** A clickable image sprite with an optional label (font "ty_all24"), centred at (x, y), added to the stage. */
	protected Sprite button(String name, String texture, String label, float x, float y, float w, float h) {
		Sprite s = image(name, texture, x, y, w, h);
		s.label = label;
		s.labelFont = "ty_all24";
		s.clickable = true;
		return s;
	}

	/** A text sprite drawn with the font key, left edge at x, added to the stage. */
	protected Sprite text(String name, String font, String text, float x, float y) {
		stage.addText(name, font, text, null, x, y, 0);
		return stage.getSprite(name);
	}

	/** Guide step: while Prefs key reads due and when holds, frames the button; tapping it sets next. Returns whether shown. */
	protected boolean guide(String key, String due, String next, boolean when, String button) {
		if (!when || !Prefs.getValue(key).equals(due)) return false;
		Sprite s = stage.find(button);
		GuideManager.getInstance().highlight(s.width, s.height, s.x, s.y, s.x, s.y + s.height / 2 + 20);
		guideKey = key;
		guideButton = button;
		guideNext = next;
		return true;
	}

	protected abstract void onClick(String name);

	protected void exit(OverForWhat to) {
		GamingControl.pendingOverForWhat = to;
		finished = true;
	}

	/** A touch for the scene (no dialog open): pressed look on the stage, and a tap ends in onClick. */
	protected void onTouch(InputEvent e) {
		stage.handleInput(e);
		if (!e.touchUp || e.dragging || finished) return;
		for (Sprite s : stage.hitTest(e.x, e.y)) {
			if (s.clickable) {
				if (s.name.equals(guideButton)) {
					Prefs.setValue(guideKey, guideNext);
					guideButton = null;
					GuideManager.getInstance().hide();
				}
				try {
					SoundManager.getInstance().play("sound_btn");
				} catch (GameException ex) {
					ex.printStackTrace();
				}
				onClick(s.name);
				return;
			}
		}
	}

	/** Orders a product through the launcher's billing; the game grants it when "dopay:" comes back. */
	protected static void pay(String productId) {
		ReflectionUtils.launcher("sendMsg", productId, 10);
	}

	/** GiftDialog of big gift pack i (GiftConfig.bigGifts): its role, goods and gems. */
	private GiftDialog showGift(int i, DialogCallback onConfirm) {
		GiftConfig.Pack p = GiftConfig.bigGifts[i];
		GiftDialog d = new GiftDialog(p.name, true, null, i);
		d.setConfirmCallback(onConfirm);
		d.showRewards(p.role, Weapondata.get(p.weapon), Dresseddata.get(p.dress), Jewelrydata.get(p.jewelry), p.gemIndex);
		return d;
	}

	/** Offers big gift pack i; confirm orders it. */
	protected void offerGift(final int i) {
		showGift(i, new DialogCallback() {
			public void run() {
				pay(EventTracker.PACKS[i]);
			}
		});
	}

	/** "biggift_*": pack i was bought (and granted); shows what it held, any tap closes it. */
	public void onBigGift(int i) {
		showGift(i, null).allowClose();
	}

	/** Push gift i (0..2 of GiftConfig.pushGifts): its weapon and dress are read, the gift applied, both granted, the gift marked "1". */
	protected static void grantPushGift(int i) {
		Weapondata weapon = TextUtil.getGiftWeapon(GiftConfig.pushGifts, i);
		Dresseddata dress = TextUtil.getGiftDress(GiftConfig.pushGifts, i);
		TextUtil.applyGift(GiftConfig.pushGifts, i);
		TextUtil.grantItems(weapon, dress, null);
		TextUtil.setGiftState(GiftConfig.pushGifts, i, "1");
	}

	private void post(InputEvent e) {
		if (DialogManager.getInstance().hasDialogs()) {
			DialogManager.getInstance().postEvent(e);
		} else {
			onTouch(e);
		}
	}

	@Override
	public void touchDown(int x, int y) {
		downX = x;
		downY = y;
		dragging = false;
		post(new InputEvent(x, y, true, false));
	}

	@Override
	public void touchDragged(int x, int y) {
		if (!dragging && Math.abs(x - downX) <= DRAG_SLOP && Math.abs(y - downY) <= DRAG_SLOP) return;
		dragging = true;
		InputEvent e = new InputEvent(x, y, false, false);
		e.dragging = true;
		post(e);
	}

	@Override
	public void touchUp(int x, int y) {
		InputEvent e = new InputEvent(x, y, false, true);
		e.dragging = dragging;
		dragging = false;
		post(e);
	}

	/** Per-frame work of the scene; drawing is GamingControl's own Display.render() each frame. */
	@Override
	public void render() {
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	@Override
	public void dispose() {
		try {
			Display.getInstance().remove(stage);
		} catch (GameException e) {
			e.printStackTrace();
		}
		if (GuideState.active) GuideManager.getInstance().hide();
	}
}
