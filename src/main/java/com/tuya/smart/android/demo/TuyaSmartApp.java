/*
 * Application entry point that keeps itself as a process-wide context for getAppContext and
 * initialises the home SDK when the process starts.
 */
package com.tuya.smart.android.demo;

import android.app.Application;
import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class TuyaSmartApp extends Application {
    /**
     * Null until onCreate runs.
     */
    private static Context sAppContext;

    public static Context getAppContext() {
        return sAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = this;
        TuyaHomeSdk.init(this);
    }
}
