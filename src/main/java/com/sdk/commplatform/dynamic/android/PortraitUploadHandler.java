/*
 * Receives the outcome of a portrait file upload and turns it into a call to the caller's
 * listener. Success does not end the flow. It chains into Commplatform.modifyUserProfile with the
 * uploaded file's URL, and that call is then given the listener. Each failure path logs and
 * answers the listener with no data, using a code for each kind of failure.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.java.http.fileupload.callback.FileUploadCallBack;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.UserProfile;

class PortraitUploadHandler implements FileUploadCallBack {
    final Context context;
    final String filePath;
    final CallbackListener listener;
    final UserProfile profile;
    final Commplatform platform;

    PortraitUploadHandler(Commplatform commplatform, CallbackListener callbackListener, UserProfile userProfile, Context context, String filePath) {
        this.platform = commplatform;
        this.listener = callbackListener;
        this.profile = userProfile;
        this.context = context;
        this.filePath = filePath;
    }

    /**
     * Builds a fresh profile holding only the stored nickname and the new portrait URL, so no
     * other field of the stored profile is carried into the modify request.
     */
    @Override
    public void fileUploadSuccess(String fileUrl) {
        Logger.d("NdCommplatform", "fileUpload | fileUploadSuccess, filePath=" + fileUrl);
        UserProfile profile = new UserProfile();
        profile.nickName = this.profile.nickName;
        profile.portrait = fileUrl;
        Commplatform.modifyUserProfile(this.platform, this.context, this.filePath, profile, this.listener);
    }

    /**
     * A rejected upload gives -13; the upload's own result code is only logged.
     */
    @Override
    public void fileUploadFailed(int resultCode) {
        Logger.d("NdCommplatform", "fileUpload | fileUploadFailed, resultCode=" + resultCode);
        this.listener.callback(-13, null);
    }

    /**
     * HTTP, connection and common interface errors all give -1. A timeout gives -23002 and a
     * cancel gives -12.
     */
    @Override
    public void onHttpError(Object user, int errorCode) {
        Logger.d("NdCommplatform", "fileUpload | onHttpError");
        this.listener.callback(-1, null);
    }

    @Override
    public void onConnectError(Object user, int errorCode) {
        Logger.d("NdCommplatform", "fileUpload | onConnectError");
        this.listener.callback(-1, null);
    }

    @Override
    public boolean onCommonInterfaceError(Object user, int resultCode, String desc) {
        Logger.d("NdCommplatform", "fileUpload | onCommonInterfaceError");
        this.listener.callback(-1, null);
        return true;
    }

    @Override
    public void onRequestTimeout(Object user) {
        Logger.d("NdCommplatform", "fileUpload | onRequestTimeout");
        this.listener.callback(-23002, null);
    }

    @Override
    public void onCanceled(Object user) {
        Logger.d("NdCommplatform", "fileUpload | onCanceled");
        this.listener.callback(-12, null);
    }
}
