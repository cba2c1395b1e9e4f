/*
 * Uploads a batch of stored records and reports the count the backend kept. The record type
 * travels in the query and the XML in the body; success passes the count text through unparsed.
 */
package com.sdk.commplatform.dynamic.java.http.recorddata;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.recorddata.callback.RecordDataCallback;

import java.util.Map;

/**
 * Uploads stored records (the XML body); success answers the count the backend kept.
 */
public class RecordDataAdapter extends ReplyAdapter<RecordDataCallback> {
    public static final String PATH = "/tpf/i/recordData.action";

    public void send(String query, byte[] body, RecordDataCallback callback) {
        send(null, PATH, query, body, callback);
    }

    @Override
    protected void succeeded(RecordDataCallback callback, Map<String, String> fields) {
        // Null when the reply has no count field.
        callback.recordDataSuccess(fields.get("count"));
    }

    @Override
    protected void failed(RecordDataCallback callback, int resultCode, Map<String, String> fields) {
        // The message argument is always null here; only the code reaches the caller.
        callback.recordDataFailed(resultCode, null);
    }
}
