package com.sdk.commplatform.dynamic.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.R;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.stub.PlatformBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Shared by the job tests: a listener that records what it heard, bounded waits, backend reads, SDK screens. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Every answer a listener heard, as "code data" (data other than null, text or numbers as "data"); the last one's parts. */
    static class Heard<T> extends CallbackListener<T> implements MiscCallbackListener.OnPayProcessListener {
        final List<String> calls = new CopyOnWriteArrayList<>();
        volatile Integer code;
        volatile T data;
        volatile boolean onMain;

        @Override
        public void callback(int code, T data) {
            onMain = Looper.getMainLooper().isCurrentThread();
            this.data = data;
            calls.add(code + " " + (data == null || data instanceof String || data instanceof Number ? data : "data"));
            this.code = code;
        }

        @Override
        public void finishPayProcess(int resultCode) {
            callback(resultCode, null);
        }

        Heard<T> await() throws InterruptedException {
            TestSupport.await(() -> code != null);
            return this;
        }

        /** All answers, once there is one. */
        String heard() throws InterruptedException {
            return await().calls.toString();
        }
    }

    /** Runs the main looper until done, for at most 10 s; fails if it never is. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The body at the URL, or at the path on the backend the SDK is set to. */
    static String get(String pathOrUrl) throws IOException {
        String url = pathOrUrl.startsWith("http") ? pathOrUrl : System.getProperty("sdk.server") + pathOrUrl;
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A session token of the account (password "pw"), as the login page's form gets it. */
    static String signIn(String account) throws IOException {
        return PlatformBackend.values(get("/tpf/i/accountLogin.action?password=pw&account=" + account), "token").get(0);
    }

    /** The device's SIM number, readable by the app. */
    static void setSim(String number) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
    }

    /** Shows the SDK screen started next in its ProxyActivity. */
    static ProxyActivity screen() throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ProxyActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(ProxyActivity.class, next[0]).setup().get();
    }

    static WebView web(Activity screen) {
        return screen.findViewById(R.id.sdk_webview);
    }

    /** The page's "gamesdk" script object. */
    static WebviewActivity.JsInterface js(WebView web) {
        return (WebviewActivity.JsInterface) shadowOf(web).getJavascriptInterface("gamesdk");
    }
}
