/*
 * Gives activities that extend it two services: ads through the Google Mobile Ads SDK, and a
 * launcher for the photo editor from the ly.img SDK. Each creation of the activity rolls a random
 * number. When ConnectivityReceiver.isConnected() is true and the roll equals max, fullscreenAds
 * loads an interstitial, and its listener shows the ad once it has loaded. showBannerAds loads a
 * request into an AdView that the subclass owns, or hides that view when offline. The only shared
 * state is mInterstitialAd: fullscreenAds writes it and showInterstitial reads it. startEditor
 * builds new editor settings on each call and returns the result through requestCode.
 */
package com.lanterix.android.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanterix.android.app.R;

import java.util.Random;

import ly.img.android.sdk.models.config.ImageStickerConfig;
import ly.img.android.sdk.models.constant.Directory;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorSaveSettings;
import ly.img.android.sdk.models.state.manager.SettingsList;
import ly.img.android.ui.activities.PhotoEditorBuilder;

/**
 * Subclasses get the ad roll from onCreate for free; banner ads and the editor run only when a
 * subclass calls showBannerAds or startEditor itself.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Tag for every Log.e call in this class, including the calls on the normal connected path.
     */
    private static final String TAG = "BaseActivity";
    /**
     * Lower bound of the inclusive ad roll; with max it sets the chance of an interstitial to 1 /
     * (max - min + 1).
     */
    final int min = 1;
    /**
     * Upper bound of the inclusive ad roll, and also the one value that triggers the interstitial.
     */
    final int max = 3;
    /**
     * Null until the first fullscreenAds call; each later call replaces it with a new
     * InterstitialAd.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate has to run first, because Android requires it before the activity does
        // any work of its own.
        super.onCreate(savedInstanceState);
        // This runs on every creation, including the recreation Android performs on a
        // configuration change such as rotation, so each recreation rolls again.
        showFullscreenAds();
    }

    /**
     * Public so a subclass can roll again at other moments; it goes through both the connectivity
     * check and the random roll, while fullscreenAds skips both.
     */
    public void showFullscreenAds() {
        // When offline, no Random is created and no interstitial is requested.
        if (ConnectivityReceiver.isConnected()) {
            // Show the interstitial on roughly one in three calls
            Random r = new Random();
            // With min 1 and max 3, the bound is (3 - 1) + 1 = 3, so nextInt(3) yields 0 to 2 and
            // adding min gives 1 to 3; only a roll of 3 passes the check below, which is a
            // one-in-three chance.
            int number = r.nextInt((max - min) + 1) + min;
            // The rolled value is logged on every connected call, whether or not it triggers an
            // ad.
            Log.e(TAG, "showFullscreenAds: "+number);
            // Any change to min or max changes this chance; for example, max 5 with min 1 makes it
            // one in five.
            if (number == max)
                fullscreenAds();
            // This is logged on the connected path even when the roll did not call fullscreenAds.
            Log.e(TAG, "FullscreenAds. Internet Connected: ");
        } else {
            Log.e(TAG, "FullscreenAds. No Internet Connected: ");
        }
    }

    /**
     * adView must not be null. Offline the view is set to GONE so no empty slot stays on screen.
     * Online it is set VISIBLE again, because an earlier offline call may have hidden it.
     */
    public void showBannerAds(AdView adView) {
        if (ConnectivityReceiver.isConnected()) {
            adView.setVisibility(View.VISIBLE);
            // The request is built anew on each call and lists six device ids read from string
            // resources; AdMob serves test ads to those devices instead of live ads.
            AdRequest adRequest = new AdRequest.Builder().
                    addTestDevice(getString(R.string.testing_ads_deviseIDMI)).
                    addTestDevice(getResources().getString(R.string.testing_ads_deviseIDSamsung)).
                    addTestDevice(getResources().getString(R.string.testing_ads_deviseIDLenovo)).
                    addTestDevice(getResources().getString(R.string.testing_ads_IDLenovo)).
                    addTestDevice(getResources().getString(R.string.testing_ads_oppo)).
                    addTestDevice(getResources().getString(R.string.ucrop_samsung2)).
                    build();
            // No ad unit id is set here, so adView must already carry one from however the caller
            // set it up.
            adView.loadAd(adRequest);
            Log.e(TAG, "BannerAds. Internet Connected: ");
        } else {
            adView.setVisibility(View.GONE);
            Log.e(TAG, "BannerAds. No Internet Connected: ");
        }
    }

    /**
     * Each call creates a new InterstitialAd and makes a new network request, with no connectivity
     * check of its own; callers that go through showFullscreenAds get that check first.
     */
    public void fullscreenAds() {
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource and is set before loadAd, because the SDK
        // needs the unit id before it can load.
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // These are the same six test-device ids the banner request uses, in a different order;
        // the order does not change which devices get test ads.
        AdRequest adRequest = new AdRequest.Builder().
                addTestDevice(getResources().getString(R.string.testing_ads_deviseIDMI)).
                addTestDevice(getResources().getString(R.string.testing_ads_deviseIDSamsung)).
                addTestDevice(getResources().getString(R.string.testing_ads_IDLenovo)).
                addTestDevice(getResources().getString(R.string.testing_ads_deviseIDLenovo)).
                addTestDevice(getResources().getString(R.string.testing_ads_oppo)).
                addTestDevice(getResources().getString(R.string.ucrop_samsung2)).
                build();
        mInterstitialAd.loadAd(adRequest);
        // The listener is attached right after loadAd on the same thread, so onAdLoaded arrives
        // later through the listener. The ad appears whenever loading finishes, not at a point the
        // caller chooses.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // This reads the field at callback time, so if fullscreenAds was called again in
                // the meantime, it checks the newer ad rather than the one that just loaded.
                showInterstitial();
            }
        });
    }

    private void showInterstitial() {
        // isLoaded guards show(), so an ad that is not ready is skipped and nothing is displayed.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * requestCode comes back to a subclass's onActivityResult, so it can tell which caller
     * started the editor by this value. path is the source image handed to the editor.
     */
    public void startEditor(int requestCode, String path) {
        // A new SettingsList is made on every call, so stickers, source path and export settings
        // never carry over from one editor launch to the next.
        final SettingsList settingsList = new SettingsList();
        // Registers 91 stickers, emoji1 through emoji91, each with app_name as its label and the
        // same drawable in both resource slots; adding a sticker means adding one more entry to
        // this list.
        settingsList.getConfig().setStickers(
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji1, R.drawable.emoji1),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji2, R.drawable.emoji2),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji3, R.drawable.emoji3),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji4, R.drawable.emoji4),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji5, R.drawable.emoji5),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji6, R.drawable.emoji6),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji7, R.drawable.emoji7),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji8, R.drawable.emoji8),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji9, R.drawable.emoji9),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji10, R.drawable.emoji10),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji11, R.drawable.emoji11),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji12, R.drawable.emoji12),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji13, R.drawable.emoji13),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji14, R.drawable.emoji14),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji15, R.drawable.emoji15),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji16, R.drawable.emoji16),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji17, R.drawable.emoji17),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji18, R.drawable.emoji18),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji19, R.drawable.emoji19),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji20, R.drawable.emoji20),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji21, R.drawable.emoji21),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji22, R.drawable.emoji22),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji23, R.drawable.emoji23),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji24, R.drawable.emoji24),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji25, R.drawable.emoji25),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji26, R.drawable.emoji26),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji27, R.drawable.emoji27),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji28, R.drawable.emoji28),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji29, R.drawable.emoji29),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji30, R.drawable.emoji30),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji31, R.drawable.emoji31),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji32, R.drawable.emoji32),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji33, R.drawable.emoji33),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji34, R.drawable.emoji34),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji35, R.drawable.emoji35),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji36, R.drawable.emoji36),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji37, R.drawable.emoji37),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji38, R.drawable.emoji38),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji39, R.drawable.emoji39),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji40, R.drawable.emoji40),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji41, R.drawable.emoji41),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji42, R.drawable.emoji42),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji43, R.drawable.emoji43),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji44, R.drawable.emoji44),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji45, R.drawable.emoji45),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji46, R.drawable.emoji46),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji47, R.drawable.emoji47),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji48, R.drawable.emoji48),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji49, R.drawable.emoji49),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji50, R.drawable.emoji50),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji51, R.drawable.emoji51),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji52, R.drawable.emoji52),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji53, R.drawable.emoji53),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji54, R.drawable.emoji54),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji55, R.drawable.emoji55),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji56, R.drawable.emoji56),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji57, R.drawable.emoji57),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji58, R.drawable.emoji58),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji59, R.drawable.emoji59),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji60, R.drawable.emoji60),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji61, R.drawable.emoji61),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji62, R.drawable.emoji62),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji63, R.drawable.emoji63),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji64, R.drawable.emoji64),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji65, R.drawable.emoji65),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji66, R.drawable.emoji66),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji67, R.drawable.emoji67),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji68, R.drawable.emoji68),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji69, R.drawable.emoji69),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji70, R.drawable.emoji70),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji71, R.drawable.emoji71),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji72, R.drawable.emoji72),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji73, R.drawable.emoji73),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji74, R.drawable.emoji74),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji75, R.drawable.emoji75),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji76, R.drawable.emoji76),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji77, R.drawable.emoji77),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji78, R.drawable.emoji78),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji79, R.drawable.emoji79),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji80, R.drawable.emoji80),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji81, R.drawable.emoji81),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji82, R.drawable.emoji82),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji83, R.drawable.emoji83),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji84, R.drawable.emoji84),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji85, R.drawable.emoji85),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji86, R.drawable.emoji86),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji87, R.drawable.emoji87),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji88, R.drawable.emoji88),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji89, R.drawable.emoji89),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji90, R.drawable.emoji90),
                new ImageStickerConfig(R.string.app_name, R.drawable.emoji91, R.drawable.emoji91)
        );
        // The path given by the caller becomes the image the editor opens.
        settingsList.getSettingsModel(EditorLoadSettings.class).setImageSourcePath(path, true);

        // Output goes under the DCIM directory with file names that start with result_, and
        // KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT leaves the source file in place and always writes a
        // new output file.
        settingsList.getSettingsModel(EditorSaveSettings.class)
                .setExportDir(Directory.DCIM, "")
                .setExportPrefix("result_")
                .setSavePolicy(
                        EditorSaveSettings.SavePolicy.KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT);

        // BaseActivity.this is passed as the caller, so the editor's result comes back to this
        // activity instance with requestCode.
        new PhotoEditorBuilder(this)
                .setSettingsList(settingsList)
                .startActivityForResult(BaseActivity.this, requestCode);
    }
}
