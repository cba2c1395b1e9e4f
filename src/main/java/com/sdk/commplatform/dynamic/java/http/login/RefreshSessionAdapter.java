package com.sdk.commplatform.dynamic.java.http.login;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.RequestCallback;

import java.util.Map;

/**
 * Extends the life of a session. Answers onSuccess with the new expiry (hours, as text); every
 * failure goes to onCommonInterfaceError.
 */
public class RefreshSessionAdapter extends ReplyAdapter<RequestCallback> {
    public static final String PATH = "/tpf/i/refreshSession.action";

    public void send(String query, RequestCallback callback) {
        send(null, PATH, query, null, callback);
    }

    @Override
    protected boolean common(String path, int resultCode) {
        return false;
    }

    @Override
    protected void succeeded(RequestCallback callback, Map<String, String> fields) {
        callback.onSuccess(fields.get("expires"));
    }

    @Override
    protected void failed(RequestCallback callback, int resultCode, Map<String, String> fields) {
        callback.onCommonInterfaceError(null, resultCode, null);
    }
}
