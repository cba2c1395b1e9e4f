package com.sdk.commplatform.dynamic.java.http.fileupload;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.HttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.fileupload.callback.FileUploadCallBack;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Uploads a file (the POST body is its bytes) for the session's user: operResultCode, fileUrl.
 */
public class FileUploadAdapter extends HttpAdapter {

    public static final String PATH = "/tpf/i/fileUpload.action";

    /** The body is sent as the POST content. */
    public void send(String query, byte[] body, FileUploadCallBack callback) {
        sendRequest(null, ServerUrl.getPortalONEHttpAddr(), PATH, query, body, null, callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack callback) {
        final FileUploadCallBack cb = (FileUploadCallBack) callback;
        final String[] fileUrl = new String[1];
        parseRespXml(callPara, content, new IParseRespXmlCallBack() {
            public void onStartTag(KXmlParser parser, String nodeName) throws XmlPullParserException, IOException {
                if ("fileUrl".equals(nodeName)) {
                    fileUrl[0] = parser.nextText();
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
                cb.fileUploadFailed(result);
            }

            public void onParseXmlError() {
                cb.fileUploadFailed(-1);
            }

            public void onInterfaceSuccess(Object obj) {
                cb.fileUploadSuccess(fileUrl[0]);
            }
        });
    }
}
