// Stand-in for the obfuscated Spine runtime's attachment setter of a slot: hands on to spine-libgdx.
package com.esotericsoftware.spine;

public class ai {
	private final Slot slot;

	ai(Slot slot) {
		this.slot = slot;
	}

	/** Shows the attachment of that name (from the skin, else the default skin), or none for null. */
	public void a(String name) {
		slot.setAttachment(name == null ? null : slot.getSkeleton().getAttachment(slot.getData().getIndex(), name));
	}
}
