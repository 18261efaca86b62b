package com.bratevia.golorunner.gamescenes.scenes;

import com.badlogic.gdx.Gdx;
import com.bratevia.game.core.sprite.Sprite;
import com.bratevia.game.input.InputEvent;
import com.bratevia.golorunner.base.DialogCallback;
import com.bratevia.golorunner.base.DialogManager;
import com.bratevia.golorunner.base.GameDialog;
import com.bratevia.golorunner.base.RaidData;
import com.bratevia.golorunner.gamelogic.menu.PlayerState;
import com.bratevia.golorunner.gamelogic.stageconfig.StageConfig;
import com.bratevia.golorunner.gamescenes.GamingControl;
import com.bratevia.golorunner.gamescenes.OverForWhat;
import com.bratevia.golorunner.notice.RewardMessages;
import com.bratevia.golorunner.storage.Prefs;
import com.bratevia.golorunner.ui.TextUtil;

import java.util.ArrayList;

/**
 * The run of the loaded stage (StageConfig): the hero runs to the finish, a tap jumps, an obstacle
 * touched costs one blood; blood 0 loses the run, the finish clears the stage. Potions (Prefs
 * "blood", "invincible") refill the blood or make the hero invincible for a while.
 */
public final class GamingScene extends MenuScene {
	/** Images (gamingx_<name>) of stages 117 and up, loaded by LoadingScene.loadExtraStageAssets. */
	public static final String[] EXTRA_IMAGES = {"bg"};
	static final float HERO_X = 200, GROUND = 120, HERO_W = 60, HERO_H = 90, ROCK_W = 50, ROCK_H = 60;
	static final float JUMP_SPEED = 900, GRAVITY = 2250, INVINCIBLE_TIME = 5, MAX_DT = 1 / 20f;
	static final int MAX_BLOOD = 3;
	private static final String[] HP = {"血 ", "HP "}, BLOOD = {"血瓶 x", "Blood x"}, STAR = {"无敌 x", "Star x"},
			NONE = {"没有药水了", "No potions left"}, LOST = {"失败! 已跑 ", "Failed! Ran "},
			LOST2 = {"确定: 再来一次   取消: 返回", "OK: try again   Cancel: back"},
			CLEAR = {"过关! 星级 ", "Stage clear! Stars "};

	private final Sprite hero, shield, goal, hp, progress, bloodBtn, starBtn, panel, result, next, unlock;
	private final Sprite[] rocks;
	private final boolean[] hit;
	private final Sprite[] pauseMenu = new Sprite[4];
	private final ArrayList<Integer> pendingGifts = new ArrayList<Integer>();
	private float distance, height, vy, invincible;
	private int blood = MAX_BLOOD;
	private boolean paused, lost, cleared;

	public GamingScene() {
		image("bg", (StageConfig.stageId >= 117 && !StageConfig.raidMode ? "gamingx_" : "gaming_") + "bg", 480, 320, 960, 640);
		image("ground", "gaming_ground", 480, GROUND / 2, 960, GROUND);
		goal = image("goal", "gaming_finish", 0, GROUND + 80, 40, 160);
		rocks = new Sprite[StageConfig.obstacles.length];
		hit = new boolean[rocks.length];
		for (int i = 0; i < rocks.length; i++) rocks[i] = image("rock" + i, "gaming_obstacle", 0, GROUND + ROCK_H / 2, ROCK_W, ROCK_H);
		shield = image("shield", "gaming_shield", HERO_X, 0, HERO_W + 20, HERO_H + 20);
		shield.alpha = 0.5f;
		hero = image("hero", "gaming_hero" + PlayerState.currentRole, HERO_X, 0, HERO_W, HERO_H);
		hp = text("hp", "ty_all24", "", 20, 615);
		progress = text("progress", "ty_all24", "", 20, 580);
		button("pause", "gaming_pause", null, 900, 595, 80, 60);
		bloodBtn = button("blood", "gaming_blood", null, 560, 50, 160, 60);
		starBtn = button("invincible", "gaming_invincible", null, 760, 50, 160, 60);
		panel = image("panel", "gaming_panel", 480, 320, 420, 420);
		String[] menu = {"resume", "restart", "back", "main"};
		for (int i = 0; i < 4; i++) pauseMenu[i] = button(menu[i], "gaming_" + menu[i], null, 480, 450 - i * 85, 200, 64);
		result = text("result", "ty_all32", "", 330, 440);
		next = button("next", "gaming_next", null, 480, 330, 200, 64);
		unlock = button("unlock", "gaming_unlock", null, 480, 240, 200, 64);
		showPanel();
		layout();
	}

	@Override
	public void render() {
		if (!pendingGifts.isEmpty() && !isBusy()) handlePending();
		if (paused || lost || cleared || finished || DialogManager.getInstance().hasDialogs()) return;
		float dt = Math.min(Gdx.graphics.getDeltaTime(), MAX_DT);
		distance += StageConfig.speed * dt;
		if (height > 0 || vy > 0) {
			height += vy * dt;
			vy -= GRAVITY * dt;
			if (height <= 0) height = vy = 0;
		}
		invincible = Math.max(0, invincible - dt);
		for (int i = 0; i < rocks.length; i++) {
			float gap = StageConfig.obstacles[i] - distance;
			if (!hit[i] && Math.abs(gap) < (HERO_W + ROCK_W) / 2 && height < ROCK_H) {
				hit[i] = true;
				if (invincible <= 0) blood--;
			}
		}
		layout();
		if (blood <= 0) lose();
		else if (distance >= StageConfig.length) clear();
	}

	/** Places the moving sprites and refreshes the HUD texts. */
	private void layout() {
		for (int i = 0; i < rocks.length; i++) {
			rocks[i].x = HERO_X + StageConfig.obstacles[i] - distance;
			rocks[i].hidden = rocks[i].x < -ROCK_W || rocks[i].x > 960 + ROCK_W;
			rocks[i].alpha = hit[i] ? 0.4f : 1;
		}
		goal.x = HERO_X + StageConfig.length - distance;
		goal.hidden = goal.x > 980;
		hero.y = shield.y = GROUND + HERO_H / 2 + height;
		shield.hidden = invincible <= 0;
		int l = GamingControl.language;
		hp.text = HP[l] + Math.max(blood, 0) + "/" + MAX_BLOOD;
		progress.text = percent() + "%";
		bloodBtn.label = BLOOD[l] + Prefs.getValue("blood");
		starBtn.label = STAR[l] + Prefs.getValue("invincible");
	}

	private int percent() {
		return (int) (Math.min(distance / StageConfig.length, 1) * 100);
	}

	/** Shows the pause menu (paused), the clear panel (cleared) or neither. */
	private void showPanel() {
		panel.hidden = !paused && !cleared;
		for (Sprite s : pauseMenu) s.hidden = !paused;
		result.hidden = next.hidden = !cleared;
		unlock.hidden = !cleared || StageConfig.raidMode || StageConfig.stageId >= 120
				|| TextUtil.getStageLockState(StageConfig.stageId + 1) <= 0;
	}

	@Override
	protected void onTouch(InputEvent e) {
		if (e.touchDown && !paused && !lost && !cleared && height == 0 && vy == 0) {
			boolean onButton = false;
			for (Sprite s : stage.hitTest(e.x, e.y)) onButton |= s.clickable;
			if (!onButton) vy = JUMP_SPEED;
		}
		super.onTouch(e);
	}

	@Override
	protected void onClick(String name) {
		if (name.equals("pause")) {
			if (!lost && !cleared) setPaused(true);
		} else if (name.equals("resume")) {
			setPaused(false);
		} else if (name.equals("restart")) {
			exit(OverForWhat.Restart);
		} else if (name.equals("back")) {
			exit(OverForWhat.PauseBack);
		} else if (name.equals("main")) {
			exit(OverForWhat.Main);
		} else if (name.equals("next")) {
			exit(OverForWhat.WinBack);
		} else if (name.equals("unlock")) {
			pay(StageConfig.stageId + 1 <= 110 ? "prince0024" : "prince0030");
		} else if (name.equals("blood") || name.equals("invincible")) {
			if (paused || lost || cleared) return;
			if (Prefs.getValue(name).equals("0")) {
				TextUtil.showToast(NONE[GamingControl.language]);
				return;
			}
			Prefs.add(name, -1);
			if (name.equals("blood")) blood = MAX_BLOOD;
			else invincible = INVINCIBLE_TIME;
			layout();
		}
	}

	private void setPaused(boolean p) {
		paused = p;
		showPanel();
	}

	/** Blood 0: the run stops and a dialog asks to run again (OK, Restart) or leave (cancel, Back). */
	private void lose() {
		lost = true;
		GameDialog d = new GameDialog(2);
		int l = GamingControl.language;
		d.addTextLine(LOST[l] + percent() + "%", 380);
		d.addTextLine(LOST2[l], 310);
		d.setConfirmCallback(new DialogCallback() {
			public void run() {
				exit(OverForWhat.Restart);
			}
		});
		d.setCancelCallback(new DialogCallback() {
			public void run() {
				exit(OverForWhat.Back);
			}
		});
		d.show();
	}

	/** The finish: stars (blood left) and records are kept, the clear panel offers the next stage. */
	private void clear() {
		cleared = true;
		int id = StageConfig.stageId, mode = StageConfig.raidMode ? 2 : 1, index = StageConfig.raidMode ? id : id - 100;
		if (blood > Integer.parseInt(Prefs.getValue("star" + mode + "_" + id))) Prefs.setValue("star" + mode + "_" + id, blood + "");
		if (index > Prefs.getRecord(mode)) Prefs.setRecord(mode, index);
		if (StageConfig.raidMode) {
			Prefs.setValue("raid1", "1");
			RaidData.raidStageId = Prefs.getRecord(2) + 1;
		}
		result.text = CLEAR[GamingControl.language] + blood + "/" + MAX_BLOOD;
		showPanel();
	}

	/** Busy while a dialog is open or the hero is in the air: pending work waits for that. */
	public boolean isBusy() {
		return DialogManager.getInstance().hasDialogs() || height > 0 || vy > 0;
	}

	/** Takes the push gifts that came during the run. */
	public void handlePending() {
		while (!pendingGifts.isEmpty()) grantPushGift(pendingGifts.remove(0));
		layout();
	}

	/** "pushgiftN": the gift is taken once the scene is not busy. */
	public void onPushGift(int i) {
		pendingGifts.add(i);
	}

	/** "unlock_s1"/"unlock_s2": the next stages were bought, so the clear panel offers the next one. */
	public void onStageUnlocked() {
		showPanel();
	}

	/** "dialogupdate": a dialog opened or closed; potion counts may have changed. */
	public void onDialogUpdate() {
		layout();
	}

	/** "addblood": ten blood potions. */
	public void addBlood() {
		addPotions(10, 0, RewardMessages.addBloods10);
	}

	/** "addinvincible": six invincible potions. */
	public void addInvincible() {
		addPotions(0, 6, RewardMessages.addInvincibles6);
	}

	/** "addinvincibleRewards": ten blood and six invincible potions. */
	public void addInvincibleRewards() {
		addPotions(10, 6, RewardMessages.addBloodsAndInvincibles);
	}

	private void addPotions(int bloods, int stars, String[] text) {
		Prefs.add("blood", bloods);
		Prefs.add("invincible", stars);
		TextUtil.showToast(text[GamingControl.language]);
		layout();
	}

	/** Gifts still waiting (the scene ends while busy) are granted before it goes. */
	@Override
	public void dispose() {
		handlePending();
		super.dispose();
	}

	/** The app went to the background: the run pauses. */
	@Override
	public void pause() {
		if (!lost && !cleared && !finished) setPaused(true);
	}
}
