package com.sdk.commplatform.dynamic.java.http.pkg;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.SubPremiumPkgCallback;
import com.sdk.commplatform.dynamic.java.http.pkg.data.SubPremiumPkgResult;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
/**
 * Subscribes the premium package. The answer: operResultCode, token, expire, userID, msisdn and
 * sms/accessCode, on success and failure alike.
 */
public class SubPremiumPkgAdapter extends HttpAdapter {

    public static final String PATH = "/tpf/i/subPremiumPkg.action";

    public void send(String query, SubPremiumPkgCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack callback) {
        final SubPremiumPkgCallback cb = (SubPremiumPkgCallback) callback;
        final SubPremiumPkgResult result = new SubPremiumPkgResult();
        parseRespXml(callPara, content, new IParseRespXmlCallBack() {
            public void onStartTag(KXmlParser parser, String nodeName) throws XmlPullParserException, IOException {
                if ("token".equals(nodeName)) {
                    result.token = parser.nextText();
                } else if ("expire".equals(nodeName)) {
                    result.expire = parser.nextText();
                } else if ("userID".equals(nodeName)) {
                    result.userID = parser.nextText();
                } else if ("msisdn".equals(nodeName)) {
                    result.msisdn = parser.nextText();
                } else if ("accessCode".equals(nodeName)) {
                    result.sms.accessCode = parser.nextText();
                }
            }

            public void onEndTag(KXmlParser parser, String nodeName) {
            }

            public void onGetResultCode(int code) {
            }

            public boolean onCommonInterfaceError(Object obj, int code, String desc) {
                return cb.onCommonInterfaceError(obj, code, desc);
            }

            public void onInterfaceError(Object obj, KXmlParser parser, int code, String desc) {
                cb.subPremiumPkgFailure(code, result);
            }

            public void onParseXmlError() {
                cb.subPremiumPkgFailure(-1, null);
            }

            public void onInterfaceSuccess(Object obj) {
                cb.subPremiumPkgSuccess(result);
            }
        });
    }
}
