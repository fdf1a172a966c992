/*
 * Looks up a resource id by type and name in the app's own package, using the context held by SDK.
 */
package com.fendatro.sdk.utils;

import android.content.Context;

import com.fendatro.SDK;

public class RUtils {
    /**
     * The id of the resource of this type and name, 0 when there is none.
     */
    public static int addRInfo(String type, String name) {
        Context context = SDK.getInstance().getContext();
        // getIdentifier resolves by name at run time, so callers need no compile-time R
        // references.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
