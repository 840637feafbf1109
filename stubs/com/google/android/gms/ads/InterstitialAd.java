/*
 * Stand-in for the ad service's full-screen ad: loadAd completes later on the main thread, and
 * show() opens a plain full-screen dialog labelled as an ad, closed by a tap or Back. No network,
 * no ad server.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class InterstitialAd {

    private final Context mContext;
    private String mAdUnitId;
    private AdListener mAdListener;
    private AdRequest mRequest;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /**
     * This always succeeds and never checks for an ad unit id, unlike the library, which throws
     * IllegalStateException when loadAd comes before setAdUnitId.
     */
    public void loadAd(final AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mRequest = request;
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return mRequest != null;
    }

    public void show() {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView label = new TextView(mContext);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setText(mRequest.label() + " " + mAdUnitId + "\n(tap to close)");
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the ad tells the listener nothing, unlike the library, which calls
                // onAdClosed.
                dialog.dismiss();
            }
        });
        dialog.setContentView(label);
        dialog.show();
    }
}
