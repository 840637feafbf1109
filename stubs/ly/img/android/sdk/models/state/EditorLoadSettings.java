/*
 * Stand-in for the photo-editor SDK's load settings: the picture that the editor opens.
 */
package ly.img.android.sdk.models.state;

import java.io.Serializable;

import ly.img.android.sdk.models.state.manager.SettingsList;

public class EditorLoadSettings implements Serializable {

    private final SettingsList mSettingsList;
    private String mImageSourcePath;

    public EditorLoadSettings(SettingsList settingsList) {
        mSettingsList = settingsList;
    }

    /**
     * The stand-in editor never writes over its source, so readOnly needs no handling; the list
     * comes back so that the other settings can follow in one chain.
     */
    public SettingsList setImageSourcePath(String path, boolean readOnly) {
        mImageSourcePath = path;
        return mSettingsList;
    }

    public String getImageSourcePath() {
        return mImageSourcePath;
    }
}
