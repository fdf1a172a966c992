/*
 * Exchanges a WeChat OAuth authorization code, or a refresh token, for an access token with an
 * HTTP GET on a new background thread, and reports the result through a WXTokenCallback. Both
 * getWXToken overloads fill a URL template built from wxHost, start a thread, and hand the URL to
 * access. access reads the body, parses it into WXResp and calls onSuccess or onFailure. The
 * callback therefore runs on that worker thread, not on the caller's. The last argument given to
 * access comes back unchanged as the second argument of onSuccess.
 */
package com.u2020.usdk.oauth.model;

import android.util.Log;

import com.u2020.usdk.oauth.pojo.WXResp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class OauthModelImpl implements OauthModel {

    /**
     * The WeChat OAuth host, set by the system property wx.oauth.host.
     */
    private String wxHost = System.getProperty("wx.oauth.host", "https://api.weixin.qq.com");
    /**
     * Field initializers run in textual order, so wxHost is already set when these templates are
     * built; they are fixed per instance, so changing the property later does not affect an
     * existing object.
     */
    private String authorizationWXFormat = wxHost + "/sns/oauth2/access_token?" +
            "appid=%s&secret=%s&code=%s&grant_type=authorization_code";
    private String refreshTokenWXFormat = wxHost + "/sns/oauth2/refresh_token?" +
            "appid=%s&grant_type=refresh_token&refresh_token=%s";


    @Override
    public void getWXToken(final String appId, final String appKey, final String authRespCode, final WXTokenCallback callback) {
        // String.format inserts the three values as given, with no URL encoding.
        final String urlPath = String.format(authorizationWXFormat, appId, appKey, authRespCode);
        new Thread(new Runnable() {
            @Override
            public void run() {
                access(urlPath, callback, authRespCode);
            }
        }).start();
    }

    @Override
    public void getWXToken(final String appId, final String refreshToken, final WXTokenCallback callback) {
        // The refresh token is passed on as the code.
        final String urlPath = String.format(refreshTokenWXFormat, appId, refreshToken);
        new Thread(new Runnable() {
            @Override
            public void run() {
                access(urlPath, callback, refreshToken);
            }
        }).start();
    }

    private void access(final String urlPath, final WXTokenCallback callback, final String authRespCode) {
        BufferedReader br = null;
        final int HTTP_CODE = 200;
        final int HTTP_CONTENT_LENGTH = 10240;
        final String TAG = "OauthApi";
        try {
            URL url = new URL(urlPath);
            HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setDoOutput(false);
            httpConn.setRequestMethod("GET");

            // getResponseCode sends the request and blocks this worker thread until the status
            // line arrives.
            int responseCode = httpConn.getResponseCode();
            if (responseCode == HTTP_CODE) {
                // getContentLength returns -1 when the header is absent; -1 is below 10240, so
                // such a body is still read.
                int length = httpConn.getContentLength();
                if (length < HTTP_CONTENT_LENGTH) {
                    InputStream is = httpConn.getInputStream();
                    br = new BufferedReader(new InputStreamReader(is));
                    // available() only sizes the builder's initial capacity; the loop reads until
                    // end of stream.
                    StringBuilder sb = new StringBuilder(is.available());
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line).append("\n");
                    }
                    // Malformed JSON throws here and reaches the catch below, which reports the
                    // exception message.
                    WXResp wxResp = new WXResp(new JSONObject(sb.toString()));
                    // The presence of an error message marks failure, and onFailure receives the
                    // raw response body.
                    if (wxResp.getErrMsg() != null) {
                        callback.onFailure(sb.toString());
                    } else {
                        callback.onSuccess(wxResp.getOpenId(), authRespCode,
                                wxResp.getAccessToken(), wxResp.getRefreshToken());
                    }
                } else {
                    // In this branch no callback is called; only a log line is written.
                    Log.e(TAG, "The data size of http response is more than 10m" + "\n");
                }
            } else {
                // A non-200 status is reported as a small JSON object, e.g. {"http_code":404}.
                JSONObject response = new JSONObject();
                response.put("http_code", responseCode);
                callback.onFailure(response.toString());
            }
        } catch (Throwable th) {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
            callback.onFailure(th.getMessage());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
    }

}
