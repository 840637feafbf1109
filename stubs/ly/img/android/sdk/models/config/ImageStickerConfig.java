/*
 * Stand-in for the photo-editor SDK's sticker entry: a name and two drawables, the thumbnail
 * shown in the editor's strip and the image drawn onto the picture.
 */
package ly.img.android.sdk.models.config;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import java.io.Serializable;

public class ImageStickerConfig implements Serializable {

    private final int mNameRes;
    private final int mThumbnailRes;
    private final int mImageRes;

    public ImageStickerConfig(@StringRes int nameRes, @DrawableRes int thumbnailRes, @DrawableRes int imageRes) {
        mNameRes = nameRes;
        mThumbnailRes = thumbnailRes;
        mImageRes = imageRes;
    }

    public int getNameRes() {
        return mNameRes;
    }

    public int getThumbnailRes() {
        return mThumbnailRes;
    }

    public int getImageRes() {
        return mImageRes;
    }
}
