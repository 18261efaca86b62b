package com.bratevia.game.input;

/** One touch in design coordinates (y up). */
public class InputEvent {
	public float x, y;
	public boolean touchDown, touchUp, dragging, consumed;

	public InputEvent(float x, float y, boolean touchDown, boolean touchUp) {
		this.x = x;
		this.y = y;
		this.touchDown = touchDown;
		this.touchUp = touchUp;
	}
}
