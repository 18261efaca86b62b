// Stand-in for the obfuscated Spine runtime's SkeletonJson: hands on to spine-libgdx.
package com.esotericsoftware.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class ac {
	private final SkeletonJson json;

	public ac(TextureAtlas atlas) {
		json = new SkeletonJson(atlas);
	}

	public void a(float scale) {
		json.setScale(scale);
	}

	/** Reads assets spine/NAME.json. */
	public ab a(String name) {
		return new ab(json.readSkeletonData(Gdx.files.internal("spine/" + name + ".json")));
	}
}
