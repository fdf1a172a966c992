/*
 * Full-screen dialog that shows the current user name and a list of the cached accounts, newest
 * first, ending with an "add account" row. The switch button, the add row and any account row all
 * call logout, which posts "unlogin". Only an account row passes a name and password, which are
 * saved back into the login cache once logout succeeds. On success it also clears auto-login,
 * closes the dialog, reports result code 8 "logout success" through SDK.onResult and calls the
 * LogOutListern. The listener must be set with setLogOutListern before a click for it to be
 * called.
 */
package com.fendatro.sdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendatro.SDK;
import org.greenrobot.eventbus.EventBus;
import com.fendatro.sdk.adapter.CommonAdapter;
import com.fendatro.sdk.adapter.ViewHolder;
import com.fendatro.sdk.dialog.callback.LogOutListern;
import com.fendatro.sdk.login.LoginBox;
import com.fendatro.sdk.model.AccountUpResult;
import com.fendatro.sdk.model.LoginInfo;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SwitchAccountDialog extends BaseDialogFullScreenFragment implements View.OnClickListener {
    private ImageView fendatro_iv_back_dia ;
    private ListView fendatro_lv_accounts ;
    private CommonAdapter<ItemBean> commonAdapter ;
    private TextView fendatro_tv_account,fendatro_tv_top_title;
    private Button fendatro_btn_account_switch ;
    private ArrayList<ItemBean> itemBeans;
    /**
     * Optional; it is null-checked after a successful logout.
     */
    private LogOutListern logOutListern;
    private AccountUpResult accountUp;
    public SwitchAccountDialog() {
    }

    public void setLogOutListern(LogOutListern logOutListern) {
        this.logOutListern = logOutListern;
    }

    @Override
    public void initView(View view) {
        fendatro_tv_top_title = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));
        fendatro_tv_top_title.setOnClickListener(this);
        fendatro_iv_back_dia = view.findViewById(RUtils.addRInfo("id", "fendatro_iv_back_dia"));
        fendatro_iv_back_dia.setOnClickListener(this);

        fendatro_lv_accounts = view.findViewById(RUtils.addRInfo("id", "fendatro_lv_accounts"));
        fendatro_tv_account = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_account"));
        fendatro_btn_account_switch = view.findViewById(RUtils.addRInfo("id", "fendatro_btn_account_switch"));
        fendatro_btn_account_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs out with no target account, so the login cache is left unchanged.
                logout(null,null);
            }
        });

        // The name is shown only when a user exists and the name is non-empty; otherwise the
        // layout's own text stays.
        if(SDK.getInstance().getUser()!=null&&!TextUtils.isEmpty(SDK.getInstance().getUser().getUsername()))
            fendatro_tv_account.setText(SDK.getInstance().getUser().getUsername());

        List<LoginInfo> loginInfoFromCache = LoginInfoUtils.getLoginInfoFormCache();
        // Reversed in place so the last entry of the cached list becomes the first row.
        Collections.reverse(loginInfoFromCache);

        itemBeans = new ArrayList<>();
        for (int i=0;i<loginInfoFromCache.size();i++) {
            // Only row 0 is flagged as the current account. Example: cached [a, b, c] gives rows c
            // (current), b, a, then the add row. userHead holds a drawable name, not an id.
            itemBeans.add(new ItemBean("fendatro_iv_account_holder",loginInfoFromCache.get(i).getU(), loginInfoFromCache.get(i).getP(),i==0?true:false));
        }
        // The add row comes last and has an empty password. The click handler recognises it by
        // this exact text, not by its position.
        itemBeans.add(new ItemBean("fendatro_iv_account_add","添加账号","",false));
        commonAdapter = new CommonAdapter<ItemBean>(mContext,itemBeans,RUtils.addRInfo("layout", "fendatro_item_switch_account")) {
            @Override
            public void convert(ViewHolder holder, ItemBean itemBean, int position, View convertView) {
                ImageView ivHead = holder.getConvertView().findViewById(RUtils.addRInfo("id", "fendatro_iv_user_head"));
                TextView tvAccount = holder.getConvertView().findViewById(RUtils.addRInfo("id", "fendatro_tv_account"));
                TextView tvStatus = holder.getConvertView().findViewById(RUtils.addRInfo("id", "fendatro_tv_status"));

                // The drawable name stored in the row is turned into a resource id with
                // RUtils.addRInfo each time the row is bound.
                ivHead.setImageResource(RUtils.addRInfo("drawable", itemBean.getUserHead()));
                tvAccount.setText(itemBean.getAccount());
                // The status label shows only on the row flagged as current, which is the first
                // row.
                tvStatus.setVisibility(itemBean.currentAccount?View.VISIBLE:View.GONE);
            }
        };

        fendatro_lv_accounts.setAdapter(commonAdapter);
        fendatro_lv_accounts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built on this same list, so a list position indexes itemBeans
                // directly.
                ItemBean itemBean = itemBeans.get(position);
                if("添加账号".equals(itemBean.getAccount())){
                    logout(null,null);
                }else{
                    // Any cached row, including the current one, goes through logout and then
                    // re-saves that account's name and password.
                    logout(itemBean.getAccount(),itemBean.getPassword());
                }
            }
        });
        onInflateFinishReport(view,"200");
    }

    /**
     *   post请求，注销当前账号
     *
     * @param account                切换要登录的账号
     * @param password               切换要登录的密码
     */
    private void logout(String account, String password) {
        // Shows a progress dialog with the text "正在注销" while the request runs. All state changes
        // are in onNext, so a failed request leaves the login, the cache and the dialog as they
        // were.
        HttpUtils.getInstance()
                .postBASE_URL()
                .addDo("unlogin")
                .isShowprogressDia( mContext,true,"正在注销")
                .build()
                .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onNext(LoginReturn results) {
                        // Both name and password must be non-empty, which rules out the add row
                        // and the switch button. The login way and icon come from the cached entry
                        // for that account, so they carry over into the re-saved entry.
                        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                            LoginInfo loginInfoCached = LoginInfoUtils.getLoginInfoMatchedInCatch(account);
                            LoginBox loginBox = new LoginBox(account,password,loginInfoCached.getLoginWay(),loginInfoCached.getIconId());
                            LoginInfoUtils.saveLoginInfoToCache(mContext,loginBox,true);
                        }
                        // Order: the auto-login flag is cleared, then the dialog closes, then the
                        // SDK result is reported, then the listener is called.
                        SPUtils.put(mContext, "isautologin",false);
                        SwitchAccountDialog.this.dismissAllowingStateLoss();
                        SDK.getInstance().onResult(8, "logout success");
                        if(logOutListern != null){
                            logOutListern.logOut();
                        }
                    }

                });
    }
    @Override
    public void onClick(View v) {
          // Only the back icon is handled here; other views routed to this listener do nothing.
          if(fendatro_iv_back_dia == v){
              dismiss();
          }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_switch_account";
    }

    /**
     * Model for one list row: a drawable name for the avatar, the account name, the saved password
     * (empty for the add row) and whether the row is the current account.
     */
    class ItemBean {
        private String userHead; //用户头像
        private String account; //用户账号
        private String password;
        private boolean currentAccount;



        public ItemBean(String userHead, String account,String password, boolean currentAccount) {
            this.userHead = userHead;
            this.account = account;
            this.password=password;
            this.currentAccount = currentAccount;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setCurrentAccount(boolean currentAccount) {
            this.currentAccount = currentAccount;
        }

        public String getAccount() {
            return account;
        }

        public String getPassword() {
            return password;
        }


        public String getUserHead() {
            return userHead;
        }

        public boolean isCurrentAccount() {
            return currentAccount;
        }
    }
}
