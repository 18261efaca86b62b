package com.bratevia.golorunner.gamelogic.raid;

public final class RaidProgress {
	/** 1 = stage play (records under Prefs.getRecord(1)), 2 = raid. */
	public static int mode = 1;
}
