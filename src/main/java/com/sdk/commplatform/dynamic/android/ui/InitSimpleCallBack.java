package com.sdk.commplatform.dynamic.android.ui;

/**
 * Result of the simple init that entries run before their request.
 */
public interface InitSimpleCallBack {
    void InitSimpleSuccess();

    void InitSimpleFailed();
}
