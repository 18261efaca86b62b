// Stand-in for the obfuscated Spine runtime's Slot: hands on to spine-libgdx.
package com.esotericsoftware.spine;

public class ah {
	private final Slot slot;

	ah(Slot slot) {
		this.slot = slot;
	}

	/** the slot's attachment setter */
	public ai a() {
		return new ai(slot);
	}
}
