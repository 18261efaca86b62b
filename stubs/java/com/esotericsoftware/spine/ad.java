// Stand-in for the obfuscated Spine runtime's Skin: hands on to spine-libgdx.
package com.esotericsoftware.spine;

public class ad {
	private final Skin skin;

	ad(Skin skin) {
		this.skin = skin;
	}

	/** getName */
	public String a() {
		return skin.getName();
	}
}
