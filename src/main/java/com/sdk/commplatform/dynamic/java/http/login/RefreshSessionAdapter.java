package com.sdk.commplatform.dynamic.java.http.login;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.FlatReplyParser;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.RequestCallback;

import org.kxml2.io.KXmlParser;

/**
 * Extends the life of a session. Answers onSuccess with the new expiry (hours, as text); every
 * failure goes to onCommonInterfaceError.
 */
public class RefreshSessionAdapter extends HttpAdapter {
    public static final String PATH = "/tpf/i/refreshSession.action";

    public void send(String query, RequestCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, callback);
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
                callback.onSuccess(fields.get("expires"));
            }
        });
    }
}
