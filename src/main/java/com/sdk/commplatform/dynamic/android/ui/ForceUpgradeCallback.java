package com.sdk.commplatform.dynamic.android.ui;

/**
 * The user cancelled the forced upgrade.
 */
public interface ForceUpgradeCallback {
    void onCancel();
}
