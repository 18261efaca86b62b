package com.bratevia.golorunner.gamescenes;

/** Exit targets and finished-scene markers that GamingControl switches on. */
public enum OverForWhat {
	Back, ChooseRole, Dressed, DressedSell, DressedShop, Forward, Gaming, GemSell, Jewelry, JewelrySell,
	JewelryShop, Main, Open, PauseBack, Raid, Restart, Stage, Weapon, WeaponSell, WeaponShop, WinBack
}
