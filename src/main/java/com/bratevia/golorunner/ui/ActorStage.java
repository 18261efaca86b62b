package com.bratevia.golorunner.ui;

import com.bratevia.game.core.sprite.Sprite;
import com.bratevia.game.input.InputEvent;
import java.util.ArrayList;

/** A group that takes touches. */
public class ActorStage extends ActorGroup {
	private static final float PRESSED_SCALE = 0.9f;
	private Sprite pressed;

	/** Clickable or touchable, not hidden sprites whose centred box holds (x, y), topmost first. */
	public ArrayList<Sprite> hitTest(float x, float y) {
		ArrayList<Sprite> hits = new ArrayList<Sprite>();
		for (int i = sprites.size() - 1; i >= 0; i--) {
			Sprite s = sprites.get(i);
			if ((s.clickable || s.touchable) && !s.hidden && Math.abs(x - s.x) <= s.width / 2 && Math.abs(y - s.y) <= s.height / 2)
				hits.add(s);
		}
		return hits;
	}

	public Sprite find(String name) {
		return getSprite(name);
	}

	public void removeSprite(String name) {
		for (int i = sprites.size() - 1; i >= 0; i--)
			if (name.equals(sprites.get(i).name))
				sprites.remove(i);
	}

	/** The pressed look: the sprite under a touch shrinks a little until the touch ends or leaves it. */
	public void handleInput(InputEvent event) {
		if (event == null)
			return;
		if (event.touchDown) {
			release();
			ArrayList<Sprite> hits = hitTest(event.x, event.y);
			if (!hits.isEmpty()) {
				pressed = hits.get(0);
				pressed.scale = PRESSED_SCALE;
			}
		} else if (pressed != null && (event.touchUp || !hitTest(event.x, event.y).contains(pressed))) {
			release();
		}
	}

	private void release() {
		if (pressed != null)
			pressed.scale = 1;
		pressed = null;
	}
}
