/*
 * Builds and runs a modal gift-pack dialog. The constructor loads the "gift" asset group and
 * builds sprites into three groups: backdrop sprites in elements, reward labels in items, and
 * hit-tested buttons and icons in widgets. The button labels and price text depend on giftIndex
 * and on the StartMenu payment flags. showRewards or showChest then adds the groups to the
 * Display, fills in the reward content, and calls the base show. onTouch sets result to 1 or 2,
 * removes the groups, unloads the "gift" group and disposes rewardPanel. The caller polls
 * getResult, which unloads the recorded label textures once result is nonzero.
 */
package com.bratevia.golorunner.base;

import com.badlogic.gdx.graphics.Color;
import com.bratevia.game.core.scene.group.ItemGroup;
import com.bratevia.game.core.sprite.Sprite;
import com.bratevia.golorunner.ui.ActorGroup;
import com.bratevia.golorunner.ui.ActorStage;
import com.bratevia.golorunner.ui.TextUtil;
import com.bratevia.golorunner.gamelogic.menu.RoleShowcase;
import com.bratevia.golorunner.gamelogic.weapondata.Dresseddata;
import com.bratevia.golorunner.gamelogic.weapondata.Jewelrydata;
import com.bratevia.golorunner.gamelogic.weapondata.Weapondata;

import java.util.ArrayList;

/**
 * A gift-pack dialog that is opened through showRewards or showChest and closed through onTouch.
 * Its outcome is read back through getResult.
 */
public final class GiftDialog extends com.bratevia.golorunner.base.BaseDialog
{
	/**
	 * 0 while the dialog is open, 1 after confirm or a tap-to-close, and 2 after cancel.
	 * showRewards and showChest reset it to 0.
	 */
	private int result = 0;
	/**
	 * Non-interactive backdrop sprites: shade, panel, title, gift icon, price tag and the optional
	 * strike line.
	 */
	private com.bratevia.golorunner.ui.ActorGroup elements = null;
	/**
	 * Sprites that onTouch hit-tests and that receive handleInput: the buttons, the text label
	 * near the top edge, and the icons and captions added by showRewards and showChest.
	 */
	private com.bratevia.golorunner.ui.ActorStage widgets = null;
	/**
	 * Reward caption sprites built by showRewards. They sit between elements and widgets in the
	 * order the three groups are added to the Display.
	 */
	private com.bratevia.game.core.scene.group.ItemGroup items = null;
	private com.bratevia.game.core.sprite.Sprite shade = null;
	private com.bratevia.game.core.sprite.Sprite panel = null;
	private com.bratevia.game.core.sprite.Sprite confirmButton = null;
	private com.bratevia.game.core.sprite.Sprite cancelButton = null;
	private com.bratevia.game.core.sprite.Sprite title = null;
	private com.bratevia.game.core.sprite.Sprite giftIcon = null;
	private com.bratevia.game.core.sprite.Sprite priceTag = null;
	/**
	 * Built with y 390 - 45 = 345, so it follows the same vertical shift as the panel.
	 */
	private com.bratevia.golorunner.gamelogic.menu.RoleShowcase rewardPanel = null;
	/**
	 * Texture names created for labels, which getResult unloads. Every texture made through
	 * TextUtil.createTextTexture is added here so it does not outlive the dialog.
	 */
	private ArrayList<String> textLines = null;
	private com.esotericsoftware.spine.Skeleton skeleton = null;
	private int giftIndex;
	/**
	 * Subtracted from the panel's and captions' y. For example, the panel y is 320 - 45 = 275, the
	 * title is at 275 + 218 = 493, and the confirm button is at 275 - 164 = 111.
	 */
	private int offsetY = 45;
	private Weapondata weapon;
	private Dresseddata dressed;
	private Jewelrydata jewelry;
	/**
	 * Stays -1 until showRewards maps the weapon's Rak value 1, 2 or 3 to 6, 8 or 10. Any other
	 * Rak leaves the previous value in place.
	 */
	private int rarity = -1;
	/**
	 * Once allowClose sets this, any unconsumed touch-up closes the dialog with result 1 and skips
	 * hit testing.
	 */
	private boolean closable = false;
	
	public GiftDialog(String titleText, boolean showShade, com.esotericsoftware.spine.Skeleton skeleton, int giftIndex)
	{
		try
		{
			// A failure to load any of these four textures is only printed, and construction goes
			// on with the sprites referring to them.
			com.bratevia.game.core.engine.asset.AssetManager.getInstance().load("gift", "bg");
			com.bratevia.game.core.engine.asset.AssetManager.getInstance().load("gift", "btn");
			com.bratevia.game.core.engine.asset.AssetManager.getInstance().load("gift", "title");
			com.bratevia.game.core.engine.asset.AssetManager.getInstance().load("gift", "close");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			
		}
		
		this.skeleton = skeleton;
		textLines = new ArrayList<String>();
		
		elements = new ActorGroup();
		widgets = new ActorStage();
		items = new ItemGroup();
		shade = new com.bratevia.game.core.sprite.Sprite();
		panel = new com.bratevia.game.core.sprite.Sprite();
		
		title = new com.bratevia.game.core.sprite.Sprite();
		giftIcon = new com.bratevia.game.core.sprite.Sprite();
		priceTag = new com.bratevia.game.core.sprite.Sprite();
		
		rewardPanel = new RoleShowcase(390 - offsetY);
		
		// A full-area dim layer, 1140 by 640 and centred at 480,320, drawn behind the panel at
		// alpha 0.8.
		shade.name = "dialog_black";
		shade.texture = "ty_black";
		shade.width = 1140f;
		shade.height = 640f;
		shade.x = 480;
		shade.y = 320;
		shade.alpha = 0.8f;
		shade.originX = 0;
		shade.originY = 0;
		shade.touchable = false;
		
		// When showShade is false the shade is hidden but still added to elements.
		if(!showShade) shade.hidden = true;
		
		panel.name = "dialog_bg";
		panel.texture = "gift_bg";
		panel.width = 625f;
		panel.height = 482f;
		panel.x = 480;
		panel.y = 320 - offsetY;
		panel.originX = 0;
		panel.originY = 0;
		panel.touchable = false;
		
		title.name = "dialog_title";
		title.texture = "gift_title";
		title.width = 425f;
		title.height = 108f;
		title.x = panel.x;
		// The title and the other panel parts are placed relative to panel.x and panel.y, so
		// moving the panel moves them all.
		title.y = panel.y + 218;
		title.originX = 0;
		title.originY = 0;
		title.touchable = false;
		title.label = titleText;
		title.labelFont = com.bratevia.golorunner.ui.TextUtil.createTextTexture(title.label, 32);
		title.labelOffset = 20;
		// The title texture is recorded at once because it is already created here.
		textLines.add(title.labelFont);
		title.shadowColor = com.bratevia.game.util.GameUtil.argbToColor(-15768740L);
		title.outlineWidth = 3;
		title.shadowOffset = 2;
		
		giftIcon.name = "dialog_gift";
		giftIcon.texture = "ty_biggift";
		giftIcon.width = 258f;
		giftIcon.height = 185f;
		// The gift icon sits 250 to the left of the panel centre. priceTag shares that x but sits
		// 5 lower, so the original-price text overlaps the icon area.
		giftIcon.x = panel.x - 250f;
		giftIcon.y = panel.y + 143;
		giftIcon.originX = 0;
		giftIcon.originY = 0;
		giftIcon.touchable = false;
		giftIcon.labelOffset = 20;
		textLines.add(giftIcon.labelFont);
		giftIcon.shadowColor = com.bratevia.game.util.GameUtil.argbToColor(-5215744L);
		giftIcon.outlineWidth = 3;
		giftIcon.shadowOffset = 2;
		
		priceTag.name = "dialog_gift2";
		priceTag.texture = "";
		priceTag.width = 258f;
		priceTag.height = 185f;
		priceTag.x = panel.x - 250f;
		priceTag.y = panel.y + 138;
		priceTag.originX = 0;
		priceTag.originY = 0;
		priceTag.touchable = false;
		priceTag.labelOffset = 0;
		priceTag.labelColor = com.bratevia.game.util.GameUtil.argbToColor(-22963L);
		priceTag.shadowColor = com.bratevia.game.util.GameUtil.argbToColor(-65536L);
		priceTag.outlineWidth = 2;
		priceTag.shadowOffset = 2;
		
		// The add order sets the stacking within elements: shade first, then panel, title, icon
		// and price tag.
		elements.add(shade);
		elements.add(panel);
		elements.add(title);
		elements.add(giftIcon);
		elements.add(priceTag);
		
		this.giftIndex = giftIndex;
		
		confirmButton = new com.bratevia.game.core.sprite.Sprite();
		confirmButton.name = "dialogok";
		confirmButton.texture = "gift_btn";
		confirmButton.width = 205f;
		confirmButton.height = 74f;
		confirmButton.x = panel.x;
		confirmButton.y = panel.y - 164;
		confirmButton.clickable = true;
		confirmButton.originX = 0;
		confirmButton.originY = 0;
		confirmButton.touchable = false;
		// language indexes several two-entry tables in this class, such as the labelFont array
		// below, so it must be 0 or 1.
		confirmButton.label = com.bratevia.golorunner.notice.GameConst.okLabels[com.bratevia.golorunner.gamescenes.GamingControl.language];
		
		// When the gift at this index is not yet paid, or payment is disabled, the confirm label
		// is replaced with a fixed claim label.
		if(!com.bratevia.golorunner.gamelogic.menu.StartMenu.firstGiftPaid && giftIndex == 0 ||
			!com.bratevia.golorunner.gamelogic.menu.StartMenu.secondGiftPaid && giftIndex == 1 ||
			!com.bratevia.golorunner.gamelogic.menu.StartMenu.thirdGiftPaid && giftIndex == 2 ||
			!com.bratevia.golorunner.gamelogic.menu.StartMenu.fifthGiftPaid && giftIndex == 4 ||
			!com.bratevia.golorunner.gamelogic.menu.StartMenu.sixthGiftPaid && giftIndex == 5 ||
			!com.bratevia.golorunner.gamelogic.menu.StartMenu.sixthGiftPaid && giftIndex == 4 ||
			!com.bratevia.golorunner.gamelogic.menu.StartMenu.paymentEnabled)
		{
			confirmButton.label = "领取";
		}
		
		// The font name is picked by language, with index 0 for the first entry and 1 for the
		// second.
		confirmButton.labelFont = (new String[]{"ty_all36_cn", "ty_all36"})[com.bratevia.golorunner.gamescenes.GamingControl.language];
		confirmButton.labelColor = Color.WHITE;
		confirmButton.shadowColor = com.bratevia.game.util.GameUtil.argbToColor(-5215744L);
		confirmButton.shadowOffset = 2;
		confirmButton.outlineWidth = 3;
		confirmButton.spacing = 4;
		confirmButton.labelOffset = 3;
		
		cancelButton = new com.bratevia.game.core.sprite.Sprite();
		cancelButton.name = "dialogcancel";
		cancelButton.texture = "gift_close";
		cancelButton.width = 82f;
		cancelButton.height = 83f;
		// The normal close button sits at the panel's upper right, at panel.x + 274 and panel.y +
		// 195.
		cancelButton.x = panel.x + 274;
		cancelButton.y = panel.y + 195;
		cancelButton.clickable = true;
		cancelButton.originX = 0;
		cancelButton.originY = 0;
		cancelButton.touchable = false;
		
		// This adds the princess case (giftIndex -1) to the same unpaid-or-disabled test. When it
		// matches, the close button gets a small texture at the upper left and is hidden, so
		// onTouch can normally reach only the confirm button.
		if(!com.bratevia.golorunner.gamelogic.menu.StartMenu.firstGiftPaid && giftIndex == 0 ||
			!com.bratevia.golorunner.gamelogic.menu.StartMenu.secondGiftPaid && giftIndex == 1 ||
			!com.bratevia.golorunner.gamelogic.menu.StartMenu.thirdGiftPaid && giftIndex == 2 ||
			!com.bratevia.golorunner.gamelogic.menu.StartMenu.fifthGiftPaid && giftIndex == 4 ||
			!com.bratevia.golorunner.gamelogic.menu.StartMenu.sixthGiftPaid && giftIndex == 5 ||
			!com.bratevia.golorunner.gamelogic.menu.StartMenu.princessGiftPaid && giftIndex == -1 ||
			!com.bratevia.golorunner.gamelogic.menu.StartMenu.sixthGiftPaid && giftIndex == 4 ||
			!com.bratevia.golorunner.gamelogic.menu.StartMenu.paymentEnabled)
		{
			cancelButton.name = "dialogcancel";
			cancelButton.texture = "newui_xx";
			cancelButton.width = 22f;
			cancelButton.height = 19f;
			cancelButton.x = panel.x - 270;
			cancelButton.y = panel.y + 237;
			cancelButton.clickable = true;
			cancelButton.originX = 0;
			cancelButton.originY = 0;
			cancelButton.touchable = false;
			cancelButton.hidden = true;
		}

		// Both buttons go into widgets so that widgets.hitTest in onTouch can find them by name.
		widgets.add(confirmButton);
		widgets.add(cancelButton);
		
		// A fixed text label at x 480 and y 640 - 50 = 590. Its texture is recorded in textLines
		// after the branches below.
		com.bratevia.game.core.sprite.Sprite hotlineLabel = new com.bratevia.game.core.sprite.Sprite();
		hotlineLabel.name = "kfdh_id";
		hotlineLabel.texture = "";
		hotlineLabel.width = 62.050003f;
		hotlineLabel.height = 47.600002f;
		hotlineLabel.x = 480;
		hotlineLabel.y = 640 - 50;
		hotlineLabel.label = "唯一官方客服: 400-555-0100";
		hotlineLabel.labelFont = com.bratevia.golorunner.ui.TextUtil.createTextTexture(hotlineLabel.label, 24);
		hotlineLabel.originX = 0;
		hotlineLabel.originY = 0;
		hotlineLabel.touchable = false;
		widgets.add(hotlineLabel);
		
		// The branches are checked in order. The princess index -1 comes first because the later
		// branches index six-entry tables with giftIndex and would fail on -1.
		if(giftIndex == -1)
		{
			giftIcon.labelVisible = false;
			giftIcon.labelColor = com.bratevia.game.util.GameUtil.argbToColor(-17370L);
			giftIcon.label = "20";
			giftIcon.labelFont = com.bratevia.golorunner.ui.TextUtil.createTextTexture(giftIcon.label, 26);
			giftIcon.labelOffsetX = 0;
			
			confirmButton.label = "立即解锁";
		}
		else if(com.bratevia.golorunner.gamelogic.menu.StartMenu.discountShown)
		{
			// This table and the original-price table below have six entries, so this branch needs
			// giftIndex 0..5.
			giftIcon.label = (new String[]{"29元", "15元", "10元", "4元", "4元", "4元"})[this.giftIndex];
			giftIcon.labelFont = com.bratevia.golorunner.ui.TextUtil.createTextTexture(giftIcon.label, 28);
			
			priceTag.label = "原价" + (new String[]{"60元", "30元", "20元", "8元", "8元", "8元"})[this.giftIndex];
			priceTag.labelFont = com.bratevia.golorunner.ui.TextUtil.createTextTexture(priceTag.label, 22);
			
			com.bratevia.game.core.sprite.Sprite xpriceline = new com.bratevia.game.core.sprite.Sprite();
			xpriceline.name = "lineee_id";
			xpriceline.x = priceTag.x - 50;
			xpriceline.y = priceTag.y;
			xpriceline.isLine = true;
			xpriceline.lineLength = 100f;
			xpriceline.fillColor = Color.RED;
			elements.add(xpriceline);
		}
		else if(
			!com.bratevia.golorunner.gamelogic.menu.StartMenu.firstGiftPaid && giftIndex == 0 ||
			!com.bratevia.golorunner.gamelogic.menu.StartMenu.secondGiftPaid && giftIndex == 1 ||
			!com.bratevia.golorunner.gamelogic.menu.StartMenu.thirdGiftPaid && giftIndex == 2 ||
			!com.bratevia.golorunner.gamelogic.menu.StartMenu.fifthGiftPaid && giftIndex == 4 ||
			!com.bratevia.golorunner.gamelogic.menu.StartMenu.sixthGiftPaid && giftIndex == 5 ||
			!com.bratevia.golorunner.gamelogic.menu.StartMenu.sixthGiftPaid && giftIndex == 4 ||
			!com.bratevia.golorunner.gamelogic.menu.StartMenu.paymentEnabled)
		{
			// The amount label is given a texture but set invisible. The same unpaid-or-disabled
			// test also controls the confirm label above.
			giftIcon.labelVisible = false;
			giftIcon.labelColor = com.bratevia.game.util.GameUtil.argbToColor(-17370L);
			giftIcon.label = (new String[]{"29", "15", "10", "4", "28", "18"})[this.giftIndex];
			giftIcon.labelFont = com.bratevia.golorunner.ui.TextUtil.createTextTexture(giftIcon.label, 26);
			giftIcon.labelOffsetX = 0;
		}
		else
		{
			// This branch handles paid gifts with no discount. It uses the same price strings as
			// the discount branch, at font size 32.
			giftIcon.label = (new String[]{"29元", "15元", "10元", "4元", "4元", "4元"})[this.giftIndex];
			giftIcon.labelFont = com.bratevia.golorunner.ui.TextUtil.createTextTexture(giftIcon.label, 32);
			
		}
		
		// The label textures above exist only now, so they are recorded here for getResult to
		// unload.
		textLines.add(hotlineLabel.labelFont);
		textLines.add(giftIcon.labelFont);
		// priceTag gets a label texture only in the discount branch, so in the other branches this
		// records whatever labelFont holds.
		textLines.add(priceTag.labelFont);
	}
	
	//返回:1-领取/关闭 2-放弃
	@Override
	public final int getResult()
	{
		// While result is 0 nothing is released. Once onTouch has set 1 or 2, every recorded label
		// texture is unloaded on each call. An unload error is printed, and the result is still
		// returned.
		if(result != 0)
		{
			try
			{
				for(String s : textLines) com.bratevia.game.core.engine.asset.AssetManager.getInstance().unload(s);
			}
			catch (com.bratevia.game.exception.GameException ex)
			{
				ex.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * Touch handling runs in this order: pulse the rewards backdrop, skip events that are already
	 * consumed, then act on touch-up. All three outcomes that close the dialog run the same
	 * teardown: remove the three groups from the Display, unload the "gift" group, dispose
	 * rewardPanel, then call TextUtil.onDialogClosed.
	 */
	@Override
	public final void onTouch(com.bratevia.game.input.InputEvent event)
	{
		// The backdrop exists only after showRewards or showChest has added it under this name.
		// Before that, find returns null and no pulse runs.
		Sprite bxg_id = this.widgets.find("bxg_id");
		if(bxg_id != null) TextUtil.pulse(bxg_id, 20, 1.0f);
		
		if(event != null)
		{
			boolean pressed = event.touchDown;
		}
		
		// An event already marked consumed does nothing here, but it still reaches
		// widgets.handleInput at the end.
		if(event != null && event.consumed)
		{
			
		}
		else if(event != null && event.touchUp)
		{
			// After allowClose, a touch-up anywhere closes the dialog as a confirm, with no button
			// press needed.
			if(this.closable)
			{
				result = 1;
				
				try
				{
					com.bratevia.game.core.engine.render.display.Display.getInstance().remove(elements);
					com.bratevia.game.core.engine.render.display.Display.getInstance().remove(items);
					com.bratevia.game.core.engine.render.display.Display.getInstance().remove(widgets);
					
					com.bratevia.game.core.engine.asset.AssetManager.getInstance().unloadGroup("gift");
					rewardPanel.dispose();
					
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
				
				com.bratevia.golorunner.ui.TextUtil.onDialogClosed();
			}
			else
			{
				//碰撞检测
				ArrayList<com.bratevia.game.core.sprite.Sprite> hitResult = widgets.hitTest(event.x, event.y);
				// Only the first sprite returned by hitTest is checked, and it is matched by name.
				if(hitResult != null && hitResult.size() > 0)
				{
					// A hit on the confirm button or on a sprite named "gou_id" counts as confirm
					// and gives result 1.
					if(hitResult.get(0).name.equals(confirmButton.name) || hitResult.get(0).name.equals("gou_id"))
					{
						try
						{
							com.bratevia.game.core.engine.sound.SoundManager.getInstance().play("sound_btn");
						}
						catch (com.bratevia.game.exception.GameException ex)
						{
							ex.printStackTrace();
						}
						
						result = 1;
						
						try
						{
							com.bratevia.game.core.engine.render.display.Display.getInstance().remove(elements);
							com.bratevia.game.core.engine.render.display.Display.getInstance().remove(items);
							com.bratevia.game.core.engine.render.display.Display.getInstance().remove(widgets);
							
							com.bratevia.game.core.engine.asset.AssetManager.getInstance().unloadGroup("gift");
							rewardPanel.dispose();
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
						
						com.bratevia.golorunner.ui.TextUtil.onDialogClosed();
					}
					else if(hitResult.get(0).name.equals(cancelButton.name))
					{
						try
						{
							com.bratevia.game.core.engine.sound.SoundManager.getInstance().play("sound_btn");
						}
						catch (com.bratevia.game.exception.GameException ex)
						{
							ex.printStackTrace();
						}
						
						// Any error during teardown in this branch is ignored, and onDialogClosed
						// still runs.
						result = 2;

						try
						{
							com.bratevia.game.core.engine.render.display.Display.getInstance().remove(elements);
							com.bratevia.game.core.engine.render.display.Display.getInstance().remove(items);
							com.bratevia.game.core.engine.render.display.Display.getInstance().remove(widgets);
							
							com.bratevia.game.core.engine.asset.AssetManager.getInstance().unloadGroup("gift");
							rewardPanel.dispose();
							
						}
						catch (Exception ex)
						{
						
						}
						
						com.bratevia.golorunner.ui.TextUtil.onDialogClosed();
					}
					else if(hitResult.get(0).name.contains("weapon_id"))
					{
						try
						{
							com.bratevia.game.core.engine.sound.SoundManager.getInstance().play("sound_btn");
						}
						catch (com.bratevia.game.exception.GameException ex)
						{
							ex.printStackTrace();
						}
						
						new com.bratevia.golorunner.base.WeaponInfoDialog().open((Weapondata) hitResult.get(0).attachedItem);
					}
					else if(hitResult.get(0).name.contains("dressed_id"))
					{
						try
						{
							com.bratevia.game.core.engine.sound.SoundManager.getInstance().play("sound_btn");
						}
						catch (com.bratevia.game.exception.GameException ex)
						{
							ex.printStackTrace();
						}
						
						new com.bratevia.golorunner.base.DressPurchase().open((Dresseddata) hitResult.get(0).attachedItem);
					}
				}
			}
		}
		
		// Runs for every event, including null and consumed ones, after the hit handling above.
		widgets.handleInput(event);
	}
	
	/**
	 * Replaces the confirm label with a new size-28 texture. Each call records another texture in
	 * textLines, so all of them are unloaded together later.
	 */
	public final void setButtonText(String text)
	{
		confirmButton.label = text;
		String s = com.bratevia.golorunner.ui.TextUtil.createTextTexture(confirmButton.label, 28);
		textLines.add(s);
		confirmButton.labelFont = s;
	}
	
	/**
	 * weapon and dressed must be non-null. gemIndex is -1 for the princess layout, otherwise 0..2 to
	 * index the gem table. A failure inside is only printed, and the dialog is still shown.
	 */
	public final void showRewards(int roleIndex, Weapondata weapon, Dresseddata dressed, Jewelrydata jewelry, int gemIndex)
	{
		// Cleared first so that a dialog shown again reports a fresh answer from getResult.
		result = 0;
		
		try
		{
			// The groups are added before any content is built. An exception later in the method
			// still leaves them on the Display.
			com.bratevia.game.core.engine.render.display.Display.getInstance().add(elements);
			com.bratevia.game.core.engine.render.display.Display.getInstance().add(items);
			com.bratevia.game.core.engine.render.display.Display.getInstance().add(widgets);
			
			this.weapon = weapon;
			this.dressed = dressed;
			this.jewelry = jewelry;
			
			// Maps the weapon's Rak to the rarity field. Values other than 1, 2 and 3 keep the
			// earlier value.
			if(weapon.Rak == 1) rarity = 6;
			else if(weapon.Rak == 2) rarity = 8;
			else if(weapon.Rak == 3) rarity = 10;
			
			// Named "bxg_id" so that onTouch can find it and pulse it on each touch. It sits 60
			// above the panel centre.
			Sprite bxg_id = new Sprite();
			bxg_id.name = "bxg_id";
			bxg_id.texture = "newui_wpg";
			bxg_id.width = 432;
			bxg_id.height = 437.4f;
			bxg_id.sourceWidth = 432;
			bxg_id.sourceHeight = 437.4f;
			bxg_id.x = this.panel.x;
			bxg_id.y = this.panel.y + 60;
			bxg_id.originX = 0;
			bxg_id.originY = 0;
			bxg_id.touchable = false;
			this.widgets.add(bxg_id);
			
			if(gemIndex == -1)
			{
				// In the princess layout a single caption is centred at x 480 by subtracting half
				// its measured width. A width of 200 gives x 380, and y is 230 - 45 = 185.
				Sprite zhyx_id = new Sprite();
				zhyx_id.name = "zhyx_id";
				zhyx_id.text = "咕噜公主前来助阵";
				zhyx_id.texture = com.bratevia.golorunner.ui.TextUtil.createTextTexture(zhyx_id.text, 24);
				textLines.add(zhyx_id.texture);
				zhyx_id.x = 480 - com.bratevia.golorunner.ui.TextUtil.measureTextWidth(zhyx_id.texture, zhyx_id.text) / 2f;
				zhyx_id.y = 230 - offsetY;
				zhyx_id.textColor = com.bratevia.game.util.GameUtil.argbToColor(-143454L);
				zhyx_id.shadowColor = com.bratevia.game.util.GameUtil.argbToColor(-5881344L);
				zhyx_id.outlineWidth = 3f;
				zhyx_id.originX = 0;
				zhyx_id.originY = 0;
				zhyx_id.touchable = false;
				widgets.add(zhyx_id);
				
				this.rewardPanel.show(roleIndex, weapon, dressed);
			}
			else
			{
				// The other layouts use applyRole and then lay the captions out in two columns
				// centred at x 360 and x 600. The top row is at y 230 + 30 - 45 = 215 and the
				// bottom row at y 185.
				this.rewardPanel.applyRole(roleIndex, weapon, dressed);
				
				try
				{
					com.bratevia.game.core.sprite.Sprite wdgift_id = new com.bratevia.game.core.sprite.Sprite();
					wdgift_id.name = "wdgift_id";
					wdgift_id.text = weapon.Name + " " + "x1";
					wdgift_id.texture = com.bratevia.golorunner.ui.TextUtil.createTextTexture(wdgift_id.text, 24);
					textLines.add(wdgift_id.texture);
					wdgift_id.x = 360 - com.bratevia.golorunner.ui.TextUtil.measureTextWidth(wdgift_id.texture, wdgift_id.text) / 2f;
					wdgift_id.y = 230 + 30 - offsetY;
					wdgift_id.textColor = com.bratevia.golorunner.ui.TextUtil.getItemColors(weapon)[0];
					wdgift_id.shadowColor = com.bratevia.golorunner.ui.TextUtil.getItemColors(weapon)[1];
					wdgift_id.outlineWidth = 3;
					wdgift_id.originX = 0;
					wdgift_id.originY = 0;
					wdgift_id.touchable = false;
					
					com.bratevia.game.core.sprite.Sprite ddgift_id = new com.bratevia.game.core.sprite.Sprite();
					ddgift_id.name = "ddgift_id";
					ddgift_id.text = dressed.Name  + " " + "x1";
					ddgift_id.texture = com.bratevia.golorunner.ui.TextUtil.createTextTexture(ddgift_id.text, 24);
					textLines.add(ddgift_id.texture);
					ddgift_id.x = 360 - com.bratevia.golorunner.ui.TextUtil.measureTextWidth(ddgift_id.texture, ddgift_id.text) / 2f;
					ddgift_id.y = 230 - offsetY;
					// Without jewelry, the dressed caption moves to the top of the right column,
					// taking the place jewelry would hold.
					if(jewelry == null)
					{
						ddgift_id.x = 600 - com.bratevia.golorunner.ui.TextUtil.measureTextWidth(ddgift_id.texture, ddgift_id.text) / 2f;
						ddgift_id.y = 230 + 30 - offsetY;
					}
					ddgift_id.textColor = com.bratevia.golorunner.ui.TextUtil.getItemColors(dressed)[0];
					ddgift_id.shadowColor = com.bratevia.golorunner.ui.TextUtil.getItemColors(dressed)[1];
					ddgift_id.outlineWidth = 3;
					ddgift_id.originX = 0;
					ddgift_id.originY = 0;
					ddgift_id.touchable = false;
					
					if(jewelry != null)
					{
						com.bratevia.game.core.sprite.Sprite jewgift_id = new com.bratevia.game.core.sprite.Sprite();
						jewgift_id.name = "jewgift_id";
						jewgift_id.text = jewelry.Name + " " + "x1";
						jewgift_id.texture = com.bratevia.golorunner.ui.TextUtil.createTextTexture(jewgift_id.text, 24);
						textLines.add(jewgift_id.texture);
						jewgift_id.x = 600 - com.bratevia.golorunner.ui.TextUtil.measureTextWidth(jewgift_id.texture, jewgift_id.text) / 2f;
						jewgift_id.y = 230 + 30 - offsetY;
						jewgift_id.textColor = com.bratevia.golorunner.ui.TextUtil.getItemColors(jewelry)[0];
						jewgift_id.shadowColor = com.bratevia.golorunner.ui.TextUtil.getItemColors(jewelry)[1];
						jewgift_id.outlineWidth = 3;
						jewgift_id.originX = 0;
						jewgift_id.originY = 0;
						jewgift_id.touchable = false;
						
						items.add(jewgift_id);
					}
					
					com.bratevia.game.core.sprite.Sprite gemgift_id = new com.bratevia.game.core.sprite.Sprite();
					gemgift_id.name = "gemgift_id";
					// gemIndex picks the amount: 0 gives 15000, 1 gives 5000, 2 gives 3500. Any other
					// value throws and is caught below, which leaves the item labels out of the
					// items group.
					gemgift_id.text = com.bratevia.golorunner.notice.GameConst.gemLabels[com.bratevia.golorunner.gamescenes.GamingControl.language] + "x" + ((new int[]{15000, 5000, 3500})[gemIndex]);
					gemgift_id.texture = com.bratevia.golorunner.ui.TextUtil.createTextTexture(gemgift_id.text, 24);
					textLines.add(gemgift_id.texture);
					gemgift_id.x = 600 - com.bratevia.golorunner.ui.TextUtil.measureTextWidth(gemgift_id.texture, gemgift_id.text) / 2f;
					gemgift_id.y = 230 - offsetY;
					// Without jewelry, the gem caption is centred at x 480 and 5 lower, at y 180,
					// under the two top-row captions.
					if(jewelry == null)
					{
						gemgift_id.x = 480 - com.bratevia.golorunner.ui.TextUtil.measureTextWidth(gemgift_id.texture, gemgift_id.text) / 2f;
						gemgift_id.y = 230 - 5 - offsetY;
					}
					// The gem caption uses the weapon's colour pair, not a colour of its own.
					gemgift_id.textColor = com.bratevia.golorunner.ui.TextUtil.getItemColors(weapon)[0];
					gemgift_id.shadowColor = com.bratevia.golorunner.ui.TextUtil.getItemColors(weapon)[1];
					gemgift_id.outlineWidth = 3;
					gemgift_id.originX = 0;
					gemgift_id.originY = 0;
					gemgift_id.touchable = false;
					
					// The captions join items only after all of them are built, so an exception
					// above leaves none of them shown.
					items.add(wdgift_id);
					items.add(ddgift_id);
					items.add(gemgift_id);
					
					// The two icons are stacked at x 660, with the weapon at y 380 and the dressed
					// item at y 290. They go into widgets so they can be tapped. attachedItem
					// carries each item to the detail dialogs opened in onTouch.
					Sprite forgeWeapon = com.bratevia.golorunner.ui.TextUtil.createItemIcon(weapon);
					forgeWeapon.width = 70f;
					forgeWeapon.height = 70f;
					forgeWeapon.x = 660;
					forgeWeapon.y = 380;
					forgeWeapon.clickable = true;
					forgeWeapon.attachedItem = weapon;
					forgeWeapon.originX = 0;
					forgeWeapon.originY = 0;
					forgeWeapon.touchable = false;
					
					Sprite forgeDressed = com.bratevia.golorunner.ui.TextUtil.createItemIcon(dressed);
					forgeDressed.width = 70f;
					forgeDressed.height = 70f;
					forgeDressed.x = 660;
					forgeDressed.y = 290;
					forgeDressed.clickable = true;
					forgeDressed.attachedItem = dressed;
					forgeDressed.originX = 0;
					forgeDressed.originY = 0;
					forgeDressed.touchable = false;
					widgets.add(forgeWeapon);
					widgets.add(forgeDressed);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		// The base show and onDialogOpened run even if building the content failed, so the dialog
		// appears with whatever was added.
		super.show();
		com.bratevia.golorunner.ui.TextUtil.onDialogOpened();
	}
	
	public final void showChest(int cIndex)
	{
		// Reset so that getResult reports only this showing's outcome.
		result = 0;
		
		try
		{
			com.bratevia.game.core.engine.render.display.Display.getInstance().add(elements);
			com.bratevia.game.core.engine.render.display.Display.getInstance().add(items);
			com.bratevia.game.core.engine.render.display.Display.getInstance().add(widgets);
			
			Sprite bxg_id = new Sprite();
			bxg_id.name = "bxg_id";
			bxg_id.texture = "newui_wpg";
			// The chest backdrop is 480 by 486, larger than the 432 by 437.4 one in showRewards.
			// It keeps the "bxg_id" name so onTouch still pulses it.
			bxg_id.width = 480;
			bxg_id.height = 486f;
			bxg_id.sourceWidth = 480;
			bxg_id.sourceHeight = 486f;
			bxg_id.x = this.panel.x;
			bxg_id.y = this.panel.y + 60;
			bxg_id.originX = 0;
			bxg_id.originY = 0;
			bxg_id.touchable = false;
			
			Sprite baoxiang_id = new Sprite();
			baoxiang_id.name = "baoxiang_id";
			baoxiang_id.texture = "newui_bx";
			baoxiang_id.width = 189.2f;
			baoxiang_id.height = 202.40001f;
			baoxiang_id.x = this.panel.x;
			baoxiang_id.y = this.panel.y + 60;
			baoxiang_id.originX = 0;
			baoxiang_id.originY = 0;
			baoxiang_id.touchable = false;
			
			this.widgets.add(bxg_id);
			this.widgets.add(baoxiang_id);
			
			//0-12钻 1-20钻 2-20钻 3-12钻 4-20钻
			giftIcon.labelVisible = false;
			giftIcon.labelColor = com.bratevia.game.util.GameUtil.argbToColor(-17370L);
			// cIndex must be 3..7, because every table here is indexed with cIndex - 3. For
			// example, cIndex 5 picks index 2, which gives the label "28" and the count "20000".
			giftIcon.label = (new String[]{"18", "28", "28", "18", "28"})[cIndex - 3];
			giftIcon.labelFont = com.bratevia.golorunner.ui.TextUtil.createTextTexture(giftIcon.label, 26);
			textLines.add(giftIcon.labelFont);
			
			Sprite bxinfo_id = new Sprite();
			bxinfo_id.name = "bxinfo_id";
			String[] chestCaptions = new String[]{"巨额财富在等你", "恭喜获得一箱钻石", "恭喜获得丰厚奖励", "一大包钻石", "恭喜获得神秘宝箱"};
			String[] gemCounts = new String[]{"12000", "20000", "20000", "12000", "20000"};
			bxinfo_id.text = chestCaptions[(cIndex - 3)] + "(钻石 x" + gemCounts[(cIndex - 3)] + ")";
			// For cIndex 7 the caption keeps only the fixed text, with no gem count appended.
			if(cIndex == 7) bxinfo_id.text = "恭喜获得神秘宝箱";
			bxinfo_id.texture = com.bratevia.golorunner.ui.TextUtil.createTextTexture(bxinfo_id.text, 24);
			textLines.add(bxinfo_id.texture);
			// The caption is centred at x 480 using half its measured width, at y 240 - 45 = 195.
			bxinfo_id.x = 480 - com.bratevia.golorunner.ui.TextUtil.measureTextWidth(bxinfo_id.texture, bxinfo_id.text) / 2f;
			bxinfo_id.y = 240 - offsetY;
			bxinfo_id.textColor = com.bratevia.game.util.GameUtil.argbToColor(-143454L);
			bxinfo_id.shadowColor = com.bratevia.game.util.GameUtil.argbToColor(-5881344L);
			bxinfo_id.outlineWidth = 3f;
			bxinfo_id.originX = 0;
			bxinfo_id.originY = 0;
			bxinfo_id.touchable = false;
			
			this.widgets.add(bxinfo_id);
			
			// Only the label string is replaced here. The confirm button keeps the font set in the
			// constructor.
			confirmButton.label = "领取";
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		super.show();
		com.bratevia.golorunner.ui.TextUtil.onDialogOpened();
	}
	
	/**
	 * Adds all three groups to the Display again on each call, in the same order used by
	 * showRewards and showChest.
	 */
	@Override
	public final void draw()
	{
		try
		{
			com.bratevia.game.core.engine.render.display.Display.getInstance().add(elements);
			com.bratevia.game.core.engine.render.display.Display.getInstance().add(items);
			com.bratevia.game.core.engine.render.display.Display.getInstance().add(widgets);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Switches onTouch to close-on-any-tap mode for the rest of this dialog's life. Nothing in
	 * this class clears the flag.
	 */
	public final void allowClose()
	{
		this.closable = true;
	}
}
