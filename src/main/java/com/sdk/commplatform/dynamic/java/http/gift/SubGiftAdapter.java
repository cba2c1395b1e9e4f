package com.sdk.commplatform.dynamic.java.http.gift;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.gift.callback.SubGiftCallback;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Claims one gift for the session's account: operResultCode, then the gift's content. The three
 * refusals the claim tells apart use the codes the common-error list leaves to the request.
 */
public class SubGiftAdapter extends HttpAdapter {
    public static final String PATH = "/tpf/i/subGift.action";
    public static final int USED_OUT = RESULTCODE_20504;
    public static final int NOT_VIP = RESULTCODE_20505;
    public static final int REPEATED = RESULTCODE_9916;

    public void send(String query, SubGiftCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack callback) {
        final SubGiftCallback cb = (SubGiftCallback) callback;
        final String[] giftContent = new String[1];
        parseRespXml(callPara, content, new IParseRespXmlCallBack() {
            public void onStartTag(KXmlParser parser, String nodeName) throws XmlPullParserException, IOException {
                if ("content".equals(nodeName)) {
                    giftContent[0] = parser.nextText();
                }
            }

            public void onEndTag(KXmlParser parser, String nodeName) {
            }

            public void onGetResultCode(int result) {
            }

            public boolean onCommonInterfaceError(Object obj, int result, String desc) {
                return cb.onCommonInterfaceError(obj, result, desc);
            }

            public void onInterfaceError(Object obj, KXmlParser parser, int result, String desc) {
                if (result == USED_OUT) {
                    cb.onUsedOut();
                } else if (result == NOT_VIP) {
                    cb.onNotVIP();
                } else if (result == REPEATED) {
                    cb.onRepeated();
                } else {
                    cb.subGiftFailed();
                }
            }

            public void onParseXmlError() {
                cb.subGiftFailed();
            }

            public void onInterfaceSuccess(Object obj) {
                cb.subGiftSuccess(giftContent[0]);
            }
        });
    }
}
