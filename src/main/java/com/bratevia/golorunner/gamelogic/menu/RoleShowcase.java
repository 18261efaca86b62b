/*
 * Shows a character preview panel. The constructor places a background and a shadow relative to
 * anchorY, and applyRole loads the chosen role's atlas and Spine skeleton, starts a looping run
 * animation, applies a weapon skin and an outfit slot, and adds both groups to the Display. show
 * is applyRole with rolePending set, which skips the asset unload bookkeeping and lowers role 2.
 * dispose removes both groups from the Display again.
 */
package com.bratevia.golorunner.gamelogic.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.Slot;
import com.bratevia.game.core.sprite.Sprite;
import com.bratevia.game.core.engine.asset.AssetManager;
import com.bratevia.game.core.engine.render.display.Display;
import com.bratevia.game.exception.GameException;
import com.bratevia.golorunner.gamelogic.gift.GiftConfig;
import com.bratevia.golorunner.gamelogic.weapondata.Dresseddata;
import com.bratevia.golorunner.gamelogic.weapondata.Weapondata;
import com.bratevia.golorunner.ui.ActorGroup;
import com.bratevia.golorunner.ui.ActorStage;

public final class RoleShowcase {
	private ActorGroup actorGroup;
	private ActorStage roleGroup;
	private Sprite dialogBg;
	private Sprite shadowActor;
	private Sprite roleChange;
	private Sprite spareSprite;
	private Sprite extraSprite;
	private Sprite reserveSprite;
	/**
	 * Set by show, and no method here clears it, so once show has run every later applyRole also
	 * skips unloading and uses the lower role-2 position.
	 */
	private boolean rolePending;
	private String currentSkin;

	/**
	 * Nothing is visible yet; the sprites wait in actorGroup until applyRole adds it to the
	 * Display. The shadow is offset from the background, so anchorY 300 puts it at (475, 200).
	 */
	public RoleShowcase(float anchorY) {
		super();
		this.actorGroup = null;
		this.roleGroup = null;
		this.dialogBg = null;
		this.shadowActor = null;
		this.roleChange = null;
		this.spareSprite = null;
		this.extraSprite = null;
		this.reserveSprite = null;
		this.rolePending = false;
		this.currentSkin = null;
		this.actorGroup = new ActorGroup();
		this.roleGroup = new ActorStage();
		this.dialogBg = new Sprite();
		this.dialogBg.name = "dialogrole_bg";
		this.dialogBg.texture = "";
		this.dialogBg.width = 436.0f;
		this.dialogBg.height = 450.0f;
		this.dialogBg.x = 540.0f;
		this.dialogBg.y = anchorY;
		this.dialogBg.velocityX = 0.0f;
		this.dialogBg.velocityY = 0.0f;
		this.dialogBg.hidden = false;
		this.actorGroup.add(this.dialogBg);
		this.shadowActor = new Sprite();
		this.shadowActor.name = "shadow_id";
		this.shadowActor.texture = "ty_shadow";
		this.shadowActor.width = 110.0f;
		this.shadowActor.height = 46.0f;
		this.shadowActor.alpha = 0.9f;
		this.shadowActor.x = this.dialogBg.x - 65.0f;
		this.shadowActor.y = this.dialogBg.y - 100.0f;
		this.shadowActor.velocityX = 0.0f;
		this.shadowActor.velocityY = 0.0f;
		this.shadowActor.hidden = false;
		this.actorGroup.add(this.shadowActor);
	}

	// clears the attachments of slots "1".."13", then shows only the chosen one
	private void setSkinIndex(final int skinIndex) {
		// A sprite without a skeleton is left untouched.
		if (this.roleChange.skeleton != null) {
			for (int i = 1; i <= 13; ++i) {
				Slot slot = this.roleChange.skeleton.findSlot("" + i);
				if (slot != null) {
					slot.setAttachment(null);
				}
			}
			// -1 leaves every slot from "1" to "13" empty; otherwise the slot and the attachment
			// both named by the index are used, so 5 shows attachment "5" in slot "5".
			if (skinIndex != -1) {
				Slot slot = this.roleChange.skeleton.findSlot("" + skinIndex);
				if (slot != null)
					slot.setAttachment(this.roleChange.skeleton.getAttachment("" + skinIndex, "" + skinIndex));
			}
			this.roleChange.skeleton.updateWorldTransform();
			return;
		}
	}

	/**
	 * Removal failures are printed and swallowed, so callers never get a GameException from here.
	 */
	public final void dispose() {
		try {
			Display.getInstance().remove(this.actorGroup);
			Display.getInstance().remove(this.roleGroup);
		} catch (GameException ex) {
			ex.printStackTrace();
		}
	}

	public final void show(final int roleIndex, final Weapondata weapon, final Dresseddata skin) throws GameException {
		this.rolePending = true;
		this.applyRole(roleIndex, weapon, skin);
	}

	public final void applyRole(final int roleIndex, final Weapondata weapon, final Dresseddata skin) throws GameException {
		GiftConfig.currentRole = GiftConfig.getRoleAsset(roleIndex);
		// Unload bookkeeping runs only outside show: the first call frees the three named run
		// assets and records the role, and later calls free only the previously loaded role when
		// it differs.
		if (!this.rolePending) {
			if (PlayerState.loadedRole == null) {
				PlayerState.loadedRole = GiftConfig.currentRole;
				AssetManager.getInstance().unload("jackrun");
				AssetManager.getInstance().unload("katerun");
				AssetManager.getInstance().unload("sararun");

			} else if (PlayerState.loadedRole != GiftConfig.currentRole) {
				AssetManager.getInstance().unload(PlayerState.loadedRole);
				PlayerState.loadedRole = GiftConfig.currentRole;
			}
		}
		// Loading happens on every path, after any unloading above, so the atlas read next is
		// present.
		AssetManager.getInstance().loadAtlas(GiftConfig.currentRole);
		AssetManager.getInstance().loadSkeleton(GiftConfig.currentRole);
		TextureAtlas atlas = AssetManager.getInstance().getAtlas(GiftConfig.currentRole);
		SkeletonJson json = new SkeletonJson(atlas);
		// Role 2 is scaled to 0.78 and every other role to 1.1; the scale takes effect as the
		// skeleton data is read below.
		if (roleIndex == 2) {
			json.setScale(0.78f);
		} else {
			json.setScale(1.1f);
		}
		SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("spine/" + GiftConfig.currentRole + ".json"));
		Skeleton skeleton = new Skeleton(skeletonData);
		AnimationStateData stateData = new AnimationStateData(skeletonData);
		AnimationState animationState = new AnimationState(stateData);
		animationState.clearTracks();
		// Track 0 loops the "run" animation at 2.8 times normal speed.
		animationState.setAnimation(0, "run", true);
		animationState.setTimeScale(2.8f);
		this.roleChange = new Sprite();
		this.roleChange.name = "rolechange_id";
		this.roleChange.texture = "";
		// Per-role horizontal offsets from the background; an index other than 0, 1 or 2 leaves x
		// unset here.
		if (roleIndex == 0) {
			this.roleChange.x = this.dialogBg.x - 63.0f;
		} else if (roleIndex == 1) {
			this.roleChange.x = this.dialogBg.x - 68.0f;
		} else if (roleIndex == 2) {
			this.roleChange.x = this.dialogBg.x - 55.0f;
		}
		// With anchorY 300 the figure sits at y 190, role 2 at 198, or at 165 when reached through
		// show.
		this.roleChange.y = this.dialogBg.y - 110.0f;
		if (roleIndex == 2) {
			this.roleChange.y = this.dialogBg.y - 102.0f;
			if (this.rolePending) {
				this.roleChange.y = this.dialogBg.y - 135.0f;
			}
		}
		this.roleChange.width = 252.0f;
		this.roleChange.height = 0.0f;
		this.roleChange.skeleton = skeleton;
		this.roleChange.animationState = animationState;
		this.roleChange.velocityX = 0.0f;
		this.roleChange.velocityY = 0.0f;
		this.roleChange.hidden = false;
		if (weapon != null) {
			// The skin name joins the weapon's Typ and SubTyp, so Typ 1 and SubTyp 2 give
			// "skin_sword12"; it is applied only when it differs from the skeleton's current skin.
			String skinName = "skin_sword" + weapon.Typ + weapon.SubTyp + "";
			if (this.roleChange.skeleton.getSkin() == null || !this.roleChange.skeleton.getSkin().getName().equals(skinName)) {
				this.roleChange.skeleton.setSkin(skinName);
				this.roleChange.skeleton.updateWorldTransform();
				this.currentSkin = skinName;
			}
		}
		if (skin != null) {
			// The outfit's Typ picks which numbered slot is shown.
			this.setSkinIndex(skin.Typ);
		}
		// Each call builds a new roleChange sprite, adds it to actorGroup, and adds both groups to
		// the Display again.
		this.actorGroup.add(this.roleChange);
		Display.getInstance().add(this.actorGroup);
		Display.getInstance().add(this.roleGroup);
	}
}
