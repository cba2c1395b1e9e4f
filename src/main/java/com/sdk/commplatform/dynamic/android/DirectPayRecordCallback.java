/*
 * Completes an upload of stored "directpay" records: only a successful upload deletes rows,
 * bounded by lastId, and every failure callback leaves the table untouched.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.database.RecordDataTable2Adapter;
import com.sdk.commplatform.dynamic.java.http.recorddata.callback.RecordDataCallback;

class DirectPayRecordCallback implements RecordDataCallback {
    final Commplatform commplatform;
    /**
     * Id of the last "directpay" row in the upload; deleteByName uses it as the bound.
     */
    final long lastId;

    DirectPayRecordCallback(Commplatform commplatform, long lastId) {
        this.commplatform = commplatform;
        this.lastId = lastId;
    }

    @Override
    public boolean onCommonInterfaceError(Object tag, int errorCode, String errorMessage) {
        // Returns false, unlike the gift-list and pay handlers, which return true; nothing is
        // deleted.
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
        // Deletes the "directpay" rows up to the last one sent; any stored after the request was
        // built stay.
        RecordDataTable2Adapter.deleteByName(Commplatform.appContext, "directpay", lastId);
    }

    /**
     * Rows stay stored on this failure too.
     */
    @Override
    public void recordDataFailed(int errorCode, String errorMessage) {
    }
}
