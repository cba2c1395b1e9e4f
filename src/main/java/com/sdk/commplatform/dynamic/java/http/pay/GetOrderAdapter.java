/*
 * Sends the order query and reports the order's status through CheckPaySuccessCallback;
 * checkPayFail carries nothing on failure.
 */
package com.sdk.commplatform.dynamic.java.http.pay;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.pay.callback.CheckPaySuccessCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;

import org.kxml2.io.KXmlParser;

import java.util.Map;

/**
 * Asks the backend for the state of one order: operResultCode, then orderInfo/orderStatus.
 */
public class GetOrderAdapter extends ReplyAdapter<CheckPaySuccessCallback> {
    public static final String PATH = "/tpf/i/getOrder.action";

    public void send(String query, CheckPaySuccessCallback callback) {
        send(null, PATH, query, null, callback);
    }

    /** The order's fields are read into the map like the others. */
    @Override
    protected boolean read(KXmlParser parser, String name) {
        return "orderInfo".equals(name);
    }

    @Override
    protected void succeeded(CheckPaySuccessCallback callback, Map<String, String> fields) {
        CheckPayResultModel model = new CheckPayResultModel();
        // Set from the RESULTCODE_0 constant, not read from the reply.
        model.operResultCode = RESULTCODE_0;
        // Read by bare name from the shared map; null when the reply has no orderStatus.
        model.orderInfo.orderStatus = fields.get("orderStatus");
        callback.checkPaySuccess(model);
    }

    @Override
    protected void failed(CheckPaySuccessCallback callback, int resultCode, Map<String, String> fields) {
        // The result code and fields are dropped, so the caller can't tell failures apart.
        callback.checkPayFail();
    }
}
