package com.bratevia.game.core.engine.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.bratevia.game.exception.GameException;
import java.util.HashMap;
import java.util.HashSet;

/** Effects and one looping music track from sound/NAME.wav (a missing file is logged once and skipped). */
public final class SoundManager {
	private static SoundManager instance;
	private final HashMap<String, Sound> sounds = new HashMap<String, Sound>();
	private final HashSet<String> missing = new HashSet<String>();
	private Music music;
	private String musicName;
	private boolean musicEnabled = true, soundEnabled = true, paused;

	public static void init() {
		instance = new SoundManager();
	}

	public static SoundManager getInstance() throws GameException {
		if (instance == null)
			throw new GameException("SoundManager not initialised");
		return instance;
	}

	private FileHandle file(String name) {
		if (missing.contains(name))
			return null;
		FileHandle f = Gdx.files.internal("sound/" + name + ".wav");
		if (f.exists())
			return f;
		missing.add(name);
		Gdx.app.log("runner", "missing sound " + name);
		return null;
	}

	/** Loads the effect now (LoadingScene); play() loads it on first use otherwise. */
	public Sound load(String name) {
		Sound s = sounds.get(name);
		if (s == null) {
			FileHandle f = file(name);
			if (f == null)
				return null;
			s = Gdx.audio.newSound(f);
			sounds.put(name, s);
		}
		return s;
	}

	public void play(String name) {
		Sound s = soundEnabled ? load(name) : null;
		if (s != null)
			s.play();
	}

	/** Loops that track (the current one goes on if it is the same). */
	public void playMusic(String name) {
		if (name.equals(musicName))
			return;
		stopMusic();
		FileHandle f = file(name);
		if (f == null)
			return;
		musicName = name;
		music = Gdx.audio.newMusic(f);
		music.setLooping(true);
		update();
	}

	public void stopMusic() {
		if (music != null) {
			music.stop();
			music.dispose();
		}
		music = null;
		musicName = null;
	}

	public void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
		if (!enabled && music != null)
			music.pause();
		update();
	}

	public void setSoundEnabled(boolean enabled) {
		soundEnabled = enabled;
	}

	/** Keeps the track playing while music is on and the game is not paused. */
	public void update() {
		if (music != null && musicEnabled && !paused && !music.isPlaying())
			music.play();
	}

	public void pause() {
		paused = true;
		if (music != null)
			music.pause();
	}

	public void resume() {
		paused = false;
		update();
	}

	public void dispose() {
		stopMusic();
		for (Sound s : sounds.values())
			s.dispose();
		sounds.clear();
		instance = null;
	}
}
