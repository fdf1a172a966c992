/*
 * Resets a password in two requests for the account passed in the "account" argument. One button
 * asks the server to send a code for that account; the other posts the typed code with the
 * account. A successful check closes this dialog and opens SetPsdDialog with the account and the
 * session id from the reply. SetPsdDialog's success callback runs API.login, which logs in
 * automatically or shows LoginDialog.
 */
package com.fendatro.sdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatro.sdk.API;
import com.fendatro.sdk.dialog.callback.ChangePsdCallBack;
import com.fendatro.sdk.model.GetVerificationCodeResult;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.widget.CustomEditText;

/**
 * Checks a code sent to the account's phone, then opens SetPsdDialog.
 */
public class ForgetPsdDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView fendatro_tv_account;
    private CustomEditText fendatro_input_code;
    private Button fendatro_btn_get_code, fendatro_btn_next_step;
    /**
     * Read once from the arguments in initView and sent as uname by both requests.
     */
    private String account;

    @Override
    public void initView(View view) {
        account = getArguments().getString("account");
        fendatro_tv_account = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_account"));
        fendatro_tv_account.setText("账号: " + account);
        fendatro_input_code = view.findViewById(RUtils.addRInfo("id", "fendatro_input_code"));
        fendatro_btn_get_code = view.findViewById(RUtils.addRInfo("id", "fendatro_btn_get_code"));
        fendatro_btn_get_code.setOnClickListener(this);
        fendatro_btn_next_step = view.findViewById(RUtils.addRInfo("id", "fendatro_btn_next_step"));
        fendatro_btn_next_step.setOnClickListener(this);
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_forget_psd";
    }

    @Override
    public void onClick(View view) {
        // Two separate checks rather than else-if. A click matches at most one button, so only one
        // request goes out.
        if (view == fendatro_btn_get_code) {
            // Getting a code needs nothing in the field, so the button works before anything is
            // typed. Each press sends a new request.
            HttpUtils.getInstance().postBASE_URL().isShowprogressDia(mContext, true)
                    .addDo("getpwd_mobile_code")
                    .addParams("uname", account)
                    .build()
                    .execute(new CallBackAdapter<GetVerificationCodeResult>(GetVerificationCodeResult.class) {
                        @Override
                        protected void onNext(GetVerificationCodeResult t) {
                            Toast.makeText(mContext, "验证码已发送", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
        if (view == fendatro_btn_next_step) {
            // The code must be non-empty before the check is posted; otherwise the field's hint is
            // shown as the prompt.
            if (TextUtils.isEmpty(fendatro_input_code.getText())) {
                Toast.makeText(mContext, fendatro_input_code.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
            HttpUtils.getInstance().postBASE_URL().isShowprogressDia(mContext, true)
                    .addDo("getpwd_mobile_check")
                    .addParams("uname", account)
                    .addParams("code", fendatro_input_code.getText().toString().trim())
                    .build()
                    .execute(new CallBackAdapter<GetVerificationCodeResult>(GetVerificationCodeResult.class) {
                        @Override
                        protected void onNext(GetVerificationCodeResult t) {
                            dismissAllowingStateLoss();
                            // The account, the sessionid from this reply and the callback go to
                            // SetPsdDialog's constructor.
                            new SetPsdDialog(account, t.getSessionid(), new ChangePsdCallBack() {
                                @Override
                                public void changePsdSucceed() {
                                    // Goes through login(activity): with auto-login on and a
                                    // cached account it logs straight in with the cached password,
                                    // otherwise it opens LoginDialog.
                                    API.getInstance().login(mContext);
                                }
                            }).show(mContext.getFragmentManager(), "setPsdDialog");
                        }
                    });
        }
    }
}
