/*
 * Builds an item's detail view from three groups: a dimmed backdrop with icon and stars, the
 * texts, and the buttons. It then pushes itself on the dialog stack. While it is open, touches are
 * hit-tested against the buttons. Closing sets the result, takes the groups off the Display and
 * tells TextUtil that the dialog closed.
 */
package com.bratevia.golorunner.base;

import com.badlogic.gdx.graphics.Color;
import com.bratevia.game.core.engine.render.display.Display;
import com.bratevia.game.core.engine.sound.SoundManager;
import com.bratevia.game.core.scene.group.ItemGroup;
import com.bratevia.game.core.sprite.Sprite;
import com.bratevia.game.input.InputEvent;
import com.bratevia.golorunner.gamelogic.weapondata.Itemdata;
import com.bratevia.golorunner.gamelogic.weapondata.Weapondata;
import com.bratevia.golorunner.gamescenes.GamingControl;
import com.bratevia.golorunner.notice.GameConst;
import com.bratevia.golorunner.storage.Prefs;
import com.bratevia.golorunner.ui.ActorGroup;
import com.bratevia.golorunner.ui.ActorStage;
import com.bratevia.golorunner.ui.TextUtil;

import java.util.ArrayList;

/**
 * Detail of one item over the current screen: its icon, its name in its rarity colour, one star
 * per rarity step and its gem price; the close button gives result 2. DressPurchase and
 * JewelryPurchase open it with a buy button for an item not owned yet (result 1 once bought).
 */
public class WeaponInfoDialog extends BaseDialog {

	/**
	 * Indexed by GamingControl.language.
	 */
	private static final String[] NO_GEMS = {"钻石不足!", "Not enough gems!"};

	private final ActorGroup back = new ActorGroup();
	private final ItemGroup texts = new ItemGroup();
	private final ActorStage buttons = new ActorStage();
	private Itemdata item;

	public void open(Weapondata weapon) {
		open(weapon, TextUtil.createItemIcon(weapon), false);
	}

	protected void open(Itemdata item, Sprite icon, boolean buy) {
		this.item = item;
		// The backdrop is wider than the design area so that it also darkens the letterbox bars.
		back.addImage("dialog_black", "ty_black", 480, 320, 1140, 640).alpha = 0.8f;
		back.addImage("dialog_bg", "ty_dialogbg", 480, 320, 460, 320);
		// The icon is reused as given, so its click and label are turned off and it is moved and
		// resized to the dialog's centre.
		icon.clickable = false;
		icon.label = null;
		icon.x = 480;
		icon.y = 405;
		icon.width = 96;
		icon.height = 96;
		back.add(icon);
		String key = TextUtil.createTextTexture(item.Name, 32);
		// Text sprites are placed by their left edge, so subtracting half the measured width
		// centres the name on x = 480.
		texts.addText("itemname_id", key, item.Name, TextUtil.getItemColors(item)[0], 480 - TextUtil.measureTextWidth(key, item.Name) / 2, 322, 0);
		// The stars are centred on x = 480 with 40 units between them; for Rak 3 they sit at 440,
		// 480 and 520.
		for (int i = 0; i < item.Rak; i++)
			back.addImage("star_id" + i, "ty_star", 480 - (item.Rak - 1) * 20 + i * 40, 275, 36, 36);
		back.addImage("gem_id", "ty_gem", 440, 225, 36, 34);
		key = TextUtil.createTextTexture(item.price + "", 28);
		texts.addText("price_id", key, item.price + "", Color.WHITE, 465, 225, 0);
		buttons.addImage("close_id", "ty_blue", 685, 455, 60, 45).clickable = true;
		if (buy && !Prefs.owns(item)) {
			Sprite ok = buttons.addImage("buy_id", "ty_ok", 480, 175, 160, 56);
			ok.label = GameConst.okLabels[GamingControl.language];
			ok.labelFont = "ty_all28";
			ok.clickable = true;
		}
		show();
		TextUtil.onDialogOpened();
	}

	@Override
	public void draw() {
		try {
			Display.getInstance().add(back);
			Display.getInstance().add(texts);
			Display.getInstance().add(buttons);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A tap released on close closes with 2; on buy, enough gems buy the item (result 1), too few show a toast. */
	@Override
	public void onTouch(InputEvent event) {
		// Only a release that was not a drag counts as a tap; a drag or a press alone never closes
		// the dialog or buys.
		if (event != null && event.touchUp && !event.dragging) {
			ArrayList<Sprite> hits = buttons.hitTest(event.x, event.y);
			if (!hits.isEmpty()) {
				try {
					SoundManager.getInstance().play("sound_btn");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Only the first hit is checked; any first hit other than close_id is taken as the
				// buy button.
				if (hits.get(0).name.equals("close_id")) {
					close(2);
				} else if (Integer.parseInt(Prefs.getValue("g")) >= item.price) {
					Prefs.add("g", -item.price);
					Prefs.own(item);
					close(1);
				} else {
					TextUtil.showToast(NO_GEMS[GamingControl.language]);
				}
			}
		}
		// Every event, tapped or not, is also passed to the button stage afterwards.
		buttons.handleInput(event);
	}

	private void close(int result) {
		this.result = result;
		try {
			Display.getInstance().remove(back);
			Display.getInstance().remove(texts);
			Display.getInstance().remove(buttons);
		} catch (Exception e) {
			e.printStackTrace();
		}
		TextUtil.onDialogClosed();
	}
}
