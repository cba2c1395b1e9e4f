/*
 * Serves as the RecordDataCallback for record uploads whose outcome the caller does not act on, so
 * upload results never reach the caller.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.recorddata.callback.RecordDataCallback;

/**
 * Callback for a record upload that takes no action on any outcome, success or failure;
 * onCommonInterfaceError simply returns false.
 */
class InsertRecordCallback implements RecordDataCallback {
    final Commplatform commplatform;

    InsertRecordCallback(Commplatform commplatform) {
        this.commplatform = commplatform;
    }

    @Override
    public boolean onCommonInterfaceError(Object tag, int errorCode, String errorMessage) {
        return false;
    }

    @Override
    public void onHttpError(Object tag, int statusCode) {
    }

    @Override
    public void onCanceled(Object tag) {
    }

    @Override
    public void onConnectError(Object tag, int errorCode) {
    }

    @Override
    public void onRequestTimeout(Object tag) {
    }

    @Override
    public void recordDataSuccess(String result) {
    }

    @Override
    public void recordDataFailed(int errorCode, String errorMessage) {
    }
}
