/*
 * Holds the real-name prompt values of a reply. Gson fills them by field name, so the underscored
 * names must match the reply's keys. Because it is Serializable, it can go into a Bundle with
 * putSerializable.
 */
package com.fendatro.sdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * The real-name fields of a login or heartbeat reply.
 */
public class AuthenMsg implements Serializable {
    /**
     * Parsed as an int, so a reply without this key leaves it at 0.
     */
    private int is_sm_pop;
    private String sm_message;
    private List<String> sm_buttons;

    public int getIs_sm_pop() {
        return is_sm_pop;
    }

    public void setIs_sm_pop(int is_sm_pop) {
        this.is_sm_pop = is_sm_pop;
    }

    public String getSm_message() {
        return sm_message;
    }

    public void setSm_message(String sm_message) {
        this.sm_message = sm_message;
    }

    public List<String> getSm_buttons() {
        return sm_buttons;
    }

    public void setSm_buttons(List<String> sm_buttons) {
        this.sm_buttons = sm_buttons;
    }
}
