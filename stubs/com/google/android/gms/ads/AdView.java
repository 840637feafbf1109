/*
 * Stand-in for the ad service's banner: loadAd shows a plain placeholder labelled as an ad. No
 * network, no ad server.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
    }

    /**
     * Fills the view at once and checks neither ad size nor unit id, unlike the real banner, which
     * loads asynchronously and throws without them.
     */
    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.rgb(255, 235, 130));
        setText(request.label());
    }
}
