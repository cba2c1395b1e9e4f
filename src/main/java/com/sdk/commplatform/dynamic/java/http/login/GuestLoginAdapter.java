/*
 * Sends the guest login request and maps the reply's fields onto a GuestLoginResultModel for
 * gusetloginSuccess, or passes the result code alone to gusetloginFailure.
 */
package com.sdk.commplatform.dynamic.java.http.login;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.login.callback.GuestLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.GuestLoginResultModel;

import java.util.Map;

/**
 * Logs the device in as a guest (the backend knows the device by the deviceID header):
 * operResultCode, token, expires, loginType, account.
 */
public class GuestLoginAdapter extends ReplyAdapter<GuestLoginCallback> {

    public static final String PATH = "/tpf/i/guestLogin.action";

    public void send(String query, GuestLoginCallback callback) {
        send(null, PATH, query, null, callback);
    }

    @Override
    protected void succeeded(GuestLoginCallback callback, Map<String, String> fields) {
        GuestLoginResultModel model = new GuestLoginResultModel();
        model.token = fields.get("token");
        // A missing expires or loginType defaults to 0, and each is trimmed, so " 2 " gives
        // loginType 2. Non-numeric text throws NumberFormatException before the callback.
        model.expires = Long.parseLong(fields.getOrDefault("expires", "0").trim());
        model.loginType = Integer.parseInt(fields.getOrDefault("loginType", "0").trim());
        // token and account are null when the reply lacks them.
        model.account = fields.get("account");
        callback.gusetloginSuccess(model);
    }

    @Override
    protected void failed(GuestLoginCallback callback, int resultCode, Map<String, String> fields) {
        callback.gusetloginFailure(resultCode);
    }
}
