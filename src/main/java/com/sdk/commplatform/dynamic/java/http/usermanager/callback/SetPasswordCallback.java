/*
 * Receives a password change outcome; neither success nor failure carries a code.
 */
package com.sdk.commplatform.dynamic.java.http.usermanager.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/**
 * Result of a password change.
 */
public interface SetPasswordCallback extends IRequestCallBack {
    void setPasswordSuccess();

    void setPasswordFailed();
}
