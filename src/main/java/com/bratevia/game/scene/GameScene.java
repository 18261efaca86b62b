package com.bratevia.game.scene;

/** A screen of the game; touches come in design coordinates. */
public abstract class GameScene {
	public abstract void render();

	public abstract boolean isFinished();

	public void onEnter() {
	}

	public void dispose() {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void touchDown(int x, int y) {
	}

	public void touchDragged(int x, int y) {
	}

	public void touchUp(int x, int y) {
	}
}
