/*
 * Shows a modal dialog that previews a role for purchase, with a live Spine model wearing the
 * chosen weapon skin and hat, the role's name and price, three item icons, a payment tip and the
 * ok, try and close buttons. The constructor only configures the fixed sprites. `open` loads the
 * role's atlas and skeleton, builds the per-role sprites and puts the three containers on the
 * display. While `result` is 0, `draw` re-adds those containers each frame. `onTouch` sets
 * `result` to 1 (try) or 2 (bought or closed) and takes the containers down. The static
 * `purchasing` flag is true between a successful `open` and any closing path.
 */
package com.bratevia.golorunner.base;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Slot;
import com.bratevia.game.core.sprite.Sprite;
import com.bratevia.game.core.scene.group.ItemGroup;
import com.bratevia.game.core.engine.render.display.Display;
import com.bratevia.game.core.engine.asset.AssetManager;
import com.bratevia.game.core.engine.sound.SoundManager;
import com.bratevia.game.input.InputEvent;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.util.GameUtil;
import com.bratevia.golorunner.ui.ActorGroup;
import com.bratevia.golorunner.ui.ActorStage;
import com.bratevia.golorunner.ui.TextUtil;
import com.bratevia.golorunner.guide.GuideManager;
import com.bratevia.golorunner.guide.GuideState;
import com.bratevia.golorunner.payment.EventTracker;
import com.bratevia.golorunner.storage.Prefs;
import com.bratevia.golorunner.gamelogic.gift.GiftConfig;
import com.bratevia.golorunner.gamelogic.menu.PlayerState;
import com.bratevia.golorunner.gamelogic.menu.StartMenu;
import com.bratevia.golorunner.gamelogic.weapondata.Dresseddata;
import com.bratevia.golorunner.gamelogic.weapondata.Jewelrydata;
import com.bratevia.golorunner.gamelogic.weapondata.Weapondata;
import com.bratevia.golorunner.gamescenes.GamingControl;
import com.bratevia.golorunner.gamescenes.ReflectionUtils;
import com.bratevia.golorunner.notice.GameConst;

import java.lang.reflect.Method;
import java.util.ArrayList;

public final class PurchaseDialog extends BaseDialog {

	/**
	 * Set true near the end of a successful `open`, and cleared by each path that removes the
	 * dialog's containers from the display.
	 */
	public static boolean purchasing=false;
	
	/**
	 * Sprites are only built and placed here; nothing is shown until `open` adds `group`,
	 * `inputHandler` and `buttons` to the display.
	 */
	public PurchaseDialog() {
		texturesToRelease=new ArrayList<>();
		
		group=new ActorGroup();
		
		buttons=new ActorStage();
		
		inputHandler=new ItemGroup();
		
		overlay=new Sprite();
		
		panel=new Sprite();
		
		title=new Sprite();
		
		overlay.name="dialog_black";
		overlay.texture="ty_black";
		overlay.width=1140f;
		overlay.height=640f;
		overlay.x=480f;
		overlay.y=320f;
		overlay.alpha=0.8f;
		overlay.originX=0f;
		overlay.originY=0f;
		overlay.touchable=false;
		
		panel.name="dialog_bg";
		panel.texture="startui_rwkuang";
		panel.width=462f;
		panel.height=418f;
		panel.x=480f;
		panel.y=340f;
		panel.originX=0f;
		panel.originY=0f;
		panel.touchable=false;
		
		title.name="dialog_title";
		title.texture="ty_title";
		// GamingControl.language indexes the GameConst text arrays, so it must be within their
		// bounds.
		title.label=GameConst.titleTexts[GamingControl.language];
		title.fontSize=20.0f;
		title.labelFont="ty_all32_cn";
		title.shadowX=2.0f;
		title.shadowY=2.0f;
		title.shadowColor=GameUtil.argbToColor(-13661424L);
		title.width=396f;
		title.height=101f;
		title.x=480f;
		title.y=495f;
		title.originX=0f;
		title.originY=0f;
		title.touchable=false;
		
		group.add(overlay);
		group.add(panel);
		group.add(title);
		
		okButton=new Sprite();
		okButton.name="dialogok";
		okButton.texture="ty_ok";
		okButton.label=GameConst.okLabels[GamingControl.language];
		okButton.labelFont="ty_all32_cn";
		okButton.shadowX=2.0f;
		okButton.shadowY=2.0f;
		okButton.shadowColor=GameUtil.argbToColor(-13661424L);
		okButton.width=180f;
		okButton.height=67f;
		okButton.x=610f;
		okButton.y=80f;
		okButton.clickable=true;
		okButton.originX=0f;
		okButton.originY=0f;
		okButton.touchable=false;
		
		tryButton=new Sprite();
		tryButton.name="try_id";
		tryButton.texture="ty_choosebtn2";
		tryButton.label=GameConst.tryLabels[GamingControl.language];
		tryButton.labelFont="ty_all32_cn";
		tryButton.shadowX=2.0f;
		tryButton.shadowY=2.0f;
		tryButton.shadowColor=com.badlogic.gdx.graphics.Color.GRAY;
		tryButton.width=180f;
		tryButton.height=67f;
		tryButton.x=350f;
		tryButton.y=80f;
		tryButton.clickable=true;
		tryButton.originX=0f;
		tryButton.originY=0f;
		tryButton.touchable=false;
		
		Sprite closeButton=new Sprite();
		closeButton.name="qx_id";
		closeButton.texture="ty_blue";
		closeButton.width=80f;
		closeButton.height=60f;
		closeButton.x=670f;
		closeButton.y=570f;
		closeButton.clickable=true;
		closeButton.originX=0f;
		closeButton.originY=0f;
		closeButton.touchable=false;
		// The close button shrinks to 56x42 whenever either role's gem-purchase flag is false, not
		// only for the role being shown.
		if (!StartMenu.role1GemPurchase
                || !StartMenu.role2GemPurchase) {
			closeButton.width=56f;
			closeButton.height=42f;
		}
		// Only sprites in `buttons` are hit-tested by `onTouch`, so anything clickable must be
		// added here rather than to `group`.
		buttons.add(okButton);
		buttons.add(tryButton);
		buttons.add(closeButton);
	}
	
	/**
	 * Empties every slot from hat1 to hat13, then fills slot "hatN" with the attachment of the
	 * same name, so -1 leaves the head bare. For example, hatIndex 4 clears all 13 slots and then
	 * refills hat4. A missing slot is skipped, and the world transform is refreshed so the bones
	 * match.
	 */
	private void applyHat(int hatIndex){
		if(roleActor.skeleton==null){return;}
		for (int index = 1; index <= 13; index++) {
			Slot slot=roleActor.skeleton.findSlot("hat" + index);
			if(slot!=null){
				slot.setAttachment(null);
			}
		}
		if(hatIndex!=-1){
			Slot slot=roleActor.skeleton.findSlot("hat" + hatIndex);
			if(slot!=null){slot.setAttachment(roleActor.skeleton.getAttachment("hat" + hatIndex, "hat" + hatIndex));}
		}
		roleActor.skeleton.updateWorldTransform();
	}
	
	/**
	 * 0 while the dialog is open, 1 after the try button, 2 after a purchase or the close button.
	 */
	int result=0;
	ActorGroup group=null;
	ActorStage buttons=null;
	ItemGroup inputHandler=null;
	
	private Sprite overlay=null;
	private Sprite panel=null;
	private Sprite okButton=null;
	private Sprite tryButton=null;
	private Sprite title=null;
	
	private ArrayList<String> texturesToRelease=null;
	
	/**
	 * Once `result` is nonzero, every call releases each key in `texturesToRelease` again. A
	 * `GameException` stops the loop at that key, because the try wraps the whole loop, and
	 * `result` is still returned.
	 */
	@Override
	public final int getResult() {
		if(result!=0){
			try {
				for(String str :texturesToRelease){AssetManager.getInstance().release(str);}
			} catch (GameException ex) {ex.printStackTrace();}
		}
		return result;
	}
	
	private Sprite roleActor=null;
	private Sprite weaponSlot=null;
	private Sprite jewelrySlot=null;
	private Sprite dressSlot=null;
	/**
	 * Roles 0, 1 and 2 get their own layout; role 2 also gets a smaller skeleton scale and a lower
	 * y.
	 */
	int roleType=0;
	private String skinName=null;
	
	/**
	 * Any exception in this body is printed and the remaining setup is skipped, but `show` and
	 * `onDialogOpened` still run, so the dialog can open half built.
	 */
	public final void open(int roleType,Weapondata weapondata, Dresseddata hatdata , Jewelrydata jewelrydata) {
		result=0;
		try {
			Display.getInstance().add(group);
			Display.getInstance().add(inputHandler);
			Display.getInstance().add(buttons);
			GiftConfig.currentRole=GiftConfig.getRoleAsset(roleType);
			this.roleType=roleType;
			// The first time through, all three run assets are unloaded. After that, only the
			// previously loaded role is unloaded, and only when it differs from the requested one,
			// so reopening the same role keeps its assets.
			if(PlayerState.loadedRole==null){
				PlayerState.loadedRole=GiftConfig.currentRole;
				AssetManager.getInstance().unload("jackrun");
				AssetManager.getInstance().unload("katerun");
				AssetManager.getInstance().unload("sararun");
			}else if(PlayerState.loadedRole!=GiftConfig.currentRole){
				AssetManager.getInstance().unload(PlayerState.loadedRole);
				PlayerState.loadedRole=GiftConfig.currentRole;
			}
			AssetManager.getInstance().loadAtlas(GiftConfig.currentRole);
			AssetManager.getInstance().loadSkeleton(GiftConfig.currentRole);
			TextureAtlas atlas=AssetManager.getInstance().getAtlas(GiftConfig.currentRole);
			// The scale is applied while the JSON is parsed, so it sizes the skeleton itself: 0.78
			// for role 2 and 1.1 for every other role.
			com.esotericsoftware.spine.SkeletonJson skeletonJson=new com.esotericsoftware.spine.SkeletonJson(atlas);
			if(roleType==2){
				skeletonJson.setScale(0.78f);
			}else{
				skeletonJson.setScale(1.1f);
			}
			com.esotericsoftware.spine.SkeletonData sdata=skeletonJson.readSkeletonData(Gdx.files.internal("spine/" + GiftConfig.currentRole + ".json"));
			com.esotericsoftware.spine.Skeleton actor=new com.esotericsoftware.spine.Skeleton(sdata);
			com.esotericsoftware.spine.AnimationStateData state=new com.esotericsoftware.spine.AnimationStateData(sdata);
			com.esotericsoftware.spine.AnimationState aniState=new com.esotericsoftware.spine.AnimationState(state);
			aniState.clearTracks();
			// Track 0 loops "run" at 2.8 times normal speed so the preview keeps moving.
			aniState.setAnimation(0, "run", true);
			aniState.setTimeScale(2.8f);
			
			roleActor=new Sprite();
			roleActor.name="role_id";
			roleActor.texture="";
			// Any roleType other than 0, 1 or 2 keeps the default x of the new sprite.
			if(roleType==0){
				roleActor.x=panel.x-43;
			}else if(roleType==1){
				roleActor.x=panel.x-48;
			}else if(roleType==2){
				roleActor.x=panel.x-55;
			}
			roleActor.y=panel.y-100;
			if(roleType==2){
				roleActor.y=panel.y-105;
			}
			roleActor.width=252f;
			roleActor.height=0f;
			roleActor.skeleton=actor;
			roleActor.animationState=aniState;
			if(weapondata!=null){
				// For example, Typ 1 and SubTyp 2 give "skin_sword12_atk1". The skin is set only
				// when the current one differs, and `skinName` records it.
				String skin="skin_sword"+weapondata.Typ+weapondata.SubTyp+"_atk1";
				if(roleActor.skeleton.getSkin()==null||!roleActor.skeleton.getSkin().getName().equals(skin)){
					roleActor.skeleton.setSkin(skin);
					roleActor.skeleton.updateWorldTransform();
					skinName=skin;
				}
			}
			// `hatdata` is dereferenced here without a null check, so it must be non-null. Its Typ
			// selects the hat slot.
			applyHat(hatdata.Typ);
			group.add(roleActor);
			
			Sprite name=new Sprite();
			name.name="rolename_id";
			name.text=GiftConfig.getRoleName(roleType);
			name.texture="ty_all36_cn";
			// Centres the name on panel.x-47 by subtracting half of its measured width.
			name.x=panel.x-47-TextUtil.measureTextWidth(name.texture, name.text)/2.0f;
			name.y=214;
			name.textColor=GameUtil.argbToColor(-13159L);
			name.shadowColor=com.badlogic.gdx.graphics.Color.BLACK;
			name.shadowX=2f;
			name.shadowY=1.25f;
			group.add(name);
			
			// Only roles 1 and 2 show a price. The name moves 50 left to make room, and the price
			// and gem icon offsets depend on `GamingControl.initState`.
			if(roleType==1||roleType==2){
				name.x=name.x-50;
				
				Sprite price=new Sprite();
				price.name="yuan_id";
				price.text=roleType==1?"6000":"15000";
				price.texture="ty_all24";
				if(GamingControl.initState==0){
					price.x=name.x+(roleType==1?127:140);
				}else{
					price.x=name.x+(roleType==1?187:180);
				}
				price.y=210;
				price.textColor=GameUtil.argbToColor(-1L);
				price.shadowColor=com.badlogic.gdx.graphics.Color.BLACK;
				price.shadowX=2f;
				price.shadowY=1.25f;
				// When this role's gem-purchase flag is false, the name is re-centred and the
				// price becomes "10" or "20" in another font and colour, placed 60 left of the
				// name at y 490.
				if((!StartMenu.role1GemPurchase&&roleType==1)||(!StartMenu.role2GemPurchase&&roleType==2)){
					name.x=panel.x-47-TextUtil.measureTextWidth(name.texture, name.text)/2.0f;
					price.text=roleType==1?"10":"20";
					price.texture="ty_all24_cn";
					price.textColor=GameUtil.argbToColor(-6857186L);
					price.wrap=false;
					price.x=name.x-60;
					price.y=490;
				}
				group.add(price);
				
				Sprite yuan=new Sprite();
				yuan.name="yuan2_id";
				yuan.texture="ty_gem";
				yuan.width=36f;
				yuan.height=34.2f;
				if(GamingControl.initState==0){
					yuan.x=name.x+(roleType==1?103:116);
				}else{
					yuan.x=name.x+(roleType==1?167:160);
				}
				yuan.y=200;
				// the gem icon is shown only when the role is bought with gems
				if(!((!StartMenu.role1GemPurchase&&roleType==1)||(!StartMenu.role2GemPurchase&&roleType==2)))
				group.add(yuan);
			}
			
			// An icon from an earlier `open` is removed by name before the new one is built, so
			// reopening the dialog does not stack icons in `buttons`.
			if(weaponSlot!=null){buttons.removeSprite(weaponSlot.name);weaponSlot=null;}
			weaponSlot=TextUtil.createItemIcon(weapondata);
			weaponSlot.width=81;
			weaponSlot.height=81;
			weaponSlot.x=panel.x+162;
			weaponSlot.y=panel.y+135;
			weaponSlot.clickable=true;
			// `onTouch` casts `attachedItem` back to the matching data type when it opens the
			// detail dialog.
			weaponSlot.attachedItem=weapondata;
			buttons.add(weaponSlot);
			
			if(jewelrySlot!=null){buttons.removeSprite(jewelrySlot.name);jewelrySlot=null;}
			jewelrySlot=TextUtil.createItemIcon(jewelrydata);
			jewelrySlot.width=81;
			jewelrySlot.height=81;
			jewelrySlot.x=panel.x+160;
			jewelrySlot.y=panel.y-138;
			jewelrySlot.clickable=true;
			jewelrySlot.attachedItem=jewelrydata;
			buttons.add(jewelrySlot);
			
			if(dressSlot!=null){buttons.removeSprite(dressSlot.name);dressSlot=null;}
			dressSlot=TextUtil.createItemIcon(hatdata);
			dressSlot.width=81;
			dressSlot.height=81;
			dressSlot.x=panel.x+166;
			dressSlot.y=panel.y-3;
			dressSlot.clickable=true;
			dressSlot.attachedItem=hatdata;
			buttons.add(dressSlot);
			
			Sprite tip=new Sprite();
			tip.name="tipprice_id";
			// The amount shown in the tip is 6 for role 1 and 8 for any other role, and the
			// texture is rendered from the text at size 18.
			tip.text="点击[确定]将从您手机账户中立即支付"+(roleType==1?6:8)+"元话费(费用扣取与运营商合作操作,不含通信费)\b客服电话:4000000000";
			tip.texture=TextUtil.createTextTexture(tip.text,18);
			tip.x=480-TextUtil.measureTextWidth(tip.texture, tip.text)/2.0f;
			tip.y=26;
			tip.originX=0f;
			tip.originY=0f;
			tip.textColor=GameUtil.argbToColor(-69L);
			
			// The tip's texture key goes into `assetKeys`, and the tip sits in `inputHandler`, so
			// it is not hit-tested as a button.
			assetKeys.add(tip.texture);
			inputHandler.add(tip);
			purchasing=true;
			// When guide step "3" is active, the guide highlights the try button, with the pointer
			// 55 units above it.
			if(Prefs.getValue("guide2").equals("3")){
				GuideManager.getInstance().highlight(tryButton.width, tryButton.height, tryButton.x, tryButton.y, tryButton.x, tryButton.y+55);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.show();
		TextUtil.onDialogOpened();
	}

	@Override
	public final void draw() {
		if(result!=0){return;}
		try {
			Display.getInstance().add(group);
			Display.getInstance().add(inputHandler);
			Display.getInstance().add(buttons);
		} catch (Exception ex) {ex.printStackTrace();}
	}

	
	@Override
	public final void onTouch(InputEvent event) {
		if(event!=null&&event.touchDown){}
		if(event!=null&&event.dragging){}
		else if(event!=null&&event.touchUp){
			ArrayList<Sprite> clicks=buttons.hitTest(event.x,event.y);
			for(Sprite bt: clicks){
				if(bt.name.equals(okButton.name)){
					try {
						SoundManager.getInstance().play("sound_btn");
					} catch (GameException ex) {ex.printStackTrace();}
					// On Android, when this role's gem-purchase flag is false, ok pays by money
					// instead of gems. `sendMsg(String,int)` is invoked reflectively and
					// statically with code "prince00"+(roleType+6), so role 1 gives "prince007"
					// and role 2 gives "prince008". `result` becomes 2 even if the call fails.
					if(Gdx.app.getType()==Application.ApplicationType.Android&&((!StartMenu.role1GemPurchase&&roleType==1)
                                                                                    ||(!StartMenu.role2GemPurchase&&roleType==2))){
						try{
							Class<?> clazz=ReflectionUtils.forName("com.bratevia.launcher.GameApplication");
							Method method=clazz.getMethod("sendMsg", String.class,int.class);
							method.invoke(clazz, "prince00"+(roleType+6),10);
						}catch(Exception ex){ex.printStackTrace();}
						
						result=2;
						try {
							Display.getInstance().remove(group);
							Display.getInstance().remove(inputHandler);
							Display.getInstance().remove(buttons);
							purchasing=false;
						} catch (Exception ex) {ex.printStackTrace();}
						TextUtil.onDialogClosed();
					}else{
						// The gem balance is parsed from pref "g", and a non-integer value throws
						// an unchecked `NumberFormatException`. The price is 5000 gems for role 2
						// and 3000 for any other role.
						int gems=Integer.parseInt(Prefs.getValue("g"));
						int price=0;
						if(roleType==1){price=3000;}else if(roleType==2){price=5000;}else{price=3000;}
						// With too few gems, a two-button dialog offers the money purchase
						// instead. Cancel does nothing, so this dialog stays open with `result` 0.
						// Confirm sends the same reflective message and closes this dialog with
						// `result` 2.
						if(price>gems){
							GameDialog conf = new GameDialog(2);
							String message="钻石不足,是否直接购买$" + GiftConfig.getRoleName(roleType) + "$?";
							conf.addTextLine(message, 400, 32);
							conf.addTextLine(roleType==1?"(仅需10元)":"(仅需20元)", 320, 26);
							conf.setCancelCallback(new DialogCallback() {
                                @Override
                                public void run() {

                                }
                            });
							conf.setConfirmCallback(new DialogCallback() {
                                @Override
                                public void run() {try{
                                        Class<?> clazz=ReflectionUtils.forName("com.bratevia.launcher.GameApplication");
                                        Method method=clazz.getMethod("sendMsg", String.class,int.class);
                                        method.invoke(clazz, "prince00" + (roleType + 6),10);
                                    }catch(Exception ex){ex.printStackTrace();}

                                    result=2;
                                    try {
                                        Display.getInstance().remove(group);
                                        Display.getInstance().remove(inputHandler);
                                        Display.getInstance().remove(buttons);
                                        purchasing=false;
                                    } catch (Exception ex) {ex.printStackTrace();}
                                    TextUtil.onDialogClosed();}
                            }).show();
						}else{
							// For example, 4200 gems with role 1 store "1200". The same purchase
							// code as the money path is reported to `EventTracker`.
							Prefs.setValue("g", gems-price+"");
							dismiss();
							EventTracker.doPay("prince00"+(roleType+6));
							result=2;
							try {
								Display.getInstance().remove(group);
								Display.getInstance().remove(inputHandler);
								Display.getInstance().remove(buttons);
								purchasing=false;
							} catch (Exception ex) {ex.printStackTrace();}
							TextUtil.onDialogClosed();
						}
						
					}
					break;
				}else if(bt.name.equals("qx_id")){
					try {
						SoundManager.getInstance().play("sound_btn");
					} catch (GameException ex) {ex.printStackTrace();}
					result=2;
					try {
						Display.getInstance().remove(group);
						Display.getInstance().remove(inputHandler);
						Display.getInstance().remove(buttons);
						purchasing=false;
					} catch (Exception ex) {ex.printStackTrace();}
					TextUtil.onDialogClosed();
					break;
				}else if(bt.name.equals(tryButton.name)){
					try {
						SoundManager.getInstance().play("sound_btn");
					} catch (GameException ex) {ex.printStackTrace();}
					if(GuideState.active){GuideManager.getInstance().hide();Prefs.setValue("guide2", "4");}
					result=1;
					try {
						Display.getInstance().remove(group);
						Display.getInstance().remove(inputHandler);
						Display.getInstance().remove(buttons);
						purchasing=false;
					} catch (Exception ex) {ex.printStackTrace();}
					TextUtil.onDialogClosed();
					break;
				}else if(weaponSlot!=null&&weaponSlot.name.equals(bt.name)){
					try {
						SoundManager.getInstance().play("sound_btn");
					} catch (GameException ex) {ex.printStackTrace();}
					(new WeaponInfoDialog()).open((Weapondata)weaponSlot.attachedItem);
					break;
				}else if(jewelrySlot!=null&&jewelrySlot.name.equals(bt.name)){
					try {
						SoundManager.getInstance().play("sound_btn");
					} catch (GameException ex) {ex.printStackTrace();}
					(new JewelryPurchase()).open((Jewelrydata)jewelrySlot.attachedItem);
					break;
				}else if(dressSlot!=null&&dressSlot.name.equals(bt.name)){
					try {
						SoundManager.getInstance().play("sound_btn");
					} catch (GameException ex) {ex.printStackTrace();}
					(new DressPurchase()).open((Dresseddata)dressSlot.attachedItem);
					break;
				}
			}
		}
		buttons.handleInput(event);
	}

	/**
	 * Returns the ok sprite built by the constructor, with the position and size set there.
	 */
	public final Sprite getOkButton() {
		return okButton;
	}

	public final Sprite getTryButton() {
		return tryButton;
	}
}
