// Stand-in for the obfuscated Spine runtime's AnimationState: hands on to spine-libgdx.
package com.esotericsoftware.spine;

public class o {
	public final AnimationState state;

	public o(s data) {
		state = new AnimationState(data.data);
	}

	/** clearTracks */
	public void a() {
		state.clearTracks();
	}

	/** setAnimation on track 0 */
	public void a(String name, boolean loop) {
		state.setAnimation(0, name, loop);
	}

	/** setTimeScale */
	public void b(float timeScale) {
		state.setTimeScale(timeScale);
	}
}
