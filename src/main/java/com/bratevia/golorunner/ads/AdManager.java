/*
 * Lazily created singleton that records whether an ad is showing and asks the launcher, by method
 * name, to show or hide it.
 */
package com.bratevia.golorunner.ads;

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
		// The flag is set before the launcher call.
		showing = true;
		ReflectionUtils.launcher("showAd");
	}

	public void dismiss() {
		showing = false;
		ReflectionUtils.launcher("hideAd");
	}
}
