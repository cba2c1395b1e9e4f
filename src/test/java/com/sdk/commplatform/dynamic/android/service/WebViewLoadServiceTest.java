package com.sdk.commplatform.dynamic.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.sdk.commplatform.ProxyService;
import com.sdk.commplatform.stub.PlatformBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The floating page: ProxyService drives WebViewLoadService, which loads the page from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebViewLoadServiceTest {
    private final PlatformBackend backend = new PlatformBackend();

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void floatingPageLoadsWithTheSdkHeadersAndAddsTheOverlayWhenFinished() throws Exception {
        System.setProperty("sdk.server", backend.start());
        ServiceController<ProxyService> service = Robolectric.buildService(ProxyService.class).create().startCommand(0, 1);
        ShadowWebView web = shadowOf(WebViewLoadService.webView);
        for (long end = System.currentTimeMillis() + 5000; !WebViewLoadService.webView.getSettings().getJavaScriptEnabled()
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
        }
        String url = web.getLastLoadedUrl();
        assertEquals(backend.baseUrl() + "/tpf/i/loadresource.action?orientation=1", url);

        // The WebView's own fetch of the page, with the headers the service gave it.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        for (Map.Entry<String, String> h : web.getLastAdditionalHttpHeaders().entrySet()) {
            page.setRequestProperty(h.getKey(), h.getValue());
        }
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("id='float'"));
        }

        ShadowWindowManagerImpl windowManager = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
        web.getWebViewClient().onPageFinished(WebViewLoadService.webView, url);
        assertEquals(1, windowManager.getViews().size());
        service.destroy();
        assertEquals(0, windowManager.getViews().size());
    }
}
