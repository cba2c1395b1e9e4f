/*
 * Sends the client login request and maps the reply's fields onto a ClientLoginResultModel,
 * putting the VIP fields on its nested Profile. The reply ends in exactly one callback call:
 * clientLoginSuccess with the model from succeeded, or clientLoginFail with the code alone from
 * failed.
 */
package com.sdk.commplatform.dynamic.java.http.login;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.login.callback.ClientLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.ClientLoginResultModel;

import org.kxml2.io.KXmlParser;

import java.util.Map;

/**
 * Exchanges the sign-in SDK's user id and token for a platform session: operResultCode, userID,
 * token, expires, profile/isVIP, profile/vipType, profile/vipPackageName.
 */
public class ClientLoginAdapter extends ReplyAdapter<ClientLoginCallback> {

    public static final String PATH = "/tpf/i/clientLogin.action";

    public void send(String query, ClientLoginCallback callback) {
        send(null, PATH, query, null, callback);
    }

    /** The profile's fields are read into the map like the others. */
    @Override
    protected boolean read(KXmlParser parser, String name) {
        return "profile".equals(name);
    }

    @Override
    protected void succeeded(ClientLoginCallback callback, Map<String, String> fields) {
        ClientLoginResultModel model = new ClientLoginResultModel();
        model.userID = fields.get("userID");
        model.token = fields.get("token");
        // A missing expires gives 0, and trim drops surrounding spaces, so " 3600 " gives 3600.
        // Text that isn't a whole number throws NumberFormatException before the callback is
        // reached.
        model.expires = Long.parseLong(fields.getOrDefault("expires", "0").trim());
        // The VIP fields stay as text and are null when absent. They are looked up by bare name in
        // the same map as the top-level fields.
        model.profile.isVIP = fields.get("isVIP");
        model.profile.vipType = fields.get("vipType");
        model.profile.vipPackageName = fields.get("vipPackageName");
        callback.clientLoginSuccess(model);
    }

    @Override
    protected void failed(ClientLoginCallback callback, int resultCode, Map<String, String> fields) {
        // Only the code reaches the callback; the failed reply's fields are dropped.
        callback.clientLoginFail(resultCode);
    }
}
