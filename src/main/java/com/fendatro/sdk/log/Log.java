/*
 * Sends every message to Android's log at info level under one fixed tag.
 */
package com.fendatro.sdk.log;

public class Log {
    private static final String TAG = "fendatro";

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }
}
