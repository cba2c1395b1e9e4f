package com.sdk.commplatform.dynamic.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the SDK's floating page, inflated from its layout.
 */
public class FastWebView extends WebView {
    public FastWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
