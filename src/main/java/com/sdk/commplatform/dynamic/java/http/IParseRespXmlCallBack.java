/*
 * Callbacks for a walk over an XML reply: tag events, the result code found, and the outcomes of a
 * successful, failed or unreadable reply.
 */
package com.sdk.commplatform.dynamic.java.http;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Receives the parts of an XML reply as AbstractHttpAdapter.parseRespXml walks it.
 */
public interface IParseRespXmlCallBack {
    /**
     * The parser is at the start tag, so an implementation may consume the element's text with
     * nextText, as FlatReplyParser does.
     */
    void onStartTag(KXmlParser parser, String nodeName) throws XmlPullParserException, IOException;

    void onEndTag(KXmlParser parser, String nodeName) throws XmlPullParserException, IOException;

    void onGetResultCode(int result);

    boolean onCommonInterfaceError(Object obj, int result, String desc);

    void onInterfaceError(Object obj, KXmlParser parser, int result, String desc) throws XmlPullParserException, IOException;

    void onParseXmlError();

    void onInterfaceSuccess(Object obj);
}
