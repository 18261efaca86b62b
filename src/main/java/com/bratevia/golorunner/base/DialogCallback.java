/*
 * Code that DialogManager runs after a dialog closes, chosen by result code.
 */
package com.bratevia.golorunner.base;

public interface DialogCallback {

    public void run();
}
