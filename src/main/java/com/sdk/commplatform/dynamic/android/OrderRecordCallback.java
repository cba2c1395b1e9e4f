/*
 * Callback for sending order records to the server. When the send succeeds, each record in the
 * request model is deleted from the local extended record table by id. Any error or failure
 * callback leaves the table as it is, and onCommonInterfaceError returns false.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.database.RecordDataExTableAdapter;
import com.sdk.commplatform.dynamic.java.http.recorddata.callback.RecordDataCallback;
import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordDataExReqModel;
import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordModelEx;

import java.util.Iterator;

class OrderRecordCallback implements RecordDataCallback {
    final Commplatform commplatform;
    final RecordDataExReqModel reqModel;

    OrderRecordCallback(Commplatform commplatform, RecordDataExReqModel reqModel) {
        this.commplatform = commplatform;
        this.reqModel = reqModel;
    }

    @Override
    public boolean onCommonInterfaceError(Object tag, int errorCode, String errorMessage) {
        // Returns false, and none of the error callbacks below touches the local table, so records
        // that failed to send are not deleted here.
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
        // the records were sent, so they are removed from the local table
        Iterator iterator = reqModel.recordList.iterator();
        while (iterator.hasNext()) {
            RecordModelEx record = (RecordModelEx) iterator.next();
            // Null entries in the list are skipped; every other record is deleted by its id
            // through the static appContext.
            if (record != null) {
                RecordDataExTableAdapter.deleteById(Commplatform.appContext, record.getId());
            }
        }
    }

    @Override
    public void recordDataFailed(int errorCode, String errorMessage) {
    }
}
