package com.sdk.commplatform.dynamic.java.http.pkg;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.GetPkgInfoCallback;
import com.sdk.commplatform.entry.BundleList;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
/**
 * The two bundle requests, which answer alike: operResultCode, then one bundle element (id, name)
 * a bundle. queryBundle lists the bundles the app offers; queryMyBundle those the session's
 * account holds.
 */
public class BundleAdapter extends HttpAdapter {

    public static final String QUERY_PATH = "/tpf/i/queryBundle.action";
    public static final String MY_PATH = "/tpf/i/queryMyBundle.action";

    public void send(String path, String query, GetPkgInfoCallback callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), path, query, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack callback) {
        final GetPkgInfoCallback cb = (GetPkgInfoCallback) callback;
        final BundleList list = new BundleList();
        parseRespXml(callPara, content, new IParseRespXmlCallBack() {
            BundleList.Bundle bundle;

            public void onStartTag(KXmlParser parser, String nodeName) throws XmlPullParserException, IOException {
                if ("bundle".equals(nodeName)) {
                    bundle = new BundleList.Bundle();
                    list.list.add(bundle);
                } else if ("id".equals(nodeName) && bundle != null) {
                    bundle.id = parser.nextText();
                } else if ("name".equals(nodeName) && bundle != null) {
                    bundle.name = parser.nextText();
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
                cb.getPkgInfoFail();
            }

            public void onParseXmlError() {
                cb.getPkgInfoFail();
            }

            public void onInterfaceSuccess(Object obj) {
                cb.getPkgInfoSuccess(list);
            }
        });
    }
}
