/*
 * Stand-in for the camera device's view: no camera hardware is touched. start() and stop() open
 * and close a pretend camera, and takePicture() hands the callbacks a JPEG of a plain frame that
 * this class draws itself, in a colour that tells the back and front facing apart.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CameraView extends FrameLayout {

    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;
    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;

    private static final int LONG_SIDE = 640;

    private final List<Callback> mCallbacks = new ArrayList<>();
    /**
     * A fixed set, unlike the library, where the supported ratios come from the opened camera.
     */
    private final Set<AspectRatio> mSupportedRatios = new LinkedHashSet<>(Arrays.asList(
            AspectRatio.of(4, 3), AspectRatio.of(16, 9), AspectRatio.of(1, 1)));
    private AspectRatio mAspectRatio = AspectRatio.of(4, 3);
    private int mFacing;
    private int mFlash = FLASH_OFF;
    private boolean mOpened;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFacing(FACING_BACK);
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void start() {
        mOpened = true;
        for (Callback callback : mCallbacks) {
            callback.onCameraOpened(this);
        }
    }

    public void stop() {
        mOpened = false;
        for (Callback callback : mCallbacks) {
            callback.onCameraClosed(this);
        }
    }

    /** Works only while the camera is open; the picture arrives on the main thread. */
    public void takePicture() {
        // This stub returns silently while closed, unlike the library, which throws
        // IllegalStateException when takePicture comes before start.
        if (!mOpened) {
            return;
        }
        // The picture size follows only the ratio, 640 by 640*y/x (4:3 gives 480), and never the
        // camera resolution the library would use; the flash setting has no effect here.
        Bitmap frame = Bitmap.createBitmap(LONG_SIDE,
                LONG_SIDE * mAspectRatio.getY() / mAspectRatio.getX(), Bitmap.Config.ARGB_8888);
        frame.eraseColor(frameColor());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        final byte[] data = jpeg.toByteArray();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Callback callback : mCallbacks) {
                    callback.onPictureTaken(CameraView.this, data);
                }
            }
        });
    }

    private int frameColor() {
        return mFacing == FACING_FRONT ? Color.rgb(230, 120, 30) : Color.rgb(30, 90, 200);
    }

    public int getFacing() {
        return mFacing;
    }

    public void setFacing(int facing) {
        mFacing = facing;
        setBackgroundColor(frameColor());
    }

    public int getFlash() {
        return mFlash;
    }

    public void setFlash(int flash) {
        mFlash = flash;
    }

    public AspectRatio getAspectRatio() {
        return mAspectRatio;
    }

    public void setAspectRatio(AspectRatio ratio) {
        mAspectRatio = ratio;
    }

    public Set<AspectRatio> getSupportedAspectRatios() {
        return mSupportedRatios;
    }

    public abstract static class Callback {

        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }

        public void onActivityResult(int requestCode, Intent data) {
        }
    }
}
