/*
 * Events sent to the game: initSDK sends onInitResult 1 or 0, login sends onLoginResult, and
 * SDK.onResult sends onLogoutResult and onPayResult.
 */
package com.fendatro;

import com.fendatro.sdk.model.ExtensionBean;
import com.fendatro.sdk.model.SDKUser;

public interface SDKCallBack {
    void onLoginResult(SDKUser user);

    void onAuthentication(SDKUser user);

    void onInitResult(int code);

    void onPayResult(int code);

    void onLogoutResult(int code);

    void onExitResult(boolean exit);

    void onExtension(ExtensionBean bean);
}
