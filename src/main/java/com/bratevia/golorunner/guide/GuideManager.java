package com.bratevia.golorunner.guide;

import com.bratevia.game.core.engine.render.display.Display;
import com.bratevia.game.core.scene.group.ItemGroup;
import com.bratevia.game.core.sprite.Sprite;
import com.bratevia.game.exception.GameException;

/** Guide highlight: a frame around a button and a pointing hand, drawn over everything. */
public final class GuideManager {
	private static GuideManager instance;
	private final ItemGroup group = new ItemGroup();
	private final Sprite frame = new Sprite();
	private final Sprite hand = new Sprite();

	private GuideManager() {
		frame.name = "guide_frame";
		frame.texture = "guide_frame";
		hand.name = "guide_hand";
		hand.texture = "guide_hand";
		hand.width = 64f;
		hand.height = 64f;
		group.add(frame);
		group.add(hand);
	}

	public static GuideManager getInstance() {
		if (instance == null) instance = new GuideManager();
		return instance;
	}

	/** Frames a w x h area centred at (x, y) and puts the hand at (handX, handY). */
	public void highlight(float w, float h, float x, float y, float handX, float handY) {
		frame.width = w + 16f;
		frame.height = h + 16f;
		frame.x = x;
		frame.y = y;
		hand.x = handX;
		hand.y = handY;
		try {
			Display.getInstance().remove(group);
			Display.getInstance().add(group);
		} catch (GameException ex) {
			ex.printStackTrace();
		}
		GuideState.active = true;
	}

	public void hide() {
		try {
			Display.getInstance().remove(group);
		} catch (GameException ex) {
			ex.printStackTrace();
		}
		GuideState.active = false;
	}
}
