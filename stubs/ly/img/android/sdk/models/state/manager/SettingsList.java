/*
 * Stand-in for the photo-editor SDK's settings: the stickers, and the load and save settings that
 * the editor screen reads. It travels to the editor in the Intent.
 */
package ly.img.android.sdk.models.state.manager;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import ly.img.android.sdk.models.config.ImageStickerConfig;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorSaveSettings;

public class SettingsList implements Serializable {

    private final Config mConfig = new Config();
    private final EditorLoadSettings mLoadSettings = new EditorLoadSettings(this);
    private final EditorSaveSettings mSaveSettings = new EditorSaveSettings();

    public Config getConfig() {
        return mConfig;
    }

    public <T> T getSettingsModel(Class<T> type) {
        return type.cast(type.isInstance(mLoadSettings) ? mLoadSettings : mSaveSettings);
    }

    public static class Config implements Serializable {

        private List<ImageStickerConfig> mStickers = Arrays.asList();

        public void setStickers(ImageStickerConfig... stickers) {
            mStickers = Arrays.asList(stickers);
        }

        public List<ImageStickerConfig> getStickers() {
            return mStickers;
        }
    }
}
