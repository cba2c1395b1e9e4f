package com.sdk.commplatform.dynamic.android.ui;

/**
 * Result of the unsubscribe VIP dialog.
 */
public interface UnsubVipCallback {
    void pwdErr();

    void onOK();

    void onCancel();
}
