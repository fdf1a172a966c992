/*
 * Immutable record of one remembered account, with every field fixed at construction.
 * LoginInfoUtils stores lists of it as JSON and, when the password is not to be kept, saves a copy
 * whose p is empty.
 */
package com.fendatro.sdk.model;

/**
 * One cached account: name, password, login way and icon.
 */
public class LoginInfo {
    private String u;
    private String p;
    private String loginWay;
    private int iconId;

    public LoginInfo(String u, String p, String loginWay, int iconId) {
        this.u = u;
        this.p = p;
        this.loginWay = loginWay;
        this.iconId = iconId;
    }

    public String getU() {
        return u;
    }

    public String getP() {
        return p;
    }

    public String getLoginWay() {
        return loginWay;
    }

    public int getIconId() {
        return iconId;
    }
}
