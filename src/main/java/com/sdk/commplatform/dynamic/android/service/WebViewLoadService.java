/*
 * Shows a web page in a floating overlay window, running as a service behind a proxy Service and a
 * separate context. setService and setDynamicContext must be called before the first start. The
 * proxy (that) supplies resources and the window manager, and dynamicContext supplies the layout
 * and the saved preferences. The first onStartCommand inflates the layout, then on the main thread
 * sets up the web view and loads a URL chosen from the saved pay mode and provider ID, with
 * headers that include a signature over the URL path. When the page finishes, the view client adds
 * the overlay at the stored position, and onDestroy removes it and clears the running flag.
 */
package com.sdk.commplatform.dynamic.android.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sdk.commplatform.R;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.FastWebView;
import com.sdk.commplatform.dynamic.android.utils.StringUtil;
import com.sdk.commplatform.dynamic.java.http.HttpHeadConfig;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.log.FilterMode;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.dynamic.java.log.SafeLog;

import java.util.HashMap;
import java.util.Map;

public class WebViewLoadService extends BaseService {
    private static final String TAG = "WebViewLoadService";

    /**
     * Static, so one value is shared by every instance of the class. It is set on each first
     * start, and the page clients use it to set the background and layer type.
     */
    static FastWebView webView;

    private View contentView;

    private WindowManager windowManager;

    /**
     * Created in onCreate. Its x and y hold the overlay position, which refreshView sets and the
     * page-finished callback passes back when it first adds the view.
     */
    WindowManager.LayoutParams layoutParams;

    /**
     * True while contentView is attached to the window manager. It decides between addView and
     * updateViewLayout, and it stops removeView from removing the view twice.
     */
    private boolean viewAdded = false;

    /**
     * Set on the first onStartCommand and cleared in onDestroy, so repeated starts neither inflate
     * nor load again.
     */
    boolean running = false;

    /**
     * The top of the visible display frame, measured on the first refreshView. Zero means not yet
     * measured, so a frame top that really is zero is measured again on every call.
     */
    private int topOffset;

    /**
     * Does nothing for null. The screen density picks the default zoom: low dpi gets CLOSE and
     * high dpi gets FAR. The default density and any other density keep MEDIUM.
     */
    final void configureSettings(FastWebView webview) {
        if (webview == null) {
            return;
        }
        WebSettings mWebSettings = webview.getSettings();
        mWebSettings.setSavePassword(false);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        //屏幕的分辨率dpi
        int screenDensity = that.getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        //根据dpi设置缩放密度
        switch (screenDensity) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_DEFAULT:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            default:
                Logger.d(TAG, "screenDensity, default case");
                break;
        }

        mWebSettings.setDefaultZoom(zoomDensity);
        mWebSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
        // setMixedContentMode exists only from API 21. A secure page loads no insecure resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setNeedInitialFocus(false);
        mWebSettings.setDefaultTextEncodingName("utf-8");
    }

    @Override
    public void onCreate() {
        // A wrap-content window that never takes key focus, so key input keeps going to the
        // windows below. TYPE_APPLICATION_OVERLAY exists from API 26 and needs the
        // draw-over-other-apps permission.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Top-left gravity makes x and y offsets from the top-left corner of the screen.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    }

    /**
     * Does nothing for null. The view client turns image loading on and adds the overlay when a
     * page finishes, and it hides the web view on a load error. The chrome client turns image
     * loading on again at full progress.
     */
    final void bindClients(final FastWebView webview) {
        if (webview == null) {
            return;
        }
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!webview.getSettings().getLoadsImagesAutomatically()) {
                    webview.getSettings().setLoadsImagesAutomatically(true);
                }
                // Only the first finished page adds the overlay, at the current layoutParams
                // position passed through refreshView. Later page loads leave the window where it
                // is.
                if (!viewAdded) {
                    refreshView(layoutParams.x, layoutParams.y);
                }
                super.onPageFinished(view, url);
                //设置WebView透明背景
                webView.setBackgroundColor(Color.TRANSPARENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            }

            //加载html错误时隐藏webview
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                webview.setVisibility(View.GONE);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // A second path to image loading besides onPageFinished, taken only when progress
                // reaches 100.
                if (100 == progress) {
                    loadNetworkImage();
                }
            }

            /**
             * 加载网络图片
             */
            private void loadNetworkImage() {
                // From KitKat the loads-images-automatically setting is switched on; on older
                // versions the block-network-image flag is cleared instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (!webview.getSettings().getLoadsImagesAutomatically()) {
                        webview.getSettings().setLoadsImagesAutomatically(true);
                    }
                } else {
                    if (webview.getSettings().getBlockNetworkImage()) {
                        webview.getSettings().setBlockNetworkImage(false);
                    }
                }
            }
        });

    }


    /**
     * With pay mode 1 and a non-empty provider ID, the fixed load page is used. Otherwise the
     * resource action URL carries an orientation parameter. For example, portrait (value 1) gives
     * loadresource.action?orientation=1 and an undefined orientation (0) gives orientation=0.
     * Landscape appends nothing, so the URL ends in '?'.
     */
    private String buildUrl() {
        Logger.d(TAG, "getUrl begin");
        String url;

        String providerId = SDKSharePreference.getProvideId(dynamicContext);
        int payMode = SDKSharePreference.getPayMode(dynamicContext);

        if (payMode == 1 && !StringUtil.isEmpty(providerId)) {
            url = ServerUrl.getPortalONEHttpAddr() + "/tpf/loadPage.html";
            SafeLog.printSafeLog(TAG, "payMode = " + payMode + " providerId = " + providerId + " loadPageurl = " + url, FilterMode.STRING);
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(ServerUrl.getPortalONEHttpAddr());
            sb.append("/tpf/i/loadresource.action").append("?");
            int orientation = that.getResources().getConfiguration().orientation;
            Logger.d(TAG, "orientation = " + orientation);
            if (orientation == 0) {
                sb.append("orientation=0");
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                sb.append("orientation=1");
            }

            url = sb.toString();
        }

        return url;
    }


    /**
     * Does nothing for null. The headers are built from the same URL string that is loaded, so the
     * signature covers the requested path.
     */
    final void loadUrl(FastWebView webview) {
        if (webview == null) {
            return;
        }
        String url = buildUrl();
        SafeLog.printSafeLog(TAG, "loadUrl url = " + url, FilterMode.STRING);
        webview.loadUrl(url, getHttpHead(url));
    }


    /**
     * The URL must contain '/tpf/'. Otherwise indexOf returns -1 and substring throws. Both URLs
     * from buildUrl contain it.
     */
    protected Map getHttpHead(String url) {

        StringBuffer tempUrl = new StringBuffer();
        Map<String, String> httpHead = new HashMap();
        // Example: for a URL ending in /tpf/loadPage.html, the signed path is /tpf/loadPage.html,
        // without the host.
        int tempIndex = url.indexOf("/tpf/");
        tempUrl.append(url.substring(tempIndex));
        SafeLog.printSafeLog(TAG, "getHttpHead tempurl = " + tempUrl, FilterMode.STRING);

        httpHead.put("Langue", HttpHeadConfig.getLangue());
        httpHead.put("deviceID", HttpHeadConfig.getDeviceID());
        // One timestamp feeds both the security signature and the timestamp header, so the two
        // headers stay consistent.
        String timestamp = HttpHeadConfig.getUTCTimestamp();
        httpHead.put("security", HttpHeadConfig.getSecurity(tempUrl.toString(), timestamp));
        httpHead.put("timestamp", timestamp);
        httpHead.put("userType", HttpHeadConfig.getUserType());
        httpHead.put("x-hw-ua", HttpHeadConfig.getX_hw_ua());
        httpHead.put("x-hw-user-id", HttpHeadConfig.getX_hw_user_id());
        httpHead.put("x-hw-dev-identifier", HttpHeadConfig.getX_hw_dev_identifier());
        httpHead.put("x-hw-project", HttpHeadConfig.getX_hw_project());
        httpHead.put("x-hw-subproject", HttpHeadConfig.getX_hw_subproject());
        httpHead.put("x-hw-resolution", HttpHeadConfig.getX_hw_resolution());
        httpHead.put("Accept-Encoding", "gzip");
        httpHead.put("x-hw-chnl", HttpHeadConfig.getChannel());
        httpHead.put("x-hw-density", String.valueOf(HttpHeadConfig.getX_hw_density()));
        httpHead.put("x-hw-protocol-version", HttpHeadConfig.getX_hw_protocol_version());
        httpHead.put("x-hw-trace", HttpHeadConfig.getX_hw_trace());
        httpHead.put("x-hw-mnc-mcc", HttpHeadConfig.getX_hw_mnc_mcc());
        httpHead.put("x-hw-country", HttpHeadConfig.getX_hw_country());
        httpHead.put("x-authToken", HttpHeadConfig.getX_authToken());
        httpHead.put("x-hw-appId", HttpHeadConfig.getX_hw_appId());
        return httpHead;
    }


    @Override
    @SuppressLint("NewApi")
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d(TAG, "isRun = " + running);
        // Only the first start inflates the content view and loads the page; a start while running
        // keeps the view, its webView and the overlay.
        if (!running) {
            running = true;
            // Inflated through dynamicContext, which must already be set by setDynamicContext. The
            // window manager comes from the proxy service.
            contentView = LayoutInflater.from(dynamicContext).inflate(R.layout.sdk_service_web_layout, null);
            windowManager = (WindowManager) that.getSystemService(Context.WINDOW_SERVICE);
            webView = (FastWebView) contentView.findViewById(R.id.webview);
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().penaltyDropBox().build());
            // The web view is set up on the main thread, its settings and clients before the load.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    configureSettings(webView);
                    bindClients(webView);
                    loadUrl(webView);
                }
            });
        }
        // If the process is killed, the system does not recreate the service until it is started
        // again.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Logger.i(TAG, "onDestroy");
        // Removes the overlay if it is attached and clears running, so the next start inflates and
        // loads a new view.
        removeView();
        running = false;
    }

    /**
     * Moves the overlay to screen coordinates x and y, shifting y up by topOffset. For example,
     * with topOffset 24, refreshView(10, 100) places the window at x 10, y 76. contentView must
     * exist, so this works only after a start.
     */
    public void refreshView(int x, int y) {
        if (topOffset == 0) {
            View parent = contentView.getRootView();
            Rect r = new Rect();
            parent.getWindowVisibleDisplayFrame(r);
            topOffset = r.top;
        }
        layoutParams.x = x;
        layoutParams.y = y - topOffset;

        updateView();
    }

    /**
     * add the view to the window, or update its layout once added
     */
    final void updateView() {
        Logger.d(TAG, "refresh");
        // Adding a view that is already attached makes the window manager throw, so viewAdded
        // picks between adding and updating.
        if (viewAdded) {
            windowManager.updateViewLayout(contentView, layoutParams);
        } else {
            windowManager.addView(contentView, layoutParams);
            viewAdded = true;
        }

    }

    /**
     * Does nothing when the view is not attached, as when onDestroy runs before any page has
     * finished loading.
     */
    public void removeView() {
        if (viewAdded) {
            windowManager.removeView(contentView);
            viewAdded = false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind to this service and it runs only through start
        // commands.
        return null;
    }

    @Override
    public void setDynamicContext(Context dynamicCtx) {
        Logger.i(TAG, "setDynamicContext");
        // This context is used to inflate the layout and to read the saved pay mode and provider
        // ID.
        this.dynamicContext = dynamicCtx;
    }

    @Override
    public void setService(Service proxy, String dexPath) {
        Logger.d(TAG, "setProxy: proxyService= " + proxy + ", dexPath= " + dexPath);
        // The proxy is stored both as mProxyService and as that, which this class uses for
        // resources and the window manager. Must be called before onStartCommand.
        this.mProxyService = proxy;
        this.that = proxy;
        this.mDexPath = dexPath;
    }

}
