package com.sdk.commplatform.dynamic.java.http.pay;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.pay.callback.DirectPayCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtResultModel;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;

/**
 * Confirms a uniPayExt payment: operResultCode, operDesc (read into the given model). A server code
 * other than 0 goes to onCommonInterfaceError with that code, and to directPayFail when not handled.
 * One adapter a payment: it holds the payment's model.
 */
public class DirectPayAdapter extends ReplyAdapter<DirectPayCallback> {

    public static final String PATH = "/tpf/i/directPay.action";
    private UnipayExtResultModel model;

    public void send(String query, UnipayExtResultModel model, DirectPayCallback callback) {
        this.model = model;
        send(model, PATH, query, null, callback);
    }

    /** Only operDesc is read, straight into the model. */
    @Override
    protected boolean read(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        if ("operDesc".equals(name)) {
            model.operDesc = parser.nextText();
        }
        return true;
    }

    @Override
    protected boolean common(String path, int resultCode) {
        return false;
    }

    @Override
    protected void succeeded(DirectPayCallback callback, Map<String, String> fields) {
        callback.directPaySuccess(model);
    }

    @Override
    protected void failed(DirectPayCallback callback, int resultCode, Map<String, String> fields) {
        if (fields == null || !callback.onCommonInterfaceError(model, resultCode, null)) {
            callback.directPayFail();
        }
    }
}
