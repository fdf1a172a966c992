/*
 * Immutable holder of a signed-in user's token, id, session id and name. All four are fixed in the
 * constructor and there are no setters, so a changed session or token needs a new instance rather
 * than an update to this one.
 */
package com.fendatro.sdk.model;

public class SDKUser {
    private String token;
    private String userID;
    private String sessionid;
    private String username;

    public SDKUser(String token, String userID, String sessionid, String username) {
        this.token = token;
        this.userID = userID;
        this.sessionid = sessionid;
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public String getUserID() {
        return userID;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getUsername() {
        return username;
    }
}
