package com.sdk.commplatform.dynamic.java.http.authsub;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.FlatReplyParser;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.authsub.callback.AuthSubCallback;

import org.kxml2.io.KXmlParser;

/**
 * The two subscription authorization requests, which answer alike: operResultCode, expires, and
 * message (the server's text, or the platform to bind for 9905). authSubExt authorizes the
 * session's account; queryAuthSubExt only asks its state, and passes 9995 (service unavailable)
 * to authSubFailed, which has its own answer for it.
 */
public class AuthSubAdapter extends HttpAdapter {
    public static final String EXT_PATH = "/tpf/i/authSubExt.action";
    public static final String QUERY_PATH = "/tpf/i/queryAuthSubExt.action";

    public void send(String path, String query, AuthSubCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), path, query, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, final String reqPath, Map hashReq, byte[] content, IRequestCallBack callback) {
        final AuthSubCallback cb = (AuthSubCallback) callback;
        parseRespXml(callPara, content, new FlatReplyParser() {
            public boolean onCommonInterfaceError(Object obj, int result, String desc) {
                if (result == 9995 && QUERY_PATH.equals(reqPath)) {
                    return false;
                }
                return cb.onCommonInterfaceError(obj, result, desc);
            }

            public void onInterfaceError(Object obj, KXmlParser parser, int result, String desc) {
                cb.authSubFailed(result, fields.get("message"));
            }

            public void onParseXmlError() {
                cb.authSubFailed(-1, null);
            }

            public void onInterfaceSuccess(Object obj) {
                cb.authSubSuccess(fields.get("expires"));
            }
        });
    }
}
