/*
 * Application entry point that loads native library megjb after the wrapper's onCreate.
 */
package com.bratevia.launcher;

import com.unicom.shield.UnicomApplicationWrapper;

public class MyApplication extends UnicomApplicationWrapper {

    @Override
    public void onCreate() {
        super.onCreate();
        System.loadLibrary("megjb");
    }
}
