package com.sdk.commplatform.dynamic.java.http.login;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.login.callback.GuestLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.GuestLoginResultModel;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Logs the device in as a guest (the backend knows the device by the deviceID header):
 * operResultCode, token, expires, loginType, account.
 */
public class GuestLoginAdapter extends HttpAdapter {

    public static final String PATH = "/tpf/i/guestLogin.action";

    public void send(String query, GuestLoginCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack callback) {
        final GuestLoginCallback cb = (GuestLoginCallback) callback;
        final GuestLoginResultModel model = new GuestLoginResultModel();
        parseRespXml(callPara, content, new IParseRespXmlCallBack() {
            public void onStartTag(KXmlParser parser, String nodeName) throws XmlPullParserException, IOException {
                if ("token".equals(nodeName)) {
                    model.token = parser.nextText();
                } else if ("expires".equals(nodeName)) {
                    model.expires = Long.parseLong(parser.nextText().trim());
                } else if ("loginType".equals(nodeName)) {
                    model.loginType = Integer.parseInt(parser.nextText().trim());
                } else if ("account".equals(nodeName)) {
                    model.account = parser.nextText();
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
                cb.gusetloginFailure(result);
            }

            public void onParseXmlError() {
                cb.gusetloginFailure(-1);
            }

            public void onInterfaceSuccess(Object obj) {
                cb.gusetloginSuccess(model);
            }
        });
    }
}
