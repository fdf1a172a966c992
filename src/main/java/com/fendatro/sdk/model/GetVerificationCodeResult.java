/*
 * Reply to a verification-code request that adds to ret and msg a sessionid, which can be read but
 * has no setter.
 */
package com.fendatro.sdk.model;

public class GetVerificationCodeResult extends BaseData {
    private String sessionid;

    public String getSessionid() {
        return sessionid;
    }
}
