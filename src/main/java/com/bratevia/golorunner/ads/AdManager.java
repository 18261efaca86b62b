package com.bratevia.golorunner.ads;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.bratevia.golorunner.gamescenes.ReflectionUtils;

/** Interstitial ad between scenes, shown by the launcher (GameApplication.showAd/hideAd). */
public final class AdManager {
	private static AdManager instance;
	private boolean showing;

	public static AdManager getInstance() {
		if (instance == null) instance = new AdManager();
		return instance;
	}

	public boolean isShowing() {
		return showing;
	}

	public void show() {
		showing = true;
		launcher("showAd");
	}

	public void dismiss() {
		showing = false;
		launcher("hideAd");
	}

	private static void launcher(String method) {
		if (Gdx.app.getType() != Application.ApplicationType.Android) {
			Gdx.app.log("runner", method);
			return;
		}
		try {
			ReflectionUtils.forName("com.bratevia.launcher.GameApplication").getMethod(method).invoke(null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
