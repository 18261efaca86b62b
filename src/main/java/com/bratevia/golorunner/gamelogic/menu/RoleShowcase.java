package com.bratevia.golorunner.gamelogic.menu;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.aa;
import com.esotericsoftware.spine.ab;
import com.esotericsoftware.spine.ac;
import com.esotericsoftware.spine.ah;
import com.esotericsoftware.spine.o;
import com.esotericsoftware.spine.s;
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
	private boolean rolePending;
	private String currentSkin;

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
		if (this.roleChange.skeleton != null) {
			for (int i = 1; i <= 13; ++i) {
				ah slot = this.roleChange.skeleton.b("" + i);
				if (slot != null) {
					slot.a().a(null);
				}
			}
			if (skinIndex != -1) {
				ah slot = this.roleChange.skeleton.b("" + skinIndex);
				if (slot != null)
					slot.a().a("" + skinIndex);
			}
			this.roleChange.skeleton.c();
			return;
		}
	}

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
		AssetManager.getInstance().loadAtlas(GiftConfig.currentRole);
		AssetManager.getInstance().loadSkeleton(GiftConfig.currentRole);
		TextureAtlas atlas = AssetManager.getInstance().getAtlas(GiftConfig.currentRole);
		ac json = new ac(atlas);
		if (roleIndex == 2) {
			json.a(0.78f);
		} else {
			json.a(1.1f);
		}
		ab skeletonData = json.a(GiftConfig.currentRole);
		aa skeleton = new aa(skeletonData);
		s stateData = new s(skeletonData);
		o animationState = new o(stateData);
		animationState.a();
		animationState.a("run", true);
		animationState.b(2.8f);
		this.roleChange = new Sprite();
		this.roleChange.name = "rolechange_id";
		this.roleChange.texture = "";
		if (roleIndex == 0) {
			this.roleChange.x = this.dialogBg.x - 63.0f;
		} else if (roleIndex == 1) {
			this.roleChange.x = this.dialogBg.x - 68.0f;
		} else if (roleIndex == 2) {
			this.roleChange.x = this.dialogBg.x - 55.0f;
		}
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
			String skinName = "skin_sword" + weapon.Typ + weapon.SubTyp + "";
			if (this.roleChange.skeleton.d() == null || !this.roleChange.skeleton.d().a().equals(skinName)) {
				this.roleChange.skeleton.c(skinName);
				this.roleChange.skeleton.c();
				this.currentSkin = skinName;
			}
		}
		if (skin != null) {
			this.setSkinIndex(skin.Typ);
		}
		this.actorGroup.add(this.roleChange);
		Display.getInstance().add(this.actorGroup);
		Display.getInstance().add(this.roleGroup);
	}
}
