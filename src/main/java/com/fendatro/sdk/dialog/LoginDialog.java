/*
 * A login form pre-filled from the last entry of the cached account list. The login button checks
 * both fields and hands the trimmed values, with this dialog, to API.login. The find-account link
 * swaps this dialog for FindAccountDialog.
 */
package com.fendatro.sdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatro.sdk.API;
import com.fendatro.sdk.model.LoginInfo;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.widget.CustomEditText;

import java.util.List;

/**
 * Account and password, filled with the latest cached account, and a link to find a lost account.
 */
public class LoginDialog extends BaseDialogFragment implements View.OnClickListener {
    private CustomEditText fendatro_input_account, fendatro_input_psd;
    private Button fendatro_btn_login;
    private TextView fendatro_tv_find_account;

    @Override
    public void initView(View view) {
        fendatro_input_account = view.findViewById(RUtils.addRInfo("id", "fendatro_input_account"));
        fendatro_input_psd = view.findViewById(RUtils.addRInfo("id", "fendatro_input_psd"));
        fendatro_btn_login = view.findViewById(RUtils.addRInfo("id", "fendatro_btn_login"));
        fendatro_btn_login.setOnClickListener(this);
        fendatro_tv_find_account = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_find_account"));
        fendatro_tv_find_account.setOnClickListener(this);
        List<LoginInfo> infos = LoginInfoUtils.getLoginInfoFormCache();
        // With an empty cache both fields start blank. Otherwise the account and saved password of
        // the latest entry are filled in.
        if (!infos.isEmpty()) {
            fendatro_input_account.setText(infos.get(infos.size() - 1).getU());
            fendatro_input_psd.setText(infos.get(infos.size() - 1).getP());
        }
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_login";
    }

    @Override
    public void onClick(View view) {
        if (view == fendatro_btn_login) {
            // An empty field stops the attempt and shows that field's hint as the prompt. The
            // account is checked before the password.
            if (TextUtils.isEmpty(fendatro_input_account.getText())) {
                Toast.makeText(mContext, fendatro_input_account.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(fendatro_input_psd.getText())) {
                Toast.makeText(mContext, fendatro_input_psd.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
            // Passing this lets API.login dismiss the dialog on success, and keeps it from opening
            // a second LoginDialog on failure.
            API.getInstance().login(mContext, fendatro_input_account.getText().toString().trim(),
                    fendatro_input_psd.getText().toString().trim(), this);
        }
        if (view == fendatro_tv_find_account) {
            // Closed first, so only the find-account dialog remains on screen.
            dismissAllowingStateLoss();
            new FindAccountDialog().show(mContext.getFragmentManager(), "findAccountDialog");
        }
    }
}
