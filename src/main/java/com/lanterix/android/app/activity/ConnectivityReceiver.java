/*
 * Reads the active network from the system ConnectivityManager, which it reaches through
 * App.getInstance, so App.onCreate must have run before the first call.
 */
package com.lanterix.android.app.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanterix.android.app.App;

/**
 * Tells whether the device has a connected network, asked before every ad.
 */
public class ConnectivityReceiver {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // When there is no active network the result is false, and it is also false when a network
        // exists but is not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
