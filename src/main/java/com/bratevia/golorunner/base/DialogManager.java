/*
 * Keeps a stack of dialogs and a queue of input events for them, and the caller drives both once
 * per frame. postEvent can be called from any thread because the queue is synchronized. render
 * draws every stacked dialog, and update hands at most one queued event to the topmost dialog
 * only. When that dialog reports a nonzero result, it is popped, the callback for that result
 * runs, and each of its assetKeys is unloaded.
 */
package com.bratevia.golorunner.base;

import com.bratevia.game.core.engine.asset.AssetManager;
import com.bratevia.game.input.InputEvent;
import com.bratevia.game.exception.GameException;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class DialogManager {

    private static DialogManager instance = null;

    private LinkedList<BaseDialog> dialogStack = null;

    private List<InputEvent> pendingEvents = null;

    private DialogManager(){
        dialogStack = new LinkedList<BaseDialog>();
        pendingEvents = Collections.synchronizedList(new LinkedList<InputEvent>());
    }

    public static DialogManager getInstance(){

        if(instance == null){
            instance = new DialogManager();
        }
        return instance;
    }

    public final void postEvent(InputEvent event){

        // A consumed event is queued only when the queue is empty, so consumed events never pile
        // up behind others; unconsumed events are always queued.
        if(event.consumed){
            if(pendingEvents.isEmpty()){
                pendingEvents.add(event);
            }
        }else {
            pendingEvents.add(event);
        }
    }

    public final void pushDialog(BaseDialog dialog){
        // addFirst makes the newest dialog the top, and update only ever works with getFirst.
        dialogStack.addFirst(dialog);
    }

    public final void clear(){
        // Drops the dialogs without running callbacks or unloading their assetKeys.
        dialogStack.clear();
    }

    public final boolean hasDialogs(){
        return !dialogStack.isEmpty();
    }

    public final void render(){

        if(dialogStack != null){

            for(BaseDialog dialog : dialogStack){
                dialog.draw();
            }
        }
    }

    public final void update(){

        // One event per update call; with an empty queue this is null and the top dialog still
        // gets onTouch(null).
        InputEvent event = pendingEvents.size() > 0? pendingEvents.remove(0) : null;

        if(!dialogStack.isEmpty()){

            BaseDialog dialog = dialogStack.getFirst();

            int result = dialog.getResult();

            // A result that was already nonzero before this frame takes the else branch, which
            // closes the dialog without delivering the event.
            if(result == 0){

                dialog.onTouch(event);

                result = dialog.getResult();
                if(result != 0){
                    // The dialog is popped before its callback runs, so a callback that pushes a
                    // new dialog puts it on top instead of having it removed here.
                    dialogStack.removeFirst();
                    DialogCallback callback = dialog.getCallback(result);
                    if(callback != null){
                        callback.run();
                    }

                    for(String key : dialog.assetKeys){
                        // Each unload is tried on its own, so one failing key is printed and the
                        // rest still unload.
                        try{
                            AssetManager.getInstance().unload(key);
                        } catch (GameException e){
                            e.printStackTrace();
                        }
                    }
                }

            } else {
                dialogStack.removeFirst();
                DialogCallback callback = dialog.getCallback(result);
                if(callback != null){
                    callback.run();
                }

                for(String key : dialog.assetKeys){
                    try{
                        AssetManager.getInstance().unload(key);
                    } catch (GameException e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
