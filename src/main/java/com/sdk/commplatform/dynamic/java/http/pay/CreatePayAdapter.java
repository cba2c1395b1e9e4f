package com.sdk.commplatform.dynamic.java.http.pay;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.pay.callback.CreatePayCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayResultModel;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Creates a channel pay order: operResultCode, nonce, thirdParam, cpParam. Every server code other
 * than 0 (9997 included) goes to createPayFail with the model, a reply that can't be read with null.
 */
public class CreatePayAdapter extends HttpAdapter {

    public static final String PATH = "/tpf/i/createPay.action";

    public void send(String query, CreatePayCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack callback) {
        final CreatePayCallback cb = (CreatePayCallback) callback;
        final CreatePayResultModel model = new CreatePayResultModel();
        parseRespXml(callPara, content, new IParseRespXmlCallBack() {
            public void onStartTag(KXmlParser parser, String nodeName) throws XmlPullParserException, IOException {
                if ("nonce".equals(nodeName)) {
                    model.nonce = parser.nextText();
                } else if ("thirdParam".equals(nodeName)) {
                    model.thirdParam = parser.nextText();
                } else if ("cpParam".equals(nodeName)) {
                    model.cpParam = parser.nextText();
                }
            }

            public void onEndTag(KXmlParser parser, String nodeName) {
            }

            public void onGetResultCode(int result) {
                model.operResultCode = result;
            }

            public boolean onCommonInterfaceError(Object obj, int result, String desc) {
                return false;
            }

            public void onInterfaceError(Object obj, KXmlParser parser, int result, String desc) {
                cb.createPayFail(model);
            }

            public void onParseXmlError() {
                cb.createPayFail(null);
            }

            public void onInterfaceSuccess(Object obj) {
                cb.createPaySuccess(model);
            }
        });
    }
}
