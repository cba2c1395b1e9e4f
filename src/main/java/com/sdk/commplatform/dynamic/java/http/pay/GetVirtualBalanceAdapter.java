package com.sdk.commplatform.dynamic.java.http.pay;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.pay.callback.GetVirtualBalanceCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.GetVirtualBalanceModel;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Asks the backend for the game coin balance of the session's account: operResultCode, operDesc,
 * gameCoinBalance.
 */
public class GetVirtualBalanceAdapter extends HttpAdapter {
    public static final String PATH = "/tpf/i/getGameCoinBalance.action";

    public void send(String query, GetVirtualBalanceCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack callback) {
        final GetVirtualBalanceCallback cb = (GetVirtualBalanceCallback) callback;
        final GetVirtualBalanceModel model = new GetVirtualBalanceModel();
        parseRespXml(callPara, content, new IParseRespXmlCallBack() {
            public void onStartTag(KXmlParser parser, String nodeName) throws XmlPullParserException, IOException {
                if ("operDesc".equals(nodeName)) {
                    model.operDesc = parser.nextText();
                } else if ("gameCoinBalance".equals(nodeName)) {
                    model.gameCoinBalance = parser.nextText();
                }
            }

            public void onEndTag(KXmlParser parser, String nodeName) {
            }

            public void onGetResultCode(int result) {
                model.operResultCode = result;
            }

            public boolean onCommonInterfaceError(Object obj, int result, String desc) {
                return cb.onCommonInterfaceError(obj, result, desc);
            }

            public void onInterfaceError(Object obj, KXmlParser parser, int result, String desc) {
                cb.getVirtualBalanceFail();
            }

            public void onParseXmlError() {
                cb.getVirtualBalanceFail();
            }

            public void onInterfaceSuccess(Object obj) {
                cb.getVirtualBalanceSuccess(model);
            }
        });
    }
}
