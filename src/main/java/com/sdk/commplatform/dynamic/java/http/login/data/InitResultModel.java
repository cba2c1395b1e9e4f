package com.sdk.commplatform.dynamic.java.http.login.data;

/**
 * What init answers: the SDK archive to update to.
 */
public class InitResultModel {
    public SdkFile sdkFile = new SdkFile();

    /** sdkUpdateType 1 means the update is forced. */
    public static class SdkFile {
        public String sdkVersion;
        public int sdkUpdateType;
    }
}
