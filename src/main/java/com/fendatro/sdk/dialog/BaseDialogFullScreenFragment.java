/*
 * A full-screen variant of BaseDialogFragment that can also log an inflated layout's name with a
 * given code.
 */
package com.fendatro.sdk.dialog;

import android.os.Bundle;
import android.view.View;

import com.fendatro.sdk.log.Log;

public abstract class BaseDialogFullScreenFragment extends BaseDialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base call, so this theme replaces the plain no-title style the base class
        // set.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    public void onInflateFinishReport(View view, String code) {
        Log.i(getLayoutId() + " inflated, code " + code);
    }
}
