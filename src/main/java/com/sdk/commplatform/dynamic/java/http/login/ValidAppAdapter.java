/*
 * Sends the app validity check and reports the outcome as valid or invalid on a ValidAppCallback.
 */
package com.sdk.commplatform.dynamic.java.http.login;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.login.callback.ValidAppCallback;

import java.util.Map;

/**
 * The app validity (licence) check: result 0 is valid, any other result invalid.
 */
public class ValidAppAdapter extends ReplyAdapter<ValidAppCallback> {
    public static final String PATH = "/tpf/i/validApp.action";

    public void send(String query, ValidAppCallback callback) {
        send(null, PATH, query, null, callback);
    }

    @Override
    protected void succeeded(ValidAppCallback callback, Map<String, String> fields) {
        // Passes the RESULTCODE_0 constant, not a code from the reply; the fields are not read.
        callback.valid(RESULTCODE_0);
    }

    @Override
    protected void failed(ValidAppCallback callback, int resultCode, Map<String, String> fields) {
        // The server's code is passed on unchanged.
        callback.invalid(resultCode);
    }
}
