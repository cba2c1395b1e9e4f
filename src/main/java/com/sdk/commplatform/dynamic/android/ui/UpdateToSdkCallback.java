package com.sdk.commplatform.dynamic.android.ui;

/**
 * The user declined the mandatory or the optional SDK update.
 */
public interface UpdateToSdkCallback {
    void mandatoryUpdateCanCel();

    void tipsUpdateCanCel(boolean isNeedForceUpdateDynamic);
}
