/*
 * A process-wide singleton that holds the game's activity, its SDKCallBack and the logged-in user,
 * and drives a repeating heartbeat request on the main thread. API.initSDK or API.onCreate must
 * set the context and callback before the login, pay and heartbeat paths use them. A successful
 * login stores the user and calls startHeartBeat. onResult with code 8 clears the user and stops
 * the heartbeat.
 */
package com.fendatro;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fendatro.authen.AuthenManage;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.HeartBeat;
import com.fendatro.sdk.model.SDKUser;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.utils.HttpUtils;

/**
 * Keeps the activity, the callback and the logged-in user, and runs the heartbeat.
 */
public class SDK {
    public static final long HEART_BEAT_INTERVAL_MS = 60 * 1000L;
    private static final SDK instance = new SDK();
    /**
     * Bound to the main looper, so every heartbeat tick and its reschedule run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity context;
    private SDKCallBack callBack;
    private SDKUser user;

    private final Runnable heartBeat = new Runnable() {
        @Override
        public void run() {
            HttpUtils.getInstance().postBASE_URL().addDo("heartbeat").build()
                    .execute(new CallBackAdapter<HeartBeat>(HeartBeat.class) {
                        @Override
                        public void onResponse(String body, Exception error) {
                            // Reschedules only while a user is still set and openFCM on the reply
                            // body returns true, so a logout or a false return ends the chain. The
                            // next tick comes 60 s after the reply arrives, so the real period is
                            // 60 s plus the request time.
                            if (user != null && new AuthenManage().openFCM(context, body)) {
                                handler.postDelayed(heartBeat, HEART_BEAT_INTERVAL_MS);
                            }
                        }

                        @Override
                        protected void onNext(HeartBeat t) {
                        }
                    });
        }
    };

    public static SDK getInstance() {
        return instance;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public SDKCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(SDKCallBack callBack) {
        this.callBack = callBack;
    }

    public SDKUser getUser() {
        return user;
    }

    public void setUser(SDKUser user) {
        this.user = user;
    }

    public void startHeartBeat() {
        // Removing any pending tick first keeps a single chain when login succeeds again. The
        // first request goes out 60 s later, not at once.
        stopHeartBeat();
        handler.postDelayed(heartBeat, HEART_BEAT_INTERVAL_MS);
    }

    public void stopHeartBeat() {
        handler.removeCallbacks(heartBeat);
    }

    /**
     * 8: logout; 10, 11, 33: pay paid, failed, cancelled.
     */
    public void onResult(int code, String msg) {
        Log.i("onResult " + code + " " + msg);
        // The callback must already be set by initSDK, because both branches call it directly. Any
        // other code is only logged.
        if (code == 8) {
            user = null;
            stopHeartBeat();
            callBack.onLogoutResult(code);
        } else if (code == 10 || code == 11 || code == 33) {
            callBack.onPayResult(code);
        }
    }
}
