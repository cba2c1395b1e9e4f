package com.sdk.commplatform.dynamic.java.http.pkg;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.RequestCallback;

import java.util.Map;

/**
 * Ends the VIP subscription of the session's account, confirmed with the account's password.
 * Answers onSuccess(null); every failure (a wrong password included) goes to onCommonInterfaceError.
 */
public class UnsubVipAdapter extends ReplyAdapter<RequestCallback> {
    public static final String PATH = "/tpf/i/unsubVIP.action";

    public void send(String query, byte[] body, RequestCallback callback) {
        send(null, PATH, query, body, callback);
    }

    @Override
    protected boolean common(String path, int resultCode) {
        return false;
    }

    @Override
    protected void succeeded(RequestCallback callback, Map<String, String> fields) {
        callback.onSuccess(null);
    }

    @Override
    protected void failed(RequestCallback callback, int resultCode, Map<String, String> fields) {
        callback.onCommonInterfaceError(null, resultCode, null);
    }
}
