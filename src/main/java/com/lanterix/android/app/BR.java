/*
 * Integer identifiers that other code can refer to by name: _all is 0 and exportRunning is 1.
 */
package com.lanterix.android.app;

public class BR {
    public static final int _all = 0;

    public static final int exportRunning = 1;
}
