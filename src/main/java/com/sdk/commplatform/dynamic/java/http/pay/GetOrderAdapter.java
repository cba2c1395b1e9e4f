package com.sdk.commplatform.dynamic.java.http.pay;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.pay.callback.CheckPaySuccessCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Asks the backend for the state of one order: operResultCode, then orderInfo/orderStatus.
 */
public class GetOrderAdapter extends HttpAdapter {
    public static final String PATH = "/tpf/i/getOrder.action";

    public void send(String query, CheckPaySuccessCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack callback) {
        final CheckPaySuccessCallback cb = (CheckPaySuccessCallback) callback;
        final CheckPayResultModel model = new CheckPayResultModel();
        parseRespXml(callPara, content, new IParseRespXmlCallBack() {
            public void onStartTag(KXmlParser parser, String nodeName) throws XmlPullParserException, IOException {
                if ("orderStatus".equals(nodeName)) {
                    model.orderInfo.orderStatus = parser.nextText();
                }
            }

            public void onEndTag(KXmlParser parser, String nodeName) {
            }

            public void onGetResultCode(int result) {
                model.operResultCode = result;
            }

            public boolean onCommonInterfaceError(Object obj, int result, String desc) {
                return cb.onCommonInterfaceError(obj, result, desc);
            }

            public void onInterfaceError(Object obj, KXmlParser parser, int result, String desc) {
                cb.checkPayFail();
            }

            public void onParseXmlError() {
                cb.checkPayFail();
            }

            public void onInterfaceSuccess(Object obj) {
                cb.checkPaySuccess(model);
            }
        });
    }
}
