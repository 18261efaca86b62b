package com.bratevia.golorunner.base;

import com.bratevia.game.input.InputEvent;
import com.bratevia.golorunner.guide.GuideManager;
import com.bratevia.golorunner.guide.GuideState;

import java.util.ArrayList;

/**
 * A dialog on the DialogManager stack: 0 while open, a nonzero result closes it and runs the
 * callback for that result (1 confirm, 2 cancel). Keys in assetKeys are unloaded after it closes.
 */
public abstract class BaseDialog {

    protected ArrayList<String> assetKeys = new ArrayList<String>();

    protected int result = 0;

    private DialogCallback confirmCallback = null;

    private DialogCallback cancelCallback = null;

    public int getResult() {
        return result;
    }

    public abstract void onTouch(InputEvent event);

    /** Puts the dialog's groups on the Display if they are not there. */
    public abstract void draw();

    public void show() {
        DialogManager.getInstance().pushDialog(this);
    }

    /** Takes down the guide highlight this dialog may have shown. */
    public void dismiss() {
        if (GuideState.active) {
            GuideManager.getInstance().hide();
        }
    }

    public DialogCallback getCallback(int result) {
        return result == 1 ? confirmCallback : result == 2 ? cancelCallback : null;
    }

    public BaseDialog setConfirmCallback(DialogCallback callback) {
        confirmCallback = callback;
        return this;
    }

    public BaseDialog setCancelCallback(DialogCallback callback) {
        cancelCallback = callback;
        return this;
    }
}
