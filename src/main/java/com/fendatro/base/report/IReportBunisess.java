/*
 * Declares the reporting hooks for registration, login, logout, orders and payment, retention,
 * custom events, rewards, real-name checks, exit and extended role data.
 */
package com.fendatro.base.report;

import android.app.Activity;
import android.content.Context;

import com.fendatro.PayParams;
import com.fendatro.UserExtraData;
import com.fendatro.sdk.model.LoginReturn;

public interface IReportBunisess {
    public abstract String getAd_id();
    public abstract String getMedia_id();
    //注册成功、注册失败 错误信息上报
    public abstract void onRegisterSuccReport(Activity activity, LoginReturn loginReturn, String... strings);
    public abstract void onRegisterErrorReport(int result, String resultMsg, String... strings);
    /**
     * Takes an error code, message and extra info as strings, the same three values that
     * onLoginErrorReport and doPayErrorReport take.
     */
    public abstract void errorReport(String error_code, String error_msg, String more_info);
    //登录成功、登录失败 错误信息上报
    public abstract void onLoginReport(Activity activity, LoginReturn loginReturn, String... strings);
    public abstract void onLoginErrorReport(String error_code, String error_msg, String more_info);
    //登出上报
    public abstract void onLogoutReport();
    //付费、返回支付信息
    public abstract void getOrderReport(PayParams params);
    /**
     * onPayReport and onPayReportEmulate take the same arguments, with isSuccess giving the
     * outcome together with the raw result text.
     */
    public abstract void onPayReport(PayParams params, String result, boolean isSuccess);
    public abstract void onPayReportEmulate(PayParams params, String result, boolean isSuccess);
    //付费-错误信息上报
    public abstract void doPayErrorReport(String error_code, String error_msg, String more_info);

    //留存上报
    void onRetainReport(Context context);

    //事件上报
    void onEventReport(Object event);

    void appReward();

    //实名制上报
    void onAuthentication();

    void onExitResult();
    /**
     * Receives the UserExtraData built from role fields, such as the one FendatroBridge.ReportUser
     * sends.
     */
    void submitExtendData(Activity activity, UserExtraData userExtraData);

}
