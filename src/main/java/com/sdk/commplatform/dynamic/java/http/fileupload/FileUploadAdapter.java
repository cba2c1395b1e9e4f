package com.sdk.commplatform.dynamic.java.http.fileupload;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.fileupload.callback.FileUploadCallBack;

import java.util.Map;

/**
 * Uploads a file (the POST body is its bytes) for the session's user: operResultCode, fileUrl.
 */
public class FileUploadAdapter extends ReplyAdapter<FileUploadCallBack> {

    public static final String PATH = "/tpf/i/fileUpload.action";

    /** The body is sent as the POST content. */
    public void send(String query, byte[] body, FileUploadCallBack callback) {
        send(null, PATH, query, body, callback);
    }

    @Override
    protected void succeeded(FileUploadCallBack callback, Map<String, String> fields) {
        callback.fileUploadSuccess(fields.get("fileUrl"));
    }

    @Override
    protected void failed(FileUploadCallBack callback, int resultCode, Map<String, String> fields) {
        callback.fileUploadFailed(resultCode);
    }
}
