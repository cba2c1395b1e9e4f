/*
 * Sends the create pay request. Both outcomes build a CreatePayResultModel from the reply through
 * model, so a failing reply still carries the server's code and params to createPayFail.
 */
package com.sdk.commplatform.dynamic.java.http.pay;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.pay.callback.CreatePayCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayResultModel;

import java.util.Map;

/**
 * Creates a channel pay order: operResultCode, nonce, thirdParam, cpParam. Every server code other
 * than 0 (9997 included) goes to createPayFail with the model, a reply that can't be read with null.
 */
public class CreatePayAdapter extends ReplyAdapter<CreatePayCallback> {

    public static final String PATH = "/tpf/i/createPay.action";

    public void send(String query, CreatePayCallback callback) {
        send(null, PATH, query, null, callback);
    }

    private static CreatePayResultModel model(Map<String, String> fields) {
        CreatePayResultModel model = new CreatePayResultModel();
        // Parsed without trim; a missing operResultCode becomes 0.
        model.operResultCode = Integer.parseInt(fields.getOrDefault("operResultCode", "0"));
        model.nonce = fields.get("nonce");
        model.thirdParam = fields.get("thirdParam");
        model.cpParam = fields.get("cpParam");
        return model;
    }

    @Override
    protected boolean common(String path, int resultCode) {
        // Returns false for every path and code, which leaves each nonzero code to failed.
        return false;
    }

    @Override
    protected void succeeded(CreatePayCallback callback, Map<String, String> fields) {
        callback.createPaySuccess(model(fields));
    }

    @Override
    protected void failed(CreatePayCallback callback, int resultCode, Map<String, String> fields) {
        // A failure whose fields hold operResultCode 9997 yields a model with operResultCode 9997;
        // with no fields the callback gets null.
        callback.createPayFail(fields == null ? null : model(fields));
    }
}
