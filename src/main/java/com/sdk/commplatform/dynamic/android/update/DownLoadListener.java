package com.sdk.commplatform.dynamic.android.update;

/**
 * Progress of a file download; tag is the caller's download tag.
 */
public interface DownLoadListener {
    void onStart();

    void onProgress(Object tag, int percent);

    void onPause(Object tag, int a, int b);

    void onFinish(Object tag, byte[] data, int n);

    void onError(Object tag, int code, String message);
}
