/*
 * Holds package-level constants with no logic: four string keys, and five integer codes split
 * between a 1000s range and a 2000s range.
 */
package com.lanterix.android.app.activity;

class ConstantFlag {


    public static final String VIDEO_KEY = "VideoPath";
    public static final String GIF_KEY = "GifPath";
    public static final String STARTING_TIME = "startingTime";
    public static final String FILE_TYPE ="filetype";


    public static final int PERMISSION_REQUEST_CODE = 1000;    //Permission request code
    public static final int PERMISSION_GRANTED = 1001;
    public static final int FETCH_STARTED = 2001;
    public static final int FETCH_COMPLETED = 2002;
    public static final int ERROR = 2005;
}
