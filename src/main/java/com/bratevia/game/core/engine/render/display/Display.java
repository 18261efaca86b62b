/*
 * Fits the design area into the screen with one uniform scale and centres it, leaving equal bars
 * on the two sides that have room to spare. Each frame, render walks the added groups in order and
 * draws every visible sprite as a skeleton, line, text or texture, with its label. Textures and
 * fonts come from AssetManager.
 */
package com.bratevia.game.core.engine.render.display;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Align;
import com.bratevia.game.core.engine.asset.AssetManager;
import com.bratevia.game.core.scene.group.ItemGroup;
import com.bratevia.game.core.sprite.Sprite;
import com.bratevia.game.exception.GameException;
import com.esotericsoftware.spine.SkeletonRenderer;
import java.util.ArrayList;

/**
 * Draws the added groups in design coordinates: one uniform scale that fits the screen, the rest
 * of the screen is the (letterbox) offset.
 */
public final class Display {
	private static Display instance;
	/**
	 * Static, so pausing affects any Display instance, including one made after the pause.
	 */
	private static boolean paused;
	private final float scale, offsetX, offsetY;
	private final Matrix4 projection = new Matrix4();
	private final ArrayList<ItemGroup> groups = new ArrayList<ItemGroup>();
	private final GlyphLayout layout = new GlyphLayout();
	private PolygonSpriteBatch batch;
	private SkeletonRenderer skeletonRenderer;
	private Texture white;

	private Display(float designW, float designH, float screenW, float screenH) {
		// Example: design 960x640 on a 1920x1080 screen gives scale min(2, 1.6875) = 1.6875,
		// offsetX (1920 - 1620) / 2 = 150 and offsetY 0.
		scale = Math.min(screenW / designW, screenH / designH);
		offsetX = (screenW - designW * scale) / 2;
		offsetY = (screenH - designH * scale) / 2;
		// The projection covers the whole screen in design units, with design (0, 0) at the inner
		// corner of the bar; in the example the view starts at x = -88.9 and is 1137.8 units wide.
		projection.setToOrtho2D(-offsetX / scale, -offsetY / scale, screenW / scale, screenH / scale);
	}

	public static void init(float designW, float designH, float screenW, float screenH) {
		instance = new Display(designW, designH, screenW, screenH);
	}

	public static Display getInstance() throws GameException {
		if (instance == null)
			throw new GameException("Display not initialised");
		return instance;
	}

	public static void pause() {
		paused = true;
	}

	public static void resume() {
		paused = false;
	}

	public float getScaleX() {
		return scale;
	}

	/**
	 * The scale is uniform, so both axes report the same value.
	 */
	public float getScaleY() {
		return scale;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	/** A fresh screen: takes every group off the Display. */
	public void prepare() {
		groups.clear();
	}

	/**
	 * The batch, skeleton renderer and 1x1 white texture are created together on the first
	 * unpaused render, not in the constructor.
	 */
	private void makeBatch() {
		if (batch != null)
			return;
		batch = new PolygonSpriteBatch();
		skeletonRenderer = new SkeletonRenderer();
		Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		p.setColor(Color.WHITE);
		p.fill();
		white = new Texture(p);
		p.dispose();
	}

	/** Drawing goes on (after a pause). */
	public void start() {
		paused = false;
	}

	public void add(ItemGroup group) {
		if (!groups.contains(group))
			groups.add(group);
	}

	public void remove(ItemGroup group) {
		groups.remove(group);
	}

	public void render() {
		AssetManager assets;
		// Nothing is drawn until AssetManager is initialised.
		try {
			assets = AssetManager.getInstance();
		} catch (GameException e) {
			return;
		}
		if (paused)
			return;
		makeBatch();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(projection);
		batch.begin();
		// Groups are drawn in the order they were added and sprites in list order, so later ones
		// end up on top.
		for (ItemGroup g : groups)
			for (Sprite s : g.sprites)
				if (!s.hidden)
					draw(s, assets);
		batch.end();
	}

	private void draw(Sprite s, AssetManager assets) {
		if (s.skeleton != null) {
			if (s.animationState != null) {
				s.animationState.update(Gdx.graphics.getDeltaTime());
				s.animationState.apply(s.skeleton);
			}
			s.skeleton.setPosition(s.x, s.y);
			s.skeleton.getColor().a = s.alpha;
			s.skeleton.updateWorldTransform();
			skeletonRenderer.draw(batch, s.skeleton);
			// The batch colour is reset after each kind of sprite so that the next sprite does not
			// inherit a tint or alpha.
			batch.setColor(Color.WHITE);
			return;
		}
		if (s.isLine) {
			Color c = s.fillColor == null ? Color.WHITE : s.fillColor;
			batch.setColor(c.r, c.g, c.b, c.a * s.alpha);
			// The line is the white pixel stretched to lineLength by 2, from y - 1 to y + 1, so it
			// is centred on y.
			batch.draw(white, s.x, s.y - 1, s.lineLength, 2);
			batch.setColor(Color.WHITE);
			return;
		}
		if (s.text != null) {
			BitmapFont font = assets.font(s.texture);
			if (font != null) {
				// Wrapping is used only when wrap is set and a positive width is given; a width of
				// 0 lays the text out on one line.
				layout.setText(font, s.text, color(s.textColor, s.alpha), s.width, Align.left, s.wrap && s.width > 0);
				// Adding half the cap height to y puts the text's vertical middle near y.
				font.draw(batch, layout, s.x, s.y + font.getCapHeight() / 2);
			}
			return;
		}
		Texture t = assets.texture(s.texture);
		if (t != null) {
			float w = s.width * s.scale, h = s.height * s.scale;
			batch.setColor(1, 1, 1, s.alpha);
			batch.draw(t, s.x - w / 2, s.y - h / 2, w, h);
			batch.setColor(Color.WHITE);
		}
		if (s.label != null && !s.label.isEmpty() && s.labelVisible) {
			BitmapFont font = assets.font(s.labelFont);
			if (font != null) {
				layout.setText(font, s.label, color(s.labelColor, s.alpha), 0, Align.left, false);
				// The label is centred horizontally on x plus both offsets and vertically on y
				// plus both offsets.
				font.draw(batch, layout, s.x + s.labelX + s.labelOffsetX - layout.width / 2,
						s.y + s.labelY + s.labelOffset + layout.height / 2);
			}
		}
	}

	private static Color color(Color c, float alpha) {
		// The colour is copied so that scaling alpha never changes the sprite's own Color or the
		// shared Color.WHITE.
		Color r = new Color(c == null ? Color.WHITE : c);
		r.a *= alpha;
		return r;
	}

	public void dispose() {
		groups.clear();
		if (batch != null) {
			batch.dispose();
			// white exists exactly when batch does, since makeBatch creates them together.
			white.dispose();
		}
		batch = null;
		instance = null;
	}
}
