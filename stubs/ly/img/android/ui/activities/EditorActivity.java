/*
 * Stand-in for the photo-editor SDK's editor screen: it shows the source picture and a strip of
 * the configured stickers; a tapped sticker is drawn at the centre of the picture, Save exports
 * the picture as a new JPEG and returns its path in RESULT_IMAGE_PATH, Back returns without one.
 */
package ly.img.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ly.img.android.sdk.models.config.ImageStickerConfig;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorSaveSettings;
import ly.img.android.sdk.models.state.manager.SettingsList;

public class EditorActivity extends Activity {

    static final String EXTRA_SETTINGS = "settings_list";
    public static final String RESULT_IMAGE_PATH = "RESULT_IMAGE_PATH";

    private SettingsList mSettingsList;
    private Bitmap mPicture;
    private ImageView mPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettingsList = (SettingsList) getIntent().getSerializableExtra(EXTRA_SETTINGS);
        String source = mSettingsList.getSettingsModel(EditorLoadSettings.class).getImageSourcePath();
        mPicture = BitmapFactory.decodeFile(source).copy(Bitmap.Config.ARGB_8888, true);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mPreview = new ImageView(this);
        mPreview.setImageBitmap(mPicture);
        root.addView(mPreview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout strip = new LinearLayout(this);
        for (final ImageStickerConfig sticker : mSettingsList.getConfig().getStickers()) {
            ImageView thumbnail = new ImageView(this);
            thumbnail.setImageResource(sticker.getThumbnailRes());
            thumbnail.setContentDescription(getString(sticker.getNameRes()));
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addSticker(sticker);
                }
            });
            strip.addView(thumbnail);
        }
        HorizontalScrollView stickers = new HorizontalScrollView(this);
        stickers.addView(strip);
        root.addView(stickers);

        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        root.addView(save);
        setContentView(root);
    }

    private void addSticker(ImageStickerConfig sticker) {
        Bitmap image = BitmapFactory.decodeResource(getResources(), sticker.getImageRes());
        new Canvas(mPicture).drawBitmap(image, (mPicture.getWidth() - image.getWidth()) / 2f,
                (mPicture.getHeight() - image.getHeight()) / 2f, null);
        mPreview.invalidate();
    }

    private void save() {
        File output = mSettingsList.getSettingsModel(EditorSaveSettings.class).newOutputFile();
        try (FileOutputStream out = new FileOutputStream(output)) {
            mPicture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra(RESULT_IMAGE_PATH, output.getPath()));
        } catch (IOException e) {
            setResult(RESULT_CANCELED, new Intent());
        }
        finish();
    }
}
