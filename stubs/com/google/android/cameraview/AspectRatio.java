/*
 * Stand-in for the camera library's AspectRatio: a ratio of two ints, written from this app's
 * callers. No camera hardware is involved.
 */
package com.google.android.cameraview;

import java.io.Serializable;

public class AspectRatio implements Serializable {

    private final int mX;
    private final int mY;

    private AspectRatio(int x, int y) {
        mX = x;
        mY = y;
    }

    /**
     * This stub keeps x and y as given, while the library's of reduces them, so there 8:6 equals
     * 4:3.
     */
    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AspectRatio && ((AspectRatio) o).mX == mX && ((AspectRatio) o).mY == mY;
    }

    @Override
    public int hashCode() {
        return mX * 31 + mY;
    }

    @Override
    public String toString() {
        return mX + ":" + mY;
    }
}
