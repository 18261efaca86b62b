package com.bratevia.golorunner.texts;

/** Exit dialog of the launcher: index 0 Chinese, 1 English. */
public final class DialogTexts {
	public static String[] titles = {"退出游戏", "Exit"};
	public static String[] messages = {"确定要退出游戏吗?", "Do you want to exit the game?"};
	public static String[] positiveLabels = {"确定", "OK"};
	public static String[] negativeLabels = {"取消", "Cancel"};
}
