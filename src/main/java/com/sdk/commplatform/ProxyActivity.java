package com.sdk.commplatform;

import android.app.Activity;
import android.os.Bundle;

import com.sdk.commplatform.dynamic.android.ui.ProxyScreen;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * The one Activity the SDK declares: it shows the SDK screen whose class the String extra
 * "extra.class" names (a ProxyScreen), handing it this Activity and its lifecycle.
 */
public class ProxyActivity extends Activity {
    private static final String TAG = "ProxyActivity";
    public static final String EXTRA_CLASS = "extra.class";

    private ProxyScreen screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(EXTRA_CLASS);
        try {
            screen = (ProxyScreen) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException | NullPointerException e) {
            Logger.e(TAG, "cannot show " + name + ": " + e);
            finish();
            return;
        }
        screen.setProxy(this);
        screen.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (screen != null) {
            screen.onDestroy();
        }
        super.onDestroy();
    }
}
