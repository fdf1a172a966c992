/*
 * Shows a message and one button per title, read from the HeartBeat passed in the arguments under
 * "heartBeat". Clicking any button dismisses the dialog, and every dismissal clears
 * AuthenManage.isNoticeDialogShowing.
 */
package com.fendatro.sdk.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatro.authen.AuthenManage;
import com.fendatro.sdk.model.HeartBeat;
import com.fendatro.sdk.utils.RUtils;

import java.util.List;

/**
 * The real-name notice: a message and a button for each title; any button closes it.
 */
public class AuthenticationNoticeDialogn extends BaseDialogFragment implements View.OnClickListener {
    private TextView fendatro_tv_sm_message;
    private LinearLayout fendatro_ll_sm_buttons;

    @Override
    public void initView(View view) {
        fendatro_tv_sm_message = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_sm_message"));
        fendatro_ll_sm_buttons = view.findViewById(RUtils.addRInfo("id", "fendatro_ll_sm_buttons"));
        // The fragment must be created with a HeartBeat under this key, and its info must hold the
        // message and the button list, or this line fails.
        HeartBeat heartBeat = (HeartBeat) getArguments().getSerializable("heartBeat");
        reFleshData(heartBeat.getInfo().getSm_buttons(), heartBeat.getInfo().getSm_message());
    }

    public void reFleshData(List<String> buttons, String message) {
        fendatro_tv_sm_message.setText(message);
        // Old buttons are removed first, so calling this again replaces the row instead of adding
        // to it. An empty list leaves no button that closes the dialog.
        fendatro_ll_sm_buttons.removeAllViews();
        for (String title : buttons) {
            Button button = new Button(mContext);
            button.setText(title);
            button.setOnClickListener(this);
            fendatro_ll_sm_buttons.addView(button);
        }
    }

    @Override
    public void onClick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared on any dismissal, by a button or otherwise, after the base class has handled it.
        AuthenManage.isNoticeDialogShowing = false;
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_authen_notice";
    }
}
