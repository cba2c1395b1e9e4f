/*
 * Sends the stored-session login query to PATH and turns a successful reply's fields into an
 * AutoLoginResultModel. A failed result reaches the callback only as its code.
 */
package com.sdk.commplatform.dynamic.java.http.login;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.login.callback.AutoLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.AutoLoginResultModel;

import java.util.Map;

/**
 * Logs in again with the stored session: operResultCode, token, expires, extToken, loginType,
 * account.
 */
public class AutoLoginAdapter extends ReplyAdapter<AutoLoginCallback> {

    public static final String PATH = "/tpf/i/autoLogin.action";

    public void send(String query, AutoLoginCallback callback) {
        send(null, PATH, query, null, callback);
    }

    @Override
    protected void succeeded(AutoLoginCallback callback, Map<String, String> fields) {
        AutoLoginResultModel model = new AutoLoginResultModel();
        model.token = fields.get("token");
        // A missing expires reads as "0" and becomes 0; trim drops whitespace around the element
        // text, so " 3600 " gives 3600.
        model.expires = Long.parseLong(fields.getOrDefault("expires", "0").trim());
        model.extToken = fields.get("extToken");
        // loginType likewise defaults to 0 when the reply lacks it.
        model.loginType = Integer.parseInt(fields.getOrDefault("loginType", "0").trim());
        model.account = fields.get("account");
        callback.autoLoginSuccess(model);
    }

    @Override
    protected void failed(AutoLoginCallback callback, int resultCode, Map<String, String> fields) {
        // fields is ignored, so a failed reply's message is not passed on.
        callback.autoLoginFail(resultCode);
    }
}
