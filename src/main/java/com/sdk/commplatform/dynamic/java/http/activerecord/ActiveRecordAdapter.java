package com.sdk.commplatform.dynamic.java.http.activerecord;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.FlatReplyParser;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.activerecord.callback.ActiveRecordCallback;

import org.kxml2.io.KXmlParser;

/**
 * Uploads the timing records of server actions (the XML body); success answers the count kept.
 */
public class ActiveRecordAdapter extends HttpAdapter {
    public static final String PATH = "/tpf/i/activeRecord.action";

    public void send(String query, byte[] body, ActiveRecordCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, body, null, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack cb) {
        final ActiveRecordCallback callback = (ActiveRecordCallback) cb;
        parseRespXml(callPara, content, new FlatReplyParser() {
            @Override
            public boolean onCommonInterfaceError(Object obj, int result, String desc) {
                return callback.onCommonInterfaceError(obj, result, desc);
            }

            @Override
            public void onInterfaceError(Object obj, KXmlParser parser, int result, String desc) {
                callback.ActiveRecordFail(result, desc);
            }

            @Override
            public void onParseXmlError() {
                callback.ActiveRecordFail(RESULTCODE_PARSE_RESP_XML_ERROR, null);
            }

            @Override
            public void onInterfaceSuccess(Object obj) {
                callback.ActiveRecordSuccess(fields.get("count"));
            }
        });
    }
}
