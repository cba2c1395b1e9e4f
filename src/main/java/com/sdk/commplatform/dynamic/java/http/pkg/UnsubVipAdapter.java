package com.sdk.commplatform.dynamic.java.http.pkg;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.FlatReplyParser;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.RequestCallback;

import org.kxml2.io.KXmlParser;

/**
 * Ends the VIP subscription of the session's account, confirmed with the account's password.
 * Answers onSuccess(null); every failure (a wrong password included) goes to onCommonInterfaceError.
 */
public class UnsubVipAdapter extends HttpAdapter {
    public static final String PATH = "/tpf/i/unsubVIP.action";

    public void send(String query, byte[] body, RequestCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, body, null, callback);
    }

    @Override
    protected void parseInterfaceRespXml(final Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack cb) {
        final RequestCallback callback = (RequestCallback) cb;
        parseRespXml(callPara, content, new FlatReplyParser() {
            @Override
            public boolean onCommonInterfaceError(Object obj, int result, String desc) {
                callback.onCommonInterfaceError(obj, result, desc);
                return true;
            }

            @Override
            public void onInterfaceError(Object obj, KXmlParser parser, int result, String desc) {
                callback.onCommonInterfaceError(obj, result, desc);
            }

            @Override
            public void onParseXmlError() {
                callback.onCommonInterfaceError(callPara, RESULTCODE_PARSE_RESP_XML_ERROR, null);
            }

            @Override
            public void onInterfaceSuccess(Object obj) {
                callback.onSuccess(null);
            }
        });
    }
}
