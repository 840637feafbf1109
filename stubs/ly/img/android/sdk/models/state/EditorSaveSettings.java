/*
 * Stand-in for the photo-editor SDK's save settings: where an edit is exported and under what
 * name.
 */
package ly.img.android.sdk.models.state;

import android.os.Environment;

import java.io.File;
import java.io.Serializable;

import ly.img.android.sdk.models.constant.Directory;

public class EditorSaveSettings implements Serializable {

    public enum SavePolicy {
        /** The source file stays, and every save writes a new output file. */
        KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT
    }

    private Directory mExportDir = Directory.DCIM;
    private String mExportFolder = "";
    private String mExportPrefix = "";

    public EditorSaveSettings setExportDir(Directory dir, String folder) {
        mExportDir = dir;
        mExportFolder = folder;
        return this;
    }

    public EditorSaveSettings setExportPrefix(String prefix) {
        mExportPrefix = prefix;
        return this;
    }

    /** KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT is the only policy, and newOutputFile follows it. */
    public EditorSaveSettings setSavePolicy(SavePolicy policy) {
        return this;
    }

    /** A new file in the export folder on every call, as KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT asks. */
    public File newOutputFile() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(mExportDir.type), mExportFolder);
        dir.mkdirs();
        return new File(dir, mExportPrefix + System.currentTimeMillis() + ".jpg");
    }
}
