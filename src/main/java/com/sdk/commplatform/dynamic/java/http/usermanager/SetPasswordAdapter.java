package com.sdk.commplatform.dynamic.java.http.usermanager;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.SetPasswordCallback;

import org.kxml2.io.KXmlParser;

/**
 * Changes the password of the session's user; the passwords go in the POST body, form-encoded.
 * The reply is operResultCode only.
 */
public class SetPasswordAdapter extends HttpAdapter {

    public static final String PATH = "/tpf/i/setPassword.action";

    /** The body is sent as the POST content. */
    public void send(String query, byte[] body, SetPasswordCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, body, null, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack callback) {
        final SetPasswordCallback cb = (SetPasswordCallback) callback;
        parseRespXml(callPara, content, new IParseRespXmlCallBack() {
            public void onStartTag(KXmlParser parser, String nodeName) {
            }

            public void onEndTag(KXmlParser parser, String nodeName) {
            }

            public void onGetResultCode(int result) {
            }

            public boolean onCommonInterfaceError(Object obj, int result, String desc) {
                return cb.onCommonInterfaceError(obj, result, desc);
            }

            public void onInterfaceError(Object obj, KXmlParser parser, int result, String desc) {
                cb.setPasswordFailed();
            }

            public void onParseXmlError() {
                cb.setPasswordFailed();
            }

            public void onInterfaceSuccess(Object obj) {
                cb.setPasswordSuccess();
            }
        });
    }
}
