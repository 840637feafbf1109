/*
 * Runs a fullscreen camera screen that captures a photo, halves and straightens it, hands it to a
 * photo editor, then opens the edited result in ImgOpen. The preview starts in onResume once
 * CAMERA permission is held, asking directly or through ConfirmationDialogFragment otherwise, and
 * stops in onPause. The shutter calls takePicture, and onPictureTaken queues work on one lazily
 * created background thread: write the JPEG under PIP, read its EXIF rotation, scale and rotate,
 * overwrite the file through saveImage, then call startEditor. The editor's result returns to
 * onActivityResult under CAMERA_LOADIMAGE, while the other icons change facing, flash and aspect
 * ratio on CameraView directly.
 */
package com.lanterix.android.app.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.cameraview.AspectRatio;
import com.google.android.cameraview.CameraView;
import com.lanterix.android.app.R;
import com.lanterix.android.app.view.AspectRatioFragment;
import com.lanterix.android.app.view.ImgOpen;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import ly.img.android.sdk.models.config.ImageStickerConfig;
import ly.img.android.sdk.models.constant.Directory;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorSaveSettings;
import ly.img.android.sdk.models.state.manager.SettingsList;
import ly.img.android.ui.activities.PhotoEditorBuilder;

public class CameraActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, AspectRatioFragment.Listener, View.OnClickListener {

    private static final String TAG = "CameraActivity";
    /**
     * Request code used both by the direct system request in onResume and by the request the
     * confirmation dialog makes on OK.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    /**
     * Fragment tag shared by the permission dialog and the aspect-ratio picker.
     */
    private static final String FRAGMENT_DIALOG = "dialog";
    /**
     * Flash modes cycled by the flash icon; mCurrentFlash indexes this array, so its length of two
     * makes the cycle 0, 1, 0.
     */
    private static final int[] FLASH_OPTIONS = {
            CameraView.FLASH_OFF,
            CameraView.FLASH_ON,
    };

    private static final int[] FLASH_ICONS = {
            R.drawable.ic_flash_off,
            R.drawable.ic_flash_on,
    };

    private static final int[] FLASH_TITLES = {
            R.string.flash_off,
            R.string.flash_on,
    };

    /**
     * Index into FLASH_OPTIONS, starting at 0 (FLASH_OFF) and advanced modulo the array length on
     * each flash tap.
     */
    private int mCurrentFlash;

    private CameraView mCameraView;
    /**
     * Created on first use by getBackgroundHandler and reset to null in onDestroy after its looper
     * is told to quit.
     */
    private Handler mBackgroundHandler;
    FloatingActionButton fab;
    ImageView backImage, switch_flash, switch_camera;
    ImageView aspect_ratio;
    /**
     * Both are assigned on the background thread inside onPictureTaken: the full decoded capture,
     * and the halved, rotated copy that gets saved.
     */
    Bitmap sourceBitmap, rotatedBitmap;
    /**
     * Request code passed to startEditor and matched in onActivityResult to recognize the editor's
     * result.
     */
    private static final int CAMERA_LOADIMAGE = 2;
    /**
     * Chooses which flash icon to show next; it starts true alongside mCurrentFlash 0, and both
     * change on every flash tap, so they stay in step.
     */
    boolean isPlay = true;
        ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        backImage = findViewById(R.id.backimg);
        switch_flash = findViewById(R.id.switch_flash);
        switch_camera = findViewById(R.id.switch_camera);
        aspect_ratio = findViewById(R.id.aspect_ratio);
        backImage.setOnClickListener(this);
        switch_flash.setOnClickListener(this);
        switch_camera.setOnClickListener(this);
        aspect_ratio.setOnClickListener(this);
        // The callback is registered here, before onResume starts the camera, so onPictureTaken is
        // in place for the first capture.
        mCameraView = findViewById(R.id.camera);
        if (mCameraView != null) {
            mCameraView.addCallback(mCallback);
        }
        // The shutter gets its own listener, mOnClickListener, rather than the activity's onClick.
        fab = findViewById(R.id.take_picture);
        if (fab != null) {
            fab.setOnClickListener(mOnClickListener);
        }


    }

    /**
     * Starts one HandlerThread named background on first call and reuses it afterwards, so every
     * posted capture job runs one at a time, in posting order, on that thread. After onDestroy
     * clears the field, a further call would start a fresh thread.
     */
    private Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Three cases: permission already granted starts the preview; if the system says a
        // rationale should be shown, the confirmation dialog explains and requests on OK;
        // otherwise the system request is made directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            mCameraView.start();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            ConfirmationDialogFragment
                    .newInstance(R.string.camera_permission_confirmation,
                            new String[]{Manifest.permission.CAMERA},
                            REQUEST_CAMERA_PERMISSION,
                            R.string.camera_permission_not_granted)
                    .show(getSupportFragmentManager(), FRAGMENT_DIALOG);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    protected void onPause() {
        // The camera is stopped before the superclass pause, mirroring start in onResume, so the
        // preview runs only between resume and pause.
        mCameraView.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBackgroundHandler != null) {
            // quitSafely, available from API 18, lets messages already due still run, so a capture
            // posted just before destroy is still handled; on older levels quit drops pending
            // messages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            // Cleared so no later code reuses a handler whose looper has quit.
            mBackgroundHandler = null;
        }
    }

    @Override
    public void onAspectRatioSelected(@NonNull AspectRatio ratio) {
        if (mCameraView != null) {
            Toast.makeText(this, ratio.toString(), Toast.LENGTH_SHORT).show();
            mCameraView.setAspectRatio(ratio);
        }
    }

    /**
     * Shutter listener; the JPEG bytes from takePicture are delivered later to
     * mCallback.onPictureTaken.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.take_picture:
                    if (mCameraView != null) {
                        mCameraView.takePicture();
                    }
                    break;
            }
        }

    };

    /**
     * Receives camera events from CameraView; only onPictureTaken does work, the other two just
     * log.
     */
    private CameraView.Callback mCallback = new CameraView.Callback() {

        @Override
        public void onCameraOpened(CameraView cameraView) {
            Log.d(TAG, "onCameraOpened");
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            Log.d(TAG, "onCameraClosed");
        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            Log.d(TAG, "onPictureTaken " + data.length);

            getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {


                    // Folder PIP at the external storage root; mkdir creates only that one level,
                    // and if the folder is still absent the FileOutputStream below throws
                    // FileNotFoundException.
                    File path = new File(Environment.getExternalStorageDirectory() + "/PIP");
                    if (!path.exists()) {
                        path.mkdir();
                    }

                    // File name is IMG_ plus the current time in milliseconds plus .jpg; this same
                    // path is later overwritten by saveImage and passed to the editor.
                    File imageFile = new File(path + "/IMG_" + System.currentTimeMillis() + ".jpg");
                    try {
                        FileOutputStream out = new FileOutputStream(imageFile);
                        try {
                            // close runs in finally so the stream is released even when write
                            // throws; the exception still reaches the catch blocks below.
                            out.write(data);
                        } finally {
                            out.close();
                        }
                        // Decoded from the in-memory bytes, not from the file just written.
                        sourceBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        // Targets half of each dimension; because the target keeps the source
                        // ratio, scalePreserveRatio fills it fully, e.g. 4000x3000 gives exactly
                        // 2000x1500 with zero padding. Integer division floors odd sizes, so a
                        // width of 4001 targets 2000.
                        Bitmap scaledBitmap = scalePreserveRatio(sourceBitmap, sourceBitmap.getWidth() / 2, sourceBitmap.getHeight() / 2);

                        // the raw file is written first so its EXIF orientation can be read
                        int selectedImageRotation = getCameraPhotoOrientation(imageFile.getPath());
                        // Positive degrees turn clockwise; with filtering on, createBitmap smooths
                        // the result, and for 90 or 270 the output swaps width and height.
                        Matrix matrix = new Matrix();
                        matrix.postRotate(selectedImageRotation);
                        rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

                        // Overwrites imageFile with the halved, rotated image; saveImage then
                        // launches the editor on it and reports its own errors.
                        saveImage(rotatedBitmap, imageFile.getPath());


                    } catch (FileNotFoundException e) {
                        // FileNotFoundException is a subclass of IOException, so both branches act
                        // the same: print the trace and post the failure toast to the main thread.
                        e.printStackTrace();
                        showSaveFailed();
                    } catch (IOException e) {
                        e.printStackTrace();
                        showSaveFailed();
                    }
                }
            });
        }

    };

    /**
     * Returns the clockwise degrees needed to upright the JPEG at imagePath: 90, 180 or 270 for
     * the three rotate tags, and 0 for every other case, including mirrored orientations and any
     * exception while reading, which is only printed.
     */
    public static int getCameraPhotoOrientation(String imagePath)
    {
        int rotate = 0;

        try {
            File imageFile = new File(imagePath);

            ExifInterface exif = new ExifInterface(
                    imageFile.getAbsolutePath());
            // ORIENTATION_NORMAL is the default when the tag is absent, and it falls through the
            // switch to leave rotate at 0.
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rotate;
    }


    /**
     * Writes the bitmap as JPEG at quality 70 to name, replacing what is there, then opens the
     * editor on that file. Any exception is logged and toasted, and the editor is not started.
     */
    private void saveImage(Bitmap finalBitmap, String name) {

        try {
            // Opening by name truncates the existing file, so the raw capture written in
            // onPictureTaken is replaced by this re-encoded version.
            FileOutputStream out = new FileOutputStream(name);
            try {
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);

                out.flush();
            } finally {
                out.close();
            }
            // Reached only when compress, flush and close all succeed, so the editor opens a fully
            // written file; it runs on whichever thread called saveImage, here the background
            // thread.
            startEditor(CAMERA_LOADIMAGE, name);

        } catch (Exception e) {
            e.printStackTrace();
            showSaveFailed();
        }


    }

    // Called from the background thread when the capture can't be saved.
    private void showSaveFailed() {
        // Posts the toast to the main thread, since the callers run on the background handler
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CameraActivity.this, "no Image Saved.", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCallback.onActivityResult(requestCode, data);

        if (requestCode == CAMERA_LOADIMAGE) {


            // Key read from the editor's result Intent, which is null when the editor is left
            // without saving.
            String path = data != null ? data.getStringExtra("RESULT_IMAGE_PATH") : null;

            if (path != null) {
                File imgFile = new File(path);
                if (imgFile.exists()) {
                    Log.e(TAG, "onActivityResult: " + imgFile.getPath());

                    Intent i = new Intent(CameraActivity.this, ImgOpen.class);
                    i.putExtra("img", path);
                    startActivity(i);
                    this.finish();
                } else {
                    Toast.makeText(this, "no Image Saved.", Toast.LENGTH_SHORT).show();
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Fits the image inside a destinationWidth by destinationHeight bitmap without distortion and
     * centers it, leaving the unused strip as padding. It tries the width ratio first and falls
     * back to the height ratio when that overflows. A zero or negative size, or a null image,
     * returns the input unchanged. Example: 400x300 into 200x200 scales by 0.5 to 200x150, which
     * fits, and is drawn 25 px from the top.
     */
    public static Bitmap scalePreserveRatio(Bitmap imageToScale, int destinationWidth, int destinationHeight) {
        if (destinationHeight > 0 && destinationWidth > 0 && imageToScale != null) {
            //get scale of image
            int w = imageToScale.getWidth();
            int h = imageToScale.getHeight();

            float scaleWidth = (float) destinationWidth / w;
            float scaleHeight = (float) destinationHeight / h;

            int desiredWidth = (int) Math.floor(w * scaleWidth);
            // Both dimensions use scaleWidth so the aspect ratio is kept; e.g. 300x400 into
            // 200x200 gives a scale of about 0.667 and a height of about 266, which overflows.
            int desiredHeight = (int) Math.floor(h * scaleWidth);

            if (desiredWidth > destinationWidth || desiredHeight > destinationHeight) {
                //not fit, scale with height
                desiredWidth = (int) Math.floor(w * scaleHeight);
                desiredHeight = (int) Math.floor(h * scaleHeight);
            }

            imageToScale = Bitmap.createScaledBitmap(imageToScale, desiredWidth, desiredHeight, true);
            // Output has exactly the requested size; pixels outside the drawn image keep the new
            // bitmap's initial contents.
            Bitmap retBitmap = Bitmap.createBitmap(destinationWidth, destinationHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(retBitmap);

            //get center point
            float leftPadding, topPadding;

            float factorDes = (float) destinationWidth / destinationHeight;
            float factorAfterScale = (float) desiredWidth / desiredHeight;

            // A result at least as wide, relative to its height, as the target spans the full
            // width, so the vertical gap is split evenly; otherwise the horizontal gap is split.
            // For 150x200 in 200x200, 0.75 is below 1, giving leftPadding 25.
            if (factorAfterScale >= factorDes) {
                leftPadding = 0;
                topPadding = (destinationHeight - desiredHeight) / 2f;
            } else {
                topPadding = 0;
                leftPadding = (destinationWidth - desiredWidth) / 2f;
            }

            canvas.drawBitmap(imageToScale, leftPadding, topPadding, null);
            return retBitmap;
        }
        return imageToScale;
    }

    /**
     * Permission rationale dialog; its message, permissions, request code and refusal message
     * travel in the arguments Bundle, which the framework restores when the fragment is recreated.
     */
    public static class ConfirmationDialogFragment extends DialogFragment {

        private static final String ARG_MESSAGE = "message";
        private static final String ARG_PERMISSIONS = "permissions";
        private static final String ARG_REQUEST_CODE = "request_code";
        private static final String ARG_NOT_GRANTED_MESSAGE = "not_granted_message";

        /**
         * Both messages are string resource IDs; the caller shows the returned fragment under its
         * own tag.
         */
        public static ConfirmationDialogFragment newInstance(@StringRes int message,
                                                             String[] permissions, int requestCode, @StringRes int notGrantedMessage) {
            ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_MESSAGE, message);
            args.putStringArray(ARG_PERMISSIONS, permissions);
            args.putInt(ARG_REQUEST_CODE, requestCode);
            args.putInt(ARG_NOT_GRANTED_MESSAGE, notGrantedMessage);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Bundle args = getArguments();
            return new AlertDialog.Builder(getActivity())
                    .setMessage(args.getInt(ARG_MESSAGE))
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Read only when OK is pressed, and a missing array throws
                                    // instead of requesting nothing. The grant result goes to the
                                    // host activity's onRequestPermissionsResult with the stored
                                    // request code.
                                    String[] permissions = args.getStringArray(ARG_PERMISSIONS);
                                    if (permissions == null) {
                                        throw new IllegalArgumentException();
                                    }
                                    ActivityCompat.requestPermissions(getActivity(),
                                            permissions, args.getInt(ARG_REQUEST_CODE));
                                }
                            })
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel only shows the refusal message and makes no request,
                                    // so a later onResume runs the permission check again.
                                    Toast.makeText(getActivity(), args.getInt(ARG_NOT_GRANTED_MESSAGE),
                                            Toast.LENGTH_SHORT).show();
                                }
                            })
                    .create();
        }

    }


    /**
     * requestCode comes back to onActivityResult, which acts only on
     * CAMERA_LOADIMAGE. Each sticker uses the same drawable for both image arguments and app_name
     * as its title.
     */
    public void startEditor(int requestCode, String path) {

        // A new settings list is built on each launch, so every capture opens the editor with the
        // same stickers and export settings.
        SettingsList settingsList = new SettingsList();

        // Registers 91 stickers, emoji1 through emoji91, in that order.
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

        // The editor loads from the capture path and exports to DCIM with the result_ prefix under
        // the named save policy; the resulting path is read back in onActivityResult.
        settingsList
                .getSettingsModel(EditorLoadSettings.class)
                .setImageSourcePath(path, true)
                .getSettingsModel(EditorSaveSettings.class)
                .setExportDir(Directory.DCIM, "")
                .setExportPrefix("result_")
                .setSavePolicy(
                        EditorSaveSettings.SavePolicy.KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT
                );

        // Launched for a result, so the outcome returns to this activity's onActivityResult with
        // requestCode.
        new PhotoEditorBuilder(this)
                .setSettingsList(settingsList)
                .startActivityForResult(this, requestCode);

    }


    /**
     * Handles the back, camera-switch, aspect-ratio and flash icons; the shutter uses mOnClickListener instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backimg:
                onBackPressed();
                break;
            // Front switches to back, and any other facing switches to front.
            case R.id.switch_camera:
                if (mCameraView != null) {
                    int facing = mCameraView.getFacing();
                    mCameraView.setFacing(facing == CameraView.FACING_FRONT ?
                            CameraView.FACING_BACK : CameraView.FACING_FRONT);
                }
                break;

            case R.id.aspect_ratio:
                if (mCameraView != null) {
                    // The picker receives every supported ratio plus the current one; the
                    // selection comes back through onAspectRatioSelected.
                    AspectRatioFragment.newInstance(mCameraView.getSupportedAspectRatios(),
                            mCameraView.getAspectRatio()).show(getSupportFragmentManager(), FRAGMENT_DIALOG);
                }
                break;

            case R.id.switch_flash:
                if (mCameraView != null) {
                    // From the start state (index 0, isPlay true), the first tap sets index 1,
                    // FLASH_ON, shows the flash icon and clears isPlay; the second tap wraps to 0,
                    // FLASH_OFF, and shows flash_off.
                    mCurrentFlash = (mCurrentFlash + 1) % FLASH_OPTIONS.length;
                    if (isPlay)
                        switch_flash.setImageResource(R.drawable.flash);
                    else
                        switch_flash.setImageResource(R.drawable.flash_off);
                    isPlay = !isPlay;
                    mCameraView.setFlash(FLASH_OPTIONS[mCurrentFlash]);

                }
                break;

        }

    }
}
