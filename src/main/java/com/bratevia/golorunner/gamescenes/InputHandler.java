/*
 * Forwards each touch's coordinates to GamingControl and returns its result as libGDX's handled
 * flag; pointer and button are dropped, so every finger feeds the same calls.
 */
package com.bratevia.golorunner.gamescenes;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;

/** Hands libGDX touches (screen coordinates) to GamingControl; the back key asks MainScene to exit. */
public final class InputHandler extends InputAdapter {
	private final GamingControl control;

	public InputHandler(GamingControl control) {
		this.control = control;
	}

	@Override
	public boolean keyDown(int keycode) {
		// Only queues the message; returning false leaves the key unhandled for other processors.
		if (keycode == Input.Keys.BACK) GamingControl.messageQueue.add("mainexit");
		return false;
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
