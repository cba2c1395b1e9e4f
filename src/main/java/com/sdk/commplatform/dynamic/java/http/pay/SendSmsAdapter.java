package com.sdk.commplatform.dynamic.java.http.pay;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.pay.callback.SendSmsCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.SendSmsResultModel;

import java.util.Map;

/**
 * Asks the backend to send the pay SMS of a uniPayExt trade to the player's phone: operResultCode.
 * A server code other than 0 goes to onCommonInterfaceError, and to sendSmsFail when not handled.
 */
public class SendSmsAdapter extends ReplyAdapter<SendSmsCallback> {

    public static final String PATH = "/tpf/i/sendSms.action";

    public void send(String query, SendSmsCallback callback) {
        send(null, PATH, query, null, callback);
    }

    @Override
    protected boolean common(String path, int resultCode) {
        return false;
    }

    @Override
    protected void succeeded(SendSmsCallback callback, Map<String, String> fields) {
        callback.sendSmsSuccess(new SendSmsResultModel());
    }

    @Override
    protected void failed(SendSmsCallback callback, int resultCode, Map<String, String> fields) {
        if (fields == null || !callback.onCommonInterfaceError(null, resultCode, null)) {
            callback.sendSmsFail();
        }
    }
}
