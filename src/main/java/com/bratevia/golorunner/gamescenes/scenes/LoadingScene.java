package com.bratevia.golorunner.gamescenes.scenes;

import com.bratevia.game.core.engine.asset.AssetManager;
import com.bratevia.game.core.engine.render.display.Display;
import com.bratevia.game.core.engine.sound.SoundManager;
import com.bratevia.game.exception.GameException;
import com.bratevia.golorunner.gamelogic.menu.StartMenu;
import com.bratevia.golorunner.ui.ActorGroup;

/** First scene: shows the loading mark, loads the base font and the sounds, then finishes. Its statics load and drop asset groups. */
public class LoadingScene extends MenuScene {
	private static ActorGroup mark;
	private int frames;

	public LoadingScene(int screenWidth, int screenHeight) {
		begin();
	}

	/** The mark is drawn on the first frame; the loading runs on the second. */
	@Override
	public void render() {
		if (++frames < 2 || finished) return;
		StartMenu.loadFont(); // ends with end(): the mark goes
		try {
			SoundManager.getInstance().load("sound_btn");
		} catch (GameException e) {
			e.printStackTrace();
		}
		finished = true;
	}

	@Override
	protected void onClick(String name) {
	}

	/** Shows the loading mark above everything on the Display. */
	public static void begin() {
		try {
			if (mark == null) {
				mark = new ActorGroup();
				mark.addImage("loading_id", "loading_mark", 480, 320, 200, 60);
			}
			Display.getInstance().add(mark);
		} catch (GameException e) {
			e.printStackTrace();
		}
	}

	public static void end() {
		try {
			if (mark != null) Display.getInstance().remove(mark);
		} catch (GameException e) {
			e.printStackTrace();
		}
	}

	private static void load(String group, String... names) {
		try {
			for (String n : names) AssetManager.getInstance().load(group, n);
		} catch (GameException e) {
			e.printStackTrace();
		}
	}

	private static void unload(String... groups) {
		try {
			for (String g : groups) AssetManager.getInstance().unload(g);
		} catch (GameException e) {
			e.printStackTrace();
		}
	}

	/** The stage select and stage detail images. */
	public static void prepareStageSelect() {
		load("stage", "tile", "lock", "back", "main", "go", "unlock", "title");
	}

	public static void releaseStageAssets() {
		unload("stage");
	}

	/** Stages from 117 on use the extra set of the run. */
	public static void loadExtraStageAssets() {
		load("gamingx", GamingScene.EXTRA_IMAGES);
	}

	public static void releaseGameAssets() {
		unload("gaming", "gamingx");
	}

	public static void loadChooseRoleAssets() {
		load("chooserole", "main", "weapon", "jewelry", "dressed", "go", "role", "lock");
	}
}
