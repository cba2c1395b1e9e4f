/*
 * Checks for a newer game version. read collects each appFile element, and the elements after it,
 * into one model. succeeded reports newVersion with that model when at least one file was read,
 * and noNewVersion otherwise. Failures pass only the result code.
 */
package com.sdk.commplatform.dynamic.java.http.login;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.login.callback.CheckVersionCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.AppFile;
import com.sdk.commplatform.dynamic.java.http.login.data.CheckVersionResultModel;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;

/**
 * The game version check: a reply with appFile entries is a new version, one without is none.
 */
public class CheckVersionAdapter extends ReplyAdapter<CheckVersionCallback> {
    public static final String PATH = "/tpf/i/checkVersion.action";

    /**
     * One model per adapter instance, so files from every reply it parses accumulate in
     * model.appFile.
     */
    private final CheckVersionResultModel model = new CheckVersionResultModel();
    private AppFile file;

    public void send(String query, CheckVersionCallback callback) {
        send(null, PATH, query, null, callback);
    }

    @Override
    protected boolean read(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        // Each appFile starts a new AppFile, and the url, size and other elements that follow fill
        // it until the next appFile.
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
        // Returning true for every element leaves the field map holding only operResultCode, since
        // succeeded reads the model instead.
        return true;
    }

    @Override
    protected void succeeded(CheckVersionCallback callback, Map<String, String> fields) {
        // A successful reply with no appFile, e.g. one holding only operResultCode 0, ends in
        // noNewVersion.
        if (model.appFile.isEmpty()) {
            callback.noNewVersion();
        } else {
            callback.newVersion(model);
        }
    }

    @Override
    protected void failed(CheckVersionCallback callback, int resultCode, Map<String, String> fields) {
        callback.checkVersionFailure(resultCode);
    }
}
