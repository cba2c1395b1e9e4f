package com.sdk.commplatform.dynamic.java.http.login;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.login.callback.CheckVersionCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.AppFile;
import com.sdk.commplatform.dynamic.java.http.login.data.CheckVersionResultModel;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * The game version check: a reply with appFile entries is a new version, one without is none.
 */
public class CheckVersionAdapter extends HttpAdapter {
    public static final String PATH = "/tpf/i/checkVersion.action";

    public void send(String query, CheckVersionCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack cb) {
        final CheckVersionCallback callback = (CheckVersionCallback) cb;
        final CheckVersionResultModel model = new CheckVersionResultModel();
        parseRespXml(callPara, content, new IParseRespXmlCallBack() {
            private AppFile file;

            @Override
            public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
                if ("appFile".equals(name)) {
                    file = new AppFile();
                    model.appFile.add(file);
                } else if ("url".equals(name)) {
                    file.url = parser.nextText();
                } else if ("patchURL".equals(name)) {
                    file.patchURL = parser.nextText();
                } else if ("size".equals(name)) {
                    file.size = parser.nextText();
                } else if ("patchSize".equals(name)) {
                    file.patchSize = parser.nextText();
                } else if ("mandatoryUpdate".equals(name)) {
                    file.mandatoryUpdate = parser.nextText();
                } else if ("versionCode".equals(name)) {
                    file.versionCode = parser.nextText();
                }
            }

            @Override
            public void onEndTag(KXmlParser parser, String name) {
            }

            @Override
            public void onGetResultCode(int result) {
            }

            @Override
            public boolean onCommonInterfaceError(Object obj, int result, String desc) {
                return callback.onCommonInterfaceError(obj, result, desc);
            }

            @Override
            public void onInterfaceError(Object obj, KXmlParser parser, int result, String desc) {
                callback.checkVersionFailure(result);
            }

            @Override
            public void onParseXmlError() {
                callback.checkVersionFailure(RESULTCODE_PARSE_RESP_XML_ERROR);
            }

            @Override
            public void onInterfaceSuccess(Object obj) {
                if (model.appFile.isEmpty()) {
                    callback.noNewVersion();
                } else {
                    callback.newVersion(model);
                }
            }
        });
    }
}
