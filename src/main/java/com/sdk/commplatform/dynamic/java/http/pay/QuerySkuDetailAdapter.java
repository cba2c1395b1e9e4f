/*
 * Sends the product query and collects the reply into one SkuDetailResultModel as it is read, then
 * hands that model to querySkuDetailSuccess.
 */
package com.sdk.commplatform.dynamic.java.http.pay;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.pay.callback.QuerySkuDetailCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.SkuDetailResultModel;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;

/**
 * Asks the backend for the app's product details: operResultCode, total, then one skuDetail
 * element per product.
 */
public class QuerySkuDetailAdapter extends ReplyAdapter<QuerySkuDetailCallback> {
    public static final String PATH = "/tpf/i/querySkuDetail.action";

    /**
     * Lives as long as the adapter, so a second send on the same instance adds its skuDetail
     * entries to those of the first reply.
     */
    private final SkuDetailResultModel model = new SkuDetailResultModel();

    public void send(String query, QuerySkuDetailCallback callback) {
        send(null, PATH, query, null, callback);
    }

    @Override
    protected boolean read(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        if ("total".equals(name)) {
            // total is taken as sent, not counted. A reply with total 5 and three skuDetail
            // elements gives total 5 and a list of three.
            model.total = Integer.parseInt(parser.nextText().trim());
        } else if ("skuDetail".equals(name)) {
            // Each entry is the element's raw text.
            model.skuDetailList.add(parser.nextText());
        }
        return true;
    }

    @Override
    protected void succeeded(QuerySkuDetailCallback callback, Map<String, String> fields) {
        callback.querySkuDetailSuccess(model);
    }

    @Override
    protected void failed(QuerySkuDetailCallback callback, int resultCode, Map<String, String> fields) {
        callback.querySkuDetailFail();
    }
}
