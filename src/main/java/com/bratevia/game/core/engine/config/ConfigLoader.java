/*
 * Reads the design width and height from a JSON file into a Config held by a static instance. load
 * must run before getInstance, and dispose clears the instance.
 */
package com.bratevia.game.core.engine.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.bratevia.game.exception.GameException;

/** Reads the game config (JSON {"width":..,"height":..}: the design size). */
public final class ConfigLoader {
	public static final class Config {
		public int width, height;
	}

	private static ConfigLoader instance;
	private Config config;

	public static void load(String dir, String name) {
		JsonValue json = new JsonReader().parse(Gdx.files.internal(dir + "/" + name));
		ConfigLoader loader = new ConfigLoader();
		loader.config = new Config();
		loader.config.width = json.getInt("width");
		loader.config.height = json.getInt("height");
		// The instance is replaced only after both fields are read, so a file without either key
		// leaves any earlier instance in place.
		instance = loader;
	}

	public static ConfigLoader getInstance() throws GameException {
		if (instance == null)
			throw new GameException("ConfigLoader not loaded");
		return instance;
	}

	public Config getConfig() {
		return config;
	}

	public void dispose() {
		instance = null;
	}
}
