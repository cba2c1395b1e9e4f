package com.sdk.commplatform.dynamic.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.R;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.LoginStatus;
import com.sdk.commplatform.stub.OrderHandlers;
import com.sdk.commplatform.stub.PayHandlers;
import com.sdk.commplatform.stub.PlatformBackend;
import com.sdk.commplatform.stub.TestBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Order queries, game coins, products and bills through Commplatform against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private final PlatformBackend backend = new PlatformBackend();
    private final Commplatform platform = Commplatform.getInstance();
    private Activity activity;
    private Context app;

    /** The one answer a listener heard, and whether it came on the main thread. */
    static class Heard<T> extends CallbackListener<T> {
        Integer code;
        T data;
        boolean onMain;

        @Override
        public void callback(int code, T data) {
            this.onMain = Looper.getMainLooper().isCurrentThread();
            this.data = data;
            this.code = code;
        }

        Heard<T> await() throws InterruptedException {
            for (int i = 0; i < 1000 && code == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertTrue("timed out", code != null);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        System.setProperty("sdk.server", backend.start());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        app = activity.getApplicationContext();
        Commplatform.appContext = activity;
        Commplatform.mainActivity = activity;
        platform.appInfo = appInfo("app1");
        SDKSharePreference.setInitAppID(activity, "app1");
        SDKSharePreference.setLoginStatus(activity, LoginStatus.NotLogin.toString());
        Commplatform.token = null;
        Commplatform.operationLocked = false;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static AppInfo appInfo(String appId) {
        AppInfo info = new AppInfo();
        info.setAppId(appId);
        info.setAppKey("key1");
        info.setChannelId("0");
        return info;
    }

    private String get(String pathOrUrl) throws Exception {
        try (InputStream in = new URL(pathOrUrl.startsWith("http") ? pathOrUrl : backend.baseUrl() + pathOrUrl).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A session of the account, as the sign-in form gets it. */
    private String signIn(String account) throws Exception {
        return PlatformBackend.values(get("/tpf/i/accountLogin.action?account=" + account + "&password=pw"), "token").get(0);
    }

    /** An unpaid coin order of the account, recorded as its buy-coin page is shown. */
    private void coinOrder(String account, String orderId, int coins) throws Exception {
        get("/tpf/i/buyGameCoin.action?token=" + signIn(account) + "&orderID=" + orderId + "&fee=" + coins + "&desc=Gold");
    }

    /** The web view of the SDK page started last. */
    private WebView page() throws InterruptedException {
        Intent[] intent = new Intent[1];
        for (int i = 0; i < 1000 && (intent[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return Robolectric.buildActivity(ProxyActivity.class, intent[0]).setup().get().findViewById(R.id.sdk_webview);
    }

    private static WebviewActivity.JsInterface js(WebView web) {
        return (WebviewActivity.JsInterface) shadowOf(web).getJavascriptInterface("gamesdk");
    }

    @Test
    public void checkPaySuccessAnswersWhetherTheOrderIsPaid() throws Exception {
        coinOrder("ann", "o1", 5);
        Heard<Boolean> r = new Heard<>();
        platform.checkPaySuccess("o1", activity, r);
        assertEquals(Boolean.FALSE, r.await().data);
        assertEquals(0, (int) r.code);
        assertTrue(r.onMain);

        TestBilling.setPaid(backend, "o1");
        platform.checkPaySuccess("o1", app, r = new Heard<>());
        assertEquals(Boolean.TRUE, r.await().data);
        assertFalse(r.onMain);

        platform.checkPaySuccess("unknown", activity, r = new Heard<>());
        assertEquals(-1, (int) r.await().code);
        assertNull(r.data);
    }

    @Test
    public void searchPayResultInfoAndQueryPaymentAnswerTheOrderStatus() throws Exception {
        coinOrder("ann", "o2", 5);
        Heard<String> r = new Heard<>();
        platform.SearchPayResultInfo("o2", activity, r);
        assertEquals("0", r.await().data);
        assertTrue(r.onMain);
        platform.queryPayment("o2", app, r = new Heard<>());
        assertEquals("0", r.await().data);
        assertFalse(r.onMain);

        TestBilling.setPaid(backend, "o2");
        platform.queryPayment("o2", activity, r = new Heard<>());
        assertEquals(0, (int) r.await().code);
        assertEquals("1", r.data);
        assertTrue(r.onMain);

        platform.SearchPayResultInfo("unknown", app, r = new Heard<>());
        assertEquals(-1, (int) r.await().code);
        backend.stop();
        platform.queryPayment("o2", activity, r = new Heard<>());
        assertEquals(-1, (int) r.await().code);
    }

    @Test
    public void uniPayForCoinSignsInThenOpensTheBuyCoinPage() throws Exception {
        platform.uniPayForCoin("c1", 10, "Gold", activity);
        WebView web = page();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/tpf/i/buyGameCoin.action?token=&orderID=c1&fee=10&desc=Gold"));
        String token = signIn("ann");
        js(web).operationSuccess(token, "24", 0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/tpf/i/buyGameCoin.action?token=" + token + "&orderID=c1&fee=10&desc=Gold&authToken="));
        assertTrue(WebviewActivity.isPay);
        assertTrue(get(url).contains("10 coins, not paid"));
        assertTrue(Commplatform.operationLocked);
        js(web).operationEnd();
        assertFalse(Commplatform.operationLocked);

        // Logged in: the buy-coin page opens at once; closing it releases the lock.
        platform.uniPayForCoin("c2", 3, "Gold", app);
        web = page();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("buyGameCoin.action?token=" + token + "&orderID=c2"));
        js(web).operationEnd();
        assertFalse(Commplatform.operationLocked);
    }

    @Test
    public void rechargeSignsInThenOpensTheRechargePage() throws Exception {
        platform.recharge(activity);
        WebView web = page();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/tpf/i/recharge.action?token=&"));
        String token = signIn("ann");
        js(web).operationSuccess(token, "24", 0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/tpf/i/recharge.action?token=" + token + "&authToken="));
        assertEquals(token, Commplatform.token);
        assertTrue(get(url).contains("Balance: 0 coins"));
    }

    @Test
    public void getVirtualBalanceAnswersTheCoinsOfPaidOrders() throws Exception {
        coinOrder("bob", "b1", 7);
        coinOrder("bob", "b2", 4);
        TestBilling.setPaid(backend, "b1");
        platform.saveSession(signIn("bob"), "24");
        Heard<String> r = new Heard<>();
        platform.getVirtualBalance(activity, r);
        assertEquals("7", r.await().data);
        assertTrue(r.onMain);
        platform.getVirtualBalance(app, r = new Heard<>());
        assertEquals("7", r.await().data);
        assertFalse(r.onMain);

        Commplatform.token = "expired";
        platform.getVirtualBalance(activity, r = new Heard<>());
        assertEquals(-1, (int) r.await().code);
    }

    @Test
    public void getSkuDetailsAnswersTheProductsOrFails() throws Exception {
        Heard<List<String>> r = new Heard<>();
        platform.getSkuDetails(activity, r);
        assertEquals(-1, (int) r.await().code);

        OrderHandlers.publishProduct(backend, "app1", "gold:100");
        OrderHandlers.publishProduct(backend, "app1", "gem:5");
        platform.getSkuDetails(activity, r = new Heard<>());
        assertEquals(0, (int) r.await().code);
        assertEquals(List.of("gold:100", "gem:5"), r.data);

        backend.stop();
        platform.getSkuDetails(activity, r = new Heard<>());
        assertEquals(-1, (int) r.await().code);
    }

    @Test
    public void queryBillsOpensTheBillsPageWhichSignsIn() throws Exception {
        coinOrder("cid", "d1", 2);
        platform.queryBills(activity);
        assertTrue(Commplatform.operationLocked);
        WebView web = page();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/tpf/i/queryBills.action?token=&"));
        String token = signIn("cid");
        js(web).innerLoginSuccess(token, "24");
        assertEquals(token, Commplatform.token);
        assertTrue(get("/tpf/i/queryBills.action?token=" + token).contains("d1 Gold: not paid"));
        js(web).operationSuccess("", "cid", 0);
        js(web).operationEnd();
        assertFalse(Commplatform.operationLocked);
    }
}
