/*
 * Sends the balance query and fills a GetVirtualBalanceModel from the reply's fields on success. A
 * failure reaches getVirtualBalanceFail with no code.
 */
package com.sdk.commplatform.dynamic.java.http.pay;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.pay.callback.GetVirtualBalanceCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.GetVirtualBalanceModel;

import java.util.Map;

/**
 * Asks the backend for the game coin balance of the session's account: operResultCode, operDesc,
 * gameCoinBalance.
 */
public class GetVirtualBalanceAdapter extends ReplyAdapter<GetVirtualBalanceCallback> {
    public static final String PATH = "/tpf/i/getGameCoinBalance.action";

    public void send(String query, GetVirtualBalanceCallback callback) {
        send(null, PATH, query, null, callback);
    }

    @Override
    protected void succeeded(GetVirtualBalanceCallback callback, Map<String, String> fields) {
        GetVirtualBalanceModel model = new GetVirtualBalanceModel();
        // The RESULTCODE_0 constant, not a code read from the reply.
        model.operResultCode = RESULTCODE_0;
        model.operDesc = fields.get("operDesc");
        // Kept as the reply's text, null when absent. It is not parsed, so any format passes
        // through.
        model.gameCoinBalance = fields.get("gameCoinBalance");
        callback.getVirtualBalanceSuccess(model);
    }

    @Override
    protected void failed(GetVirtualBalanceCallback callback, int resultCode, Map<String, String> fields) {
        // resultCode and fields are not forwarded.
        callback.getVirtualBalanceFail();
    }
}
