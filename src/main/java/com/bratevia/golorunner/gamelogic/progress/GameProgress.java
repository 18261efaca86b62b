package com.bratevia.golorunner.gamelogic.progress;

import com.bratevia.golorunner.storage.Prefs;

import java.util.HashMap;

public final class GameProgress {
	public static int currentStage = 101;
	/** A role to choose after the current run (> 0), consumed by GamingControl. */
	public static int pendingRole = -1;
	/** Finished runs since the last sell offer. */
	public static float sellCounter;
	/** Last stage played per RaidProgress.mode. */
	public static final HashMap<Integer, Integer> lastStages = new HashMap<>();

	public static void unlockSecondRole() {
		Prefs.setRoleOwned(2);
	}
}
