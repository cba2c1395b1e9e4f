/*
 * Interface of the game-center app's client library (outside code, not available here): the
 * answer to binding to the app.
 */
package com.huawei.higame.impl;

public interface BindListener {
    void bindSuccess();

    void bindFailure();
}
