package com.bratevia.game.core.engine.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.util.GameUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Textures (key group_region -> images/KEY.png, loaded on first use), spine atlases
 * (spine/NAME.atlas) and fonts (one base font under ""; a font key draws it scaled by
 * GameUtil.getTextureScale(key)).
 */
public final class AssetManager {
	private static AssetManager instance;
	private final float scaleX;
	private final HashMap<String, Texture> textures = new HashMap<String, Texture>();
	private final HashMap<String, TextureAtlas> atlases = new HashMap<String, TextureAtlas>();
	private final HashMap<String, BitmapFont> fonts = new HashMap<String, BitmapFont>();
	private final HashSet<String> missing = new HashSet<String>();

	private AssetManager(float scaleX) {
		this.scaleX = scaleX;
	}

	public static void init(float scaleX, float scaleY) {
		instance = new AssetManager(scaleX);
	}

	public static AssetManager getInstance() throws GameException {
		if (instance == null)
			throw new GameException("AssetManager not initialised");
		return instance;
	}

	public void loadAtlas(String name) {
		if (!atlases.containsKey(name))
			atlases.put(name, new TextureAtlas(Gdx.files.internal("spine/" + name + ".atlas")));
	}

	/** The skeleton JSON is read by the spine loader itself; this only checks it is there. */
	public void loadSkeleton(String name) {
		if (!Gdx.files.internal("spine/" + name + ".json").exists())
			Gdx.app.log("runner", "missing spine/" + name + ".json");
	}

	public TextureAtlas getAtlas(String name) {
		loadAtlas(name);
		return atlases.get(name);
	}

	/** Loads the texture group_name now. */
	public void load(String group, String name) {
		texture(group + "_" + name);
	}

	/** Drops the textures group_*, and the atlas or font named group itself. */
	public void unload(String name) {
		if (name == null)
			return;
		unloadGroup(name);
		release(name);
	}

	public void unloadGroup(String group) {
		for (String key : new ArrayList<String>(textures.keySet()))
			if (key.startsWith(group + "_"))
				release(key);
	}

	/** Drops the one texture, atlas or font of that key (the base font "" stays). */
	public void release(String key) {
		Texture t = textures.remove(key);
		if (t != null)
			t.dispose();
		TextureAtlas a = atlases.remove(key);
		if (a != null)
			a.dispose();
		if (!key.isEmpty()) {
			BitmapFont f = fonts.remove(key);
			if (f != null && !fonts.containsValue(f))
				f.dispose();
		}
	}

	/** Drops every texture and atlas. */
	public void release() {
		for (Texture t : textures.values())
			t.dispose();
		for (TextureAtlas a : atlases.values())
			a.dispose();
		textures.clear();
		atlases.clear();
	}

	/** The loaded texture or atlas of that key, or null. */
	@SuppressWarnings("unchecked")
	public <T> T get(String key) {
		Object o = textures.get(key);
		return (T) (o != null ? o : atlases.get(key));
	}

	public void put(String key, BitmapFont font) {
		font.getData().markupEnabled = true;
		BitmapFont old = fonts.put(key, font);
		if (old != null && old != font && !fonts.containsValue(old))
			old.dispose();
	}

	/** The texture of key, loaded from images/KEY.png on first use; null (logged once) if there is none. */
	public Texture texture(String key) {
		if (key == null || key.isEmpty())
			return null;
		Texture t = textures.get(key);
		if (t == null && !missing.contains(key)) {
			FileHandle file = Gdx.files.internal("images/" + key + ".png");
			if (file.exists()) {
				t = new Texture(file);
				t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				textures.put(key, t);
			} else {
				missing.add(key);
				Gdx.app.log("runner", "missing image " + key);
			}
		}
		return t;
	}

	/** The font of a font key (the base font unless one was put under that key), scaled for design units; null before a font is put. */
	public BitmapFont font(String key) {
		if (key == null)
			key = "";
		BitmapFont f = fonts.containsKey(key) ? fonts.get(key) : fonts.get("");
		if (f != null)
			f.getData().setScale(GameUtil.getTextureScale(key) / scaleX);
		return f;
	}

	public void dispose() {
		release();
		for (BitmapFont f : new HashSet<BitmapFont>(fonts.values()))
			f.dispose();
		fonts.clear();
		instance = null;
	}
}
