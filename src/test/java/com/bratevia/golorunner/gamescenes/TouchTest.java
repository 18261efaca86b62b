package com.bratevia.golorunner.gamescenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.bratevia.game.core.engine.render.display.Display;
import com.bratevia.game.util.GameUtil;
import com.bratevia.golorunner.gamescenes.scenes.MainScene;
import com.bratevia.golorunner.gamescenes.scenes.SplashScene;
import com.bratevia.host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchTest {
	/** Screen touches on a letterboxed 1920x1080 screen reach MainScene's Back button (890,590 in 960x640); a drag past the slop is no tap. */
	@Test
	public void letterboxedTouchesReachButtonsAndDragsAreNoTaps() throws Exception {
		Host h = new Host();
		h.until(SplashScene.class, 300);
		h.frames(30); // the title slides in first; taps meanwhile are ignored
		h.tap(480, 320);
		h.until(MainScene.class, 400);
		GamingControl.screenHeight = 1080;
		Display.init(960, 640, 1920, 1080);
		Display d = Display.getInstance();
		assertEquals(1.6875f, d.getScaleX(), 1e-4f);
		assertEquals(150f, d.getOffsetX(), 1e-3f);
		assertEquals(0f, d.getOffsetY(), 1e-3f);
		GamingControl.pendingOverForWhat = null;
		press(h.control(), 1652, 84, 1618); // moves 20 design px: a drag
		assertNull(GamingControl.pendingOverForWhat);
		press(h.control(), 1652, 84, 1640); // moves 7 design px: still a tap
		assertEquals(OverForWhat.Back, GamingControl.pendingOverForWhat);
	}

	/** On a screen smaller than the design (scale 0.5) the font scale stays a number after scaleValue(0). */
	@Test
	public void smallScreenFontScaleSurvivesAZeroValue() {
		Display.init(960, 640, 480, 320);
		assertEquals(16, GameUtil.scaleValue(32));
		assertEquals(0, GameUtil.scaleValue(0));
		assertFalse(Float.isNaN(GameUtil.getTextureScale("ty_all32")));
	}

	private static void press(GamingControl c, int x, int y, int toX) {
		c.touchDown(x, y);
		c.touchDragged(toX, y);
		c.touchUp(toX, y);
	}
}
