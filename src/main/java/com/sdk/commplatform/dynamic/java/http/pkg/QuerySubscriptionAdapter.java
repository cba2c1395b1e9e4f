package com.sdk.commplatform.dynamic.java.http.pkg;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.QuerySubscriptionCallback;

import java.util.Map;

/**
 * Asks the premium package subscription state of a session or SIM number: operResultCode, status,
 * detailCode. 9995 (no subscription record) goes to querySubscriptionFailure, which has its own
 * answer for it.
 */
public class QuerySubscriptionAdapter extends ReplyAdapter<QuerySubscriptionCallback> {

    public static final String PATH = "/tpf/i/querySubscription.action";

    public void send(String query, QuerySubscriptionCallback callback) {
        send(null, PATH, query, null, callback);
    }

    @Override
    protected boolean common(String path, int resultCode) {
        return resultCode != 9995;
    }

    @Override
    protected void succeeded(QuerySubscriptionCallback callback, Map<String, String> fields) {
        callback.querySubscriptionSuccess(Integer.parseInt(fields.getOrDefault("status", "0")));
    }

    @Override
    protected void failed(QuerySubscriptionCallback callback, int resultCode, Map<String, String> fields) {
        callback.querySubscriptionFailure(resultCode, fields == null ? 0 : Integer.parseInt(fields.getOrDefault("detailCode", "0")));
    }
}
