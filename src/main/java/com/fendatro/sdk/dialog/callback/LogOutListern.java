/*
 * A one-method listener, with no argument, for a logout event.
 */
package com.fendatro.sdk.dialog.callback;

public interface LogOutListern {
    void logOut();
}
