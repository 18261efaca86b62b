// Stand-in for the obfuscated Spine runtime's Skeleton: hands on to spine-libgdx.
package com.esotericsoftware.spine;

public class aa {
	public final Skeleton skeleton;

	public aa(ab data) {
		skeleton = new Skeleton(data.data);
	}

	/** findSlot */
	public ah b(String slotName) {
		Slot slot = skeleton.findSlot(slotName);
		return slot == null ? null : new ah(slot);
	}

	/** updateWorldTransform */
	public void c() {
		skeleton.updateWorldTransform();
	}

	/** setSkin */
	public void c(String skinName) {
		skeleton.setSkin(skinName);
	}

	/** getSkin */
	public ad d() {
		return skeleton.getSkin() == null ? null : new ad(skeleton.getSkin());
	}
}
