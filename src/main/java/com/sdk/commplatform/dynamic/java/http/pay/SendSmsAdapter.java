package com.sdk.commplatform.dynamic.java.http.pay;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.pay.callback.SendSmsCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.SendSmsResultModel;

import org.kxml2.io.KXmlParser;

/**
 * Asks the backend to send the pay SMS of a uniPayExt trade to the player's phone: operResultCode.
 * A server code other than 0 goes to onCommonInterfaceError, and to sendSmsFail when not handled.
 */
public class SendSmsAdapter extends HttpAdapter {

    public static final String PATH = "/tpf/i/sendSms.action";

    public void send(String query, SendSmsCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack callback) {
        final SendSmsCallback cb = (SendSmsCallback) callback;
        parseRespXml(callPara, content, new IParseRespXmlCallBack() {
            public void onStartTag(KXmlParser parser, String nodeName) {
            }

            public void onEndTag(KXmlParser parser, String nodeName) {
            }

            public void onGetResultCode(int result) {
            }

            public boolean onCommonInterfaceError(Object obj, int result, String desc) {
                return false;
            }

            public void onInterfaceError(Object obj, KXmlParser parser, int result, String desc) {
                if (!cb.onCommonInterfaceError(obj, result, desc)) {
                    cb.sendSmsFail();
                }
            }

            public void onParseXmlError() {
                cb.sendSmsFail();
            }

            public void onInterfaceSuccess(Object obj) {
                cb.sendSmsSuccess(new SendSmsResultModel());
            }
        });
    }
}
