package com.sdk.commplatform.dynamic.java.http.subscribe;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.FlatReplyParser;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.subscribe.callback.AuthSubscribe;

import org.kxml2.io.KXmlParser;

/**
 * Asks the backend whether the session's account holds the app's subscription: operResultCode only.
 */
public class AuthSubscribeAdapter extends HttpAdapter {

    public static final String PATH = "/tpf/i/authSub.action";

    public void send(String query, AuthSubscribe callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack callback) {
        final AuthSubscribe cb = (AuthSubscribe) callback;
        parseRespXml(callPara, content, new FlatReplyParser() {
            public boolean onCommonInterfaceError(Object obj, int result, String desc) {
                return cb.onCommonInterfaceError(obj, result, desc);
            }

            public void onInterfaceError(Object obj, KXmlParser parser, int result, String desc) {
                cb.AuthFail(result);
            }

            public void onParseXmlError() {
                cb.AuthFail(-1);
            }

            public void onInterfaceSuccess(Object obj) {
                cb.AuthSuccess();
            }
        });
    }
}
