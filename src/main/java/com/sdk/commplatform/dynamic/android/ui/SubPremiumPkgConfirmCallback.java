package com.sdk.commplatform.dynamic.android.ui;

/**
 * Result of the premium package confirm screen.
 */
public interface SubPremiumPkgConfirmCallback {
    void success();

    void failure();

    void cancel();
}
