package com.bratevia.golorunner.gamelogic.menu;

public final class PlayerState {
	/** Role asset (jackrun/katerun/sararun) whose atlas is loaded, null before the first. */
	public static String loadedRole;
	public static boolean fromSplash;
	/** Role (0..2) the player runs with. */
	public static int currentRole;
}
