/*
 * Builds and sends one form-encoded POST to the address in the FENDATRO_SERVER setting. Callers
 * chain getInstance().postBASE_URL(), which makes a fresh object with its own parameter map, then
 * addDo and addParams, optionally isShowprogressDia, then build and execute. execute adds the
 * current user's sessionid, shows the optional dialog, runs post on a new thread and hands the
 * body or the exception to the CallBackAdapter on the main looper, dismissing the dialog first.
 */
package com.fendatro.sdk.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fendatro.SDK;
import com.fendatro.sdk.API;
import com.fendatro.sdk.net.http.CallBackAdapter;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Form POSTs to the server-address setting. Each postBASE_URL() starts a new request; the reply
 * comes back on the main thread.
 */
public class HttpUtils {
    /**
     * Shared object used to reach postBASE_URL; any parameters added to it directly would stay
     * across requests, because the map is never cleared.
     */
    private static final HttpUtils instance = new HttpUtils();
    /**
     * Handler on the main looper, so dialog dismissal and callbacks run on the UI thread whichever
     * worker thread finished.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Insertion-ordered, so fields are sent in the order they were added; a repeated key keeps its
     * first position but takes the last value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    /**
     * Null means no dialog; it is set only through isShowprogressDia.
     */
    private Context progressContext;
    private String progressText;

    public static HttpUtils getInstance() {
        return instance;
    }

    public HttpUtils postBASE_URL() {
        // Returns a new object rather than this, so each request starts with an empty map and no
        // leftover dialog settings.
        return new HttpUtils();
    }

    public HttpUtils addDo(String action) {
        // The action name travels as the form field do.
        return addParams("do", action);
    }

    public HttpUtils addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public HttpUtils isShowprogressDia(Context context, boolean show) {
        return isShowprogressDia(context, show, "加载中...");
    }

    public HttpUtils isShowprogressDia(Context context, boolean show, String text) {
        // Dropping the context when show is false is what turns the dialog off; the text is kept
        // either way.
        progressContext = show ? context : null;
        progressText = text;
        return this;
    }

    public HttpUtils build() {
        // Does nothing but continue the chain; the request is sent only by execute.
        return this;
    }

    public void execute(final CallBackAdapter<?> callback) {
        // sessionid is added at send time, overwriting any value the caller set under that key,
        // and skipped when no user is signed in.
        if (SDK.getInstance().getUser() != null) {
            params.put("sessionid", SDK.getInstance().getUser().getSessionid());
        }
        // The dialog is shown before the thread starts, so execute must be called on the main
        // thread whenever a dialog is wanted.
        final ProgressDialog dialog = progressContext == null ? null : ProgressDialog.show(progressContext, null, progressText);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Exactly one of body and error ends up non-null; a failed connect, a timeout or
                // an HTTP error status arrives as the exception.
                String body = null;
                Exception error = null;
                try {
                    body = post();
                } catch (Exception e) {
                    error = e;
                }
                // Copied into finals so the inner Runnable can capture them.
                final String result = body;
                final Exception failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissing before the callback means the callback already sees the
                        // dialog gone.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        callback.onResponse(result, failure);
                    }
                });
            }
        }).start();
    }

    /**
     * Sends params as one form body and returns the whole reply as text, or an empty string when
     * the reply has no body.
     */
    private String post() throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Key and value are both URL-encoded in UTF-8, and a null value is sent as the text
            // null; for example do=login and sessionid=a b become do=login&sessionid=a+b.
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        // The address is read from the setting on every call, so a changed server setting applies
        // to the next request.
        HttpURLConnection conn = (HttpURLConnection) new URL(API.getInstance().getSetting("FENDATRO_SERVER")).openConnection();
        // Ten seconds each for connecting and for reading; a slow server reaches the callback as a
        // timeout exception.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Closing the output stream completes the body before the reply is read.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as a single token.
        try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }
}
