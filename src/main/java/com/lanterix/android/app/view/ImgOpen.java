/*
 * Decodes the file named by the "img" extra straight into the ImageView, at full resolution and on
 * the main thread, and then lets BaseActivity fill the banner view.
 */
package com.lanterix.android.app.view;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.lanterix.android.app.R;
import com.lanterix.android.app.activity.BaseActivity;

/**
 * Shows the edited picture whose path comes in the "img" extra, with a banner ad below it.
 */
public class ImgOpen extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_open);
        ImageView img = findViewById(R.id.img);
        // decodeFile returns null for a missing or unreadable path, and that null leaves the view
        // blank instead of throwing.
        img.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("img")));
        showBannerAds(findViewById(R.id.adView));
    }
}
