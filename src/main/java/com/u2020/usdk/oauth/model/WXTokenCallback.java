/*
 * Receives the outcome of an OauthModel token request: the ids and tokens on success, or a message
 * on failure.
 */
package com.u2020.usdk.oauth.model;

public interface WXTokenCallback {
    void onSuccess(String openId, String code, String accessToken, String refreshToken);

    void onFailure(String msg);
}
