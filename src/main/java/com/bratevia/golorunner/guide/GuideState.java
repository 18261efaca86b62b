package com.bratevia.golorunner.guide;

public final class GuideState {
	/** True while GuideManager shows a highlight. */
	public static boolean active;
}
