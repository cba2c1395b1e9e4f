/*
 * Exercises the order and payment calls of the Commplatform singleton against a PlatformBackend
 * server started per test: paid-order checks, payment status, the buy-coin and recharge pages, the
 * virtual balance, products and bills. Heard listeners record the code, the data, whether the
 * answer came on the main thread, and every call. setUp clears the static token and lock and sets
 * the status to NotLogin, so the page-based calls start with an empty token. Tests that pass the
 * application context instead of the activity expect the answer off the main thread.
 */
package com.sdk.commplatform.dynamic.android;

import static com.sdk.commplatform.dynamic.android.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.LoginStatus;
import com.sdk.commplatform.stub.OrderHandlers;
import com.sdk.commplatform.stub.PlatformBackend;
import com.sdk.commplatform.stub.TestBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Order queries, game coins, products and bills through Commplatform against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private final PlatformBackend backend = new PlatformBackend();
    private final Commplatform platform = Commplatform.getInstance();
    private Activity activity;
    /**
     * The application context; the tests pass it to check that answers then arrive off the main
     * thread.
     */
    private Context app;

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
        // Cleared here because the page tests below check when the lock is taken and released.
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

    /** An unpaid coin order of the account, recorded as its buy-coin page is shown. */
    private static void coinOrder(String account, String orderId, int coins) throws Exception {
        get("/tpf/i/buyGameCoin.action?token=" + signIn(account) + "&orderID=" + orderId + "&fee=" + coins + "&desc=Gold");
    }

    @Test
    public void checkPaySuccessAnswersWhetherTheOrderIsPaid() throws Exception {
        // o1 exists but is unpaid, so the expected answer is false with code 0, delivered on the
        // main thread because an activity was passed.
        coinOrder("ann", "o1", 5);
        Heard<Boolean> r = new Heard<>();
        platform.checkPaySuccess("o1", activity, r);
        assertEquals(Boolean.FALSE, r.await().data);
        assertEquals(0, (int) r.code);
        assertTrue(r.onMain);

        // TestBilling.setPaid marks o1 paid on the server. With the application context, true is
        // expected off the main thread.
        TestBilling.setPaid(backend, "o1");
        platform.checkPaySuccess("o1", app, r = new Heard<>());
        assertEquals(Boolean.TRUE, r.await().data);
        assertFalse(r.onMain);

        // An order the server does not know gives -1 with null data, not false.
        platform.checkPaySuccess("unknown", activity, r = new Heard<>());
        assertEquals(-1, (int) r.await().code);
        assertNull(r.data);
    }

    @Test
    public void searchPayResultInfoAnswersTheStatusAndQueryPaymentQueriesDespiteAFailedInit() throws Exception {
        coinOrder("ann", "o2", 5);
        TestBilling.setPaid(backend, "o2");
        Heard<String> r = new Heard<>();
        // SearchPayResultInfo answers the status as a string: "1" for the paid o2, with code 0 on
        // the main thread.
        platform.SearchPayResultInfo("o2", activity, r);
        assertEquals("1", r.await().data);
        assertEquals(0, (int) r.code);
        assertTrue(r.onMain);

        // queryPayment sends the query at once: the failed init (no app) answers -1, the query still answers.
        platform.appInfo = new AppInfo();
        Heard<String> q = new Heard<>();
        platform.queryPayment("o2", app, q);
        // Waits for both answers and checks them with containsAll, because the test does not fix
        // their order.
        await(() -> q.calls.size() == 2);
        assertTrue(q.calls.toString(), q.calls.containsAll(List.of("-1 null", "0 1")));
    }

    @Test
    public void uniPayForCoinSignsInThenOpensTheBuyCoinPage() throws Exception {
        // Not logged in, so the buy-coin page opens with an empty token. The description is
        // percent-encoded: "Sword & Shield" becomes Sword%20%26%20Shield.
        platform.uniPayForCoin("c1", 10, "Sword & Shield", activity);
        WebView web = web(screen());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/tpf/i/buyGameCoin.action?token=&orderID=c1&fee=10&desc=Sword%20%26%20Shield"));
        String token = signIn("ann");
        // A success from the page reloads it with the new token plus an authToken parameter and
        // sets isPay. The lock is held until operationEnd.
        js(web).operationSuccess(token, "24", 0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/tpf/i/buyGameCoin.action?token=" + token + "&orderID=c1&fee=10&desc=Sword%20%26%20Shield&authToken="));
        assertTrue(WebviewActivity.isPay);
        assertTrue(Commplatform.operationLocked);
        js(web).operationEnd();
        assertFalse(Commplatform.operationLocked);

        // Logged in: the buy-coin page opens at once; closing it releases the lock.
        platform.uniPayForCoin("c2", 3, "Gold", app);
        web = web(screen());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("buyGameCoin.action?token=" + token + "&orderID=c2"));
        js(web).operationEnd();
        assertFalse(Commplatform.operationLocked);
    }

    @Test
    public void rechargeSignsInThenOpensTheRechargePage() throws Exception {
        // recharge is expected to follow the same path as the buy-coin page: an empty token first,
        // then a reload with token and authToken, with the token stored in Commplatform.token.
        platform.recharge(activity);
        WebView web = web(screen());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/tpf/i/recharge.action?token=&"));
        String token = signIn("ann");
        js(web).operationSuccess(token, "24", 0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/tpf/i/recharge.action?token=" + token + "&authToken="));
        assertEquals(token, Commplatform.token);
    }

    @Test
    public void getVirtualBalanceAnswersTheCoinsOfPaidOrders() throws Exception {
        // Two coin orders of 7 and 4 coins with only b1 paid, so the expected balance is 7, not
        // 11.
        coinOrder("bob", "b1", 7);
        coinOrder("bob", "b2", 4);
        TestBilling.setPaid(backend, "b1");
        // Stores this account's session so the balance queries below run for it.
        platform.saveSession(signIn("bob"), "24");
        Heard<String> r = new Heard<>();
        platform.getVirtualBalance(activity, r);
        assertEquals("7", r.await().data);
        assertTrue(r.onMain);
        platform.getVirtualBalance(app, r = new Heard<>());
        assertEquals("7", r.await().data);
        assertFalse(r.onMain);

        // A token the server does not know makes the balance query answer -1.
        Commplatform.token = "expired";
        platform.getVirtualBalance(activity, r = new Heard<>());
        assertEquals(-1, (int) r.await().code);
    }

    @Test
    public void getSkuDetailsAnswersTheProductsOrFails() throws Exception {
        Heard<List<String>> r = new Heard<>();
        // With no products published the call answers -1 rather than an empty list. After two are
        // published, they are expected back in publishing order.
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
        // queryBills is expected to take the lock before the page is used. innerLoginSuccess on
        // the page stores the token, and only operationEnd releases the lock.
        platform.queryBills(activity);
        assertTrue(Commplatform.operationLocked);
        WebView web = web(screen());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/tpf/i/queryBills.action?token=&"));
        String token = signIn("cid");
        js(web).innerLoginSuccess(token, "24");
        assertEquals(token, Commplatform.token);
        js(web).operationSuccess("", "cid", 0);
        js(web).operationEnd();
        assertFalse(Commplatform.operationLocked);
    }
}
