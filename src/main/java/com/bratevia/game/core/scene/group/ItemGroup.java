package com.bratevia.game.core.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.bratevia.game.core.sprite.Sprite;
import java.util.ArrayList;

/** An ordered list of sprites that the Display draws (first added, first drawn). */
public class ItemGroup {
	public final ArrayList<Sprite> sprites = new ArrayList<Sprite>();

	public void add(Sprite sprite) {
		sprites.add(sprite);
	}

	/** An image sprite centred at (x, y), added and returned. */
	public Sprite addImage(String name, String texture, float x, float y, float w, float h) {
		Sprite s = new Sprite();
		s.name = name;
		s.texture = texture;
		s.x = x;
		s.y = y;
		s.width = w;
		s.height = h;
		add(s);
		return s;
	}

	/** A text sprite named textKey: left edge x, centre y, wrapped at wrapWidth. */
	public void addText(String textKey, String fontKey, String text, Color color, float x, float y, float wrapWidth) {
		Sprite s = addImage(textKey, fontKey, x, y, wrapWidth, 0);
		s.text = text;
		s.textColor = color;
	}

	public Sprite getSprite(String name) {
		for (int i = sprites.size() - 1; i >= 0; i--)
			if (name.equals(sprites.get(i).name))
				return sprites.get(i);
		return null;
	}
}
