/*
 * Stores the running Application in a static field during onCreate, and getInstance hands it back;
 * before onCreate has run, getInstance returns null.
 */
package com.lanterix.android.app;

import android.app.Application;

/**
 * Keeps the application instance so that static helpers such as ConnectivityReceiver can reach a
 * Context.
 */
public class App extends Application {

    private static App sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static App getInstance() {
        return sInstance;
    }
}
