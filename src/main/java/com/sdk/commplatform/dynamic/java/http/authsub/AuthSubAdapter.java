package com.sdk.commplatform.dynamic.java.http.authsub;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.authsub.callback.AuthSubCallback;

import java.util.Map;

/**
 * The two subscription authorization requests, which answer alike: operResultCode, expires, and
 * message (the server's text, or the platform to bind for 9905). authSubExt authorizes the
 * session's account; queryAuthSubExt only asks its state, and passes 9995 (service unavailable)
 * to authSubFailed, which has its own answer for it.
 */
public class AuthSubAdapter extends ReplyAdapter<AuthSubCallback> {
    public static final String EXT_PATH = "/tpf/i/authSubExt.action";
    public static final String QUERY_PATH = "/tpf/i/queryAuthSubExt.action";

    public void send(String path, String query, AuthSubCallback callback) {
        send(null, path, query, null, callback);
    }

    @Override
    protected boolean common(String path, int resultCode) {
        return resultCode != 9995 || !QUERY_PATH.equals(path);
    }

    @Override
    protected void succeeded(AuthSubCallback callback, Map<String, String> fields) {
        callback.authSubSuccess(fields.get("expires"));
    }

    @Override
    protected void failed(AuthSubCallback callback, int resultCode, Map<String, String> fields) {
        callback.authSubFailed(resultCode, fields == null ? null : fields.get("message"));
    }
}
