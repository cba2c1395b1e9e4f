package com.sdk.commplatform.dynamic.java.http.gift;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.gift.callback.GetGiftListCallback;
import com.sdk.commplatform.entry.GiftList;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * The gifts the game offers: operResultCode, then one gift element (id, name) a gift.
 */
public class GetGiftListAdapter extends HttpAdapter {
    public static final String PATH = "/tpf/i/getGiftList.action";

    public void send(String path, String query, IRequestCallBack callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), path, query, callback);
    }

    protected void onList(IRequestCallBack callback, GiftList list) {
        ((GetGiftListCallback) callback).getGiftListSuccess(list);
    }

    protected void onFailed(IRequestCallBack callback) {
        ((GetGiftListCallback) callback).getGiftListFailed();
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, final IRequestCallBack callback) {
        final GiftList list = new GiftList();
        parseRespXml(callPara, content, new IParseRespXmlCallBack() {
            GiftList.Gift gift;

            public void onStartTag(KXmlParser parser, String nodeName) throws XmlPullParserException, IOException {
                if ("gift".equals(nodeName)) {
                    gift = new GiftList.Gift();
                    list.list.add(gift);
                } else if ("id".equals(nodeName) && gift != null) {
                    gift.id = parser.nextText();
                } else if ("name".equals(nodeName) && gift != null) {
                    gift.name = parser.nextText();
                }
            }

            public void onEndTag(KXmlParser parser, String nodeName) {
            }

            public void onGetResultCode(int result) {
            }

            public boolean onCommonInterfaceError(Object obj, int result, String desc) {
                return callback.onCommonInterfaceError(obj, result, desc);
            }

            public void onInterfaceError(Object obj, KXmlParser parser, int result, String desc) {
                onFailed(callback);
            }

            public void onParseXmlError() {
                onFailed(callback);
            }

            public void onInterfaceSuccess(Object obj) {
                onList(callback, list);
            }
        });
    }
}
