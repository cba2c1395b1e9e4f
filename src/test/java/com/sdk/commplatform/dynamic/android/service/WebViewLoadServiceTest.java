/*
 * Drives ProxyService through Robolectric's ServiceController and checks the floating WebView that
 * the static WebViewLoadService.webView exposes. It checks the view's settings, the single URL and
 * headers it loads, and the window overlay. The overlay is added only after the page finishes and
 * is removed when the service is destroyed. The backend is started inside the test and stopped
 * after each test.
 */
package com.sdk.commplatform.dynamic.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebSettings;

import com.sdk.commplatform.ProxyService;
import com.sdk.commplatform.dynamic.android.ui.FastWebView;
import com.sdk.commplatform.stub.PlatformBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Map;

/** The floating page: ProxyService drives WebViewLoadService, which loads the page from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebViewLoadServiceTest {
    /**
     * Each test gets its own backend instance, and tearDown stops it even when an assertion fails.
     */
    private final PlatformBackend backend = new PlatformBackend();

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void floatingPageLoadsOnceWithTheSdkHeadersAndAddsTheOverlayWhenFinished() throws Exception {
        // The sdk.server property is set before the service is built, so the loaded URL below
        // begins with this backend's base URL.
        System.setProperty("sdk.server", backend.start());
        // The arguments are flags 0 and start id 1; the later call with start id 2 acts as a
        // second start of the same running service.
        ServiceController<ProxyService> service = Robolectric.buildService(ProxyService.class).create().startCommand(0, 1);
        // The reference is kept so that the second start can be checked to reuse this very view
        // rather than build a new one.
        FastWebView view = WebViewLoadService.webView;
        ShadowWebView web = shadowOf(view);
        // Set up on the main thread: settings, clients and the load are done once it idles.
        ShadowLooper.idleMainLooper();
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        String url = web.getLastLoadedUrl();
        assertEquals(backend.baseUrl() + "/tpf/i/loadresource.action?orientation=1", url);

        // The SDK headers the page request carries.
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        // Only non-empty values are checked, because these header values are not fixed between
        // runs.
        assertFalse(headers.get("timestamp").isEmpty());
        assertFalse(headers.get("x-hw-trace").isEmpty());

        // The overlay is counted through the shadow of the service's own window manager, which
        // records the views added and removed.
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
        // The test calls onPageFinished itself instead of waiting for a real load, since the
        // overlay is added only in that callback.
        web.getWebViewClient().onPageFinished(view, url);
        assertEquals(1, windowManager.getViews().size());
        // Started again while running: the same page and overlay stay, and destroy removes it.
        service.startCommand(0, 2);
        ShadowLooper.idleMainLooper();
        assertSame(view, WebViewLoadService.webView);
        assertEquals(1, windowManager.getViews().size());
        // Destroying the service removes the overlay, taking the count from 1 to 0.
        service.destroy();
        assertEquals(0, windowManager.getViews().size());
    }
}
