package com.sdk.commplatform.dynamic.java.http.usermanager;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.SetPasswordCallback;

import java.util.Map;

/**
 * Changes the password of the session's user; the passwords go in the POST body, form-encoded.
 * The reply is operResultCode only.
 */
public class SetPasswordAdapter extends ReplyAdapter<SetPasswordCallback> {

    public static final String PATH = "/tpf/i/setPassword.action";

    /** The body is sent as the POST content. */
    public void send(String query, byte[] body, SetPasswordCallback callback) {
        send(null, PATH, query, body, callback);
    }

    @Override
    protected void succeeded(SetPasswordCallback callback, Map<String, String> fields) {
        callback.setPasswordSuccess();
    }

    @Override
    protected void failed(SetPasswordCallback callback, int resultCode, Map<String, String> fields) {
        callback.setPasswordFailed();
    }
}
