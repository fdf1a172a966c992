/*
 * Game-facing entry points. initSDK stores the activity and callback in SDK, loads the app's
 * manifest meta-data as settings and posts an init request. login either logs in automatically
 * from the account cache or shows LoginDialog; a successful login stores the user, caches the
 * account and starts the heartbeat. pay and reportUserInfo flatten a data object into request
 * parameters through withFields, and pay reports its outcome through SDK.onResult.
 */
package com.fendatro.sdk;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.SDKCallBack;
import com.fendatro.UserExtraData;
import com.fendatro.authen.AuthenManage;
import com.fendatro.sdk.dialog.LoginDialog;
import com.fendatro.sdk.dialog.SwitchAccountDialog;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.login.LoginBox;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.model.LoginInfo;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.model.SDKUser;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.sdk.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

/**
 * The SDK's entry points for the game. Settings are the application's meta-data, read by initSDK.
 */
public class API {
    private static final API instance = new API();
    /**
     * Null until initSDK runs. It stays null if the package lookup fails, and then every
     * getSetting call returns null.
     */
    private Bundle settings;

    public static API getInstance() {
        return instance;
    }

    public String getSetting(String name) {
        // Bundle.getString also returns null when a meta-data value was stored as a number or
        // boolean, so settings read here must be string values in the manifest.
        return settings == null ? null : settings.getString(name);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        SDK.getInstance().setContext(activity);
    }

    public void setScreenOrientation(int orientation) {
        // Needs a context already set by onCreate or initSDK.
        SDK.getInstance().getContext().setRequestedOrientation(orientation);
    }

    public void initSDK(Activity activity, Bundle savedInstanceState, final SDKCallBack callBack) {
        Log.i("initSDK");
        SDK.getInstance().setContext(activity);
        SDK.getInstance().setCallBack(callBack);
        try {
            settings = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            settings = null;
        }
        HttpUtils.getInstance().postBASE_URL().addDo("init").build()
                .execute(new CallBackAdapter<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData t) {
                        // Sends 1 for a parsed init reply and 0 for an error, whose message is
                        // logged.
                        callBack.onInitResult(1);
                    }

                    @Override
                    protected void onError(String msg) {
                        Log.i("init failed: " + msg);
                        callBack.onInitResult(0);
                    }
                });
    }

    public String getChannel() {
        return getSetting("FENDATRO_CHANNEL");
    }

    /**
     * Logs in with the latest cached account when auto-login is on, else shows the login dialog.
     */
    public void login(Activity activity) {
        List<LoginInfo> infos = LoginInfoUtils.getLoginInfoFormCache();
        // Auto-login needs both the saved flag, which is false until a first login succeeds, and
        // at least one cached account. It uses the last list entry and passes a null dialog, so a
        // failed attempt falls back to showing LoginDialog.
        if ((Boolean) SPUtils.get(activity, "isautologin", false) && !infos.isEmpty()) {
            LoginInfo last = infos.get(infos.size() - 1);
            login(activity, last.getU(), last.getP(), null);
        } else {
            new LoginDialog().show(activity.getFragmentManager(), "loginDialog");
        }
    }

    /**
     * dialog is the login dialog the account was typed into, null for an auto-login.
     */
    public void login(final Activity activity, final String u, final String p, final DialogFragment dialog) {
        HttpUtils.getInstance().postBASE_URL().isShowprogressDia(activity, true, "正在登录")
                .addDo("login")
                .addParams("uname", u)
                .addParams("pwd", p)
                .build()
                .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onNext(LoginReturn t) {
                        // A typed-in login closes its dialog only on success. On failure the
                        // dialog stays open for another try.
                        if (dialog != null) {
                            dialog.dismissAllowingStateLoss();
                        }
                        SDKUser user = new SDKUser(t.getToken(), t.getUserid(), t.getSessionid(), t.getUname());
                        // The user is stored before the game's onLoginResult runs, so a pay call
                        // made from that callback already passes the logged-in check.
                        SDK.getInstance().setUser(user);
                        LoginInfoUtils.saveLoginInfoToCache(activity, new LoginBox(u, p, "account", 0), true);
                        // Turning auto-login on makes the next login(activity) call skip the
                        // dialog and reuse the cached account.
                        SPUtils.put(activity, "isautologin", true);
                        SDK.getInstance().getCallBack().onLoginResult(user);
                        new AuthenManage().openFCM(activity, t, t.getInfo());
                        // Started last, after the user is set, because each heartbeat tick
                        // reschedules itself only while a user is present.
                        SDK.getInstance().startHeartBeat();
                    }

                    @Override
                    protected void onError(String msg) {
                        super.onError(msg);
                        if (dialog == null) {
                            new LoginDialog().show(activity.getFragmentManager(), "loginDialog");
                        }
                    }
                });
    }

    public void logout(Activity activity) {
        new SwitchAccountDialog().show(activity.getFragmentManager(), "switchAccountDialog");
    }

    public void pay(Activity activity, PayParams params) {
        // Without a user no request is made. The game gets onPayResult(11) through SDK.onResult,
        // the same code as a failed payment.
        if (SDK.getInstance().getUser() == null) {
            SDK.getInstance().onResult(11, "not logged in");
            return;
        }
        withFields(HttpUtils.getInstance().postBASE_URL().isShowprogressDia(activity, true).addDo("pay"), params)
                .execute(new CallBackAdapter<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData t) {
                        SDK.getInstance().onResult(10, t.getMsg());
                    }

                    @Override
                    protected void onError(String msg) {
                        super.onError(msg);
                        SDK.getInstance().onResult(11, msg);
                    }
                });
    }

    public void reportUserInfo(Activity activity, UserExtraData data) {
        withFields(HttpUtils.getInstance().postBASE_URL().addDo("report_user"), data)
                .execute(new CallBackAdapter<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData t) {
                        Log.i("report user success");
                    }
                });
    }

    /**
     * Converts data to a Gson tree and adds each top-level field as a parameter keyed by its field
     * name; for example, price 600 and productId "p1" become price=600 and productId=p1. Null
     * fields are absent from the tree and are not sent. Every field must be a primitive or String,
     * because getAsString works only on primitive values. The returned request is already built
     * and ready for execute.
     */
    private HttpUtils withFields(HttpUtils request, Object data) {
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(data).getAsJsonObject().entrySet()) {
            request.addParams(field.getKey(), field.getValue().getAsString());
        }
        return request.build();
    }

    public void openPrivateField(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getSetting("FENDATRO_PRIVATE_DOMAIN"))));
    }

    public void onDestroy(Activity activity) {
        // Removes a pending heartbeat tick so none fires after the activity is gone. A later login
        // starts it again.
        SDK.getInstance().stopHeartBeat();
    }

    /**
     * The remaining lifecycle hooks do nothing, so the game can call them at any point.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause(Activity activity) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
