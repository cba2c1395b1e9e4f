package com.sdk.commplatform.dynamic.java.http.pkg;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.FlatReplyParser;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.QuerySubscriptionCallback;

import org.kxml2.io.KXmlParser;

/**
 * Asks the premium package subscription state of a session or SIM number: operResultCode, status,
 * detailCode. 9995 (no subscription record) goes to querySubscriptionFailure, which has its own
 * answer for it.
 */
public class QuerySubscriptionAdapter extends HttpAdapter {

    public static final String PATH = "/tpf/i/querySubscription.action";

    public void send(String query, QuerySubscriptionCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack callback) {
        final QuerySubscriptionCallback cb = (QuerySubscriptionCallback) callback;
        parseRespXml(callPara, content, new FlatReplyParser() {
            int number(String name) {
                String value = fields.get(name);
                return value == null ? 0 : Integer.parseInt(value);
            }

            public boolean onCommonInterfaceError(Object obj, int result, String desc) {
                return result != 9995 && cb.onCommonInterfaceError(obj, result, desc);
            }

            public void onInterfaceError(Object obj, KXmlParser parser, int result, String desc) {
                cb.querySubscriptionFailure(result, number("detailCode"));
            }

            public void onParseXmlError() {
                cb.querySubscriptionFailure(-1, 0);
            }

            public void onInterfaceSuccess(Object obj) {
                cb.querySubscriptionSuccess(number("status"));
            }
        });
    }
}
