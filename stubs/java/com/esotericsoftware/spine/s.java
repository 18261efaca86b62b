// Stand-in for the obfuscated Spine runtime's AnimationStateData: hands on to spine-libgdx.
package com.esotericsoftware.spine;

public class s {
	public final AnimationStateData data;

	public s(ab skeletonData) {
		data = new AnimationStateData(skeletonData.data);
	}
}
