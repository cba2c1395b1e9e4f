package com.sdk.commplatform.dynamic.java.http.usermanager;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.QueryUserCallback;
import com.sdk.commplatform.entry.UserProfile;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads the profile of the session's user: operResultCode, nickName, portrait, uid, accountName,
 * vipStatus, vipType, vipPkgName.
 */
public class QueryUserAdapter extends HttpAdapter {

    public static final String PATH = "/tpf/i/queryUser.action";

    public void send(String query, QueryUserCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack callback) {
        final QueryUserCallback cb = (QueryUserCallback) callback;
        final UserProfile user = new UserProfile();
        parseRespXml(callPara, content, new IParseRespXmlCallBack() {
            public void onStartTag(KXmlParser parser, String nodeName) throws XmlPullParserException, IOException {
                if ("nickName".equals(nodeName)) {
                    user.nickName = parser.nextText();
                } else if ("portrait".equals(nodeName)) {
                    user.portrait = parser.nextText();
                } else if ("uid".equals(nodeName)) {
                    user.uid = parser.nextText();
                } else if ("accountName".equals(nodeName)) {
                    user.accountName = parser.nextText();
                } else if ("vipStatus".equals(nodeName)) {
                    user.vipStatus = Integer.parseInt(parser.nextText().trim());
                } else if ("vipType".equals(nodeName)) {
                    user.vipType = Integer.parseInt(parser.nextText().trim());
                } else if ("vipPkgName".equals(nodeName)) {
                    user.vipPkgName = parser.nextText();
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
                cb.queryUserFailed(result);
            }

            public void onParseXmlError() {
                cb.queryUserFailed(-1);
            }

            public void onInterfaceSuccess(Object obj) {
                cb.queryUserSuccess(user);
            }
        });
    }
}
