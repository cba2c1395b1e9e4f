package com.sdk.commplatform.dynamic.java.http.login;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.login.callback.ValidTokenCallback;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Asks whether a session token is still valid: operResultCode, vipStatus, expires.
 */
public class ValidTokenAdapter extends HttpAdapter {

    public static final String PATH = "/tpf/i/validToken.action";

    public void send(String query, ValidTokenCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack callback) {
        final ValidTokenCallback cb = (ValidTokenCallback) callback;
        final int[] vipStatus = new int[1];
        final String[] expires = new String[1];
        parseRespXml(callPara, content, new IParseRespXmlCallBack() {
            public void onStartTag(KXmlParser parser, String nodeName) throws XmlPullParserException, IOException {
                if ("vipStatus".equals(nodeName)) {
                    vipStatus[0] = Integer.parseInt(parser.nextText().trim());
                } else if ("expires".equals(nodeName)) {
                    expires[0] = parser.nextText();
                }
            }

            public void onEndTag(KXmlParser parser, String nodeName) {
            }

            public void onGetResultCode(int result) {
            }

            public boolean onCommonInterfaceError(Object obj, int result, String desc) {
                return cb.onCommonInterfaceError(obj, result, desc);
            }

            public void onInterfaceError(Object obj, KXmlParser parser, int result, String desc) {
                cb.invalid(result);
            }

            public void onParseXmlError() {
                cb.invalid(-1);
            }

            public void onInterfaceSuccess(Object obj) {
                cb.valid(vipStatus[0], expires[0]);
            }
        });
    }
}
