/*
 * Sends the premium package subscription request and turns the reply fields into a
 * SubPremiumPkgResult. succeeded and failed share result(fields), so success and failure answers
 * carry the same five values, and the read override keeps the nested sms element's fields in the
 * same flat map.
 */
package com.sdk.commplatform.dynamic.java.http.pkg;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.SubPremiumPkgCallback;
import com.sdk.commplatform.dynamic.java.http.pkg.data.SubPremiumPkgResult;

import org.kxml2.io.KXmlParser;

import java.util.Map;

/**
 * Subscribes the premium package. The answer: operResultCode, token, expire, userID, msisdn and
 * sms/accessCode, on success and failure alike.
 */
public class SubPremiumPkgAdapter extends ReplyAdapter<SubPremiumPkgCallback> {

    public static final String PATH = "/tpf/i/subPremiumPkg.action";

    public void send(String query, SubPremiumPkgCallback callback) {
        send(null, PATH, query, null, callback);
    }

    /**
     * Each missing key leaves its field null; sms is never null because SubPremiumPkgResult
     * creates it, so accessCode can be set directly without a null check.
     */
    private static SubPremiumPkgResult result(Map<String, String> fields) {
        SubPremiumPkgResult result = new SubPremiumPkgResult();
        result.token = fields.get("token");
        result.expire = fields.get("expire");
        result.userID = fields.get("userID");
        result.msisdn = fields.get("msisdn");
        result.sms.accessCode = fields.get("accessCode");
        return result;
    }

    /** The sms fields are read into the map like the others. */
    @Override
    protected boolean read(KXmlParser parser, String name) {
        return "sms".equals(name);
    }

    @Override
    protected void succeeded(SubPremiumPkgCallback callback, Map<String, String> fields) {
        callback.subPremiumPkgSuccess(result(fields));
    }

    @Override
    protected void failed(SubPremiumPkgCallback callback, int resultCode, Map<String, String> fields) {
        // A failure without fields reports a null result, which the callback contract allows.
        callback.subPremiumPkgFailure(resultCode, fields == null ? null : result(fields));
    }
}
