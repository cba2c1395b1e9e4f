/*
 * Outcomes of the auto-login page, which calls unLocked just before any other method here.
 */
package com.sdk.commplatform.dynamic.android.ui;

import com.sdk.commplatform.dynamic.java.http.login.data.AutoLoginResultModel;

/**
 * Outcomes of the auto login page.
 */
public interface AutoLoginAndSwitchAccountCallBack {
    void autoLoginFail(int code);

    void autoLoginSuccess(AutoLoginResultModel result);

    void guestToAccount();

    void switchAccount();

    void unLocked();
}
