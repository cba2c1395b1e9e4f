/*
 * Receives a record upload outcome: the kept count as text on success, a code and a message on
 * failure.
 */
package com.sdk.commplatform.dynamic.java.http.recorddata.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/**
 * Result of a record upload.
 */
public interface RecordDataCallback extends IRequestCallBack {
    void recordDataSuccess(String result);

    void recordDataFailed(int code, String msg);
}
