/*
 * Stand-in for the photo-editor SDK's export folders: each is a public external storage folder.
 */
package ly.img.android.sdk.models.constant;

import android.os.Environment;

public enum Directory {
    DCIM(Environment.DIRECTORY_DCIM);

    public final String type;

    Directory(String type) {
        this.type = type;
    }
}
