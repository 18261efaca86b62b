package com.bratevia.golorunner.common;

import com.badlogic.gdx.Gdx;

/** Ticked once per frame by GamingControl: seconds the game has been running. */
public final class GameTicker {
	public float time;

	public void tick() {
		time += Gdx.graphics.getDeltaTime();
	}
}
