package com.sdk.commplatform.dynamic.java.http.pay;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.pay.callback.DirectPayCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtResultModel;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Confirms a uniPayExt payment: operResultCode, operDesc (read into the given model). A server code
 * other than 0 goes to onCommonInterfaceError with that code, and to directPayFail when not handled.
 */
public class DirectPayAdapter extends HttpAdapter {

    public static final String PATH = "/tpf/i/directPay.action";

    public void send(String query, UnipayExtResultModel model, DirectPayCallback callback) {
        sendRequest(model, ServerUrl.getPortalONEHttpAddr(), PATH, query, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack callback) {
        final DirectPayCallback cb = (DirectPayCallback) callback;
        final UnipayExtResultModel model = (UnipayExtResultModel) callPara;
        parseRespXml(callPara, content, new IParseRespXmlCallBack() {
            public void onStartTag(KXmlParser parser, String nodeName) throws XmlPullParserException, IOException {
                if ("operDesc".equals(nodeName)) {
                    model.operDesc = parser.nextText();
                }
            }

            public void onEndTag(KXmlParser parser, String nodeName) {
            }

            public void onGetResultCode(int result) {
            }

            public boolean onCommonInterfaceError(Object obj, int result, String desc) {
                return false;
            }

            public void onInterfaceError(Object obj, KXmlParser parser, int result, String desc) {
                if (!cb.onCommonInterfaceError(obj, result, desc)) {
                    cb.directPayFail();
                }
            }

            public void onParseXmlError() {
                cb.directPayFail();
            }

            public void onInterfaceSuccess(Object obj) {
                cb.directPaySuccess(model);
            }
        });
    }
}
