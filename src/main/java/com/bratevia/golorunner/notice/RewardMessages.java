/*
 * Holds the texts of reward and purchase notices as public static two-element arrays, with the
 * Chinese text at index 0 and the English text at index 1.
 */
package com.bratevia.golorunner.notice;

public final class RewardMessages {
    
    /**
     * Every array in this class keeps that two-slot layout, so code choosing a slot by index works
     * for any field. The arrays are not final, so any code can replace them or their entries.
     */
    public static String[] addGems1000 = {
            "成功增加1000个钻石!", "Add 1000 Gems!"
    };
    
    public static String[] addGems3500 = {
            "成功增加3500个钻石!", "Add 8000 Gems!"
    };
 
    public static String[] addGems6000 = {
            "成功增加6000个钻石!", "Add 18000 Gems!"
    };
    
    public static String[] addGems12000 = {
            "成功增加12000个钻石!", "Add 30000 Gems!"
    };

    public static String[] addGems20000 = {
            "成功增加20000个钻石!", "Add 60000 Gems!"
    };
    
    public static String[] addGems50 = {
            "成功增加50个钻石!", "Add 50 Gems!"
    };
    
    
    public static String[] addCoins1000 = {
            "成功增加1000个金币!", "Add 2000 Coins!"
    };
    
    public static String[] addCoins3000 = {
            "成功增加3000个金币!", "Add 8000 Coins!"
    };
    
    public static String[] addCoins6000 = {
            "成功增加6000个金币!", "Add 20000 Coins!"
    };
    
    public static String[] unlockKate = {
            "成功解锁咕噜公主!", "Unlock Kate!"
    };
    
    public static String[] unlockAlice = {
            "成功解锁咕噜游侠!", "Unlock Alice!"
    };
    
    public static String[] unlockCastleStages = {
            "成功解锁咕噜城堡所有关卡!", "Unlock stages in castle!"
    };
    
    public static String[] unlockForestStages = {
            "成功解锁暗夜森林所有关卡!", "Unlock stages in forest!"
    };
    
    /**
     * Spree packs are declared from IV down to I, and each English text names the pack by its
     * numeral.
     */
    public static String[] spreePackIV = {
            "成功获取尊贵豪华大礼包!", "Got Spree Pack IV!"        
    };
    
    public static String[] spreePackIII = {
            "成功获取特级豪华大礼包!", "Got Spree Pack III!"        
    };
    
    public static String[] spreePackII = {
            "成功获取优良豪华大礼包!", "Got Spree Pack II!"        
    };
    
    public static String[] spreePackI = {
            "成功获取普通豪华大礼包!", "Got Spree Pack I!"        
    };
    
    public static String[] addGems8000 = {
            "成功增加8000个钻石!", "Add 8000 Gems!"
    };

    
    public static String[] addGems4500 = {
            "成功增加4500个钻石!", "Add 4500 Gems!"
    };
    
    public static String[] addGems3200 = {
            "成功增加3200个钻石!", "Add 3200 gems!"
    };
    
    public static String[] addBloods10 = {
            "成功增加10个血瓶!", "Add 10 Bloods!"
    }; 
   
    public static String[] addInvincibles6 = {
            "成功增加6个无敌药水!", "Add 6 Invincibles!"
    };
    
    /**
     * Restates the counts of addBloods10 and addInvincibles6 in a single message, with the English
     * text on its own line.
     */
    public static String[] addBloodsAndInvincibles = {
            "成功增加10个血瓶,6个无敌药水!",
            "Add 10 Bloods and 6 Invincibles!"
    };
    
    public static String[] makeUpSuperWarrior = {
            "成功获取超级战士套裝!", "Make up Super Warrior!"        
    };
    
    public static String[] makeUpUltimateAvenger = {
            "成功获取究极复仇者套装!", "Make up Ultimate Avenger!"        
    };
    
    /**
     * Reward entries use a "奖励"/"Reward" prefix with no exclamation mark, unlike the "成功"/"Add"
     * entries above. Their field names list every amount in the text, coins first, e.g. 1000 coins
     * and 200 gems here.
     */
    public static String[] rewardCoins1000Gems200 = {
            "奖励 1000金币,200钻石", "Reward 1000 Coins, 200 Gems"        
    };
    
    public static String[] rewardGems30 = {
            "奖励 30钻石", "Reward 30 Gems"        
    };

    public static String[] rewardGems100 = {
            "奖励 100钻石", "Reward 100 Gems"        
    };
    
    public static String[] rewardCoins600Gems50 = {
            "奖励 600金币,50钻石", "Reward 600 Coins, 50 Gems"        
    };
    public static String[] rewardCoins2000Gems1000 = {
            "奖励 2000金币,1000钻石", "Reward 2000 Coins, 1000 Gems"        
    };
   
}
