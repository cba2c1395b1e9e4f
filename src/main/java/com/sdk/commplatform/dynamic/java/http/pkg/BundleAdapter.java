package com.sdk.commplatform.dynamic.java.http.pkg;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.GetPkgInfoCallback;
import com.sdk.commplatform.entry.BundleList;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;

/**
 * The two bundle requests, which answer alike: operResultCode, then one bundle element (id, name)
 * a bundle. queryBundle lists the bundles the app offers; queryMyBundle those the session's
 * account holds. One adapter a request, so the list read is this reply's.
 */
public class BundleAdapter extends ReplyAdapter<GetPkgInfoCallback> {

    public static final String QUERY_PATH = "/tpf/i/queryBundle.action";
    public static final String MY_PATH = "/tpf/i/queryMyBundle.action";

    private final BundleList list = new BundleList();
    private BundleList.Bundle bundle;

    public void send(String path, String query, GetPkgInfoCallback callback) {
        send(null, path, query, null, callback);
    }

    @Override
    protected boolean read(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        if ("bundle".equals(name)) {
            bundle = new BundleList.Bundle();
            list.list.add(bundle);
        } else if ("id".equals(name) && bundle != null) {
            bundle.id = parser.nextText();
        } else if ("name".equals(name) && bundle != null) {
            bundle.name = parser.nextText();
        }
        return true;
    }

    @Override
    protected void succeeded(GetPkgInfoCallback callback, Map<String, String> fields) {
        callback.getPkgInfoSuccess(list);
    }

    @Override
    protected void failed(GetPkgInfoCallback callback, int resultCode, Map<String, String> fields) {
        callback.getPkgInfoFail();
    }
}
