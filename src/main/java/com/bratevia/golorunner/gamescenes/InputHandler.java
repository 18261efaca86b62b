package com.bratevia.golorunner.gamescenes;

import com.badlogic.gdx.InputAdapter;

/** Hands libGDX touches (screen coordinates) to GamingControl. */
public final class InputHandler extends InputAdapter {
	private final GamingControl control;

	public InputHandler(GamingControl control) {
		this.control = control;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return control.touchDown(x, y);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return control.touchDragged(x, y);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return control.touchUp(x, y);
	}
}
