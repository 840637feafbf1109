/*
 * Robolectric tests that run CameraActivity against the CameraView, InterstitialAd and
 * EditorActivity classes shown with them, covering the permission flow, picture saving, the editor
 * hand-off and its result, and each control. Every test builds its activity through launch, which
 * grants CAMERA first when asked and then runs the launcher intent through setup, so onResume has
 * already started or refused the camera before the test acts. Work that the activity posts, such
 * as dialog fragments and taken pictures, runs only when idle drains the main looper. cameraLog
 * reads back the activity's log lines to show when the camera opened and closed.
 */
package com.lanterix.android.app.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.cameraview.AspectRatio;
import com.google.android.cameraview.CameraView;
import com.lanterix.android.app.R;
import com.lanterix.android.app.view.ImgOpen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ly.img.android.ui.activities.EditorActivity;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /**
     * This is the application that every launch uses; CAMERA is granted on its shadow, so a grant
     * affects the activities built after it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The grant must come before setup, because setup carries the activity through onResume, where
     * the tests expect the permission check and the camera start; without the grant, the activity
     * asks for CAMERA instead.
     */
    private ActivityController<CameraActivity> launch(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        // The activity is built from the package's launcher intent, so the manifest's launcher
        // entry decides which activity is tested.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(CameraActivity.class, launcher).setup();
    }

    /**
     * Runs the tasks queued on the main looper, such as showing a DialogFragment or delivering the
     * picture that CameraView.takePicture posts; assertions made before this call would not yet
     * see their effects.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the messages logged under the tag CameraActivity, in order; after a launch with the
     * grant, this is ["onCameraOpened"].
     */
    private static List<String> cameraLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CameraActivity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Writes a plain white JPEG of the given size into a new temp file, for the EXIF and editor
     * tests that need a real file on disk.
     */
    private static File jpeg(int width, int height) throws IOException {
        File file = File.createTempFile("src", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void launcherOpensFullScreenCameraAndPauseClosesIt() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent must resolve to CameraActivity itself.
        assertEquals(CameraActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<CameraActivity> controller = launch(true);
        int flags = controller.get().getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // A single entry shows the camera was started exactly once during setup; pause then closes
        // it and adds onCameraClosed.
        assertEquals(List.of("onCameraOpened"), cameraLog());
        controller.pause();
        assertEquals(List.of("onCameraOpened", "onCameraClosed"), cameraLog());
    }

    @Test
    public void withoutPermissionResumeRequestsIt() {
        CameraActivity activity = launch(false).get();
        // Request code 1 is the camera permission request; the log stays empty because the camera
        // is never started without the grant.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(cameraLog().isEmpty());
    }

    @Test
    public void rationaleDialogOkRequestsAgainAndCancelToasts() {
        // With the rationale flag on, the activity shows an explanation dialog under the tag
        // "dialog" instead of requesting at once; each button is tried on a freshly launched
        // activity.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            CameraActivity activity = launch(false).get();
            // The dialog fragment's transaction runs through the looper, so the fragment cannot be
            // found until this call.
            idle();
            AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("dialog")).getDialog();
            assertEquals(app.getString(R.string.camera_permission_confirmation),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // Nothing is requested yet, because the request waits for the user's answer.
            assertNull(shadowOf(activity).getLastRequestedPermission());
            dialog.getButton(button).performClick();
            idle();
            // OK requests the permission again with code 1; Cancel makes no request and shows the
            // camera_permission_not_granted toast.
            if (button == DialogInterface.BUTTON_POSITIVE) {
                assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
            } else {
                assertNull(shadowOf(activity).getLastRequestedPermission());
                assertEquals(app.getString(R.string.camera_permission_not_granted), ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void shutterSavesHalvedPictureAndOpensEditor() throws InterruptedException {
        CameraActivity activity = launch(true).get();
        // The shutter click calls takePicture, whose picture arrives through the main looper; the
        // activity then saves it and opens the editor.
        activity.findViewById(R.id.take_picture).performClick();
        IntentForResult started = null;
        // Polls for up to 10 seconds, draining the looper and sleeping 5 ms between tries, because
        // the saved file and the editor launch do not both appear within a single idle.
        for (long end = System.currentTimeMillis() + 10000; started == null && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(5);
            started = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals(EditorActivity.class.getName(), started.intent.getComponent().getClassName());
        // Request code 2 marks the editor launch, the same code that
        // editorResultOpensImageOrToastsOrFinishes passes to onActivityResult.
        assertEquals(2, started.requestCode);
        // Exactly one file must be written to the PIP folder on external storage, named IMG_
        // followed by digits.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "PIP").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("IMG_\\d+\\.jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // For the default 4:3 ratio, CameraView's frame is 640 by 640*3/4 = 480; the saved picture
        // is 320 by 240, so each side is halved.
        assertEquals(320, picture.getWidth());
        assertEquals(240, picture.getHeight());
    }

    @Test
    public void exifOrientationGivesRotationDegrees() throws IOException {
        // Each EXIF orientation tag maps to its rotation in degrees; a file with no tag and a path
        // that does not exist both give 0 rather than an exception.
        int[][] cases = {{ExifInterface.ORIENTATION_ROTATE_90, 90}, {ExifInterface.ORIENTATION_ROTATE_180, 180},
                {ExifInterface.ORIENTATION_ROTATE_270, 270}};
        for (int[] c : cases) {
            File file = jpeg(8, 8);
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(c[0]));
            exif.saveAttributes();
            assertEquals(c[1], CameraActivity.getCameraPhotoOrientation(file.getPath()));
        }
        assertEquals(0, CameraActivity.getCameraPhotoOrientation(jpeg(8, 8).getPath()));
        assertEquals(0, CameraActivity.getCameraPhotoOrientation("/no/such/picture.jpg"));
    }

    @Test
    public void scalePreserveRatioFitsAndCentresInTheBox() {
        // Fitting 1000x500 into a 400x400 box uses the scale min(400/1000, 400/500) = 0.4, giving
        // 400x200 centred with 100 transparent rows above and below, so y=50 and y=350 are empty
        // and y=200 is red.
        Bitmap wide = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        Bitmap fitted = CameraActivity.scalePreserveRatio(wide, 400, 400);
        assertEquals(400, fitted.getWidth());
        assertEquals(400, fitted.getHeight());
        assertEquals(Color.TRANSPARENT, fitted.getPixel(200, 50));
        assertEquals(Color.RED, fitted.getPixel(200, 200));
        assertEquals(Color.TRANSPARENT, fitted.getPixel(200, 350));

        // Fitting 500x1000 gives 200x400 centred with 100 transparent columns on each side, so
        // x=50 and x=350 are empty.
        Bitmap tall = Bitmap.createBitmap(500, 1000, Bitmap.Config.ARGB_8888);
        tall.eraseColor(Color.BLUE);
        fitted = CameraActivity.scalePreserveRatio(tall, 400, 400);
        assertEquals(Color.TRANSPARENT, fitted.getPixel(50, 200));
        assertEquals(Color.BLUE, fitted.getPixel(200, 200));
        assertEquals(Color.TRANSPARENT, fitted.getPixel(350, 200));
    }

    @Test
    public void scalePreserveRatioReturnsInputForEmptyBoxOrNoImage() {
        Bitmap image = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // A box with zero width or zero height returns the very same bitmap object, and a null
        // image gives null.
        assertSame(image, CameraActivity.scalePreserveRatio(image, 0, 10));
        assertSame(image, CameraActivity.scalePreserveRatio(image, 10, 0));
        assertNull(CameraActivity.scalePreserveRatio(null, 10, 10));
    }

    @Test
    public void editorSavesStickeredCopyToDcimAndKeepsSource() throws IOException {
        CameraActivity activity = launch(true).get();
        File source = jpeg(200, 200);
        // The editor is started directly with code 2, and the intent it launched is fed to a new
        // EditorActivity, so the editor runs with the settings that CameraActivity built.
        activity.startEditor(2, source.getPath());
        Activity editor = Robolectric.buildActivity(EditorActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        ArrayList<View> stickers = new ArrayList<>();
        // Each sticker thumbnail carries the app_name string as its content description, so this
        // finds every configured sticker: 91 of them.
        editor.getWindow().getDecorView().findViewsWithText(stickers, app.getString(R.string.app_name),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(91, stickers.size());
        // Tapping the first thumbnail draws that sticker at the centre of the 200x200 picture
        // before Save exports it.
        stickers.get(0).performClick();
        ArrayList<View> save = new ArrayList<>();
        editor.getWindow().getDecorView().findViewsWithText(save, "Save", View.FIND_VIEWS_WITH_TEXT);
        save.get(0).performClick();

        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        File output = new File(result.getStringExtra("RESULT_IMAGE_PATH"));
        // The export goes straight into DCIM, with no subfolder, under the prefix result_, and the
        // source file must still exist afterwards.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), output.getParentFile());
        assertTrue(output.getName().startsWith("result_"));
        assertTrue(source.exists());
        // A strongly red pixel near the centre confirms that the sticker was drawn into the
        // exported JPEG.
        int stickerPixel = BitmapFactory.decodeFile(output.getPath()).getPixel(85, 100);
        assertTrue(Color.red(stickerPixel) > 150 && Color.green(stickerPixel) < 100);
    }

    @Test
    public void editorResultOpensImageOrToastsOrFinishes() throws IOException {
        CameraActivity activity = launch(true).get();
        String kept = jpeg(4, 4).getPath();
        // RESULT_OK with the path of an existing file starts ImgOpen with that path in "img" and
        // finishes the camera.
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("RESULT_IMAGE_PATH", kept));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImgOpen.class.getName(), opened.getComponent().getClassName());
        assertEquals(kept, opened.getStringExtra("img"));
        assertTrue(activity.isFinishing());

        activity = launch(true).get();
        // A path to a file that does not exist shows the "no Image Saved." toast, starts nothing
        // and keeps the camera open.
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("RESULT_IMAGE_PATH", "/gone.jpg"));
        assertEquals("no Image Saved.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity = launch(true).get();
        // A cancelled result finishes the camera both with an empty intent and with a null one, so
        // the data must not be read on that path.
        activity.onActivityResult(2, Activity.RESULT_CANCELED, new Intent());
        assertTrue(activity.isFinishing());

        activity = launch(true).get();
        activity.onActivityResult(2, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchCameraFlipsFacing() {
        CameraActivity activity = launch(true).get();
        CameraView camera = activity.findViewById(R.id.camera);
        // Each click flips the facing, starting from the FACING_BACK that CameraView sets in its
        // constructor.
        activity.findViewById(R.id.switch_camera).performClick();
        assertEquals(CameraView.FACING_FRONT, camera.getFacing());
        activity.findViewById(R.id.switch_camera).performClick();
        assertEquals(CameraView.FACING_BACK, camera.getFacing());
    }

    @Test
    public void flashStepsModeAndIconTogether() {
        CameraActivity activity = launch(true).get();
        CameraView camera = activity.findViewById(R.id.camera);
        ImageView flash = activity.findViewById(R.id.switch_flash);
        // Flash starts off, so the first click turns it on with the flash icon and the second
        // turns it off with flash_off; the mode and the icon must change together.
        flash.performClick();
        assertEquals(CameraView.FLASH_ON, camera.getFlash());
        assertEquals(R.drawable.flash, shadowOf(flash.getDrawable()).getCreatedFromResId());
        flash.performClick();
        assertEquals(CameraView.FLASH_OFF, camera.getFlash());
        assertEquals(R.drawable.flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backLeavesCamera() {
        CameraActivity activity = launch(true).get();
        // The backimg view finishes the activity.
        activity.findViewById(R.id.backimg).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aspectRatioPickSetsRatioAndToasts() {
        CameraActivity activity = launch(true).get();
        CameraView camera = activity.findViewById(R.id.camera);
        // The picker appears under the tag "dialog", and idle lets its transaction run.
        activity.findViewById(R.id.aspect_ratio).performClick();
        idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        ListView ratios = ((AlertDialog) fragment.getDialog()).getListView();
        // The rows follow CameraView's supported set, 4:3, 16:9 and 1:1, with the current 4:3
        // checked at position 0.
        assertEquals(0, ratios.getCheckedItemPosition());
        // Clicking row 1 picks 16:9: the camera takes that ratio, its label is toasted, and the
        // dialog is dismissed and removed.
        ratios.performItemClick(ratios.getAdapter().getView(1, null, ratios), 1, 1);
        idle();
        assertEquals(AspectRatio.of(16, 9), camera.getAspectRatio());
        assertEquals("16:9", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
