/*
 * Shows the account passed in the "account" argument and the contact text from the
 * FENDATRO_SERVICE setting, with an image that closes the dialog.
 */
package com.fendatro.sdk.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatro.sdk.API;
import com.fendatro.sdk.utils.RUtils;

public class ContactCustomerServicesDialog extends BaseDialogFragment {
    private TextView fendatro_tv_account, fendatro_tv_contact;
    private ImageView fendatro_iv_close_dia;

    @Override
    public void initView(View view) {
        fendatro_tv_account = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_account"));
        // The caller must set the "account" argument. Without it the string is null and the label
        // reads "账号: null".
        fendatro_tv_account.setText("账号: " + getArguments().getString("account"));
        fendatro_tv_contact = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_contact"));
        // Comes from the manifest meta-data loaded by API.initSDK, so initSDK must have run first.
        fendatro_tv_contact.setText(API.getInstance().getSetting("FENDATRO_SERVICE"));
        fendatro_iv_close_dia = view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_contact_customer_services";
    }
}
