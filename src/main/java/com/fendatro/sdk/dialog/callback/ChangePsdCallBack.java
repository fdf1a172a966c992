/*
 * A single callback that ForgetPsdDialog gives to SetPsdDialog; its implementation there starts a
 * login.
 */
package com.fendatro.sdk.dialog.callback;

public interface ChangePsdCallBack {
    void changePsdSucceed();
}
