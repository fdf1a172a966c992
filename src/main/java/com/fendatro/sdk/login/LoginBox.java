/*
 * A LoginInfo built from the same four constructor values. API.login builds one with the way
 * "account" and icon 0.
 */
package com.fendatro.sdk.login;

import com.fendatro.sdk.model.LoginInfo;

public class LoginBox extends LoginInfo {
    public LoginBox(String u, String p, String loginWay, int iconId) {
        super(u, p, loginWay, iconId);
    }
}
