package com.sdk.commplatform.dynamic.java.http.login;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.FlatReplyParser;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.login.callback.ValidAppCallback;

import org.kxml2.io.KXmlParser;

/**
 * The app validity (licence) check: result 0 is valid, any other result invalid.
 */
public class ValidAppAdapter extends HttpAdapter {
    public static final String PATH = "/tpf/i/validApp.action";

    public void send(String query, ValidAppCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack cb) {
        final ValidAppCallback callback = (ValidAppCallback) cb;
        parseRespXml(callPara, content, new FlatReplyParser() {
            @Override
            public boolean onCommonInterfaceError(Object obj, int result, String desc) {
                return callback.onCommonInterfaceError(obj, result, desc);
            }

            @Override
            public void onInterfaceError(Object obj, KXmlParser parser, int result, String desc) {
                callback.invalid(result);
            }

            @Override
            public void onParseXmlError() {
                callback.invalid(RESULTCODE_PARSE_RESP_XML_ERROR);
            }

            @Override
            public void onInterfaceSuccess(Object obj) {
                callback.valid(RESULTCODE_0);
            }
        });
    }
}
