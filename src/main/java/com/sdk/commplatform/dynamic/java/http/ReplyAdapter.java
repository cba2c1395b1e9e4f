package com.sdk.commplatform.dynamic.java.http;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;

/**
 * Base of the adapters whose reply is read into a field map (FlatReplyParser). A common error
 * code goes to the callback's onCommonInterfaceError first; any result it leaves goes to failed.
 */
public abstract class ReplyAdapter<C extends IRequestCallBack> extends HttpAdapter {

    /** Sends the request to the portal; content, when not null, is the POST body. */
    protected void send(Object callPara, String path, String query, byte[] content, C callback) {
        sendRequest(callPara, ServerUrl.getPortalONEHttpAddr(), path, query, content, null, callback);
    }

    /** The reply's result is 0. */
    protected abstract void succeeded(C callback, Map<String, String> fields);

    /** Any other result; a reply that can't be read gives RESULTCODE_PARSE_RESP_XML_ERROR and null fields. */
    protected abstract void failed(C callback, int resultCode, Map<String, String> fields);

    /** Whether a common error code of a reply to path goes to onCommonInterfaceError first. */
    protected boolean common(String path, int resultCode) {
        return true;
    }

    /** Reads an element of the reply itself (true), or leaves its text to the field map (false). */
    protected boolean read(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void parseInterfaceRespXml(Object callPara, final String reqPath, com.huawei.ability.utils.Map hashReq, byte[] content, IRequestCallBack cb) {
        final C callback = (C) cb;
        parseRespXml(callPara, content, new FlatReplyParser() {
            @Override
            public void onStartTag(KXmlParser parser, String nodeName) throws XmlPullParserException, IOException {
                if (!read(parser, nodeName)) {
                    super.onStartTag(parser, nodeName);
                }
            }

            public boolean onCommonInterfaceError(Object obj, int result, String desc) {
                return common(reqPath, result) && callback.onCommonInterfaceError(obj, result, desc);
            }

            public void onInterfaceError(Object obj, KXmlParser parser, int result, String desc) {
                failed(callback, result, fields);
            }

            public void onParseXmlError() {
                failed(callback, RESULTCODE_PARSE_RESP_XML_ERROR, null);
            }

            public void onInterfaceSuccess(Object obj) {
                succeeded(callback, fields);
            }
        });
    }
}
