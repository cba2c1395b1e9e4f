package com.sdk.commplatform.dynamic.java.http.recorddata;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.FlatReplyParser;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.recorddata.callback.RecordDataCallback;

import org.kxml2.io.KXmlParser;

/**
 * Uploads stored records (the XML body); success answers the count the backend kept.
 */
public class RecordDataAdapter extends HttpAdapter {
    public static final String PATH = "/tpf/i/recordData.action";

    public void send(String query, byte[] body, RecordDataCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, body, null, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack cb) {
        final RecordDataCallback callback = (RecordDataCallback) cb;
        parseRespXml(callPara, content, new FlatReplyParser() {
            @Override
            public boolean onCommonInterfaceError(Object obj, int result, String desc) {
                return callback.onCommonInterfaceError(obj, result, desc);
            }

            @Override
            public void onInterfaceError(Object obj, KXmlParser parser, int result, String desc) {
                callback.recordDataFailed(result, desc);
            }

            @Override
            public void onParseXmlError() {
                callback.recordDataFailed(RESULTCODE_PARSE_RESP_XML_ERROR, null);
            }

            @Override
            public void onInterfaceSuccess(Object obj) {
                callback.recordDataSuccess(fields.get("count"));
            }
        });
    }
}
