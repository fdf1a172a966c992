/*
 * Common envelope of every parsed server reply: ret holds the status code and msg its text, and
 * CallBackAdapter treats ret 1 as success.
 */
package com.fendatro.sdk.model;

import java.io.Serializable;

public class BaseData implements Serializable {
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
