/*
 * Builds a Back button and a five-by-four grid of tiles for stages 101..120, then turns a tap into
 * a scene exit. A tile tap first stores its stage number in GameProgress.currentStage.
 */
package com.bratevia.golorunner.gamescenes.scenes;

import com.bratevia.game.core.sprite.Sprite;
import com.bratevia.golorunner.gamelogic.progress.GameProgress;
import com.bratevia.golorunner.gamescenes.OverForWhat;
import com.bratevia.golorunner.ui.TextUtil;

/** The stages 101..120 as tiles (locked ones greyed); a tap opens that stage's detail. */
public class StageSelectScene extends MenuScene {
	public StageSelectScene() {
		button("Back", "stage_back", null, 80, 590, 120, 60);
		for (int i = 0; i < 20; i++) {
			// Tiles sit five to a row, 140 apart from x 200, and rows step 110 down from y 470.
			// For example, i = 7 gives stage 108 at (480, 360) with label "8".
			Sprite tile = button("stage" + (101 + i), TextUtil.getStageLockState(101 + i) > 0 ? "stage_lock" : "stage_tile",
					"" + (i + 1), 200 + i % 5 * 140, 470 - i / 5 * 110, 100, 90);
			tile.labelFont = "ty_all32";
		}
	}

	@Override
	protected void onClick(String name) {
		if (name.equals("Back")) {
			exit(OverForWhat.Back);
		} else {
			// Any name other than "Back" is taken as a tile, so "stage108".substring(5) gives 108.
			GameProgress.currentStage = Integer.parseInt(name.substring(5));
			exit(OverForWhat.Forward);
		}
	}
}
