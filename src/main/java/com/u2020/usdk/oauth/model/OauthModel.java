/*
 * Two ways to obtain tokens, both answering through WXTokenCallback: from an authorization code
 * together with the app key, or by refreshing.
 */
package com.u2020.usdk.oauth.model;

public interface OauthModel {
    /**
     * Exchanges an authorization code for tokens.
     */
    void getWXToken(String appId, String appKey, String authRespCode, WXTokenCallback callback);

    /**
     * Refreshes the tokens with a refresh token.
     */
    void getWXToken(String appId, String refreshToken, WXTokenCallback callback);
}
