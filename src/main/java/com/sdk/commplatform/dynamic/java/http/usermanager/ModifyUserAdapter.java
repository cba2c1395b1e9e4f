package com.sdk.commplatform.dynamic.java.http.usermanager;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.ModifyUserCallback;

import java.util.Map;

/**
 * Changes the nickname and portrait of the session's user (POST body, form-encoded). The reply is
 * operResultCode only.
 */
public class ModifyUserAdapter extends ReplyAdapter<ModifyUserCallback> {

    public static final String PATH = "/tpf/i/modifyUser.action";

    /** The body is sent as the POST content. */
    public void send(String query, byte[] body, ModifyUserCallback callback) {
        send(null, PATH, query, body, callback);
    }

    @Override
    protected void succeeded(ModifyUserCallback callback, Map<String, String> fields) {
        callback.modifyUserSuccess();
    }

    @Override
    protected void failed(ModifyUserCallback callback, int resultCode, Map<String, String> fields) {
        callback.modifyUserFailed(resultCode);
    }
}
