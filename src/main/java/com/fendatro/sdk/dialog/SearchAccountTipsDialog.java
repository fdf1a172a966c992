/*
 * Shows the account that was just recovered, then after a countdown or a button press closes
 * itself and opens the next step. The "searchAccountWay" argument picks the path: 1 (phone) leads
 * to ForgetPsdDialog, anything else (ID card) leads to ContactCustomerServicesDialog, and both get
 * the account in a Bundle. A Timer ticks once a second on its own thread and posts each label
 * update to the UI thread. The button click and the countdown's end run the same hand-off, and the
 * click cancels the timer first so the hand-off happens once.
 */
package com.fendatro.sdk.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendatro.sdk.utils.RUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SearchAccountTipsDialog extends BaseDialogFragment {
    private TextView fendatro_tv_serach_account,fendatro_tv_serach_account_next_step;
    private Button fendatro_btn_next_step;
    /**
     * One Timer per dialog instance. It is cancelled either by the button click or when the
     * countdown passes zero.
     */
    private Timer timer = new Timer();
    /**
     * Seconds shown in the button label. It is decremented only on the UI thread inside the posted
     * Runnable and set back to 30 once the countdown ends.
     */
    private int cnt = 30;
    private String  account = "";
    private static final int SEARCH_ACCOUNT_BY_PHONE = 1;
    private static final int SEARCH_ACCOUNT_BY_CARD = 2;
    /**
     * 1：表示通过手机验证方式找回账号，2：身份证验证方式找回账号
     */
    private int searchAccountWay = SEARCH_ACCOUNT_BY_PHONE;
    @Override
    public void initView(View view) {
        // Both values must be in the arguments Bundle before the dialog is shown. A missing
        // "searchAccountWay" reads as 0, which takes the ID-card path, since every branch tests
        // only for 1.
        searchAccountWay = getArguments().getInt("searchAccountWay");
        account = getArguments().getString("account");
        fendatro_tv_serach_account = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_serach_account"));
        fendatro_tv_serach_account.setText("您的账号是:\n"+account);

        fendatro_tv_serach_account_next_step= view.findViewById(RUtils.addRInfo("id", "fendatro_tv_serach_account_next_step"));
        if(searchAccountWay == SEARCH_ACCOUNT_BY_PHONE){
            fendatro_tv_serach_account_next_step.setText("您已经通过手机验证方式找回账号,30秒后将自动进入忘记密码界面中找回密码,或者您可以点击下面按钮直接进入");
        }else {
            fendatro_tv_serach_account_next_step.setText("您已经通过身份证验证方式找回账号,30秒后将自动进入客服界面,请联系客服根据该账号找回您的密码,或者您可以点击下面按钮直接进入");
        }


        fendatro_btn_next_step = view.findViewById(RUtils.addRInfo("id", "fendatro_btn_next_step"));
        fendatro_btn_next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the timer before the hand-off stops a later tick from dismissing
                // again and opening a second copy of the next dialog.
                if(timer!=null){
                    timer.cancel();
                }
                dismissAllowingStateLoss();
                Bundle bundle = new Bundle();
                bundle.putString("account",account);
                if(searchAccountWay == SEARCH_ACCOUNT_BY_PHONE){
                    ForgetPsdDialog forgetPsdDialog = new ForgetPsdDialog();
                    forgetPsdDialog.setArguments(bundle);
                    forgetPsdDialog.show(mContext.getFragmentManager(), "forgetPsdDialog");
                }else {
                    ContactCustomerServicesDialog contactCustomerServicesDialog = new ContactCustomerServicesDialog();
                    contactCustomerServicesDialog.setArguments(bundle);
                    contactCustomerServicesDialog.show(mContext.getFragmentManager(), "contactCustomerServicesDialog");
                }
            }
        });
        // Delay 0 and period 1000 ms, so the first label appears at once. The Timer thread may not
        // touch views, so each tick is posted onto the button's UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                fendatro_btn_next_step.post(new Runnable() {
                    @Override
                    public void run() {
                        String tips;
                        if(searchAccountWay == SEARCH_ACCOUNT_BY_PHONE){
                            tips = "进入忘记密码界面";
                        }else {
                            tips = "进入客服界面";
                        }
                        fendatro_btn_next_step.setText(tips + "("+ cnt +")");
                        cnt -- ;
                        // Worked trace: the first tick shows "(30)" and leaves cnt at 29, and the
                        // 31st tick shows "(0)" and leaves cnt at -1. That tick dismisses the
                        // dialog and opens the next one, about 30 seconds after the first label.
                        if (cnt < 0) {
                            timer.cancel();
                            cnt = 30;
                            dismissAllowingStateLoss();
                            Bundle bundle = new Bundle();
                            bundle.putString("account",account);
                            if (searchAccountWay == SEARCH_ACCOUNT_BY_PHONE) {
                                ForgetPsdDialog forgetPsdDialog = new ForgetPsdDialog();
                                forgetPsdDialog.setArguments(bundle);
                                forgetPsdDialog.show(mContext.getFragmentManager(), "forgetPsdDialog");
                            } else {
                                ContactCustomerServicesDialog contactCustomerServicesDialog = new ContactCustomerServicesDialog();
                                contactCustomerServicesDialog.setArguments(bundle);
                                contactCustomerServicesDialog.show(mContext.getFragmentManager(), "contactCustomerServicesDialog");
                            }
                        }
                    }
                });

            }
        },0,1*1000);
    }

    private void serachPassword() {

    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_search_account_tips";
    }


}
