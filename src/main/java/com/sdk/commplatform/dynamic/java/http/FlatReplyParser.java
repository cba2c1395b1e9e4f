package com.sdk.commplatform.dynamic.java.http;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;

/**
 * Reads a reply whose fields are plain elements under the root: the text of each is kept by name,
 * and the result code under operResultCode.
 */
public abstract class FlatReplyParser implements IParseRespXmlCallBack {
    protected final HashMap<String, String> fields = new HashMap<String, String>();

    @Override
    public void onStartTag(KXmlParser parser, String nodeName) throws XmlPullParserException, IOException {
        if (parser.getDepth() > 1) {
            fields.put(nodeName, parser.nextText());
        }
    }

    @Override
    public void onEndTag(KXmlParser parser, String nodeName) {
    }

    @Override
    public void onGetResultCode(int result) {
        fields.put("operResultCode", String.valueOf(result));
    }
}
