/*
 * Runs the title screen. The constructor begins a loading phase, starts the Display and creates
 * two stages; loadFont builds the shared bitmap font and ends the loading phase; initMenu lays out
 * the sprites and reads saved sound, vibration and login settings. handleTouch advances one
 * animation step per call: first a grow-then-settle zoom of the title, then a pulsing title light
 * and a blinking start label, and only after the zoom does it handle taps. isFinished reports when
 * a tap or the static aboutOpened flag ends the menu.
 */
package com.bratevia.golorunner.gamelogic.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.bratevia.game.core.sprite.Sprite;
import com.bratevia.game.core.engine.asset.AssetManager;
import com.bratevia.game.core.engine.sound.SoundManager;
import com.bratevia.game.core.engine.render.display.Display;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.input.InputEvent;
import com.bratevia.game.util.GameUtil;
import com.bratevia.golorunner.base.GameDialog;
import com.bratevia.golorunner.gamescenes.GamingControl;
import com.bratevia.golorunner.gamescenes.scenes.LoadingScene;
import com.bratevia.golorunner.notice.GameConst;
import com.bratevia.golorunner.ui.ActorStage;
import com.bratevia.golorunner.ui.TextUtil;

public final class StartMenu {
	/**
	 * aboutOpened and fromAbout are static and outlive one menu: a start tap sets both, while
	 * aboutOpened without fromAbout makes the next handleTouch step finish the menu.
	 */
	public static boolean aboutOpened = false;
	public static boolean fromAbout = false;
	private boolean finished;
	private ActorStage uiStage;
	private ActorStage backStage;
	private Sprite startButton;
	private Sprite startText;
	private Sprite moreButton;
	private Sprite serviceText;
	private Sprite bgImage;
	private Sprite titleImage;
	private Sprite titleLight;
	private boolean loggedIn;
	private boolean slideDone;
	public static boolean firstGiftPaid = true;
	public static boolean secondGiftPaid = true;
	public static boolean thirdGiftPaid = true;
	public static boolean fourthFlag = true;
	public static boolean fifthGiftPaid = true;
	public static boolean sixthGiftPaid = true;
	public static boolean princessGiftPaid = true;
	public static boolean paymentEnabled = true;
	public static boolean discountShown = true;
	public static boolean role1GemPurchase = true;
	public static boolean role2GemPurchase = true;
	public static boolean twelfthFlag = true;
	public static boolean thirteenthFlag = true;
	public static boolean fourteenthFlag = true;
	public static boolean fifteenthFlag = true;

	/**
	 * Exceptions are printed, not thrown; if one occurs, fields not yet created stay null and
	 * initMenu will fail on them.
	 */
	public StartMenu() {
		this.uiStage = null;
		this.backStage = null;
		this.startButton = null;
		this.startText = null;
		this.moreButton = null;
		this.serviceText = null;
		this.bgImage = null;
		this.titleImage = null;
		this.titleLight = null;
		this.loggedIn = false;
		this.slideDone = false;
		try {
			LoadingScene.begin();
			Display.getInstance().prepare();
			Display.getInstance().start();
			this.backStage = new ActorStage();
			this.uiStage = new ActorStage();
			this.bgImage = new Sprite();
			this.titleImage = new Sprite();
			this.titleLight = new Sprite();
			this.startButton = new Sprite();
			this.startText = new Sprite();
			this.moreButton = new Sprite();
			Display.getInstance().add(this.backStage);
			Display.getInstance().add(this.uiStage);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the LoadingScene.begin made by the constructor with LoadingScene.end; a GameException
	 * skips that end call.
	 */
	public static void loadFont() {
		try {
			FreeTypeFontGenerator generator = AssetManager.getInstance().get("");
			// A generator already held by AssetManager is reused; otherwise one is opened from a
			// file chosen by initState.
			if (generator == null) {
				String filename = GamingControl.initState == 2 ? "" : "font/fzcy.jpg";
				generator = new FreeTypeFontGenerator(Gdx.files.internal(filename));
			}
			FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
			// Glyph size is scaled from 32, and only the distinct characters of the current
			// language's set are rendered.
			parameter.size = GameUtil.scaleValue(32); parameter.characters = GameUtil.uniqueChars(GameConst.fontCharSets[GamingControl.language]); parameter.flip = false;
			BitmapFont font = generator.generateFont(parameter);
			// Only a generator created here is disposed; one held by AssetManager stays open for
			// reuse.
			if (generator != AssetManager.getInstance().get("")) {
				generator.dispose();
			}
			// Linear filtering smooths the glyph texture when the scaled font is drawn at other
			// sizes.
			font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			AssetManager.getInstance().put("", font);
			AssetManager.getInstance().put("", font);
			AssetManager.getInstance().put("", font);
			AssetManager.getInstance().put("", font);
			AssetManager.getInstance().put("", font);
			AssetManager.getInstance().put("", font);
			AssetManager.getInstance().put("", font);
			AssetManager.getInstance().put("", font);
			AssetManager.getInstance().put("", font);
			AssetManager.getInstance().put("", font);
			AssetManager.getInstance().put("", font);
			AssetManager.getInstance().put("", font);
			AssetManager.getInstance().put("", font);
			AssetManager.getInstance().put("", font);
			LoadingScene.end();
		} catch (GameException ex) {
			ex.printStackTrace();
		}
	}

	public static void onPause() {
	}

	public static void onResume() {
	}

	/**
	 * Needs the sprites built by the constructor. Textures come from the open_ set when initState
	 * is 0 and from the open_cn_ set otherwise.
	 */
	public final void initMenu() throws GameException {
		this.bgImage.name = "";
		if (GamingControl.initState == 0) {
			this.bgImage.texture = "open_openbg";
		} else {
			this.bgImage.texture = "open_cn_openbg";
		}
		this.bgImage.width = 1140.0f;
		this.bgImage.height = 640.0f;
		this.bgImage.x = 480.0f;
		this.bgImage.y = 320.0f;
		this.bgImage.velocityX = 0.0f;
		this.bgImage.velocityY = 0.0f;
		this.bgImage.hidden = false;
		this.titleImage.name = "title_id";
		if (GamingControl.initState == 0) {
			this.titleImage.texture = "open_title";
		} else {
			this.titleImage.texture = "open_cn_title";
		}
		// The title starts small; handleTouch zooms it up to 725 wide, then settles it at 697.
		this.titleImage.width = 139.40001f;
		this.titleImage.height = 67.0f;
		this.titleImage.x = 629.0f;
		this.titleImage.y = 470.0f;
		this.titleImage.velocityX = 0.0f;
		this.titleImage.velocityY = 0.0f;
		this.titleImage.hidden = false;
		this.titleLight.name = "light_id";
		if (GamingControl.initState == 0) {
			this.titleLight.texture = "open_titlelight";
		} else {
			this.titleLight.texture = "open_cn_titlelight";
		}
		this.titleLight.width = 84.0f;
		this.titleLight.height = 53.0f;
		this.titleLight.x = 612.0f;
		this.titleLight.y = 508.0f;
		this.titleLight.velocityX = 0.0f;
		this.titleLight.velocityY = 0.0f;
		this.titleLight.hidden = false;
		this.titleLight.alpha = 1.0f;
		this.startButton.name = "";
		this.startButton.texture = "start_36";
		// The label starts invisible and unclickable, and handleTouch blinks its alpha.
		// Subtracting half the measured text width centers it on x 480.
		this.startButton.text = GameConst.startLabels[GamingControl.language];
		this.startButton.clickable = false;
		this.startButton.x = 480.0f - TextUtil.measureTextWidth(this.startButton.texture, this.startButton.text) / 2.0f;
		this.startButton.y = 60.0f;
		this.startButton.velocityX = 0.0f;
		this.startButton.velocityY = 0.0f;
		this.startButton.textColor = GameUtil.argbToColor(-1L);
		this.startButton.hidden = false;
		this.startButton.alpha = 0.0f;
		this.startText.name = "";
		this.startText.texture = "start_26";
		this.startText.text = "";
		// Right-aligned 15 units short of 960. Adding offsetX/scaleX shifts right-side items
		// outward by the display offset, while left-side items below subtract it, so the two sides
		// move apart by the same amount.
		this.startText.x = 960.0f - TextUtil.measureTextWidth(this.startText.texture, this.startText.text) - 15.0f + Display.getInstance().getOffsetX() / Display.getInstance().getScaleX();
		this.startText.y = 625.0f;
		this.startText.velocityX = 0.0f;
		this.startText.velocityY = 0.0f;
		this.startText.textColor = GameUtil.argbToColor(-1L);
		this.startText.hidden = false;
		this.startText.clickable = true;
		this.moreButton.name = "more_id";
		this.moreButton.texture = "";
		this.moreButton.width = 77.4f;
		this.moreButton.height = 60.3f;
		this.moreButton.x = 914.0f + Display.getInstance().getOffsetX() / Display.getInstance().getScaleX();
		this.moreButton.y = 42.0f;
		this.moreButton.velocityX = 0.0f;
		this.moreButton.velocityY = 0.0f;
		this.moreButton.hidden = false;
		this.moreButton.touchable = true;
		this.moreButton.clickable = false;
		this.moreButton.label = "";
		this.moreButton.labelFont = "start_26";
		this.moreButton.labelAlign = 2;
		this.moreButton.labelX = -66.0f;
		this.moreButton.labelY = -14.0f;
		// A local about button; handleTouch finds it by the name "ablout_id" in hit tests.
		Sprite sprite = new Sprite();
		sprite.name = "ablout_id";
		sprite.texture = "ty_choosebtn2";
		sprite.width = 90.0f;
		sprite.height = 60.3f;
		sprite.x = 65.0f - Display.getInstance().getOffsetX() / Display.getInstance().getScaleX();
		sprite.y = 42.0f;
		sprite.clickable = true;
		sprite.label = "";
		sprite.labelFont = "start_26";
		sprite.labelY = 2.0f;
		sprite.touchable = true;
		this.serviceText = new Sprite();
		this.serviceText.name = "";
		this.serviceText.texture = "";
		this.serviceText.width = 90.0f;
		this.serviceText.height = 60.3f;
		this.serviceText.x = 63.0f - Display.getInstance().getOffsetX() / Display.getInstance().getScaleX();
		this.serviceText.y = 615.0f;
		this.serviceText.clickable = true;
		this.serviceText.labelAlign = 1;
		this.serviceText.label = "\u552f\u4e00\u5b98\u65b9\u5ba2\u670d: 400-555-0100";
		this.serviceText.labelFont = "start_22";
		this.serviceText.labelY = 2.0f;
		this.serviceText.labelScale = 2.0f;
		this.backStage.add(this.bgImage);
		this.uiStage.add(this.titleImage);
		this.uiStage.add(this.titleLight);
		this.uiStage.add(this.startButton);
		this.uiStage.add(this.startText);
		this.uiStage.add(this.serviceText);
		this.uiStage.add(this.moreButton);
		this.uiStage.add(sprite);
		// Saved settings default to on for music, sound and vibration, and to false for the
		// achievement login flag.
		Preferences prefs = Gdx.app.getPreferences("gamesetting");
		boolean musicEnabled = prefs.getBoolean("music", true);
		boolean soundEnabled = prefs.getBoolean("sound", true);
		TextUtil.vibrateEnabled = prefs.getBoolean("vibrate", true);
		SoundManager.getInstance().setMusicEnabled(musicEnabled);
		SoundManager.getInstance().setSoundEnabled(soundEnabled);
		Preferences achPrefs = Gdx.app.getPreferences("achv");
		this.loggedIn = achPrefs.getBoolean("login", false);
	}

	public final void handleTouch(final InputEvent event) {
		try {
			if (!this.slideDone) {
				// the title grows past its size, then shrinks back to its resting width
				boolean done = true;
				// Growing: speed rises by 6 each call, so from 139.4 the width goes 145.4, 157.4,
				// 175.4 and so on, until it is clamped at 725, where speed resets and shrinking
				// begins.
				if (!this.titleImage.reversing) {
					this.titleImage.speed += 6.0f;
					this.titleImage.width += this.titleImage.speed;
					if (this.titleImage.width >= 725.0f) {
						this.titleImage.width = 725.0f;
						this.titleImage.speed = 0.0f;
						this.titleImage.reversing = true;
					}
					// Title height and light size follow the width; at the resting width 697 the
					// title is about 335 high and the light about 420 by 265.
					this.titleImage.height = this.titleImage.width * 0.48063126f;
					this.titleLight.width = this.titleImage.width * 0.6025825f;
					this.titleLight.height = this.titleLight.width * 0.63095236f;
					done = false;
				} else {
					// Shrinking: speed rises by 4 each call, so 725 goes to 721, 713, 701, then
					// 685, which is clamped to 697 and ends the zoom.
					this.titleImage.speed += 4.0f;
					this.titleImage.width -= this.titleImage.speed;
					this.titleImage.height = this.titleImage.width * 0.48063126f;
					this.titleLight.width = this.titleImage.width * 0.6025825f;
					this.titleLight.height = this.titleLight.width * 0.63095236f;
					if (this.titleImage.width <= 697.0f) {
						this.titleImage.width = 697.0f;
						this.titleImage.reversing = false;
						this.titleImage.height = this.titleImage.width * 0.48063126f;
						this.titleLight.width = this.titleImage.width * 0.6025825f;
						this.titleLight.height = this.titleLight.width * 0.63095236f;
					} else {
						done = false;
					}
				}
				// Until done is true, no tap is handled and uiStage receives no input.
				this.slideDone = done;
			} else {
				// Title light pulse: alpha falls by 0.006 per call to 0.5 (about 84 calls), rises
				// by 0.007 to 1.0 (about 72), then holds for half a second of frame time before
				// falling again. The clamps make the exact equality checks reachable.
				if (!this.titleLight.reversing) {
					this.titleLight.alpha -= 0.006f;
					if (this.titleLight.alpha <= 0.5f) {
						this.titleLight.alpha = 0.5f;
					}
					if (this.titleLight.alpha == 0.5f) {
						this.titleLight.reversing = true;
					}
				} else {
					this.titleLight.alpha += 0.007f;
					if (this.titleLight.alpha >= 1.0f) {
						this.titleLight.alpha = 1.0f;
					}
					if (this.titleLight.alpha == 1.0f) {
						this.titleLight.timer += Gdx.graphics.getDeltaTime();
						if (this.titleLight.timer >= 0.5f) {
							this.titleLight.timer = 0.0f;
							this.titleLight.reversing = false;
						}
					}
				}
				// The start label blinks by 0.028 per call, about 36 calls each way between 0 and
				// 1; clamping lets the equality tests flip reversing.
				if (!this.startButton.reversing) {
					this.startButton.alpha -= 0.028f;
					if (this.startButton.alpha <= 0.0f) {
						this.startButton.alpha = 0.0f;
					}
					if (this.startButton.alpha == 0.0f) {
						this.startButton.reversing = true;
					}
				} else {
					this.startButton.alpha += 0.028f;
					if (this.startButton.alpha >= 1.0f) {
						this.startButton.alpha = 1.0f;
					}
					if (this.startButton.alpha == 1.0f) {
						this.startButton.reversing = false;
					}
				}
				// Once aboutOpened is set the label stays fully visible, and finished is forced
				// only when fromAbout is false.
				if (StartMenu.aboutOpened) {
					this.startButton.alpha = 1.0f;
					if (!StartMenu.fromAbout) {
						this.finished = true;
					}
				}
				// Taps are handled only on touch-down; a null event skips this but still reaches
				// uiStage.handleInput.
				if (event != null && event.touchDown) {
					// taps near the side edges go to the corner buttons, anywhere else starts the game
					if (event.x > 100 && event.x < 860) {
						// The aboutOpened check makes only the first start tap act; it sets both
						// flags and ends the menu.
						if (!StartMenu.aboutOpened) {
							StartMenu.aboutOpened = true;
							StartMenu.fromAbout = true;
							this.finished = true;
						}
					} else {
						// The loop stops at the first hit sprite whose name matches either button.
						for (Sprite touched : this.uiStage.hitTest(event.x, event.y)) {
							if (touched.name.equals(this.moreButton.name)) {
								SoundManager.getInstance().play("sound_btn");
								// The more button only plays a click and vibrates.
								TextUtil.vibrate();
								break;
							}
							if (touched.name.equals("ablout_id")) {
								SoundManager.getInstance().play("sound_btn");
								GameDialog dialog = new GameDialog(1);
								dialog.setTitle("");
								dialog.setTitleFont("start_36");
								dialog.setOkLabelWide("");
								dialog.addTextLine("$\u4e2d\u6587\u540d\u79f0:$ \u5495\u565c\u738b\u56fd\u5927\u5192\u9669  $\u7248\u672c\u53f7:$ 1.9.3", 435.0f);
								dialog.addTextLine("$\u5e94\u7528\u7c7b\u578b:$ \u8dd1\u9177\u683c\u6597", 407.0f);
								dialog.addTextLine("$\u516c\u53f8\u540d\u79f0:$ \u793a\u4f8b\u6e38\u620f\u5de5\u4f5c\u5ba4", 379.0f);
								dialog.addTextLine("", 351.0f);
								dialog.addTextLine("", 323.0f);
								dialog.addBodyText("\u672c\u6e38\u620f\u7248\u6743\u5f52\u793a\u4f8b\u6e38\u620f\u5de5\u4f5c\u5ba4\u6240\u6709,\u6e38\u620f\u4e2d\u7684\u6587\u5b57,\u56fe\u7247\u7b49\u5185\u5bb9\u5747\u4e3a\u6e38\u620f\u7248\u6743\u6240\u6709\u8005\u7684\u4e2a\u4eba\u6001\u5ea6\u6216\u7acb\u573a,\u70ab\u5f69\u4e92\u52a8(\u4e2d\u56fd\u7535\u4fe1)\u5bf9\u6b64\u4e0d\u627f\u62c5\u4efb\u4f55\u6cd5\u5f8b\u8d23\u4efb\u3002");
								dialog.show();
								break;
							}
						}
					}
				}
				// Once the zoom is done uiStage gets every event, including null ones and taps
				// already handled above.
				this.uiStage.handleInput(event);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Stays false until handleTouch sets it; nothing here resets it.
	 */
	public final boolean isFinished() {
		return this.finished;
	}
}
