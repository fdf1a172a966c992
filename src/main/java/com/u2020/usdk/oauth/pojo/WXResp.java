/*
 * Reads a token reply from a JSONObject into immutable fields when it is constructed.
 */
package com.u2020.usdk.oauth.pojo;

import org.json.JSONObject;

public class WXResp {
    private final String openId;
    private final String accessToken;
    private final String refreshToken;
    private final String errMsg;

    public WXResp(JSONObject json) {
        // optString gives an empty string for absent keys, so these three are never null.
        openId = json.optString("openid");
        accessToken = json.optString("access_token");
        refreshToken = json.optString("refresh_token");
        // errMsg is null only when the key is absent, so an errmsg that is present but empty still
        // counts as set.
        errMsg = json.has("errmsg") ? json.optString("errmsg") : null;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
