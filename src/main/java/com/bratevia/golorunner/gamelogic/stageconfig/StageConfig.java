package com.bratevia.golorunner.gamelogic.stageconfig;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * The run GamingScene plays (scripts/stages.json): stages listed there are used as written, the
 * other stages of 101..120 and the raids are laid out from the file's patterns.
 */
public final class StageConfig {
	public static boolean raidMode;
	/** Stage (101..120) or raid id loaded. */
	public static int stageId;
	/** Design px from start to finish. */
	public static float length;
	/** Run speed in px/s. */
	public static float speed;
	/** Distance of each obstacle from the start, ascending. */
	public static float[] obstacles;

	private static JsonValue data;

	private static JsonValue data() {
		if (data == null) data = new JsonReader().parse(Gdx.files.internal("scripts/stages.json"));
		return data;
	}

	public static void load(int stage) {
		raidMode = false; // a stage run, also after a raid (ChooseRole -> Gaming, auto-advance)
		JsonValue s = data().get("stages").get("" + stage);
		if (s != null) {
			set(stage, s.getFloat("length"), s.getFloat("speed"), s.get("obstacles").asFloatArray());
		} else {
			JsonValue p = data().get("pattern");
			int k = stage - 101;
			generate(stage, p.getFloat("length") + k * p.getFloat("grow"), p.getFloat("speed") + k * p.getFloat("speedGrow"),
					Math.max(p.getFloat("minGap"), p.getFloat("gap") - k * p.getFloat("gapShrink")));
		}
	}

	/** A raid; the first one a player runs has wider gaps. */
	public static void loadRaid(int id, boolean first) {
		JsonValue r = data().get("raid");
		generate(id, r.getFloat("length") + (id - 1) * r.getFloat("grow"), r.getFloat("speed"), r.getFloat("gap") * (first ? 1.5f : 1f));
	}

	private static void generate(int id, float len, float spd, float gap) {
		float[] o = new float[(int) ((len - 800) / gap)];
		for (int i = 0; i < o.length; i++) o[i] = 600 + i * gap + ((id + i * 7) % 3) * gap / 10;
		set(id, len, spd, o);
	}

	private static void set(int id, float len, float spd, float[] o) {
		stageId = id;
		length = len;
		speed = spd;
		obstacles = o;
	}
}
