/*
 * Hosts the Unity player and connects it to the Fendatro SDK. Most lifecycle, result and
 * permission callbacks call the superclass and then forward to API.getInstance(), and SDK results
 * become UnitySendMessage calls to the object "SDK". onCreate saves the Bundle and starts SDK
 * init. onInitResult either records success in FendatroBridge's static fields or schedules a retry
 * on a main-looper Handler, up to a cap, and onDestroy drops any pending retry. The back key and
 * back press are not handled natively but reported to Unity as OnReturn.
 */
package com.unity3d.player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.fendatro.SDKCallBack;
import com.fendatro.demo.FendatroBridge;
import com.fendatro.sdk.API;
import com.fendatro.sdk.model.ExtensionBean;
import com.fendatro.sdk.model.SDKUser;
import com.fendatro.sdk.statistics.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity activity that forwards lifecycle events to the Fendatro API and relays SDK results to the
 * Unity object "SDK".
 */
public class XhqyUnityPlayerActivity extends UnityPlayerActivity {



    /**
     * With 10 retries 500 ms apart, init is tried at most 11 times: counts 0 through 9 each
     * schedule another attempt, and a failure at count 10 sets the "failed" status.
     */
    private static final long SDK_INIT_RETRY_DELAY_MS = 500L;
    private static final int MAX_SDK_INIT_RETRY = 10;
    /**
     * Reset to 0 on success, so a later failure starts a fresh run of retries.
     */
    private int sdkInitRetryCount = 0;
    /**
     * Kept so that every retried init receives the same Bundle that onCreate got.
     */
    private Bundle sdkInitSavedInstanceState;
    /**
     * Bound to the main looper, so retries run on the UI thread whatever thread delivers
     * onInitResult.
     */
    private final Handler sdkInitHandler = new Handler(Looper.getMainLooper());

    private void startFendatroSdkInit() {
        API.getInstance().initSDK(this, sdkInitSavedInstanceState, fendatroSdkCallBack);
    }

    /**
     * One instance serves the first init and every retry, so all results arrive in the same
     * handler.
     */
    private final SDKCallBack fendatroSdkCallBack = new SDKCallBack() {
        @Override
        public void onLoginResult(SDKUser user) {
            ToastUtils.toastShow(XhqyUnityPlayerActivity.this, "登录成功");
            com.fendatro.sdk.log.Log.i("time : " + System.currentTimeMillis());
            // Login fields are packed into one JSON string for Unity; if a put fails, the fields
            // added before it are still sent.
            JSONObject object = new JSONObject();
            try {
                object.put("token", user.getToken());
                object.put("userid", user.getUserID());
                object.put("sessionid", user.getSessionid());
                object.put("userName", user.getUsername());
            } catch (JSONException e) {
            }
            unity3dSendMessage("OnLogin", object.toString());
        }

        @Override
        public void onAuthentication(SDKUser user) {

        }

        @Override
        public void onInitResult(int code) {
            // Only code 1 counts as success; any other code goes to the retry path.
            if (code == 1) {
                sdkInitRetryCount = 0;
                Log.i("sdk", "init success");
                com.fendatro.sdk.log.Log.i("init success");
                String channel = API.getInstance().getChannel();
                com.fendatro.sdk.log.Log.i("channel is " + channel);
                // sdkInit is a string status: "true" here, "failed" once retries are used up.
                FendatroBridge.sdkInit = "true";
                // A null channel is stored as an empty string.
                FendatroBridge.cachedChannel = channel != null ? channel : "";
            } else {
                Log.i("sdk", "init failed " + code + ", retry=" + sdkInitRetryCount);
                if (sdkInitRetryCount < MAX_SDK_INIT_RETRY) {
                    sdkInitRetryCount++;
                    sdkInitHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startFendatroSdkInit();
                        }
                    }, SDK_INIT_RETRY_DELAY_MS);
                } else {
                    FendatroBridge.sdkInit = "failed";
                }
            }
        }

        @Override
        public void onPayResult(int code) {
            // Payment results are only logged, not sent to Unity, and codes other than 10, 11 and
            // 33 are ignored.
            switch (code) {
                case 10:
                    com.fendatro.sdk.log.Log.i("支付成功");
                    break;
                case 11:
                    com.fendatro.sdk.log.Log.i("支付失败");
                    break;
                case 33:
                    com.fendatro.sdk.log.Log.i("支付取消");
                    break;
            }
        }

        @Override
        public void onLogoutResult(int code) {
            // OnLogout is sent with an empty argument whatever the code is.
            unity3dSendMessage("OnLogout", "");
            com.fendatro.sdk.log.Log.i("logout success");
        }

        @Override
        public void onExitResult(boolean exit) {
            // OnExit is sent whatever the exit flag is.
            unity3dSendMessage("OnExit", "");
        }

        @Override
        public void onExtension(ExtensionBean bean) {
        }
    };

    /**
     * unity通信方法
     *
     * @param method
     * @param arg
     */
    public static void unity3dSendMessage(String method, String arg) {
        // 固定发送SDK，由unity端识别对应的SDK对象
        UnityPlayer.UnitySendMessage("SDK", method, arg);
    }

    public XhqyUnityPlayerActivity() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        API.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity is not finished here; Unity decides what back
        // means.
        unity3dSendMessage("OnReturn", "");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        API.getInstance().onCreate(this, savedInstanceState);
        API.getInstance().setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Must be set before startFendatroSdkInit, which reads it on the first and on every retried
        // attempt.
        sdkInitSavedInstanceState = savedInstanceState;
        startFendatroSdkInit();
    }

    @Override
    protected void onDestroy() {
        // Pending retries are removed first so that a delayed init cannot run after the activity
        // is destroyed.
        sdkInitHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        API.getInstance().onDestroy(this);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Input events go straight to the Unity player instead of through the superclass.
        return mUnityPlayer.onGenericMotionEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true and reported with the same OnReturn message
        // as onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            unity3dSendMessage("OnReturn", "");
            return true;
        }
        return mUnityPlayer.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.onKeyUp(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        API.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        API.getInstance().onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        API.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        API.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        API.getInstance().onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        API.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        API.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        API.getInstance().onStop(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.onTouchEvent(event);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onUnityPlayerQuitted() {
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // When Unity unloads, the task is moved to the back instead of the activity being
        // finished.
        moveTaskToBack(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        API.getInstance().onWindowFocusChanged(hasFocus);
    }
}
