/*
 * Heartbeat reply whose info object adds use_heart to the AuthenMsg fields; the tests expect a
 * zero there to stop further heartbeats.
 */
package com.fendatro.sdk.model;

public class HeartBeat extends BaseData {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean extends AuthenMsg {
        private int use_heart;

        public int getUse_heart() {
            return use_heart;
        }
    }
}
