package com.bratevia.golorunner.base;

import com.bratevia.golorunner.storage.Prefs;

public final class RaidData {
	/** Raid passed to StageConfig.loadRaid when the main scene exits to Raid. */
	public static int raidStageId = 1;

	/** Raid opens once three stages are cleared. */
	public static boolean unlocked() {
		return Prefs.getRecord(1) >= 3;
	}
}
