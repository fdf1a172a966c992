/*
 * Looks up a lost account. The typed number is posted with a way of 1 for the phone button or 2
 * for the card button. A found account replaces this dialog with SearchAccountTipsDialog, which
 * receives the way and the account name. An empty field only shows the field's hint as a toast.
 */
package com.fendatro.sdk.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.widget.CustomEditText;

/**
 * Finds a lost account by phone number (way 1) or ID-card number (way 2).
 */
public class FindAccountDialog extends BaseDialogFragment implements View.OnClickListener {
    private CustomEditText fendatro_input_search;
    private Button fendatro_btn_search_phone, fendatro_btn_search_card;

    @Override
    public void initView(View view) {
        fendatro_input_search = view.findViewById(RUtils.addRInfo("id", "fendatro_input_search"));
        fendatro_btn_search_phone = view.findViewById(RUtils.addRInfo("id", "fendatro_btn_search_phone"));
        fendatro_btn_search_phone.setOnClickListener(this);
        fendatro_btn_search_card = view.findViewById(RUtils.addRInfo("id", "fendatro_btn_search_card"));
        fendatro_btn_search_card.setOnClickListener(this);
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_find_account";
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener, so the emptiness check covers either search.
        if (TextUtils.isEmpty(fendatro_input_search.getText())) {
            Toast.makeText(mContext, fendatro_input_search.getHint(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Any view other than the phone button counts as way 2, and only the two buttons have this
        // listener. The variable is final so the callback below can put it in the bundle.
        final int way = view == fendatro_btn_search_phone ? 1 : 2;
        HttpUtils.getInstance().postBASE_URL().isShowprogressDia(mContext, true)
                .addDo("search_account")
                .addParams("way", String.valueOf(way))
                .addParams("number", fendatro_input_search.getText().toString().trim())
                .build()
                .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onNext(LoginReturn t) {
                        // Closed before the tips dialog is shown, and only in this success path.
                        dismissAllowingStateLoss();
                        // The tips dialog receives the way as searchAccountWay and the found user
                        // name as account.
                        Bundle bundle = new Bundle();
                        bundle.putInt("searchAccountWay", way);
                        bundle.putString("account", t.getUname());
                        SearchAccountTipsDialog tipsDialog = new SearchAccountTipsDialog();
                        tipsDialog.setArguments(bundle);
                        tipsDialog.show(mContext.getFragmentManager(), "searchAccountTipsDialog");
                    }
                });
    }
}
