/*
 * Receives ActiveRecordAdapter's outcome: the count text, or a result code.
 */
package com.sdk.commplatform.dynamic.java.http.activerecord.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/**
 * Result of an activation record upload.
 */
public interface ActiveRecordCallback extends IRequestCallBack {
    void ActiveRecordSuccess(String result);

    void ActiveRecordFail(int code, String msg);
}
