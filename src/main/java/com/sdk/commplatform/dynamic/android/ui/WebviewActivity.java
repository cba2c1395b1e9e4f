/*
 * Hosts the SDK's web pages in a WebView, loads them with signed backend headers, and passes the
 * pages' JavaScript reports to a shared OperationCallback. onCreate builds the view, registers the
 * JavaScript bridge and a loading broadcast receiver, records the page as current for loadURL, and
 * appends the intent's pay extras to the URL. The static callback, isPay and current are shared
 * across instances. end() clears current and isPay and sends unlock then end at most once, whether
 * the Cancel path, the JavaScript or the screen's destruction closes the page.
 */
package com.sdk.commplatform.dynamic.android.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sdk.commplatform.R;
import com.sdk.commplatform.dynamic.java.http.HttpHeadConfig;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's web page screen (login, pay, subscription pages). The page reports through the
 * JavaScript object "gamesdk" to the OperationCallback set with setNdCommCallback, which is read
 * when each report arrives, so a flow may detach it (null) or swap it while the page stays open.
 */
public class WebviewActivity extends ProxyScreen {
    private static final String TAG = "WebviewActivity";
    /**
     * A broadcast with this action shows the open page's loading view until a page next finishes
     * loading.
     */
    public static final String SHOW_LOADING_ACTION = "showLoading_action";
    /** The pay extras $90 hands over; a pay page gets them appended to its URL. */
    private static final String[] PAY_EXTRAS = {"mmpayresult", "orderid", "projectid", "appid", "paystatus", "ispayrecord"};

    /** The open page is a pay page. */
    public static boolean isPay;
    /**
     * Static and shared by every page. end() does not clear it, so it stays attached to the next
     * page until it is replaced.
     */
    private static OperationCallback callback;
    /**
     * The page that loadURL targets. onCreate sets it, and only that same page's end() clears it,
     * so a newer page stays current.
     */
    private static WebviewActivity current;

    private WebView webView;
    private View loading;
    private boolean ended;

    private final BroadcastReceiver loadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loading.setVisibility(View.VISIBLE);
        }
    };

    public static void setNdCommCallback(OperationCallback operationCallback) {
        callback = operationCallback;
    }

    /** Loads url into the open page on its UI thread; without an open page nothing happens. */
    public static void loadURL(final String url) {
        // Read once into a local, so current turning null between the check and the use cannot
        // break the call.
        final WebviewActivity page = current;
        if (page == null) {
            Logger.d(TAG, "loadURL: no open page");
            return;
        }
        page.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                page.load(url);
            }
        });
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void onCreate(Bundle savedInstanceState) {
        that.setContentView(R.layout.sdk_webview);
        webView = (WebView) that.findViewById(R.id.sdk_webview);
        loading = that.findViewById(R.id.sdk_webview_loading);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the spinner shown by load() or by the broadcast once any page finishes,
                // including navigations inside the WebView.
                loading.setVisibility(View.GONE);
            }
        });
        // JavaScript calls on this object arrive on a WebView thread, not the UI thread, which is
        // why each JsInterface method posts its work.
        webView.addJavascriptInterface(new JsInterface(this), "gamesdk");
        IntentFilter filter = new IntentFilter(SHOW_LOADING_ACTION);
        // The RECEIVER_NOT_EXPORTED flag exists from API 33; there the receiver only takes
        // broadcasts from this app, and older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= 33) {
            that.registerReceiver(loadingReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            that.registerReceiver(loadingReceiver, filter);
        }
        current = this;
        Intent intent = that.getIntent();
        // A missing extra keeps the current static value, which end() resets to false.
        isPay = intent.getBooleanExtra("isPay", isPay);
        // String.valueOf turns a missing url extra into the text "null".
        StringBuilder url = new StringBuilder(String.valueOf(intent.getStringExtra("url")));
        Bundle extras = intent.getExtras();
        for (int i = 0; isPay && extras != null && i < PAY_EXTRAS.length; i++) {
            if (extras.containsKey(PAY_EXTRAS[i])) {
                url.append(url.indexOf("?") < 0 ? '?' : '&').append(PAY_EXTRAS[i]).append('=').append(extras.get(PAY_EXTRAS[i]));
            }
        }
        load(url.toString());
    }

    void load(String url) {
        // Shown before each load and hidden again by onPageFinished.
        loading.setVisibility(View.VISIBLE);
        webView.loadUrl(url, headers(url));
    }

    /** The request headers of the SDK's backend requests; the signature covers the path and query. */
    static Map<String, String> headers(String url) {
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        String path = pathStart < 0 ? "/" : url.substring(pathStart);
        String timestamp = HttpHeadConfig.getUTCTimestamp();
        Map<String, String> head = new HashMap<>();
        head.put("Langue", HttpHeadConfig.getLangue());
        head.put("deviceID", HttpHeadConfig.getDeviceID());
        // The signature takes the same timestamp that is sent in its own header, so both come from
        // the single call above.
        head.put("security", HttpHeadConfig.getSecurity(path, timestamp));
        head.put("timestamp", timestamp);
        head.put("userType", HttpHeadConfig.getUserType());
        head.put("x-hw-user-id", HttpHeadConfig.getX_hw_user_id());
        head.put("x-hw-chnl", HttpHeadConfig.getChannel());
        head.put("x-authToken", HttpHeadConfig.getX_authToken());
        head.put("x-hw-appId", HttpHeadConfig.getX_hw_appId());
        return head;
    }

    /** Closes the page: the callback hears operationUnLock then operationEnd, once. */
    void close() {
        end();
        that.finish();
    }

    private void end() {
        if (ended) {
            return;
        }
        ended = true;
        // A newer page may already have replaced current, so only this page's own entry is
        // cleared.
        if (current == this) {
            current = null;
        }
        isPay = false;
        // Read once, so both calls below go to the same object even if the callback is swapped
        // meanwhile.
        OperationCallback cb = callback;
        if (cb != null) {
            cb.operationUnLock();
            cb.operationEnd();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate and runs before end().
        that.unregisterReceiver(loadingReceiver);
        // After close() this does nothing; otherwise, for example on Back, it still gives the
        // callback its unlock and end.
        end();
    }

    /** The object the SDK's pages call as window.gamesdk; every report runs on the UI thread. */
    public static class JsInterface {
        /**
         * The page the bridge was added to; it is used to post onto that page's UI thread and to
         * close it.
         */
        private final WebviewActivity page;

        JsInterface(WebviewActivity page) {
            this.page = page;
        }

        @JavascriptInterface
        public void innerLoginSuccess(final String session, final String expires) {
            page.that.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Read when the Runnable runs on the UI thread, so a callback detached in
                    // between drops the report.
                    OperationCallback cb = callback;
                    if (cb != null) {
                        cb.innerLoginSuccess(session, expires);
                    }
                }
            });
        }

        @JavascriptInterface
        public void operationSuccess(final String session, final String expires, final int resultCode) {
            page.that.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OperationCallback cb = callback;
                    if (cb != null) {
                        cb.operationSuccess(session, expires, resultCode);
                    }
                }
            });
        }

        @JavascriptInterface
        public void operationEnd() {
            page.that.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page's end report closes the screen, and that close sends
                    // operationUnLock and operationEnd to the callback rather than forwarding
                    // operationEnd directly.
                    page.close();
                }
            });
        }
    }
}
