/*
 * Asks for a new password twice for the account given in the constructor and sends it to the
 * server as a reset. After the input checks pass, onClick calls toChangePsd, which posts
 * "getpwd_mobile_reset" with uname and the trimmed password. Only the success callback acts. It
 * turns auto-login off, swaps the cached login entry for uname for one holding the new password
 * with the old login way and icon kept, closes the dialog and tells the ChangePsdCallBack. The
 * close icon only dismisses.
 */
package com.fendatro.sdk.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.fendatro.sdk.dialog.callback.ChangePsdCallBack;
import com.fendatro.sdk.login.LoginBox;
import com.fendatro.sdk.model.GetVerificationCodeResult;
import com.fendatro.sdk.model.LoginInfo;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.sdk.widget.CustomEditText;

public class SetPsdDialog extends BaseDialogFragment  implements View.OnClickListener{
    private CustomEditText fendatro_input_newpsd, fendatro_input_newpsd_again;
    private Button fendatro_btn_set_psd;
    private ImageView fendatro_iv_close_dia;
    /**
     * Account whose password is reset. It is sent to the server and used as the key for the cached
     * login entry.
     */
    private String uname;
    /**
     * Optional; it is null-checked before changePsdSucceed is called.
     */
    private ChangePsdCallBack psdCallBack;

    /**
     * Data comes through the constructor rather than setArguments, so it is held only in this
     * instance's fields.
     */
    public SetPsdDialog(String uname, String sessionid, ChangePsdCallBack psdCallBack) {
        this.uname = uname;
        this.psdCallBack = psdCallBack;
    }

    @Override
    public void initView(View view) {
        fendatro_input_newpsd = view.findViewById(RUtils.addRInfo("id", "fendatro_input_newpsd"));
        fendatro_input_newpsd_again = view.findViewById(RUtils.addRInfo("id", "fendatro_input_newpsd_again"));
        fendatro_btn_set_psd = view.findViewById(RUtils.addRInfo("id", "fendatro_btn_set_psd"));
        fendatro_btn_set_psd.setOnClickListener(this);
        fendatro_iv_close_dia = view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);

        fendatro_input_newpsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_set_psd";
    }

    @Override
    public void onClick(View view) {
         if(view == fendatro_btn_set_psd){
            // Each empty field shows its own hint as the toast. The first field is checked before
            // the second, so only one message appears per click.
            if(TextUtils.isEmpty(fendatro_input_newpsd.getText())){
                Toast.makeText(mContext,fendatro_input_newpsd.getHint(),Toast.LENGTH_SHORT).show();
                return ;
            }
             if(TextUtils.isEmpty(fendatro_input_newpsd_again.getText())){
                 Toast.makeText(mContext,fendatro_input_newpsd_again.getHint(),Toast.LENGTH_SHORT).show();
                 return ;
             }
             // Both entries are trimmed before comparing, so "abc " and "abc" count as a match,
             // and the trimmed value is what gets sent.
             String newpwd = fendatro_input_newpsd.getText().toString().trim() ;
             String confirmpwd = fendatro_input_newpsd_again.getText().toString().trim() ;
             if(!newpwd.equals(confirmpwd)){
                 Toast.makeText(mContext,"您两次输入的密码不一致!",Toast.LENGTH_SHORT).show();
                 return ;
             }

             toChangePsd();
        }
        // A separate if rather than else-if, but a view can equal only one of the two fields, so
        // at most one branch runs.
        if(view == fendatro_iv_close_dia){
             dismiss();
        }
    }
    /**
     * 修改密码
     */
    private void toChangePsd() {
        // Reads and trims the first field again instead of taking the value checked in onClick;
        // between the two reads the text is the same.
        String newPassWord = fendatro_input_newpsd.getText().toString().trim() ;
        // Shows a progress dialog while the request runs. The reply is parsed as
        // GetVerificationCodeResult, and only onNext is handled, so a failed reset leaves the
        // cache and the dialog as they were.
        HttpUtils.getInstance().postBASE_URL().isShowprogressDia( mContext , true )
                .addDo("getpwd_mobile_reset")
                .addParams("uname",uname)
                .addParams("newpwd",newPassWord)
                .build()
                .execute(new CallBackAdapter<GetVerificationCodeResult>(GetVerificationCodeResult.class) {
                    @Override
                    protected void onNext(GetVerificationCodeResult t) {
                        Toast.makeText(mContext, "密码重置成功", Toast.LENGTH_SHORT).show();
                        SPUtils.put(mContext, "isautologin", false);
                        //修改成功后 更新缓存的密码
                        LoginInfo loginInfoMatchedInCatch = LoginInfoUtils.getLoginInfoMatchedInCatch(uname);
                        // The old entry is read before it is deleted so its login way and icon id
                        // can be carried into the new entry. Deleting first would lose them.
                        LoginInfoUtils.delAccountFormCatch(mContext,uname);
                        String loginWay = "";
                        int iconId = 0;
                        // If uname has no cached entry, the new entry gets an empty login way and
                        // icon id 0.
                        if(loginInfoMatchedInCatch != null){
                            loginWay = loginInfoMatchedInCatch.getLoginWay();
                            iconId = loginInfoMatchedInCatch.getIconId();
                        }
                        LoginBox loginBox = new LoginBox(uname, newPassWord,loginWay,iconId);
                        LoginInfoUtils.saveLoginInfoToCache(mContext,loginBox,true);
                        SetPsdDialog.this.dismissAllowingStateLoss();
                       // Called after dismissAllowingStateLoss, so the callback runs with this
                       // dialog already closing.
                       if(SetPsdDialog.this.psdCallBack != null){
                           psdCallBack.changePsdSucceed();
                       }
                    }
                });
    }
}
