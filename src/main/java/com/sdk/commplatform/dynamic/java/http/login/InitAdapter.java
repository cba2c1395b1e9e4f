/*
 * Requests init from the portal address and builds one InitResultModel while the reply is parsed.
 * parseInterfaceRespXml hands parseRespXml an anonymous listener whose start tags fill the model;
 * ad and extSdk each open a new list entry that the following child tags write into. On success
 * the finished model goes to onSuccess, and every error path, from the server or from parsing,
 * ends in the callback's onCommonInterfaceError.
 */
package com.sdk.commplatform.dynamic.java.http.login;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.ads.data.AdShowModel;
import com.sdk.commplatform.dynamic.java.http.login.data.ExtSDKInfo;
import com.sdk.commplatform.dynamic.java.http.login.data.InitResultModel;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.RequestCallback;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * The init result: the current SDK archive (version, update type, url), the ad pictures and the
 * partner SDKs of the channel. Answers RequestCallback.onSuccess with an InitResultModel; every
 * failure goes to onCommonInterfaceError.
 */
public class InitAdapter extends HttpAdapter {
    public static final String PATH = "/tpf/i/init.action";

    public void send(String query, RequestCallback callback) {
        // The host is passed explicitly as ServerUrl.getPortalONEHttpAddr().
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, callback);
    }

    @Override
    protected void parseInterfaceRespXml(final Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack cb) {
        final RequestCallback callback = (RequestCallback) cb;
        // Built once per reply and filled in place by the listener below, so the model handed to
        // onSuccess holds everything read before success was reported.
        final InitResultModel model = new InitResultModel();
        parseRespXml(callPara, content, new IParseRespXmlCallBack() {
            // The ad and partner SDK entry opened most recently. order, picUrl, link, adType and
            // linkType write into ad; providerId, pid, appid and appSecret write into sdk.
            private AdShowModel ad;
            private ExtSDKInfo sdk;

            @Override
            public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
                if ("ad".equals(name)) {
                    // Added to the list at once, so the fields its child tags set later appear in
                    // the list entry itself.
                    ad = new AdShowModel();
                    model.adList.add(ad);
                } else if ("extSdk".equals(name)) {
                    sdk = new ExtSDKInfo();
                    model.extSdkList.add(sdk);
                } else if ("sdkVersion".equals(name)) {
                    model.sdkFile.sdkVersion = parser.nextText();
                } else if ("sdkUpdateType".equals(name)) {
                    // Parsed without trim, so surrounding spaces make Integer.parseInt throw
                    // NumberFormatException.
                    model.sdkFile.sdkUpdateType = Integer.parseInt(parser.nextText());
                } else if ("url".equals(name)) {
                    model.sdkFile.url = parser.nextText();
                } else if ("order".equals(name)) {
                    ad.order = parser.nextText();
                } else if ("picUrl".equals(name)) {
                    ad.picUrl = parser.nextText();
                } else if ("link".equals(name)) {
                    ad.link = parser.nextText();
                } else if ("adType".equals(name)) {
                    ad.adType = parser.nextText();
                } else if ("linkType".equals(name)) {
                    ad.linkType = parser.nextText();
                } else if ("providerId".equals(name)) {
                    sdk.providerId = parser.nextText();
                } else if ("pid".equals(name)) {
                    sdk.pid = parser.nextText();
                } else if ("appid".equals(name)) {
                    sdk.appid = parser.nextText();
                } else if ("appSecret".equals(name)) {
                    sdk.appSecret = parser.nextText();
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
                callback.onCommonInterfaceError(obj, result, desc);
                // Returns true whatever the callback does with the error.
                return true;
            }

            @Override
            public void onInterfaceError(Object obj, KXmlParser parser, int result, String desc) {
                // Interface errors take the same route as common ones, and the parser is not read
                // for more detail.
                callback.onCommonInterfaceError(obj, result, desc);
            }

            @Override
            public void onParseXmlError() {
                // There is no server code here, so callPara and the
                // RESULTCODE_PARSE_RESP_XML_ERROR constant are sent instead, with no description.
                callback.onCommonInterfaceError(callPara, RESULTCODE_PARSE_RESP_XML_ERROR, null);
            }

            @Override
            public void onInterfaceSuccess(Object obj) {
                // obj is ignored; the callback gets the model filled above.
                callback.onSuccess(model);
            }
        });
    }
}
