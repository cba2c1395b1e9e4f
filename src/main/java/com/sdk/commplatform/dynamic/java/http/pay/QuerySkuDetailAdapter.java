package com.sdk.commplatform.dynamic.java.http.pay;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.pay.callback.QuerySkuDetailCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.SkuDetailResultModel;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Asks the backend for the app's product details: operResultCode, total, then one skuDetail
 * element per product.
 */
public class QuerySkuDetailAdapter extends HttpAdapter {
    public static final String PATH = "/tpf/i/querySkuDetail.action";

    public void send(String query, QuerySkuDetailCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack callback) {
        final QuerySkuDetailCallback cb = (QuerySkuDetailCallback) callback;
        final SkuDetailResultModel model = new SkuDetailResultModel();
        parseRespXml(callPara, content, new IParseRespXmlCallBack() {
            public void onStartTag(KXmlParser parser, String nodeName) throws XmlPullParserException, IOException {
                if ("total".equals(nodeName)) {
                    model.total = Integer.parseInt(parser.nextText().trim());
                } else if ("skuDetail".equals(nodeName)) {
                    model.skuDetailList.add(parser.nextText());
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
                cb.querySkuDetailFail();
            }

            public void onParseXmlError() {
                cb.querySkuDetailFail();
            }

            public void onInterfaceSuccess(Object obj) {
                cb.querySkuDetailSuccess(model);
            }
        });
    }
}
