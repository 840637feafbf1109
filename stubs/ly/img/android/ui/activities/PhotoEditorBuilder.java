/*
 * Stand-in for the photo-editor SDK's launcher: it opens the stand-in EditorActivity for a
 * result, on the main thread even when called from another one.
 */
package ly.img.android.ui.activities;

import android.app.Activity;
import android.content.Intent;

import ly.img.android.sdk.models.state.manager.SettingsList;

public class PhotoEditorBuilder {

    private final Intent mIntent;

    public PhotoEditorBuilder(Activity activity) {
        mIntent = new Intent(activity, EditorActivity.class);
    }

    public PhotoEditorBuilder setSettingsList(SettingsList settingsList) {
        mIntent.putExtra(EditorActivity.EXTRA_SETTINGS, settingsList);
        return this;
    }

    public void startActivityForResult(final Activity activity, final int requestCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(mIntent, requestCode);
            }
        });
    }
}
