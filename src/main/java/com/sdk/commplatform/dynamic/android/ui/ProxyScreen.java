package com.sdk.commplatform.dynamic.android.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * An SDK screen shown by ProxyActivity: it works through the proxy Activity it is handed.
 */
public abstract class ProxyScreen {
    protected Activity that;

    public void setProxy(Activity proxy) {
        this.that = proxy;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }
}
