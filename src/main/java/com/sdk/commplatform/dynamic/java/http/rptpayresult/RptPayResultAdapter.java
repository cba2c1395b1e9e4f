package com.sdk.commplatform.dynamic.java.http.rptpayresult;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.rptpayresult.callback.RptPayResultCallback;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reports the channel's pay result of an order: operResultCode, nonce. Every server code other than
 * 0 (9997 included) goes to rptPayResultFailed with the reply's nonce.
 */
public class RptPayResultAdapter extends HttpAdapter {

    public static final String PATH = "/tpf/i/rptPayResult.action";

    public void send(String query, RptPayResultCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack callback) {
        final RptPayResultCallback cb = (RptPayResultCallback) callback;
        final String[] nonce = new String[1];
        parseRespXml(callPara, content, new IParseRespXmlCallBack() {
            public void onStartTag(KXmlParser parser, String nodeName) throws XmlPullParserException, IOException {
                if ("nonce".equals(nodeName)) {
                    nonce[0] = parser.nextText();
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
                cb.rptPayResultFailed(nonce[0], result);
            }

            public void onParseXmlError() {
                cb.rptPayResultFailed(null, -1);
            }

            public void onInterfaceSuccess(Object obj) {
                cb.rptPayResultSuccess(nonce[0]);
            }
        });
    }
}
