package com.bratevia.golorunner.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.bratevia.game.core.engine.asset.AssetManager;
import com.bratevia.game.core.engine.render.display.Display;
import com.bratevia.game.core.scene.group.ItemGroup;
import com.bratevia.game.util.GameUtil;
import com.bratevia.golorunner.gamelogic.menu.StartMenu;
import com.bratevia.golorunner.gamescenes.scenes.MainScene;
import com.bratevia.golorunner.gamescenes.scenes.SplashScene;
import com.bratevia.host.Host;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class GameDialogTest {
	/** A private field (of the class or a superclass). */
	@SuppressWarnings("unchecked")
	static <T> T f(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			try {
				Field x = c.getDeclaredField(name);
				x.setAccessible(true);
				return (T) x.get(o);
			} catch (NoSuchFieldException e) {
			}
		throw new NoSuchFieldException(name);
	}

	/** The dialog that gets input (DialogManager's head), or null. */
	static BaseDialog head() throws Exception {
		List<BaseDialog> s = f(DialogManager.getInstance(), "dialogStack");
		return s.isEmpty() ? null : s.get(0);
	}

	static boolean shown(ItemGroup g) throws Exception {
		return ((List<?>) f(Display.getInstance(), "groups")).contains(g);
	}

	/** A font of its own under key: gone (back to the base font) once the key is unloaded. */
	static BitmapFont mark(String key) throws Exception {
		BitmapFont m = new BitmapFont();
		AssetManager.getInstance().put(key, m);
		return m;
	}

	/** The app from its start to the title screen, ready for taps (as in a new process: the title not left yet). */
	static Host toTitle() {
		StartMenu.aboutOpened = false;
		Host h = new Host();
		h.until(SplashScene.class, 300);
		h.frames(30);
		return h;
	}

	/** The app from its start to the main scene. */
	static Host toMain() {
		Host h = toTitle();
		h.tap(480, 320);
		h.until(MainScene.class, 400);
		return h;
	}

	private static int sounds() throws Exception {
		SoundPool p = f(Gdx.audio, "soundPool");
		return ((List<?>) f(Shadow.extract(p), "playedSounds")).size();
	}

	private static ShadowVibrator vibrator(Host h) {
		return shadowOf((Vibrator) h.activity.getSystemService(Context.VIBRATOR_SERVICE));
	}

	/** Title screen: "more" sounds and vibrates (only while gamesetting/vibrate is on); "about" opens a GameDialog(1) whose OK closes it; the held title takes no taps. */
	@Test
	public void titleMoreAndAboutButtons() throws Exception {
		Host h = toTitle();
		int n = sounds();
		h.tap(914, 42);
		assertEquals(n + 1, sounds());
		assertEquals(100, vibrator(h).getMilliseconds());

		h.tap(65, 42);
		GameDialog d = (GameDialog) head();
		ItemGroup texts = f(d, "texts");
		assertEquals("[#ffff96ff]中文名称:[] 咕噜王国大冒险  [#ffff96ff]版本号:[] 1.9.3", texts.sprites.get(0).text);
		BitmapFont m = mark("text_20");
		h.tap(480, 200);
		assertNull(head());
		assertEquals(1, d.getResult());
		assertFalse(shown(texts));
		assertNotSame(m, AssetManager.getInstance().font("text_20"));
		assertTrue(h.scene() instanceof SplashScene);

		h.tap(480, 320);
		n = sounds();
		h.tap(65, 42); // during the two-second hold: the title is gone, its about button too
		h.until(MainScene.class, 400);
		assertEquals(n, sounds());
		Gdx.app.getPreferences("gamesetting").putBoolean("vibrate", false).flush();
		h.tap(890, 590);
		h.until(SplashScene.class, 100);
		h.frames(30);
		ShadowVibrator.reset();
		n = sounds();
		h.tap(914, 42);
		assertEquals(n + 1, sounds());
		assertEquals(0, vibrator(h).getMilliseconds());
	}

	/** GameDialog(3): the payment note and rewards coloured by owned vs needed; middle 3 (no callback), cancel 2, OK 1 with their callbacks. */
	@Test
	public void type3ResultsCallbacksPriceAndRewards() throws Exception {
		Host h = toMain();
		final StringBuilder calls = new StringBuilder();
		GameDialog d = new GameDialog(3);
		d.setConfirmCallback(() -> calls.append("ok "));
		d.setCancelCallback(() -> calls.append("cancel "));
		d.setPrice(6);
		d.addReward(2, 3000, 3000);
		d.addRewardAt(1, 100, 99, 300, 300);
		d.show();
		ItemGroup buttons = f(d, "buttons"), texts = f(d, "texts");
		assertEquals(GameUtil.argbToColor(-1960L), buttons.sprites.get(3).labelColor);
		assertEquals(GameUtil.argbToColor(-53457L), buttons.sprites.get(4).labelColor);
		assertTrue(texts.getSprite("pricermb_id").text.contains("6元"));
		BitmapFont m = mark("text_18");
		h.tap(360, 200);
		assertEquals(3, d.getResult());
		assertEquals("", calls.toString());
		assertNotSame(m, AssetManager.getInstance().font("text_18"));
		assertFalse(shown(buttons));
		d.show();
		h.tap(760, 530);
		d.show();
		h.tap(600, 200);
		assertEquals(1, d.getResult());
		assertEquals("cancel ok ", calls.toString());
		assertNull(head());
		assertTrue(h.scene() instanceof MainScene);
	}
}
