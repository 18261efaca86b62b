package com.bratevia.golorunner.notice;

/** Texts of the game's dialogs and menus: index 0 Chinese, 1 English (GamingControl.language). */
public final class GameConst {
	/** Every character the game's texts use (the base font is built with them). */
	private static final String CHARS =
			" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~。一不与个中丰为主买了互人仅仇从付价任优何作你例侠信元光公关兵内再冒冠出击前剑功加动助励包华卖卡即厚原取变号司合名吗否含咕品唯商喜噜器回国图圣在场均型城堡增士备复夜大失奖套子字官定宝客室容富对将尊工巨已币帽应店度归彩律得态恭您戏成戒或战户所手扣承护担拥指接操支敌文斗方无星是普暗有服木本机权来极林格森次此武水没法消游炫点片版特王瓶用电的皮盔直石确示礼神秘称究立符等箱类级者良药获营血装裝要解话豪财责败账质购贵费超足跑身过运返退通酷金钻铜银链锁闭阵险需项领额饰骑黄";

	public static String[] fontCharSets = {CHARS, CHARS};
	/** Text of the title screen's start button. */
	public static String[] startLabels = {"开始游戏", "Start"};
	public static String[] titleTexts = {"提示", "Notice"};
	public static String[] okLabels = {"确定", "OK"};
	public static String[] cancelLabels = {"取消", "Cancel"};
	public static String[] tryLabels = {"试玩", "Try"};
	public static String[] gemLabels = {"钻石", "Gems "};
}
