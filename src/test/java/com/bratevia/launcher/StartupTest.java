package com.bratevia.launcher;

import static org.junit.Assert.assertTrue;

import com.bratevia.golorunner.gamescenes.scenes.LoadingScene;
import com.bratevia.golorunner.gamescenes.scenes.MainScene;
import com.bratevia.golorunner.gamescenes.scenes.SplashScene;
import com.bratevia.host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	/** The app starts, logs its screen size, loads, shows the title and a tap in the middle leads to the main scene. */
	@Test
	public void startsThroughLoadingAndTitleToMain() {
		Host h = new Host();
		assertTrue(ShadowLog.getLogsForTag("runner").stream().anyMatch(l -> l.msg.equals("f 960 640")));
		h.until(LoadingScene.class, 5);
		h.until(SplashScene.class, 300);
		h.frames(30); // the title slides in first; taps meanwhile are ignored
		h.tap(480, 320);
		h.until(MainScene.class, 400);
	}
}
