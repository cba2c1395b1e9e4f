/*
 * Interface of the game-center app's client library (outside code, not available here): the
 * answer to a login through the app.
 */
package com.huawei.higame.impl;

public interface LoginListener {
    /** resultCode 0 with the platform session, 1 when the player declined, anything else a failure. */
    void loginResult(int resultCode, String session, String account, long validTime, String extInfo);
}
