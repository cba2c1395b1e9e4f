/*
 * Posts timing records as the request body to PATH and reports the reply's count text on success,
 * or the result code on failure.
 */
package com.sdk.commplatform.dynamic.java.http.activerecord;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.activerecord.callback.ActiveRecordCallback;

import java.util.Map;

/**
 * Uploads the timing records of server actions (the XML body); success answers the count kept.
 */
public class ActiveRecordAdapter extends ReplyAdapter<ActiveRecordCallback> {
    public static final String PATH = "/tpf/i/activeRecord.action";

    public void send(String query, byte[] body, ActiveRecordCallback callback) {
        send(null, PATH, query, body, callback);
    }

    @Override
    protected void succeeded(ActiveRecordCallback callback, Map<String, String> fields) {
        // The count stays text, null when the reply had no count element.
        callback.ActiveRecordSuccess(fields.get("count"));
    }

    @Override
    protected void failed(ActiveRecordCallback callback, int resultCode, Map<String, String> fields) {
        // The reply's fields are dropped, and no message is ever passed.
        callback.ActiveRecordFail(resultCode, null);
    }
}
