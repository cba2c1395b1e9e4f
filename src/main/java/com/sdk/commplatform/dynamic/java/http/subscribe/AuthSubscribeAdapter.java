/*
 * Checks the app subscription of the session's account. The reply carries no fields, so only the
 * result code is passed on.
 */
package com.sdk.commplatform.dynamic.java.http.subscribe;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.subscribe.callback.AuthSubscribe;

import java.util.Map;

/**
 * Asks the backend whether the session's account holds the app's subscription: operResultCode only.
 */
public class AuthSubscribeAdapter extends ReplyAdapter<AuthSubscribe> {

    public static final String PATH = "/tpf/i/authSub.action";

    public void send(String query, AuthSubscribe callback) {
        // Sent with a null body; the query carries token and appID.
        send(null, PATH, query, null, callback);
    }

    @Override
    protected void succeeded(AuthSubscribe callback, Map<String, String> fields) {
        // Reply fields are not read; success carries nothing.
        callback.AuthSuccess();
    }

    @Override
    protected void failed(AuthSubscribe callback, int resultCode, Map<String, String> fields) {
        callback.AuthFail(resultCode);
    }
}
