/*
 * Implements the active-record request callback with empty handler bodies. No outcome reaches
 * Commplatform, the UI or a listener, so the request's caller gets nothing back here beyond the
 * boolean below.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.activerecord.callback.ActiveRecordCallback;

/**
 * Callback for an active-record request; every outcome, success or failure, is ignored and
 * onCommonInterfaceError returns false.
 */
class ActiveRecordUploadCallback implements ActiveRecordCallback {
    final Commplatform commplatform;

    ActiveRecordUploadCallback(Commplatform commplatform) {
        this.commplatform = commplatform;
    }

    @Override
    public boolean onCommonInterfaceError(Object tag, int errorCode, String errorMessage) {
        // False is the only value returned here, while the auto-login handler returns true for the
        // same call.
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
    public void ActiveRecordSuccess(String result) {
    }

    @Override
    public void ActiveRecordFail(int errorCode, String errorMessage) {
    }
}
