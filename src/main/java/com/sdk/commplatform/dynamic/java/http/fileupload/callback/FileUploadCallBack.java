package com.sdk.commplatform.dynamic.java.http.fileupload.callback;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;

/**
 * Result of a file upload: the URL of the stored file.
 */
public interface FileUploadCallBack extends IRequestCallBack {
    void fileUploadSuccess(String fileUrl);

    void fileUploadFailed(int resultCode);
}
