/*
 * Keeps the running Application in a static field that onCreate sets. getApplication returns null
 * until onCreate has run.
 */
package com.raltedex.live;

import android.app.Application;

public class App extends Application {
    private static App application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static App getApplication() {
        return application;
    }
}
