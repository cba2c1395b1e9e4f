package com.sdk.commplatform.dynamic.java.http.usermanager;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.ModifyUserCallback;
import com.sdk.commplatform.entry.UserProfile;

import org.kxml2.io.KXmlParser;

/**
 * Changes the nickname and portrait of the session's user (POST body, form-encoded). The reply is
 * operResultCode only.
 */
public class ModifyUserAdapter extends HttpAdapter {

    public static final String PATH = "/tpf/i/modifyUser.action";

    /** The body is sent as the POST content. */
    public void send(String query, byte[] body, ModifyUserCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, body, null, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack callback) {
        final ModifyUserCallback cb = (ModifyUserCallback) callback;
        parseRespXml(callPara, content, new IParseRespXmlCallBack() {
            public void onStartTag(KXmlParser parser, String nodeName) {
            }

            public void onEndTag(KXmlParser parser, String nodeName) {
            }

            public void onGetResultCode(int result) {
            }

            public boolean onCommonInterfaceError(Object obj, int result, String desc) {
                return cb.onCommonInterfaceError(obj, result, desc);
            }

            public void onInterfaceError(Object obj, KXmlParser parser, int result, String desc) {
                cb.modifyUserFailed(result);
            }

            public void onParseXmlError() {
                cb.modifyUserFailed(-1);
            }

            public void onInterfaceSuccess(Object obj) {
                cb.modifyUserSuccess();
            }
        });
    }
}
