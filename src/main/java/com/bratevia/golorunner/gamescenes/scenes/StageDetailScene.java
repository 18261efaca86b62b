package com.bratevia.golorunner.gamescenes.scenes;

import com.bratevia.game.core.sprite.Sprite;
import com.bratevia.golorunner.gamelogic.progress.GameProgress;
import com.bratevia.golorunner.gamelogic.raid.RaidProgress;
import com.bratevia.golorunner.gamelogic.stageconfig.StageConfig;
import com.bratevia.golorunner.gamescenes.OverForWhat;
import com.bratevia.golorunner.storage.Prefs;
import com.bratevia.golorunner.ui.TextUtil;

/** The picked stage (GameProgress.currentStage): play it, or, while it is locked, buy its world's stage pack. */
public class StageDetailScene extends MenuScene {
	private final Sprite play;

	public StageDetailScene() {
		image("title", "stage_title", 420, 470, 160, 56);
		text("number", "ty_all50", "" + (GameProgress.currentStage - 100), 520, 470);
		button("Back", "stage_back", null, 80, 590, 120, 60);
		button("Main", "stage_main", null, 880, 590, 120, 60);
		play = button("play", "stage_go", null, 480, 220, 220, 90);
		onStageUnlocked();
		guide("guide7", "0", "1", Prefs.getRecord(1) == 3, "play");
	}

	/** After "unlock_s1"/"unlock_s2": the stage may be open now. */
	public void onStageUnlocked() {
		play.texture = TextUtil.getStageLockState(GameProgress.currentStage) > 0 ? "stage_unlock" : "stage_go";
	}

	@Override
	protected void onClick(String name) {
		if (!name.equals("play")) {
			exit(OverForWhat.valueOf(name));
		} else if (TextUtil.getStageLockState(GameProgress.currentStage) > 0) {
			// not reached yet: its world's stage pack (101..110 / 111..120) opens it
			pay(GameProgress.currentStage <= 110 ? "prince0024" : "prince0030");
		} else {
			RaidProgress.mode = 1;
			StageConfig.load(GameProgress.currentStage);
			exit(OverForWhat.Forward);
		}
	}
}
