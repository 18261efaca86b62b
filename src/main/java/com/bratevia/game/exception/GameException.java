package com.bratevia.game.exception;

/** Thrown by the engine singletons' getInstance() before their init. */
public class GameException extends Exception {
	public GameException(String message) {
		super(message);
	}
}
