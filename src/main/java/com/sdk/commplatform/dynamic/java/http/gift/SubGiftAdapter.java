package com.sdk.commplatform.dynamic.java.http.gift;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.gift.callback.SubGiftCallback;

import java.util.Map;

/**
 * Claims one gift for the session's account: operResultCode, then the gift's content. The three
 * refusals the claim tells apart use the codes the common-error list leaves to the request.
 */
public class SubGiftAdapter extends ReplyAdapter<SubGiftCallback> {
    public static final String PATH = "/tpf/i/subGift.action";
    public static final int USED_OUT = RESULTCODE_20504;
    public static final int NOT_VIP = RESULTCODE_20505;
    public static final int REPEATED = RESULTCODE_9916;

    public void send(String query, SubGiftCallback callback) {
        send(null, PATH, query, null, callback);
    }

    @Override
    protected void succeeded(SubGiftCallback callback, Map<String, String> fields) {
        callback.subGiftSuccess(fields.get("content"));
    }

    @Override
    protected void failed(SubGiftCallback callback, int resultCode, Map<String, String> fields) {
        if (resultCode == USED_OUT) {
            callback.onUsedOut();
        } else if (resultCode == NOT_VIP) {
            callback.onNotVIP();
        } else if (resultCode == REPEATED) {
            callback.onRepeated();
        } else {
            callback.subGiftFailed();
        }
    }
}
