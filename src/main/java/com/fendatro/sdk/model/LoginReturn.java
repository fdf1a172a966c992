/*
 * Login reply parsed from JSON that adds token, userid, sessionid, uname and an AuthenMsg info to
 * ret and msg. It has getters only, so its values come from parsing alone.
 */
package com.fendatro.sdk.model;

public class LoginReturn extends BaseData {
    private String token;
    private String userid;
    private String sessionid;
    private String uname;
    private AuthenMsg info;

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getUname() {
        return uname;
    }

    public AuthenMsg getInfo() {
        return info;
    }
}
