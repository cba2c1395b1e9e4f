package com.sdk.commplatform.dynamic.android.ui;

/**
 * Results of an SDK web page or operation: a login, a pay, a subscription; operationEnd = the page closed, operationUnLock = release the operation lock.
 */
public interface OperationCallback {
    void innerLoginSuccess(String session, String expires);

    void operationSuccess(String session, String expires, int resultCode);

    void operationEnd();

    void operationUnLock();
}
