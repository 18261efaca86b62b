/*
 * Builds a modal dialog from engine sprites in three groups: background and title in spriteGroup,
 * touchable controls and reward icons in buttons, and text textures in texts. The constructor
 * picks the button layout from type: 1 is OK only, 2 is OK and cancel, and 3 is OK, a middle
 * button and a small corner cancel. Callers then add text, rewards, price and labels before show.
 * show and draw add all three groups to the Display, onTouch turns a touch-up on the first hit
 * sprite into result 1, 2 or 3 and removes the groups, and getResult lets DialogManager read that
 * result. Texture keys made for text are kept in loadedKeys and unloaded by getResult once a
 * result is set.
 */
package com.bratevia.golorunner.base;

import com.badlogic.gdx.graphics.Color;
import com.bratevia.game.core.scene.group.ItemGroup;
import com.bratevia.game.core.sprite.Sprite;
import com.bratevia.game.core.engine.render.display.Display;
import com.bratevia.game.core.engine.asset.AssetManager;
import com.bratevia.game.core.engine.sound.SoundManager;
import com.bratevia.game.input.InputEvent;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.util.GameUtil;
import com.bratevia.golorunner.ui.ActorGroup;
import com.bratevia.golorunner.ui.ActorStage;
import com.bratevia.golorunner.ui.TextUtil;
import com.bratevia.golorunner.gamescenes.GamingControl;
import com.bratevia.golorunner.notice.GameConst;

import java.util.ArrayList;
import java.util.UUID;

public final class GameDialog extends BaseDialog {

    /**
     * 0 while the dialog is open; 1 for OK, 2 for cancel, 3 for the middle button. show resets it
     * to 0.
     */
    private int result =  0;

    private ActorGroup spriteGroup = null;

    /**
     * The only group that onTouch hit-tests. Reward icons from addReward go here too, but their
     * right_id names match none of the three button checks, so a hit on one leaves result at 0.
     */
    private ActorStage buttons = null;

    private ItemGroup texts = null;

    private Sprite blackBg = null;

    private Sprite dialogBg = null;

    private Sprite okButton = null;

    private Sprite cancelButton = null;

    private Sprite titleSprite = null;

    /**
     * Texture keys made by the text and label methods. getResult unloads these, while
     * DialogManager unloads the inherited assetKeys.
     */
    private ArrayList<String> loadedKeys = null;

    /**
     * Only a value above zero adds the charge notice in show, so 0 behaves like -1.
     */
    private int price = -1;//支付金额,-1表示没有支付

    /**
     * A type other than 1, 2 or 3 leaves okButton and cancelButton null, so no button can set a
     * result and setOkTexture, setOkLabel and setOkLabelWide throw NullPointerException.
     */
    public GameDialog(int type) {

        loadedKeys = new ArrayList<String>();

        spriteGroup = new ActorGroup();
        buttons = new ActorStage();
        texts = new ItemGroup();

        blackBg = new Sprite();
        dialogBg = new Sprite();
        titleSprite = new Sprite();

        blackBg.name = "dialog_black";
        blackBg.texture = "ty_black";
        blackBg.width = 1140;
        blackBg.height = 640;
        blackBg.x = 480;
        blackBg.y = 320;
        // At alpha 0.8 the black layer is partly transparent, so the scene behind stays faintly
        // visible.
        blackBg.alpha = 0.8f;
        blackBg.originX = 0.0f;
        blackBg.originY = 0.0f;
        blackBg.hidden = false;

        dialogBg.name = "dialog_bg";
        dialogBg.texture = "ty_dialogbg";
        dialogBg.width = 656;
        dialogBg.height = 390;
        dialogBg.x = 480;
        dialogBg.y = 320;
        dialogBg.originX = 0.0f;
        dialogBg.originY = 0.0f;
        dialogBg.hidden = false;

        titleSprite.name = "dialog_title";
        titleSprite.texture = "ty_title";
        // GamingControl.language must be a valid index into titleTexts, okLabels and cancelLabels.
        titleSprite.label = GameConst.titleTexts[GamingControl.language];
        titleSprite.lineSpacing = 20;
        titleSprite.labelFont = "ty_all32_cn";
        titleSprite.shadowX = 2;
        titleSprite.shadowY = 2;
        titleSprite.shadowColor = GameUtil.argbToColor(-13661424L);
        titleSprite.width = 396;
        titleSprite.height = 101;
        titleSprite.x = 480;
        titleSprite.y = 495;
        titleSprite.originX = 0.0f;
        titleSprite.originY = 0.0f;
        titleSprite.hidden = false;

        spriteGroup.add(blackBg);
        spriteGroup.add(dialogBg);
        spriteGroup.add(titleSprite);

        // OK alone, centred at x 480, so the result can only become 1.
        if(type == 1){
            okButton = new Sprite();
            okButton.name = "dialogok";
            okButton.texture = "ty_ok";
            okButton.label = GameConst.okLabels[GamingControl.language];
            okButton.labelFont = "ty_all32_cn";
            okButton.shadowX = 2;
            okButton.shadowY = 2;
            okButton.shadowColor = GameUtil.argbToColor(-13661424L);
            okButton.width = 180;
            okButton.height = 67;
            okButton.x = 480;
            okButton.y = 200;
            okButton.touchable = true;
            okButton.originX = 0.0f;
            okButton.originY = 0.0f;
            okButton.hidden = false;
            buttons.add(okButton);
        }else if(type == 2){
            okButton = new Sprite();
            okButton.name = "dialogok";
            okButton.texture = "ty_ok";
            okButton.label = GameConst.okLabels[GamingControl.language];
            okButton.labelFont = "ty_all32_cn";
            okButton.shadowX = 2;
            okButton.shadowY = 2;
            okButton.shadowColor = GameUtil.argbToColor(-13661424L);

            okButton.label = GameConst.okLabels[GamingControl.language];
            okButton.labelFont = "ty_all32_cn";
            okButton.shadowX = 2;
            okButton.shadowY = 2;
            okButton.shadowColor = GameUtil.argbToColor(-13661424L);
            okButton.width = 180;
            okButton.height = 67;
            okButton.x = 600;
            okButton.y = 200;
            okButton.touchable = true;
            okButton.originX = 0.0f;
            okButton.originY = 0.0f;
            okButton.hidden = false;

            cancelButton = new Sprite();
            cancelButton.name = "dialogcancel";
            cancelButton.texture = "ty_cancel";
            cancelButton.label = GameConst.cancelLabels[GamingControl.language];
            cancelButton.labelFont = "ty_all32_cn";
            cancelButton.shadowX = 2;
            cancelButton.shadowY = 2;
            cancelButton.shadowColor = Color.GRAY;
            cancelButton.width = 180;
            cancelButton.height = 67;
            cancelButton.x = 360;
            cancelButton.y = 200;
            cancelButton.touchable = true;
            cancelButton.originX = 0.0f;
            cancelButton.originY = 0.0f;
            cancelButton.hidden = false;

            buttons.add(okButton);
            buttons.add(cancelButton);
        }else if(type == 3){
            okButton = new Sprite();
            okButton.name = "dialogok";
            okButton.texture = "ty_ok";
            okButton.label = GameConst.okLabels[GamingControl.language];
            okButton.labelFont = "ty_all32_cn";
            okButton.shadowX = 2;
            okButton.shadowY = 2;
            okButton.shadowColor = GameUtil.argbToColor(-13661424L);

            okButton.label = GameConst.okLabels[GamingControl.language];
            okButton.labelFont = "ty_all32_cn";
            okButton.shadowX = 2;
            okButton.shadowY = 2;
            okButton.shadowColor = GameUtil.argbToColor(-13661424L);
            okButton.width = 180;
            okButton.height = 67;
            okButton.x = 600;
            okButton.y = 200;
            okButton.touchable = true;
            okButton.originX = 0.0f;
            okButton.originY = 0.0f;
            okButton.hidden = false;

            cancelButton = new Sprite();
            cancelButton.name = "dialogcancel";
            cancelButton.texture = "ty_blue";
            cancelButton.width = 80;
            cancelButton.height = 60;
            cancelButton.x = 760;
            cancelButton.y = 530;
            cancelButton.touchable = true;
            cancelButton.originX = 0.0f;
            cancelButton.originY = 0.0f;
            cancelButton.hidden = false;

            Sprite midButton = new Sprite();
            midButton.name = "dialogmid_id";
            midButton.texture = "ty_choosebtn2";
            midButton.label = "变身";
            midButton.labelFont = "ty_all32_cn";
            midButton.shadowX = 2;
            midButton.shadowY = 2;
            midButton.shadowColor = GameUtil.argbToColor(-3244796L);
            midButton.width = 185;
            midButton.height = 72;
            midButton.x = 360;
            midButton.y = 200;
            midButton.lineSpacing = 2;
            midButton.touchable = true;
            midButton.originX = 0.0f;
            midButton.originY = 0.0f;
            midButton.hidden = false;

            buttons.add(okButton);
            buttons.add(midButton);
            buttons.add(cancelButton);
        }
    }

    /**
     * DialogManager calls this once before onTouch and again after it. Once result is nonzero,
     * each call tries to unload every loadedKeys entry. The loop sits inside one try, so the first
     * failing unload stops it and later keys stay loaded.
     */
    @Override
    public final int getResult(){

        if(result != 0){

            try {
                for(String key : loadedKeys){
                    AssetManager.getInstance().unload(key);
                }
            } catch (GameException e){
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Places one resource icon at the fixed point 595,336, with its quantity as the label. resType
     * 1 selects coin art and size, 2 selects gem, and any other value selects star. The random
     * name suffix gives each icon its own name, so several rewards never share one.
     */
    public final void addReward(int resType, int resQuantity, int resOwned){

        Sprite star_1 = new Sprite();
        star_1.name = "right_id" + UUID.randomUUID();
        star_1.texture = resType == 1? "ty_coin" : (resType == 2? "ty_gem" : "ty_star");
        if(resType == 1){//金币
            star_1.width = 56;
            star_1.height = 60;
        }else if(resType == 2){//钻石
            star_1.width = 62;
            star_1.height = 56;
        }else {
            star_1.width = 59;
            star_1.height = 60;
        }
        star_1.x = 595;
        star_1.y = 336;
        star_1.originX = 0.0f;
        star_1.originY = 0.0f;
        star_1.hidden = false;
        star_1.label = "" + resQuantity;
        star_1.labelFont = "ty_all32_cn";
        star_1.maxLines = 1;
        // Coins use size 66 and the other two types use 72.
        star_1.fontSize = resType == 1? 66 : 72;
        star_1.lineSpacing = 0;

        // Equal counts as enough. With owned 80 for quantity 80 the first colour is used, and with
        // owned 50 for quantity 80 the second.
        if(resOwned >= resQuantity){
            star_1.labelColor = GameUtil.argbToColor(-1960L);
        }else {
            star_1.labelColor = GameUtil.argbToColor(-53457L);
        }

        buttons.add(star_1);
    }

    /**
     * The same icon as addReward, but placed at wx, wy exactly as given, not offset by dialogBg
     * the way addSprite does.
     */
    public final void addRewardAt(int resType, int resQuantity, int resOwned, float wx, float wy){

        Sprite star_1 = new Sprite();
        star_1.name = "right_id" + UUID.randomUUID();
        star_1.texture = resType == 1? "ty_coin" : (resType == 2? "ty_gem" : "ty_star");
        if(resType == 1){//金币
            star_1.width = 56;
            star_1.height = 60;
        }else if(resType == 2){//钻石
            star_1.width = 62;
            star_1.height = 56;
        }else {
            star_1.width = 59;
            star_1.height = 60;
        }
        star_1.x = wx;
        star_1.y = wy;
        star_1.originX = 0.0f;
        star_1.originY = 0.0f;
        star_1.hidden = false;
        star_1.label = "" + resQuantity;
        star_1.labelFont = "ty_all32_cn";
        star_1.maxLines = 1;
        star_1.fontSize = resType == 1? 66 : 72;
        star_1.lineSpacing = 0;

        if(resOwned >= resQuantity){
            star_1.labelColor = GameUtil.argbToColor(-1960L);
        }else {
            star_1.labelColor = GameUtil.argbToColor(-53457L);
        }

        buttons.add(star_1);
    }

    /**
     * Treats sprite.x and y as offsets from dialogBg and changes them in place, so an input of (0,
     * -50) ends at (480, 270). Passing the same sprite twice shifts it twice.
     */
    public final void addSprite(Sprite sprite){
        sprite.x += dialogBg.x;
        sprite.y += dialogBg.y;
        spriteGroup.add(sprite);
    }

    /**
     * Runs on every update with the next queued event or null. Only an unconsumed touch-up is
     * checked, and only the first hit sprite counts: its name picks result 1, 2 or 3. Each of
     * those branches plays the button sound, takes the groups off the Display and calls
     * TextUtil.onDialogClosed. buttons.handleInput runs afterwards for every event, including null
     * and consumed ones.
     */
    @Override
    public final void onTouch(InputEvent event) {

        if (event != null) {

            boolean isDown = event.touchDown;
        }

        if((event != null) && event.consumed){

        }else{

            if(event != null && event.touchUp) {
                ArrayList<Sprite> pickedSprites = buttons.hitTest(event.x, event.y);
                if (pickedSprites != null && pickedSprites.size() > 0) {
                    // Sprites are matched by name, not by identity, so any sprite in buttons named
                    // dialogok would also count as OK.
                    if(okButton != null && pickedSprites.get(0).name.equals(okButton.name)){
                        try {
                            SoundManager.getInstance().play("sound_btn");
                        } catch (GameException e1){
                            e1.printStackTrace();
                        }
                        // The result is set after the sound attempt, so a failed sound still
                        // closes the dialog.
                        result = 1;
                        try {
                            Display.getInstance().remove(spriteGroup);
                            Display.getInstance().remove(texts);
                            Display.getInstance().remove(buttons);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // Pairs with the onDialogOpened call at the end of show.
                        TextUtil.onDialogClosed();
                    }else if(cancelButton != null && pickedSprites.get(0).name.equals(cancelButton.name)){
                        try {
                            SoundManager.getInstance().play("sound_btn");
                        } catch (GameException e1){
                            e1.printStackTrace();
                        }
                        result = 2;
                        try{
                            Display.getInstance().remove(spriteGroup);
                            Display.getInstance().remove(texts);
                            Display.getInstance().remove(buttons);
                        } catch (Exception e1) {

                        }
                        TextUtil.onDialogClosed();
                    }else if(pickedSprites.get(0).name.equals("dialogmid_id")){
                        try {
                            SoundManager.getInstance().play("sound_btn");
                        } catch (GameException e1){
                            e1.printStackTrace();
                        }
                        result = 3;
                        try{
                            Display.getInstance().remove(spriteGroup);
                            Display.getInstance().remove(texts);
                            Display.getInstance().remove(buttons);
                        } catch (Exception e1) {

                        }
                        TextUtil.onDialogClosed();
                    }
                }
            }
        }

        buttons.handleInput(event);
    }

    public final void setTitleFont(String font){
        titleSprite.labelFont = font;
    }

    /**
     * Uses the default font size of 20.
     */
    public final void addTextLine(String text, float y){
        addTextLine(text, y, 20);
    }

    /**
     * Each call makes a new text texture, places it left-aligned at x 280 in a 520-wide area and
     * highlights it with a single colour. The UUID-based id keeps each line separate in texts.
     */
    public final void addTextLine(String text, float y, int fontSize){

        String key = TextUtil.createTextTexture(text, fontSize);
        // The key is recorded before the try, so it is still unloaded in getResult even if adding
        // it to texts fails.
        loadedKeys.add(key);
        try {

            String textKey = "text_id" + UUID.randomUUID();
            texts.addText(textKey, key, text, Color.WHITE, 280, y, 520);

            ArrayList<Color> colors = new ArrayList<Color>();
            colors.add(GameUtil.argbToColor(-106L));
            TextUtil.highlight(texts.getSprite(textKey), text, colors);

        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Like addTextLine, but centred on x 480 from the measured width. Text that measures 300
     * within the 520 limit starts at 480 - 150 = 330.
     */
    public final void addWrappedText(String text, float y, int fontSize){

        String key = TextUtil.createTextTexture(text, fontSize);
        loadedKeys.add(key);
        try {

            String textKey = "text_id" + UUID.randomUUID();

            texts.addText(textKey, key, text, Color.WHITE, 480.0f - TextUtil.measureTextWidth(key, text, 520) / 2.0f, y, 520);

            ArrayList<Color> colors = new ArrayList<Color>();
            colors.add(GameUtil.argbToColor(-106L));
            TextUtil.highlight(texts.getSprite(textKey), text, colors);

        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final void show() {
        // Resetting here lets a dialog that was closed earlier be shown again as open.
        result = 0;
        try {

            Display.getInstance().add(spriteGroup);
            Display.getInstance().add(texts);
            Display.getInstance().add(buttons);

            // A new notice texture is created on every show, and its key is added to assetKeys
            // each time.
            if(price > 0){
                try {
                    Sprite priceRmb = new Sprite();
                    priceRmb.name = "pricermb_id";
                    priceRmb.text = "点击[确定]将从您手机账户中立即支付" + price + "元话费(费用扣取与运营商合作操作,不含通信费)\b客服电话:4000000000";
                    priceRmb.texture = TextUtil.createTextTexture(priceRmb.text, 18);
                    // Centred on x 480 using the two-argument measureTextWidth instead of the
                    // 520-wide limit the text methods use.
                    priceRmb.x = 480.0f - TextUtil.measureTextWidth(priceRmb.texture, priceRmb.text) / 2.0f;
                    priceRmb.y = 90;
                    priceRmb.originX = 0;
                    priceRmb.originY = 0;
                    priceRmb.textColor = GameUtil.argbToColor(-69L);
                    // This key goes into assetKeys, not loadedKeys, so DialogManager unloads it when
                    // the dialog is removed.
                    assetKeys.add(priceRmb.texture);
                    texts.add(priceRmb);
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // The groups and notice are added before the base show runs, and onDialogOpened is
        // signalled last.
        super.show();

        TextUtil.onDialogOpened();
    }

    @Override
    public final void draw(){
        try {
            Display.getInstance().add(spriteGroup);
            Display.getInstance().add(texts);
            Display.getInstance().add(buttons);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only show reads this value, so set it before calling show.
     */
    public final void setPrice(int p){
        price = p;
    }

    /**
     * Replaces the language-based title chosen in the constructor.
     */
    public final void setTitle(String text){
        titleSprite.label = text;
    }

    /**
     * Unlike the other text methods, every call uses the same id text_id and no highlight is
     * applied. The text uses size 32 and is centred on x 480.
     */
    public final void addCenteredText(String text, float y){

        String key = TextUtil.createTextTexture(text, 32);
        loadedKeys.add(key);
        try {
            texts.addText("text_id", key, text, Color.WHITE, 480.0f - TextUtil.measureTextWidth(key, text, 520) / 2.0f, y, 520);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Size 18 text in a narrower 340-wide area at the fixed point 380,323, with the same
     * single-colour highlight.
     */
    public final void addBodyText(String text){

        String key = TextUtil.createTextTexture(text, 18);
        loadedKeys.add(key);
        try {
            String textKey = "text_id" + UUID.randomUUID();
            texts.addText(textKey, key, text, Color.WHITE, 380, 323, 340);

            ArrayList<Color> colors = new ArrayList<Color>();
            colors.add(GameUtil.argbToColor(-106L));
            TextUtil.highlight(texts.getSprite(textKey), text, colors);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the live sprite, so changes the caller makes appear in the dialog.
     */
    public final Sprite getBlackBg(){
        return blackBg;
    }

    /**
     * Needs a dialog built with type 1, 2 or 3; otherwise okButton is null.
     */
    public final void setOkTexture(String texture){
        okButton.texture = texture;
    }

    public final Sprite getOkButton(){
        return okButton;
    }

    /**
     * Renders the label into its own size 28 texture and stores that key as labelFont, replacing
     * the font name set in the constructor. The key is unloaded with the rest in getResult.
     */
    public final void setOkLabel(String text){

        okButton.label = text;
        String key = TextUtil.createTextTexture(okButton.label, 28);
        loadedKeys.add(key);
        okButton.labelFont = key;
    }

    /**
     * The same as setOkLabel, but at size 32.
     */
    public final void setOkLabelWide(String text){

        okButton.label = text;
        String key = TextUtil.createTextTexture(okButton.label, 32);
        loadedKeys.add(key);
        okButton.labelFont = key;
    }
}
