// Stand-in for the obfuscated Spine runtime's SkeletonData: holds spine-libgdx's.
package com.esotericsoftware.spine;

public class ab {
	public final SkeletonData data;

	ab(SkeletonData data) {
		this.data = data;
	}
}
