package com.sdk.commplatform.dynamic.android.ui;

/**
 * Result of the download screen: the app was downloaded and installed, or not.
 */
public interface DownloadAppCallback {
    void downloadAndInstallAppSuccess();

    void downloadOrInstallAppFail();
}
