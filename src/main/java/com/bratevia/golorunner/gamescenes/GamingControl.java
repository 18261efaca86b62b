/*
 * Runs the game as a libGDX application listener. create reads the screen size, loads the config,
 * initialises the display, assets and sound in that order, reads the purchase flag and installs
 * the input handler. Each render frame updates sound, handles at most one queued message, ticks
 * shared timers and dialogs, then draws the current scene through Display. When a scene reports it
 * is finished, render may show an ad first, then disposes the scene and builds the next one from
 * the finished scene's type and the shared pendingOverForWhat value, recording the finished kind
 * in currentSceneState. The touch methods map screen points into design coordinates for the
 * current scene.
 */
package com.bratevia.golorunner.gamescenes;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.bratevia.game.core.engine.asset.AssetManager;
import com.bratevia.game.core.engine.config.ConfigLoader;
import com.bratevia.game.core.engine.render.display.Display;
import com.bratevia.game.core.engine.sound.SoundManager;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.scene.GameScene;
import com.bratevia.game.util.GameUtil;
import com.bratevia.golorunner.ads.AdManager;
import com.bratevia.golorunner.base.DialogManager;
import com.bratevia.golorunner.base.RaidData;
import com.bratevia.golorunner.common.GameTicker;
import com.bratevia.golorunner.ui.TextUtil;
import com.bratevia.golorunner.gamelogic.gift.GiftConfig;
import com.bratevia.golorunner.gamelogic.menu.PlayerState;
import com.bratevia.golorunner.gamelogic.progress.GameProgress;
import com.bratevia.golorunner.gamelogic.raid.RaidProgress;
import com.bratevia.golorunner.gamelogic.stageconfig.StageConfig;
import com.bratevia.golorunner.gamelogic.weapondata.Dresseddata;
import com.bratevia.golorunner.gamelogic.weapondata.Weapondata;
import com.bratevia.golorunner.gamescenes.scenes.ChooseRoleScene;
import com.bratevia.golorunner.gamescenes.scenes.DressedScene;
import com.bratevia.golorunner.gamescenes.scenes.DressedSellScene;
import com.bratevia.golorunner.gamescenes.scenes.DressedShopScene;
import com.bratevia.golorunner.gamescenes.scenes.GamingScene;
import com.bratevia.golorunner.gamescenes.scenes.GemSellScene;
import com.bratevia.golorunner.gamescenes.scenes.JewelryScene;
import com.bratevia.golorunner.gamescenes.scenes.JewelrySellScene;
import com.bratevia.golorunner.gamescenes.scenes.JewelryShopScene;
import com.bratevia.golorunner.gamescenes.scenes.LoadingScene;
import com.bratevia.golorunner.gamescenes.scenes.MainScene;
import com.bratevia.golorunner.gamescenes.scenes.SplashScene;
import com.bratevia.golorunner.gamescenes.scenes.StageDetailScene;
import com.bratevia.golorunner.gamescenes.scenes.StageSelectScene;
import com.bratevia.golorunner.gamescenes.scenes.WeaponSellScene;
import com.bratevia.golorunner.gamescenes.scenes.WeaponScene;
import com.bratevia.golorunner.gamescenes.scenes.WeaponShopScene;
import com.bratevia.golorunner.payment.EventTracker;
import com.bratevia.golorunner.storage.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One instance drives the whole game, but most of its state is static so other classes can read or
 * post to it; the constructor replaces the static ticker, so creating a second instance would
 * reset it.
 */
public final class GamingControl implements ApplicationListener {
	/**
	 * Physical screen size in pixels, set in create and again in resize while portrait is true;
	 * screenHeight is also passed to createVector2 for every touch.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static boolean flag;

	/**
	 * Synchronized so posts and removals do not interleave; render takes items from the head, one
	 * per non-held frame, so they are handled in posting order and a burst of N messages takes N
	 * frames.
	 */
	public static List<Object> messageQueue;
	
	/**
	 * Outside its static initialiser this class only reads this value; at the moment a scene
	 * finishes it selects whether an ad is shown and which scene is built next.
	 */
	public static OverForWhat pendingOverForWhat;
	/**
	 * Set at each switch to the kind of scene that just finished, before the next scene is
	 * constructed, so the new scene can read where control came from.
	 */
	public static OverForWhat currentSceneState;
	/**
	 * Recomputed on every non-held frame from the type of currentScene.
	 */
	public static boolean inGamingScene;
	
	/**
	 * Becomes 1 once initGame has run, whether or not subsystem initialisation succeeded.
	 */
	public static int initState;
	public static int language;
	/**
	 * Ticked once per non-held frame in render; the check there allows it to be null before an
	 * instance exists.
	 */
	public static GameTicker ticker;
	
	/**
	 * True only when config, display, asset and sound initialisation all completed without a
	 * GameException.
	 */
	public static boolean configLoaded;
	/**
	 * Loaded from preferences in create; while it is false, render accumulates idleTime.
	 */
	public static boolean bought;
	
	/**
	 * Null until the first normal render frame creates a LoadingScene; while null, the touch
	 * methods return false and nothing is forwarded.
	 */
	GameScene currentScene;
	/**
	 * Makes dispose run its teardown at most once and makes pause skip subsystem calls after
	 * teardown.
	 */
	private boolean disposed;
	/**
	 * Cleared after each switch so onEnter runs on the frame after the switch, right after the new
	 * scene's first render; it starts true, so the initial LoadingScene never gets onEnter.
	 */
	private boolean sceneEntered;
	/**
	 * Seconds counted during a two-second hold; a value of 2 or more after the hold means the held
	 * scene was already disposed and must be neither rendered nor disposed again.
	 */
	private float pauseTimer;
	/**
	 * True during a two-second hold; render then draws only Display, skipping messages, the ticker
	 * and the scene.
	 */
	private boolean waitingForAd;
	/**
	 * Accumulated frame time, capped at 43 seconds.
	 */
	private float idleTime;
	/**
	 * When true, initGame is deferred until resize reports a landscape size.
	 */
	private boolean portrait;
	
	/**
	 * When true and the current scene is a GamingScene that is not busy, render calls
	 * handlePending once and clears it; it stays set across frames until that happens.
	 */
	boolean pendingCheck;

	static {
		// Defaults applied at class load, before any instance exists; inGamingScene starts as
		// true.
		GamingControl.flag = false;
		GamingControl.messageQueue = Collections.synchronizedList(new ArrayList<Object>());
		
		GamingControl.pendingOverForWhat = null;
		GamingControl.currentSceneState = null;
		GamingControl.inGamingScene = true;
		
		GamingControl.initState = 0;
		GamingControl.language = 0;
		GamingControl.ticker=null;
		
		configLoaded = false;
		bought = false;	
	}

	/**
	 * Fields are reset here rather than inline; the shared ticker is created now, so it exists
	 * before the first render.
	 */
	public GamingControl() {
		this.currentScene = null;
		this.disposed = false;
		this.sceneEntered = true;
		this.pauseTimer = 0.0f;
		this.waitingForAd = false;
		this.idleTime = 0.0f;
		this.portrait = false;
		this.pendingCheck = false;
		GamingControl.ticker = new GameTicker();
	}
	
	/**
	 * The order matters: Display needs the design width and height from the loaded config plus the
	 * physical size, and AssetManager needs the scale that Display.init computed.
	 */
	private void initGame() {
		// On a GameException the remaining steps are skipped and configLoaded stays false, yet the
		// input handler is still installed and initState still becomes 1.
		try {
			ConfigLoader.load("scripts/configs","config1");
        	Display.init(ConfigLoader.getInstance().getConfig().width, ConfigLoader.getInstance().getConfig().height, screenWidth, screenHeight);
        	AssetManager.init(Display.getInstance().getScaleX(), Display.getInstance().getScaleY());
        	SoundManager.init();
        	GamingControl.configLoaded = true;
        } catch (GameException ex) {
        	ex.printStackTrace();
        }
		
		// The handler is given this instance so it can reach the touch methods below.
		Gdx.input.setInputProcessor(new InputHandler(this));
		GamingControl.initState = 1;
        GamingControl.language = 0;		
	}

	/**
	 * Maps a screen point into design coordinates: the vector from createVector2 minus the display
	 * offset, divided by the display scale. Example with scale 2 and offset 40 on both axes: a
	 * vector of (240, 140) becomes ((240 - 40) / 2, (140 - 40) / 2) = (100, 50). Returns false
	 * only when there is no scene; a GameException from the scene is swallowed and still reports
	 * true.
	 */
	public final boolean touchDown(final int x, final int y) {
		try {
			if (this.currentScene != null) {
				final Vector2 vector2 = GameUtil.createVector2(x, y, GamingControl.screenHeight);
				// Division is skipped when the horizontal scale is exactly 1, and the vertical
				// scale is then not applied either; the casts truncate toward zero.
				if (Display.getInstance().getScaleX() != 1.0f) {
					this.currentScene.touchDown((int) ((vector2.x - Display.getInstance().getOffsetX()) / Display.getInstance().getScaleX()),
							(int) ((vector2.y - Display.getInstance().getOffsetY()) / Display.getInstance().getScaleY()));
				} else {
					this.currentScene.touchDown((int) (vector2.x - Display.getInstance().getOffsetX()),
							(int) (vector2.y - Display.getInstance().getOffsetY()));
				}
			} else {
				return false;
			}
		} catch (GameException ex) {
		}
		return true;
	}

	/**
	 * Same coordinate mapping and return rules as touchDown, forwarding drag moves to the scene.
	 */
	public final boolean touchDragged(final int x, final int y) {
		try {
			if (this.currentScene != null) {
				final Vector2 vector2 = GameUtil.createVector2(x, y, GamingControl.screenHeight);
				if (Display.getInstance().getScaleX() != 1.0f) {
					this.currentScene.touchDragged((int) ((vector2.x - Display.getInstance().getOffsetX()) / Display.getInstance().getScaleX()),
							(int) ((vector2.y - Display.getInstance().getOffsetY()) / Display.getInstance().getScaleY()));
				} else {
					this.currentScene.touchDragged((int) (vector2.x - Display.getInstance().getOffsetX()),
							(int) (vector2.y - Display.getInstance().getOffsetY()));
				}
			} else {
				return false;
			}
		} catch (GameException ex) {
		}
		return true;
	}

	/**
	 * Same coordinate mapping and return rules as touchDown, forwarding the release to the scene.
	 */
	public final boolean touchUp(final int x, final int y) {
		try {
			if (this.currentScene != null) {
				final Vector2 vector2 = GameUtil.createVector2(x, y, GamingControl.screenHeight);
				if (Display.getInstance().getScaleX() != 1.0f) {
					this.currentScene.touchUp((int) ((vector2.x - Display.getInstance().getOffsetX()) / Display.getInstance().getScaleX()),
							(int) ((vector2.y - Display.getInstance().getOffsetY()) / Display.getInstance().getScaleY()));
				} else {
					this.currentScene.touchUp((int) (vector2.x - Display.getInstance().getOffsetX()),
							(int) (vector2.y - Display.getInstance().getOffsetY()));
				}
			} else {
				return false;
			}
		} catch (GameException ex) {
		}
		return true;
	}

	@Override
	public final void create() {
		// libGDX reports the back-buffer size here; these values feed Display.init and the y
		// handling of touches.
		GamingControl.screenWidth = Gdx.graphics.getWidth();
		GamingControl.screenHeight = Gdx.graphics.getHeight();
		Gdx.app.log("runner", "f " + GamingControl.screenWidth + " " + GamingControl.screenHeight);
		if (GamingControl.screenWidth < GamingControl.screenHeight) {
			this.portrait = true;
		} else {
			this.portrait = false;
		}
		this.portrait = false;
		
		Gdx.app.log("runner", GamingControl.screenWidth + " " + GamingControl.screenHeight);
		// portrait has just been set to false, so initGame runs during create and resize does
		// nothing.
		if (!this.portrait) {
			initGame();
		}

		// libGDX getBoolean yields false when the key was never stored, so a fresh install starts
		// unbought.
		bought = Gdx.app.getPreferences("buy").getBoolean("buy");
	}

	@Override
	public final void dispose() {
		// The flag is set before teardown, so a GameException part way through still stops a
		// second attempt. Assets are released before config, display, asset and sound objects are
		// disposed, and the application is then asked to exit.
		try {
			if (!this.disposed) {
				this.disposed = true;
				AssetManager.getInstance().release();
				ConfigLoader.getInstance().dispose();
				Display.getInstance().dispose();
				AssetManager.getInstance().dispose();
				SoundManager.getInstance().dispose();
				Gdx.app.log("runner", "dispose");
				Gdx.app.exit();

			}
		} catch (GameException ex) {}
	}

	@Override
	public final void pause() {
		// Subsystem pausing happens only before dispose, but the preference saving below runs
		// either way.
		try {
			if (!this.disposed) {
				ConfigLoader.getInstance();
				Display.getInstance();
				// Display and sound are paused before the scene, then a garbage collection is
				// requested while the game is in the background.
				Display.pause();
				AssetManager.getInstance();
				SoundManager.getInstance().pause();
				if (currentScene != null) {
					this.currentScene.pause();
				}
				System.gc();
			} 
			// Each inventory list is serialized under its own preference key only when Prefs
			// reports unsaved changes, so an unchanged state writes nothing.
			if (Prefs.weapons != null && Prefs.dirty) {
		        Prefs.save("wps", Prefs.serializeWeapons());
		    }
		    if (Prefs.dresses != null && Prefs.dirty) {
		        Prefs.save("dress", Prefs.serializeDresses());
		    }
		    if (Prefs.weapons != null && Prefs.dirty) {
		        Prefs.save("jewe", Prefs.serializeJewelry());
		    }
			Gdx.app.log("runner", "pause");
		} catch (GameException ex) {}

	}

	@Override
	public final void render() {
		try {
			// Sound is updated on every frame, including hold frames, and a failure here is only
			// printed so the frame still runs.
			SoundManager.getInstance().update();
		} catch (GameException ex) {
			ex.printStackTrace();
		}
		// idleTime stops growing at 43 seconds; once bought is true it no longer changes.
		if (!GamingControl.bought) {
			this.idleTime += Gdx.graphics.getDeltaTime();
			if (this.idleTime >= 43.0f) {
				this.idleTime = 43.0f;
			}
		}
		// Hold branch: only Display is drawn. Example at 60 frames per second: pauseTimer grows by
		// about 0.0167 per frame, so after roughly 120 frames it passes 2 and waitingForAd is
		// cleared; the next frame takes the normal branch with pauseTimer still at or above 2.
		if (this.waitingForAd) {
			this.pauseTimer += Gdx.graphics.getDeltaTime();
			if (this.pauseTimer >= 2.0f) {
				this.waitingForAd = false;
			}
			try {
				Display.getInstance().render();
			} catch (GameException ex) {
				ex.printStackTrace();
			}
		} else {
			// Messages posted from other threads are handled one per frame.
			if (GamingControl.messageQueue.size() > 0) {
				// Removing from index 0 keeps the queue first in, first out; the item is taken out
				// whether or not any branch below handles it.
				final Object message = GamingControl.messageQueue.remove(0);
				// Matched with contains, so the tag may appear anywhere; the argument is the text
				// between the first and second colon, for example "dopay:code7" passes "code7".
				if (message != null && message instanceof String
						&& ((String) message).contains("dopay:")) {
					EventTracker.doPay(((String) message).split(":")[1]);
				} else {
					if (message != null && message instanceof String
							&& ((String) message).contains("showtoast:")) {
						TextUtil.showToast(((String) message).split(":")[1]);
					} else {
						// Dialogs are drawn once for this message and then the active GamingScene
						// or MainScene, whichever is current, gets a chance to react.
						if (message != null && message.equals("dialogupdate")) {
							DialogManager.getInstance().render();
							if (this.currentScene != null
									&& this.currentScene instanceof GamingScene) {
								((GamingScene) this.currentScene)
										.onDialogUpdate();
							} else {
								if (this.currentScene != null
										&& this.currentScene instanceof MainScene) {
									((MainScene) this.currentScene)
											.onDialogUpdate();
								}
							}
						} else {
							// Role unlock messages only act while ChooseRoleScene is current;
							// otherwise they are consumed with no effect.
							if (message != null && message.equals("unlockrole_1")) {
								if (this.currentScene != null
										&& this.currentScene instanceof ChooseRoleScene) {
									((ChooseRoleScene) this.currentScene)
											.unlockRole(1);
								}
							} else {
								if (message != null && message.equals("unlockrole_2")) {
									if (this.currentScene != null
											&& this.currentScene instanceof ChooseRoleScene) {
										((ChooseRoleScene) this.currentScene)
												.unlockRole(2);
									} else {
										if (this.currentScene != null
												&& (Object) this.currentScene instanceof GameProgress) {
											GameProgress
													.unlockSecondRole();
										}
									}
								} else {
									// Handled only while MainScene is current.
									if (message != null && message.equals("raid3")) {
										if (this.currentScene != null
												&& this.currentScene instanceof MainScene) {
											((MainScene) this.currentScene)
													.onRaidUnlocked();
										}
									} else {
										// Handled only while MainScene is current.
										if (message != null && message.equals("mainexit")) {
											if (this.currentScene != null
													&& this.currentScene instanceof MainScene) {
												((MainScene) this.currentScene)
														.showExitDialog();
											}
										} else {
											// Both stage unlock messages lead to the same
											// no-argument call, on StageDetailScene if it is
											// current, otherwise on GamingScene.
											if (message != null && message.equals("unlock_s1")) {
												if (this.currentScene != null
														&& this.currentScene instanceof StageDetailScene) {
													((StageDetailScene) this.currentScene)
															.onStageUnlocked();
												} else {
													if (this.currentScene != null
															&& this.currentScene instanceof GamingScene) {
														((GamingScene) this.currentScene)
																.onStageUnlocked();
													}
												}
											} else {
												if (message != null && message.equals("unlock_s2")) {
													if (this.currentScene != null
															&& this.currentScene instanceof StageDetailScene) {
														((StageDetailScene) this.currentScene)
																.onStageUnlocked();
													} else {
														if (this.currentScene != null
																&& this.currentScene instanceof GamingScene) {
															((GamingScene) this.currentScene)
																	.onStageUnlocked();
														}
													}
												} else {
													// The four big gift messages map to indexes 0 to 3
													// in the order biggift_30, biggift_20, biggift_8,
													// biggift_6. Each scene type is tested separately,
													// so every type the current scene matches gets the
													// call.
													if (message != null
															&& message.equals("biggift_30")) {
														if (this.currentScene != null
																&& this.currentScene instanceof MainScene) {
															((MainScene) this.currentScene)
																	.onBigGift(0);
														}
														if (this.currentScene != null
																&& this.currentScene instanceof DressedSellScene) {
															((DressedSellScene) this.currentScene)
																	.onBigGift(0);
														}
														if (this.currentScene != null
																&& this.currentScene instanceof JewelrySellScene) {
															((JewelrySellScene) this.currentScene)
																	.onBigGift(0);
														}
														if (this.currentScene != null
																&& this.currentScene instanceof WeaponSellScene) {
															((WeaponSellScene) this.currentScene)
																	.onBigGift(0);
														}
														if (this.currentScene != null
																&& this.currentScene instanceof GemSellScene) {
															((GemSellScene) this.currentScene)
																	.onBigGift(0);
														}
													} else {
														if (message != null
																&& message.equals("biggift_20")) {
															if (this.currentScene != null
																	&& this.currentScene instanceof MainScene) {
																((MainScene) this.currentScene)
																		.onBigGift(1);
															}
															if (this.currentScene != null
																	&& this.currentScene instanceof DressedSellScene) {
																((DressedSellScene) this.currentScene)
																		.onBigGift(1);
															}
															if (this.currentScene != null
																	&& this.currentScene instanceof JewelrySellScene) {
																((JewelrySellScene) this.currentScene)
																		.onBigGift(1);
															}
															if (this.currentScene != null
																	&& this.currentScene instanceof WeaponSellScene) {
																((WeaponSellScene) this.currentScene)
																		.onBigGift(1);
															}
															if (this.currentScene != null
																	&& this.currentScene instanceof GemSellScene) {
																((GemSellScene) this.currentScene)
																		.onBigGift(1);
															}
															// Only the biggift_20 message also marks entry 2 of
															// pushGifts with state "1", and it does so whatever
															// scene is current.
															TextUtil.setGiftState(GiftConfig.pushGifts, 2, "1");
														} else {
															if (message != null
																	&& message.equals("biggift_8")) {
																if (this.currentScene != null
																		&& this.currentScene instanceof MainScene) {
																	((MainScene) this.currentScene)
																			.onBigGift(2);
																}
																if (this.currentScene != null
																		&& this.currentScene instanceof DressedSellScene) {
																	((DressedSellScene) this.currentScene)
																			.onBigGift(2);
																}
																if (this.currentScene != null
																		&& this.currentScene instanceof JewelrySellScene) {
																	((JewelrySellScene) this.currentScene)
																			.onBigGift(2);
																}
																if (this.currentScene != null
																		&& this.currentScene instanceof WeaponSellScene) {
																	((WeaponSellScene) this.currentScene)
																			.onBigGift(2);
																}
																if (this.currentScene != null
																		&& this.currentScene instanceof GemSellScene) {
																	((GemSellScene) this.currentScene)
																			.onBigGift(2);
																}
															} else {
																if (message != null
																		&& message.equals("biggift_6")) {
																	if (this.currentScene != null
																			&& this.currentScene instanceof MainScene) {
																		((MainScene) this.currentScene)
																				.onBigGift(3);
																	}
																	if (this.currentScene != null
																			&& this.currentScene instanceof DressedSellScene) {
																		((DressedSellScene) this.currentScene)
																				.onBigGift(3);
																	}
																	if (this.currentScene != null
																			&& this.currentScene instanceof JewelrySellScene) {
																		((JewelrySellScene) this.currentScene)
																				.onBigGift(3);
																	}
																	if (this.currentScene != null
																			&& this.currentScene instanceof WeaponSellScene) {
																		((WeaponSellScene) this.currentScene)
																				.onBigGift(3);
																	}
																	if (this.currentScene != null
																			&& this.currentScene instanceof GemSellScene) {
																		((GemSellScene) this.currentScene)
																				.onBigGift(3);
																	}
																} else {
																	// Handled only while GemSellScene is current.
																	if (message != null
																			&& message.equals("gemsell")) {
																		if (this.currentScene != null
																				&& this.currentScene instanceof GemSellScene) {
																			((GemSellScene) this.currentScene)
																					.onGemSold();
																		}
																	} else {
																		// The three gameplay boosts apply only while a
																		// GamingScene is current and are otherwise dropped.
																		if (message != null
																				&& message.equals("addblood")) {
																			if (this.currentScene != null
																					&& this.currentScene instanceof GamingScene) {
																				((GamingScene) this.currentScene)
																						.addBlood();
																			}
																		} else {
																			if (message != null
																					&& message.equals("addinvincible")) {
																				if (this.currentScene != null
																						&& this.currentScene instanceof GamingScene) {
																					((GamingScene) this.currentScene)
																							.addInvincible();
																				}
																			} else {
																				if (message != null
																						&& message.equals("addinvincibleRewards")) {
																					if (this.currentScene != null
																							&& this.currentScene instanceof GamingScene) {
																						((GamingScene) this.currentScene)
																								.addInvincibleRewards();
																					}
																				} else {
																					// Push gifts pushgift1 to pushgift3 use indexes 0 to
																					// 2. A GamingScene or MainScene handles the gift
																					// itself; on any other scene, or none, the gift is
																					// granted here directly.
																					if (message != null
																							&& message.equals("pushgift1")) {
																						if (this.currentScene != null
																								&& this.currentScene instanceof GamingScene) {
																							((GamingScene) this.currentScene)
																									.onPushGift(0);
																						} else {
																							if (this.currentScene != null
																									&& this.currentScene instanceof MainScene) {
																								((MainScene) this.currentScene)
																										.onPushGift(0);
																							} else {
																								// The weapon and dress are looked up before
																								// applyGift runs, then both are granted and the gift
																								// entry is marked "1". Messages that match none of
																								// the branches fall through and are ignored.
																								final Weapondata weapon = TextUtil.getGiftWeapon(GiftConfig.pushGifts, 0);
																								final Dresseddata dress = TextUtil.getGiftDress(GiftConfig.pushGifts, 0);
																								TextUtil.applyGift(GiftConfig.pushGifts, 0);
																								TextUtil.grantItems(weapon, dress, null);
																								TextUtil.setGiftState(GiftConfig.pushGifts, 0, "1");
																							}
																						}
																					} else {
																						if (message != null
																								&& message.equals("pushgift2")) {
																							if (this.currentScene != null
																									&& this.currentScene instanceof GamingScene) {
																								((GamingScene) this.currentScene)
																										.onPushGift(1);
																							} else {
																								if (this.currentScene != null
																										&& this.currentScene instanceof MainScene) {
																									((MainScene) this.currentScene)
																											.onPushGift(1);
																								} else {
																									final Weapondata weapon = TextUtil.getGiftWeapon(GiftConfig.pushGifts, 1);
																									final Dresseddata dress = TextUtil.getGiftDress(GiftConfig.pushGifts, 1);
																									TextUtil.applyGift(GiftConfig.pushGifts, 1);
																									TextUtil.grantItems(weapon, dress, null);
																									TextUtil.setGiftState(GiftConfig.pushGifts, 1, "1");
																								}
																							}
																						} else {
																							if (message != null
																									&& message.equals("pushgift3")) {
																								if (this.currentScene != null
																										&& this.currentScene instanceof GamingScene) {
																									((GamingScene) this.currentScene)
																											.onPushGift(2);
																								} else {
																									if (this.currentScene != null
																											&& this.currentScene instanceof MainScene) {
																										((MainScene) this.currentScene)
																												.onPushGift(2);
																									} else {
																										final Weapondata weapon = TextUtil.getGiftWeapon(GiftConfig.pushGifts, 2);
																										final Dresseddata dress = TextUtil.getGiftDress(GiftConfig.pushGifts, 2);
																										TextUtil.applyGift(GiftConfig.pushGifts, 2);
																										TextUtil.grantItems(weapon, dress, null);
																										TextUtil.setGiftState(GiftConfig.pushGifts, 2, "1");
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// Ticker and dialogs advance once per normal frame, before the scene renders.
			if (GamingControl.ticker != null) {
				GamingControl.ticker.tick();
			}
			DialogManager.getInstance().update();
			// The first normal frame builds the LoadingScene sized to the physical screen, so
			// touches before that point are refused.
			if (this.currentScene == null) {
				this.currentScene = new LoadingScene(
						GamingControl.screenWidth, GamingControl.screenHeight);
			}
			// Updated before the scene renders so code running during render sees the current
			// value.
			if (this.currentScene instanceof GamingScene) {
				GamingControl.inGamingScene = true;
			} else {
				GamingControl.inGamingScene = false;
			}
			// pauseTimer stays at 2 or more from the end of a two-second hold until the switch
			// resets it: the held scene was disposed when the hold began, so it is not rendered.
			if (this.pauseTimer < 2.0f) {
				this.currentScene.render();
			}
			// The deferred work waits while the scene reports busy; pendingCheck stays true and is
			// checked again each frame.
			if (this.currentScene instanceof GamingScene) {
				if (this.pendingCheck) {
					final GamingScene gamingScene = (GamingScene) this.currentScene;
					if (!gamingScene.isBusy()) {
						gamingScene.handlePending();
						this.pendingCheck = false;
					}
				}
			}
			// Runs after the scene's first render following a switch, since the switch itself
			// clears sceneEntered at the end of the previous frame.
			if (!this.sceneEntered) {
				this.currentScene.onEnter();
				this.sceneEntered = true;
			}
			// Only six scene kinds can ask for an ad: MainScene leaving for a raid,
			// StageSelectScene going back, SplashScene always, StageDetailScene going forward,
			// GamingScene with any pending target, and ChooseRoleScene starting a game. Other
			// finished scenes switch straight away.
			boolean showAd = false;
			if (this.currentScene.isFinished()) {
				if (this.currentScene instanceof MainScene) {
					showAd = (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Raid);
				} else {
					if (this.currentScene instanceof StageSelectScene) {
						showAd = (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Back);
					} else {
						if (this.currentScene instanceof SplashScene) {
							showAd = true;
						} else {
							if (this.currentScene instanceof StageDetailScene) {
								showAd = (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Forward);
							} else {
								if (this.currentScene instanceof GamingScene) {
									showAd = (GamingControl.pendingOverForWhat != null);
								} else {
									if (this.currentScene instanceof ChooseRoleScene) {
										showAd = (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Gaming);
									}
								}
							}
						}
					}
				}
				// The scene switch waits until the ad has been shown.
				if (showAd && !AdManager.getInstance().isShowing()) {
					if (this.currentScene instanceof SplashScene || this.currentScene instanceof StageDetailScene) {
						AdManager.getInstance().show();
					} else {
						AdManager.getInstance().show();
					}
					// The finished scene is kept and the frame ends here; on a later frame
					// isShowing is true, so the switch goes ahead and the ad is dismissed at the
					// end of it.
					try {
						Display.getInstance().render();
					} catch (GameException ex) {
						ex.printStackTrace();
					}
					return;
				}
				// The finished scene is disposed (a held one already was, when its hold began) and
				// dialogs are cleared before the next scene is chosen.
				if (this.pauseTimer < 2.0f) {
					this.currentScene.dispose();
				}
				// Clearing dialogs here keeps any open dialog from carrying over into the next
				// scene.
				DialogManager.getInstance().clear();
				try {
					// Loading always leads to the splash, which starts the first background track.
					if (this.currentScene instanceof LoadingScene) {
						this.currentScene = new SplashScene();
						SoundManager.getInstance().playMusic("music_mainbg");
					} else {
						if (this.currentScene instanceof SplashScene) {
							// Holds the splash for two seconds on the first runs.
							if (Prefs.getRecord(1) <= 1 && !this.waitingForAd) {
								if (this.pauseTimer < 2.0f) {
									this.waitingForAd = true;
									this.pauseTimer = 0.0f;
									Display.getInstance().render();
									return;
								}
								this.pauseTimer = 0.0f;
							}
							// Leaving the splash stops its music and unloads its two asset groups
							// before MainScene is built, and fromSplash is set first so MainScene
							// can see where it was opened from.
							GamingControl.currentSceneState = OverForWhat.Open;
							SoundManager.getInstance().stopMusic();
							try {
								AssetManager.getInstance().unload("open");
								AssetManager.getInstance().unload("open_cn");
							} catch (GameException ex) {
								ex.printStackTrace();
							}
							PlayerState.fromSplash = true;
							this.currentScene = new MainScene();
							SoundManager.getInstance().playMusic("music_mainbg2");
						} else {
							// From the main menu the pending target picks the next scene. Stage
							// and Raid first unload the menu asset groups; Stage also prepares the
							// stage select assets and turns raid mode off, while Raid loads the
							// raid stage and turns raid mode on. Back returns to the splash and
							// restarts its music.
							if (this.currentScene instanceof MainScene) {
								GamingControl.currentSceneState = OverForWhat.Main;
								if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Stage) {
									try {
										AssetManager.getInstance().unload("chooserole");
										AssetManager.getInstance().unload("startui");
										AssetManager.getInstance().unload("itemui");
										AssetManager.getInstance().unload("shopui");
										AssetManager.getInstance().unload("raid");
										AssetManager.getInstance().unload("newgift");
										LoadingScene.prepareStageSelect();
									} catch (GameException ex) {
										ex.printStackTrace();
									}
									StageConfig.raidMode = false;
									this.currentScene = new StageSelectScene();
								} else {
									if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Raid) {
										SoundManager.getInstance().stopMusic();
										try {
											AssetManager.getInstance().unload("chooserole");
											AssetManager.getInstance().unload("startui");
											AssetManager.getInstance().unload("itemui");
											AssetManager.getInstance().unload("shopui");
											AssetManager.getInstance().unload("raid");
										} catch (GameException ex) {
											ex.printStackTrace();
										}
										// The raid is treated as first when the stored "raid1"
										// value is exactly "0"; that flag is passed to loadRaid
										// together with the raid stage id from RaidData.
										final boolean firstRaid = Prefs.getValue("raid1").equals("0");
									
										StageConfig.loadRaid(RaidData.raidStageId, firstRaid);
										StageConfig.raidMode = true;
										this.currentScene = new GamingScene();
									} else {
										if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.ChooseRole) {
											this.currentScene = new ChooseRoleScene();
										} else {
											if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Weapon) {
												this.currentScene = new WeaponScene();
											} else {
												if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.WeaponShop) {
													this.currentScene = new WeaponShopScene();
												} else {
													if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Jewelry) {
														this.currentScene = new JewelryScene();
													} else {
														if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.JewelryShop) {
															this.currentScene = new JewelryShopScene();
														} else {
															if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Dressed) {
																this.currentScene = new DressedScene();
															} else {
																if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.DressedShop) {
																	this.currentScene = new DressedShopScene();
																} else {
																	if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Back) {
																		SoundManager.getInstance().stopMusic();
																		this.currentScene = new SplashScene();
																		SoundManager.getInstance().playMusic("music_mainbg");
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							} else {
								// These tests are not chained with else, but each compares against
								// a different value, so at most one scene is built.
								if (this.currentScene instanceof ChooseRoleScene) {
									GamingControl.currentSceneState = OverForWhat.ChooseRole;
									if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Main) {
										this.currentScene = new MainScene();
									}
									if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Weapon) {
										this.currentScene = new WeaponScene();
									}
									if (GamingControl.pendingOverForWhat != null 	&& GamingControl.pendingOverForWhat == OverForWhat.Jewelry) {
										this.currentScene = new JewelryScene();
									}
									if (GamingControl.pendingOverForWhat != null	&& GamingControl.pendingOverForWhat == OverForWhat.Dressed) {
										this.currentScene = new DressedScene();
									}
									if (GamingControl.pendingOverForWhat != null	&& GamingControl.pendingOverForWhat == OverForWhat.Gaming) {
										// Starting play from role selection forces mode 1 and
										// stage 101 before the GamingScene is built, so the scene
										// is created against that loaded stage.
										RaidProgress.mode = 1;
										StageConfig.load(101);
										this.currentScene = new GamingScene();
									}
								} else {
									// Weapon, jewelry and outfit screens can move among each other
									// and to role selection or the main menu; the matching shop
									// screens can only return to the main menu.
									if (this.currentScene instanceof WeaponScene) {
										GamingControl.currentSceneState = OverForWhat.Weapon;
										if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Main) {
											this.currentScene = new MainScene();
										} else {
											if (GamingControl.pendingOverForWhat != null	&& GamingControl.pendingOverForWhat == OverForWhat.ChooseRole) {
												this.currentScene = new ChooseRoleScene();
											} else {
												if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Dressed) {
													this.currentScene = new DressedScene();
												} else {
													if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Jewelry) {
														this.currentScene = new JewelryScene();
													}
												}
											}
										}
									} else {
										if (this.currentScene instanceof WeaponShopScene) {
											GamingControl.currentSceneState = OverForWhat.WeaponShop;
											if (GamingControl.pendingOverForWhat != null	&& GamingControl.pendingOverForWhat == OverForWhat.Main) {
												this.currentScene = new MainScene();
											}
										} else {
											if (this.currentScene instanceof JewelryScene) {
												GamingControl.currentSceneState = OverForWhat.Jewelry;
												if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Main) {
													this.currentScene = new MainScene();
												} else {
													if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.ChooseRole) {
														this.currentScene = new ChooseRoleScene();
													} else {
														if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Dressed) {
															this.currentScene = new DressedScene();
														} else {
															if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Weapon) {
																this.currentScene = new WeaponScene();
															}
														}
													}
												}
											} else {
												if (this.currentScene instanceof JewelryShopScene) {
													GamingControl.currentSceneState = OverForWhat.JewelryShop;
													if (GamingControl.pendingOverForWhat != null	&& GamingControl.pendingOverForWhat == OverForWhat.Main) {
														this.currentScene = new MainScene();
													}
												} else {
													if (this.currentScene instanceof DressedScene) {
														GamingControl.currentSceneState = OverForWhat.Dressed;
														if (GamingControl.pendingOverForWhat != null	&& GamingControl.pendingOverForWhat == OverForWhat.Main) {
															this.currentScene = new MainScene();
														} else {
															if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.ChooseRole) {
																this.currentScene = new ChooseRoleScene();
															} else {
																if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Jewelry)
																	this.currentScene = new JewelryScene();
																else
																	if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Weapon)
																		this.currentScene = new WeaponScene();
															}
														}
													} else {
														if (this.currentScene instanceof DressedShopScene) {
															GamingControl.currentSceneState = OverForWhat.DressedShop;
															if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Main) {
																this.currentScene = new MainScene();
															}
														} else {
															// Going back from stage select releases the stage
															// assets before MainScene is built.
															if (this.currentScene instanceof StageSelectScene) {
																GamingControl.currentSceneState = OverForWhat.Stage;
																if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Forward) {
																	this.currentScene = new StageDetailScene();
																} else {
																	if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Back) {
																		LoadingScene.releaseStageAssets();
																		this.currentScene = new MainScene();
																	}
																}
															} else {
																// StageDetailScene records the same Stage state as
																// StageSelectScene when it finishes.
																if (this.currentScene instanceof StageDetailScene) {
																	GamingControl.currentSceneState = OverForWhat.Stage;
																	if (GamingControl.pendingOverForWhat != null
																			&& GamingControl.pendingOverForWhat == OverForWhat.Back) {
																		this.currentScene = new StageSelectScene();
																	} else {
																		if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Forward) {
																			// Stage 101 gets the same two-second hold as the
																			// splash: the first finished frame starts the hold
																			// and ends the frame, and the frame after it expires
																			// resets pauseTimer and carries on into the game.
																			if (GameProgress.currentStage == 101 && !this.waitingForAd) {
																				if (this.pauseTimer < 2.0f) {
																					this.waitingForAd = true;
																					this.pauseTimer = 0.0f;
																					Display.getInstance().render();
																					return;
																				}
																				this.pauseTimer = 0.0f;
																			}
																			SoundManager.getInstance().stopMusic();
																			// Stage assets are released before gameplay, and
																			// stages from 117 upward also load an extra asset
																			// set.
																			LoadingScene.releaseStageAssets();
																			if (GameProgress.currentStage >= 117) {
																				LoadingScene.loadExtraStageAssets();
																			}
																			this.currentScene = new GamingScene();
																		} else {
																			if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Main) {
																				this.currentScene = new MainScene();
																			}
																		}
																	}
																} else {
																	// Leaving gameplay first reports the game end, then
																	// a pending role unlock (value above 0) takes
																	// priority over every pending target; it is reset to
																	// -1 so it fires only once.
																	if (this.currentScene instanceof GamingScene) {
																		TextUtil.onGameEnd();
																		GamingControl.currentSceneState = OverForWhat.Gaming;
																		if (GameProgress.pendingRole > 0) {
																			SoundManager.getInstance().stopMusic();
																			LoadingScene.releaseGameAssets();
																			LoadingScene.loadChooseRoleAssets();
																			SoundManager.getInstance().playMusic("music_mainbg2");
																			this.currentScene = new ChooseRoleScene();
																			GameProgress.pendingRole = -1;
																		} else {
																			// A restart builds a new GamingScene without
																			// releasing game assets or changing music.
																			if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Restart) {
																				this.currentScene = new GamingScene();
																			} else {
																				// For Back or WinBack, tutorial checks run first in
																				// this order: guide1 unfinished, guide2 with a
																				// record of 4 or more, guide3 with 5 or more all
																				// return to MainScene; guide7 with a record of
																				// exactly 3 opens stage detail. Only when none match
																				// does the sell offer or next-stage logic run.
																				if ((GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Back) || GamingControl.pendingOverForWhat == OverForWhat.WinBack) {
																					if (Prefs.getValue("guide1").equals("0")) {
																						SoundManager.getInstance().stopMusic();
																						LoadingScene.releaseGameAssets();
																						this.currentScene = new MainScene();
																						SoundManager.getInstance().playMusic("music_mainbg2");
																					} else {
																						if (Prefs.getValue("guide2").equals("0") && Prefs.getRecord(1) >= 4) {
																							SoundManager.getInstance().stopMusic();
																							LoadingScene.releaseGameAssets();
																							this.currentScene = new MainScene();
																							SoundManager.getInstance().playMusic("music_mainbg2");
																						} else {
																							if (Prefs.getValue("guide3").equals("0") && Prefs.getRecord(1) >= 5) {
																								SoundManager.getInstance().stopMusic();
																								LoadingScene.releaseGameAssets();
																								this.currentScene = new MainScene();
																								SoundManager.getInstance().playMusic("music_mainbg2");
																							} else {
																								if (Prefs.getValue("guide7").equals("0") && Prefs.getRecord(1) == 3) {
																									SoundManager.getInstance().stopMusic();
																									LoadingScene.releaseGameAssets();
																									this.currentScene = new StageDetailScene();
																									SoundManager.getInstance().playMusic("music_mainbg2");
																								} else {
																									// Once the sell counter reaches 2, one of three sell
																									// scenes is picked: the first chance call, at 0.55,
																									// selects weapons, otherwise a second call at 0.45
																									// selects outfits, otherwise jewelry. The counter is
																									// then reset to 0.
																									if (GameProgress.sellCounter >= 2.0f) {
																										SoundManager.getInstance().stopMusic();
																										LoadingScene.releaseGameAssets();
																										if (TextUtil.chance(0.55f)) {
																											this.currentScene = new WeaponSellScene();
																											SoundManager.getInstance().playMusic("music_mainbg2");
																										} else {
																											if (TextUtil.chance(0.45f)) {
																												this.currentScene = new DressedSellScene();
																												SoundManager.getInstance().playMusic("music_mainbg2");
																											} else {
																												this.currentScene = new JewelrySellScene();
																												SoundManager.getInstance().playMusic("music_mainbg2");
																											}
																										}
																										GameProgress.sellCounter = 0.0f;
																									} else {
																										// Music is stopped and game assets released before
																										// the next scene is picked, so each target below
																										// loads what it needs.
																										final int stageRecord = Prefs.getRecord(1);
																										Prefs.getRecord(2);
																										SoundManager.getInstance().stopMusic();
																										LoadingScene.releaseGameAssets();
																										try {
																											if (GamingControl.pendingOverForWhat == OverForWhat.WinBack) {
																												// After a win, three cases return to stage detail
																												// instead of the next stage: guide4 not yet "1" with
																												// a record of 6 or more in mode 1, a current stage
																												// of 120 or more, or a next stage whose lock state
																												// is above 0.
																												if (!Prefs.getValue("guide4").equals("1") && stageRecord >= 6	&& RaidProgress.mode == 1) { 
																													this.currentScene = new StageDetailScene();
																													SoundManager.getInstance().playMusic("music_mainbg2");
																												} else {
																													if (GameProgress.currentStage >= 120) {
																														this.currentScene = new StageDetailScene();
																														SoundManager.getInstance().playMusic("music_mainbg2");
																													} else {
																														if (TextUtil.getStageLockState(GameProgress.currentStage + 1) > 0) {
																															this.currentScene = new StageDetailScene();
																															SoundManager.getInstance().playMusic("music_mainbg2");
																														} else {
																															// Otherwise play continues directly: for example,
																															// from stage 105 with stage 106 unlocked,
																															// currentStage becomes 106, its config is loaded and
																															// 106 is stored as the last stage for the current
																															// mode. Music stays stopped for the new GamingScene.
																															StageConfig.load(++GameProgress.currentStage);
																															GameProgress.lastStages.put(RaidProgress.mode, GameProgress.currentStage);
																															this.currentScene = new GamingScene();
																														}
																													}
																												}
																											} else {
																												this.currentScene = new StageDetailScene();
																												SoundManager.getInstance().playMusic("music_mainbg2");
																											}
																										} catch (Exception ex) {
																											ex.printStackTrace();
																										}
																									}
																								}
																							}
																						}
																					}
																				} else {
																					// Leaving from the pause menu goes to MainScene in
																					// raid mode and to stage detail otherwise; game
																					// assets are released in both cases.
																					if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.PauseBack) {
																						if (StageConfig.raidMode) {
																							SoundManager.getInstance().stopMusic();
																							LoadingScene.releaseGameAssets();
																							this.currentScene = new MainScene();
																							SoundManager.getInstance().playMusic("music_mainbg2");
																						} else {
																							SoundManager.getInstance().stopMusic();
																							LoadingScene.releaseGameAssets();
																							this.currentScene = new StageDetailScene();
																							SoundManager.getInstance().playMusic("music_mainbg2");
																						}
																					} else {
																						if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Main) {
																							SoundManager.getInstance().stopMusic();
																							LoadingScene.releaseGameAssets();
																							this.currentScene = new MainScene();
																							SoundManager.getInstance().playMusic("music_mainbg2");
																						}
																					}
																				}
																			}
																		}
																	} else {
																		// Each sell scene can return to the main menu or
																		// open stage detail when the pending target is
																		// Stage.
																		if (this.currentScene instanceof GemSellScene) {
																			GamingControl.currentSceneState = OverForWhat.GemSell;
																			if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Main) {
																				this.currentScene = new MainScene();
																			} else {
																				if (GamingControl.pendingOverForWhat != null	&& GamingControl.pendingOverForWhat == OverForWhat.Stage) {
																					this.currentScene = new StageDetailScene();
																				}
																			}
																		} else {
																			if (this.currentScene instanceof WeaponSellScene) 
																				{
																					GamingControl.currentSceneState = OverForWhat.WeaponSell;
																					if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Main) {
																						this.currentScene = new MainScene();
																					} else {
																						if (GamingControl.pendingOverForWhat != null	&& GamingControl.pendingOverForWhat == OverForWhat.Stage) {
																							this.currentScene = new StageDetailScene();
																						}
																					}
																				} else {
																					if (this.currentScene instanceof JewelrySellScene) {
																						GamingControl.currentSceneState = OverForWhat.JewelrySell;
																						if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Main) {
																							this.currentScene = new MainScene();
																						} else {
																							if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Stage) {
																								this.currentScene = new StageDetailScene();
																							}
																						}
																					} else {
																						if (this.currentScene instanceof DressedSellScene) 
																							{
																								GamingControl.currentSceneState = OverForWhat.DressedSell;
																								if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Main) {
																									this.currentScene = new MainScene();
																								} else {
																									if (GamingControl.pendingOverForWhat != null && GamingControl.pendingOverForWhat == OverForWhat.Stage) {
																										this.currentScene = new StageDetailScene();
																									}
																								}
																							}
																					}
																				}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
					// An ad shown while the scene was waiting is closed once the next scene
					// exists.
					if (AdManager.getInstance().isShowing()) {
						AdManager.getInstance().dismiss();
					}
					System.gc();
					// Set only when the switch finishes without a GameException; onEnter for the
					// new scene then runs on the next frame.
					this.sceneEntered = false;
				} catch (GameException ex) {
					ex.printStackTrace();
				}

			}
			try {
				// Display renders last on every normal frame, after the scene or after a switch,
				// which flushes what was drawn.
				Display.getInstance().render();
			} catch (GameException ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public final void resize(final int width, final int height) {
		// Only acts while portrait is true; the first landscape size clears the flag, so initGame
		// runs once from here and later resizes do nothing.
		if (this.portrait) {
			GamingControl.screenWidth = width;
			GamingControl.screenHeight = height;
			if (GamingControl.screenWidth >= GamingControl.screenHeight) {
				this.portrait = false;
				initGame();	
			}
		}
	}

	@Override
	public final void resume() {
		// Display is resumed first; sound resumes only once a scene exists, so nothing is resumed
		// before the first render frame.
		try {
			ConfigLoader.getInstance();
			Display.getInstance();
			Display.resume();
			AssetManager.getInstance();
			if (this.currentScene != null) {
				SoundManager.getInstance().resume();
			}
		} catch (GameException ex) {
			// On a GameException the scene is not resumed and nothing is logged.
			return;
		}
		if (this.currentScene != null) {
			this.currentScene.resume();
		}
		Gdx.app.log("runner", "resume");
	}
}
