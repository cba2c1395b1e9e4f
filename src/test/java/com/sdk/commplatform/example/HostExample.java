package com.sdk.commplatform.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.R;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.BuyInfo;
import com.sdk.commplatform.stub.PlatformBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The short host example (not one of the tests): a game Activity under Robolectric starts the
 * backend stand-in, points the SDK at it, calls the SDK's public entries and prints each result.
 * Run it with: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private static final int NONE = Integer.MIN_VALUE;

    @Test
    public void run() throws Exception {
        PlatformBackend backend = new PlatformBackend();
        System.setProperty("sdk.server", backend.start());
        try {
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            AppInfo appInfo = new AppInfo();
            appInfo.setAppId("1001");
            appInfo.setAppKey("key1");
            appInfo.setChannelId("0");

            final AtomicInteger init = new AtomicInteger(NONE);
            Commplatform.getInstance().Init(game, appInfo, init::set);
            // The player allows the permission prompt.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(init);
            System.out.println("Init: finishInitProcess(" + init.get() + ")");

            final AtomicInteger login = new AtomicInteger(NONE);
            Commplatform.getInstance().Login(game, login::set);
            // No stored session: the login page opens. The player signs in on it: its form posts
            // to the backend and its script reports the session to the SDK.
            Intent page = null;
            for (int i = 0; i < 1500 && page == null; i++) {
                ShadowLooper.idleMainLooper();
                page = shadowOf(game.getApplication()).getNextStartedActivity();
                Thread.sleep(10);
            }
            Activity screen = Robolectric.buildActivity(ProxyActivity.class, page).setup().get();
            WebviewActivity.JsInterface js = (WebviewActivity.JsInterface)
                    shadowOf((WebView) screen.findViewById(R.id.sdk_webview)).getJavascriptInterface("gamesdk");
            try (InputStream in = new URL(backend.baseUrl() + "/tpf/i/accountLogin.action?account=player1&password=secret").openStream()) {
                String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                js.operationSuccess(PlatformBackend.values(reply, "token").get(0), PlatformBackend.values(reply, "expires").get(0), 0);
            }
            js.operationEnd();
            waitFor(login);
            System.out.println("Login: finishLoginProcess(" + login.get() + ")");

            // One pay: the pay page opens; the player presses Pay, whose script asks the backend
            // (billing: unpaid) and reports its answer to the SDK.
            BuyInfo gems = new BuyInfo();
            gems.setSerial("order-1");
            gems.setProductId("gem");
            gems.setProductName("Gems");
            gems.setProductPrice(0.99);
            gems.setCount(1);
            final AtomicInteger pay = new AtomicInteger(NONE);
            Commplatform.getInstance().UniPay(gems, game, pay::set);
            WebviewActivity.JsInterface payPage = pageOf(game);
            try (InputStream in = new URL(backend.baseUrl() + "/tpf/i/payOrder.action?serial=order-1&amount=0.99").openStream()) {
                String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                payPage.operationSuccess("", "", Integer.parseInt(PlatformBackend.values(reply, "operResultCode").get(0)));
            }
            payPage.operationEnd();
            waitFor(pay);
            System.out.println("UniPay: finishPayProcess(" + pay.get() + ")");
        } finally {
            backend.stop();
        }
    }

    /** Shows the SDK page started next and returns its "gamesdk" object. */
    private static WebviewActivity.JsInterface pageOf(Activity game) throws InterruptedException {
        Intent page = null;
        for (int i = 0; i < 1500 && page == null; i++) {
            ShadowLooper.idleMainLooper();
            page = shadowOf(game.getApplication()).getNextStartedActivity();
            Thread.sleep(10);
        }
        Activity screen = Robolectric.buildActivity(ProxyActivity.class, page).setup().get();
        return (WebviewActivity.JsInterface) shadowOf((WebView) screen.findViewById(R.id.sdk_webview)).getJavascriptInterface("gamesdk");
    }

    /** Runs the main looper until the result arrives (requests answer on worker threads). */
    private static void waitFor(AtomicInteger result) throws InterruptedException {
        for (int i = 0; i < 1500 && result.get() == NONE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
