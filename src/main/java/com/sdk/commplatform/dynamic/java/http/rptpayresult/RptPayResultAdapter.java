package com.sdk.commplatform.dynamic.java.http.rptpayresult;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.rptpayresult.callback.RptPayResultCallback;

import java.util.Map;

/**
 * Reports the channel's pay result of an order: operResultCode, nonce. Every server code other than
 * 0 (9997 included) goes to rptPayResultFailed with the reply's nonce.
 */
public class RptPayResultAdapter extends ReplyAdapter<RptPayResultCallback> {

    public static final String PATH = "/tpf/i/rptPayResult.action";

    public void send(String query, RptPayResultCallback callback) {
        send(null, PATH, query, null, callback);
    }

    @Override
    protected boolean common(String path, int resultCode) {
        return false;
    }

    @Override
    protected void succeeded(RptPayResultCallback callback, Map<String, String> fields) {
        callback.rptPayResultSuccess(fields.get("nonce"));
    }

    @Override
    protected void failed(RptPayResultCallback callback, int resultCode, Map<String, String> fields) {
        callback.rptPayResultFailed(fields == null ? null : fields.get("nonce"), resultCode);
    }
}
