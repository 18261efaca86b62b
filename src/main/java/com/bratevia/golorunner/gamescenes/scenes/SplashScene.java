package com.bratevia.golorunner.gamescenes.scenes;

import com.bratevia.game.core.engine.render.display.Display;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.input.InputEvent;
import com.bratevia.golorunner.gamelogic.menu.StartMenu;

/** The title screen: hosts StartMenu, which a tap finishes. */
public class SplashScene extends MenuScene {
	private final StartMenu menu = new StartMenu();
	private InputEvent touch;

	public SplashScene() {
		StartMenu.loadFont();
		try {
			menu.initMenu();
		} catch (GameException e) {
			e.printStackTrace();
		}
	}

	/** StartMenu takes the touches itself, one per frame. */
	@Override
	protected void onTouch(InputEvent e) {
		if (touch == null || e.touchDown) touch = e;
	}

	@Override
	public void render() {
		menu.handleTouch(touch);
		touch = null;
		if (menu.isFinished()) finished = true;
	}

	@Override
	protected void onClick(String name) {
	}

	/** StartMenu's stages are its own: clearing the Display takes them down. */
	@Override
	public void dispose() {
		super.dispose();
		try {
			Display.getInstance().prepare();
		} catch (GameException e) {
			e.printStackTrace();
		}
	}
}
