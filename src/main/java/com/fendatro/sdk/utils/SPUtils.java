/*
 * Thin store over one private preferences file. Booleans are kept as booleans and everything else
 * as its String.valueOf text, so get must be asked with a default of the same kind the value was
 * put with.
 */
package com.fendatro.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static final String FILE_NAME = "fendatro_sdk";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Numbers and other objects lose their type here; an int 5 reads back as the string 5.
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background but updates memory at once.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // A non-Boolean default is turned into text too, so a null default comes back as the
        // string null.
        return sp.getString(key, String.valueOf(defaultValue));
    }
}
