package com.sdk.commplatform.dynamic.java.http.login;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.login.callback.ClientLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.ClientLoginResultModel;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Exchanges the sign-in SDK's user id and token for a platform session: operResultCode, userID,
 * token, expires, profile/isVIP, profile/vipType, profile/vipPackageName.
 */
public class ClientLoginAdapter extends HttpAdapter {

    public static final String PATH = "/tpf/i/clientLogin.action";

    public void send(String query, ClientLoginCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack callback) {
        final ClientLoginCallback cb = (ClientLoginCallback) callback;
        final ClientLoginResultModel model = new ClientLoginResultModel();
        parseRespXml(callPara, content, new IParseRespXmlCallBack() {
            public void onStartTag(KXmlParser parser, String nodeName) throws XmlPullParserException, IOException {
                if ("userID".equals(nodeName)) {
                    model.userID = parser.nextText();
                } else if ("token".equals(nodeName)) {
                    model.token = parser.nextText();
                } else if ("expires".equals(nodeName)) {
                    model.expires = Long.parseLong(parser.nextText().trim());
                } else if ("isVIP".equals(nodeName)) {
                    model.profile.isVIP = parser.nextText();
                } else if ("vipType".equals(nodeName)) {
                    model.profile.vipType = parser.nextText();
                } else if ("vipPackageName".equals(nodeName)) {
                    model.profile.vipPackageName = parser.nextText();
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
                cb.clientLoginFail(result);
            }

            public void onParseXmlError() {
                cb.clientLoginFail(-1);
            }

            public void onInterfaceSuccess(Object obj) {
                cb.clientLoginSuccess(model);
            }
        });
    }
}
