/*
 * Sends the token check. A successful reply becomes valid with the VIP status and expiry; any
 * failure becomes invalid with its code.
 */
package com.sdk.commplatform.dynamic.java.http.login;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.login.callback.ValidTokenCallback;

import java.util.Map;

/**
 * Asks whether a session token is still valid: operResultCode, vipStatus, expires.
 */
public class ValidTokenAdapter extends ReplyAdapter<ValidTokenCallback> {

    public static final String PATH = "/tpf/i/validToken.action";

    public void send(String query, ValidTokenCallback callback) {
        send(null, PATH, query, null, callback);
    }

    @Override
    protected void succeeded(ValidTokenCallback callback, Map<String, String> fields) {
        // vipStatus defaults to 0 and is trimmed, so " 1 " gives 1. expires is passed as raw text
        // and is null when absent.
        callback.valid(Integer.parseInt(fields.getOrDefault("vipStatus", "0").trim()), fields.get("expires"));
    }

    @Override
    protected void failed(ValidTokenCallback callback, int resultCode, Map<String, String> fields) {
        callback.invalid(resultCode);
    }
}
