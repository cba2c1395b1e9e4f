package com.sdk.commplatform.dynamic.android;

import static com.sdk.commplatform.dynamic.android.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.R;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.ui.SubPremiumPkgConfirmActivity;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.dynamic.java.http.pkg.data.SubPremiumPkgModel;
import com.sdk.commplatform.dynamic.java.http.pkg.data.SubPremiumPkgResult;
import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.BundleList;
import com.sdk.commplatform.entry.QuerySubscriptionEnum;
import com.sdk.commplatform.stub.PlatformBackend;
import com.sdk.commplatform.stub.TestBilling;
import com.sdk.commplatform.stub.SubscriptionHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The subscription, bundle and VIP jobs through Commplatform against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobsTest {
    private final PlatformBackend backend = new PlatformBackend();
    private final Commplatform platform = Commplatform.getInstance();
    private Activity activity;
    /**
     * The current session token: set in setUp, replaced by each loginOnPage, and passed as the
     * session when a page answers.
     */
    private String token;
    /**
     * URL of the last page shown, saved by page() so pressOk can fetch the page's source.
     */
    private String pageUrl;

    @Before
    public void setUp() throws Exception {
        System.setProperty("sdk.server", backend.start());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Commplatform.appContext = activity;
        AppInfo info = new AppInfo();
        info.setAppId("app1");
        info.setAppKey("key1");
        info.setChannelId("0");
        platform.appInfo = info;
        SDKSharePreference.setInitAppID(activity, "app1");
        Commplatform.operationLocked = false;
        Commplatform.isProcessing = false;
        // Reset since this static flag would otherwise carry over from an earlier query.
        Commplatform.querySubscriptionRunning = false;
        // signIn returns a token for "ann", stored as the session ID so jobs need no login page.
        token = signIn("ann");
        SDKSharePreference.setSessionID(activity, token);
        SDKSharePreference.setLoginAccount(activity, "ann");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Shows the SDK web page started last; returns its "gamesdk" object. */
    private WebviewActivity.JsInterface page() throws InterruptedException {
        WebView web = web(screen());
        pageUrl = shadowOf(web).getLastLoadedUrl();
        return js(web);
    }

    /**
     * Plays the page's OK button as its script does: the action the served page names, then its
     * answer to gamesdk (a refusal only when the page reports refusals), then the page ends.
     */
    private void pressOk(boolean reportRefusals) throws Exception {
        WebviewActivity.JsInterface js = page();
        // The page's script loads its result with x.open('GET', url); the regex captures that url.
        Matcher m = Pattern.compile("x\\.open\\('GET','([^']*)'").matcher(get(pageUrl));
        assertTrue(m.find());
        String xml = get(m.group(1));
        int code = Integer.parseInt(PlatformBackend.values(xml, "operResultCode").get(0));
        // Success is always answered; a nonzero code is answered only when reportRefusals is set,
        // otherwise the page just ends and the job answers from its close.
        if (code == 0 || reportRefusals) {
            List<String> expires = PlatformBackend.values(xml, "expires");
            // The token goes in as the first argument and the first expires value, or "" when
            // none, as the second.
            js.operationSuccess(token, expires.isEmpty() ? "" : expires.get(0), code);
        }
        js.operationEnd();
    }

    /** Plays the login page: the account signs in and the page reports its session. */
    private void loginOnPage() throws Exception {
        WebviewActivity.JsInterface js = page();
        // A new sign-in, so the page reports a fresh token, which the test later expects stored as
        // the session.
        token = signIn("ann");
        // "24" is passed as the session lifetime.
        js.operationSuccess(token, "24", 0);
        js.operationEnd();
    }

    @Test
    public void buyAppMapsThePageResult() throws Exception {
        Heard<Object> unpaid = new Heard<>();
        platform.buyApp(unpaid);
        pressOk(true);
        // buyApp maps unpaid to [-1 -23004], a closed page to [-1 -10] and paid to [0 0].
        assertEquals("[-1 -23004]", unpaid.heard());
        assertFalse(Commplatform.operationLocked);

        Heard<Object> closed = new Heard<>();
        platform.buyApp(closed);
        page().operationEnd();
        assertEquals("[-1 -10]", closed.heard());

        TestBilling.setPaid(backend, "ann", "app");
        Heard<Object> paid = new Heard<>();
        platform.buyApp(paid);
        pressOk(true);
        assertEquals("[0 0]", paid.heard());
    }

    @Test
    public void subscribeBundleMapsThePageResult() throws Exception {
        // Only sea-pass is published, so the unknown id "zz" answers -28003.
        SubscriptionHandlers.publishBundle(backend, "app1", "sea-pass", "Season pass");
        Heard<Object> unknown = new Heard<>();
        platform.subscribeBundle(activity, "zz", "t", unknown);
        pressOk(true);
        assertEquals("[-1 -28003]", unknown.heard());

        TestBilling.setPaid(backend, "ann", "sea-pass");
        Heard<Object> paid = new Heard<>();
        platform.subscribeBundle(activity, "sea-pass", "t", paid);
        pressOk(true);
        assertEquals("[0 0]", paid.heard());

        // A login on the page: the session refresh follows its 24-hour lifetime.
        platform.subscribeBundle(activity, "sea-pass", "t", new Heard<>());
        WebviewActivity.JsInterface js = page();
        // A login inside the page reporting a 24-hour lifetime; the refresh interval becomes 24 *
        // 3600000 = 86,400,000 ms.
        js.innerLoginSuccess(token, "24");
        await(() -> platform.refreshInterval == 24 * 3600000L);
        js.operationEnd();
    }

    @Test
    public void bundleInfoAndMyBundles() throws Exception {
        SubscriptionHandlers.publishBundle(backend, "app1", "b1", "Season pass");
        SubscriptionHandlers.publishBundle(backend, "app1", "b2", "Starter");
        // Three bundles, but b3 belongs to app2, so the app1 query must list exactly 2.
        SubscriptionHandlers.publishBundle(backend, "app2", "b3", "Other game");
        // Only b2 is paid, so it is the first of ann's bundles.
        TestBilling.setPaid(backend, "ann", "b2");
        Heard<BundleList> offered = new Heard<>();
        platform.getBundleInfo(activity, offered);
        assertEquals("[0 data]", offered.heard());
        assertEquals(2, offered.data.list.size());

        // The login page reports its session, then closes: the listener hears the bundles alone.
        Heard<BundleList> mine = new Heard<>();
        platform.getMyBundle(activity, mine);
        loginOnPage();
        assertEquals("[0 data]", mine.heard());
        assertEquals("b2", mine.data.list.get(0).id);
        // The token the login page reported must replace the stored session.
        assertEquals(token, SDKSharePreference.getSessionID(activity));

        backend.stop();
        Heard<BundleList> down = new Heard<>();
        platform.getBundleInfo(activity, down);
        assertEquals("[-1 null]", down.heard());
    }

    @Test
    public void checkAppSubscriptionStoresAPassedCheck() throws Exception {
        Heard<Object> unpaid = new Heard<>();
        platform.checkAppSubscription(activity, unpaid);
        // Without a paid app subscription the check answers -28004.
        assertEquals("[-1 -28004]", unpaid.heard());

        TestBilling.setPaid(backend, "ann", "app");
        Heard<Object> paid = new Heard<>();
        platform.checkAppSubscription(activity, paid);
        assertEquals("[0 0]", paid.heard());
        // the check is stored on the request's thread after the listener has heard
        SharedPreferences prefs = activity.getSharedPreferences("gamesdk_prefs", 0);
        await(() -> prefs.getString("checkSubscribe", null) != null);
        // The stored value joins app id and account with an underscore: "app1" and "ann" give
        // "app1_ann".
        assertEquals("app1_ann", prefs.getString("checkSubscribe", null));
    }

    @Test
    public void queryAuthSubExtBindsOnItsPage() throws Exception {
        // Unsubscribed: 9905 opens the authorization page, which refuses; closing it answers -28004.
        Heard<Object> unpaid = new Heard<>();
        platform.queryAuthSubExt(activity, unpaid);
        // The authorization page's refusal is not reported, so only its close produces the answer.
        pressOk(false);
        assertEquals("[-1 -28004]", unpaid.heard());

        TestBilling.setPaid(backend, "ann", "app");
        Heard<Object> bound = new Heard<>();
        platform.queryAuthSubExt(activity, bound);
        // Once paid, the job answers without a page and stores a non-empty authSubExpireTime.
        assertEquals("[0 0]", bound.heard());
        assertFalse(activity.getSharedPreferences("gamesdk_prefs", 0).getString("authSubExpireTime", "").isEmpty());
    }

    @Test
    public void authSubFailureCodesMapWithTheirToasts() throws Exception {
        String[] expected = {"[0 0]", "[-1 -28004]", "[-1 -28004]"};
        // Paired by index: 9903 counts as success with no toast, 9995 shows the unavailable toast,
        // and any other code, such as 1, shows the failed toast; both failures answer -28004.
        int[] codes = {9903, 9995, 1};
        String[] toasts = {null, "Subscription service is not available now", "Subscription authorization failed"};
        for (int i = 0; i < codes.length; i++) {
            Heard<Object> l = new Heard<>();
            ShadowToast.reset();
            new AuthSubExtCallback(platform, l, 0, activity).authSubFailed(codes[i], null);
            assertEquals(expected[i], l.heard());
            // The toast is posted to the main looper, so it is idled before the latest toast is
            // read.
            ShadowLooper.idleMainLooper();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void authSubExtStoresRefusesAndReauthorizes() throws Exception {
        Heard<Object> refused = new Heard<>();
        platform.authSubExt(activity, refused);
        assertEquals("[-1 -28004]", refused.heard());
        ShadowLooper.idleMainLooper();
        assertEquals("The subscription is not paid.", ShadowToast.getTextOfLatestToast());

        TestBilling.setPaid(backend, "ann", "app");
        Heard<Object> paid = new Heard<>();
        platform.authSubExt(activity, paid);
        assertEquals("[0 0]", paid.heard());

        // A transport error: the toast, then the authorization page, where the player authorizes.
        String server = System.getProperty("sdk.server");
        // Port 1 on loopback refuses connections, which produces the transport error.
        System.setProperty("sdk.server", "http://127.0.0.1:1");
        Heard<Object> again = new Heard<>();
        platform.authSubExt(activity, again);
        System.setProperty("sdk.server", server);
        WebviewActivity.JsInterface js = page();
        assertEquals("Authorization failed, trying again", ShadowToast.getTextOfLatestToast());
        // The page's "42" must be stored as authSubExpireTime and the listener answered 0.
        js.operationSuccess(token, "42", 0);
        js.operationEnd();
        assertEquals("[0 0]", again.heard());
        assertEquals("42", activity.getSharedPreferences("gamesdk_prefs", 0).getString("authSubExpireTime", null));
    }

    @Test
    public void subVipAndUnsubVip() throws Exception {
        Heard<Object> unpaid = new Heard<>();
        platform.subVIP(activity, unpaid);
        pressOk(true);
        // subVIP maps unpaid to -13, a closed page to -12 and paid to 0, which sets the account's
        // vipStatus to "1".
        assertEquals("[-13 null]", unpaid.heard());
        Heard<Object> closed = new Heard<>();
        platform.subVIP(activity, closed);
        page().operationEnd();
        assertEquals("[-12 null]", closed.heard());

        TestBilling.setPaid(backend, "ann", "vip");
        Heard<Object> paid = new Heard<>();
        platform.subVIP(activity, paid);
        pressOk(true);
        assertEquals("[0 null]", paid.heard());
        assertEquals("1", backend.accounts.get("ann").get("vipStatus"));

        // A wrong password leaves the dialog open; the right one ends the VIP.
        Heard<Object> unsub = new Heard<>();
        platform.unsubVIP(activity, unsub);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText password = dialog.findViewById(R.id.sdk_unsub_vip_password);
        password.setText("nope");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The error view is shown after the request, so the test polls for it; the listener must
        // not have been called yet.
        await(() -> dialog.findViewById(R.id.sdk_unsub_vip_error).getVisibility() == View.VISIBLE);
        assertTrue(unsub.calls.isEmpty());
        password.setText("pw");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("[0 null]", unsub.heard());
        assertEquals("VIP subscription cancelled", ShadowToast.getTextOfLatestToast());
        // The right password answers 0, shows the cancelled toast and sets vipStatus back to "0".
        assertEquals("0", backend.accounts.get("ann").get("vipStatus"));

        Heard<Object> kept = new Heard<>();
        platform.unsubVIP(activity, kept);
        // The negative button keeps the VIP and answers -12.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("[-12 null]", kept.heard());
    }

    @Test
    public void subPremiumPkgAndQuerySubscription() throws Exception {
        setSim("13800000000");
        Heard<Object> unpaid = new Heard<>();
        platform.subPremiumPkg(activity, unpaid);
        ProxyActivity confirm = screen();
        // With a SIM number the confirm screen is of type 2; the SMS access-code confirm in
        // subPremiumPkgCodesMap is type 1.
        assertEquals(2, SubPremiumPkgConfirmActivity.ConfirmType);
        confirm.findViewById(R.id.sdk_sub_premium_ok).performClick();
        assertEquals("[-13 null]", unpaid.heard());
        // The processing flag must be cleared even when the package is unpaid.
        assertFalse(Commplatform.isProcessing);

        TestBilling.setPaid(backend, "ann", "premium");
        Heard<Object> paid = new Heard<>();
        platform.subPremiumPkg(activity, paid);
        screen().findViewById(R.id.sdk_sub_premium_ok).performClick();
        assertEquals("[0 null]", paid.heard());

        Heard<Bundle> status = new Heard<>();
        platform.querySubscription(activity, status);
        assertEquals("[0 data]", status.heard());
        // After the paid subscription the queried status is 1.
        assertEquals(1, status.data.getInt(QuerySubscriptionEnum.status.name()));
        assertFalse(Commplatform.querySubscriptionRunning);

        // No session and no SIM: 9925 logs in and sends again; held already (9912) counts as 0 then.
        setSim("");
        SDKSharePreference.setSessionID(activity, "");
        Heard<Object> retried = new Heard<>();
        platform.subPremiumPkg(activity, retried);
        loginOnPage();
        assertEquals("[0 null]", retried.heard());
        Heard<Object> held = new Heard<>();
        platform.subPremiumPkg(activity, held);
        // Outside the post-login retry, 9912 answers -20, as in subPremiumPkgCodesMap.
        assertEquals("[-20 null]", held.heard());

        // Held, with no session and no SIM: the query logs in and its retry answers the status.
        SDKSharePreference.setSessionID(activity, "");
        Heard<Bundle> afterLogin = new Heard<>();
        platform.querySubscription(activity, afterLogin);
        loginOnPage();
        assertEquals("[0 data]", afterLogin.heard());
        assertEquals(1, afterLogin.data.getInt(QuerySubscriptionEnum.status.name()));
    }

    @Test
    public void querySubscriptionLogsInAndRetriesOnce() throws Exception {
        SDKSharePreference.setSessionID(activity, "");
        Heard<Bundle> none = new Heard<>();
        platform.querySubscription(activity, none);
        loginOnPage();
        assertEquals("[0 data]", none.heard());
        // Nothing paid, so the status after the login retry is 0.
        assertEquals(0, none.data.getInt(QuerySubscriptionEnum.status.name()));
    }

    @Test
    public void subPremiumPkgCodesMap() throws Exception {
        // Paired by index: 9907 to 1001, 9908 to 1002, 9912 to -20, 9927 to 1003, while 9926, 9999
        // and any other code such as 4 give -13.
        int[] codes = {9907, 9908, 9912, 9926, 9927, 9999, 4};
        String[] expected = {"[1001 null]", "[1002 null]", "[-20 null]", "[-13 null]", "[1003 null]", "[-13 null]", "[-13 null]"};
        for (int i = 0; i < codes.length; i++) {
            Heard<Object> l = new Heard<>();
            // Set before each call so the test can check that the handler clears it for every
            // code.
            Commplatform.isProcessing = true;
            new SubPremiumPkgHandler(platform, l, activity, new SubPremiumPkgModel()).subPremiumPkgFailure(codes[i], null);
            assertEquals(expected[i], l.heard());
            assertFalse(Commplatform.isProcessing);
        }
        // 9925 with an SMS access code: the SMS confirm screen; cancelling it gives -12.
        SubPremiumPkgResult sms = new SubPremiumPkgResult();
        // The access code must appear in the confirm screen's text.
        sms.sms.accessCode = "10658000";
        Heard<Object> cancelled = new Heard<>();
        Commplatform.isProcessing = true;
        new SubPremiumPkgHandler(platform, cancelled, activity, new SubPremiumPkgModel()).subPremiumPkgFailure(9925, sms);
        ProxyActivity confirm = screen();
        assertEquals(1, SubPremiumPkgConfirmActivity.ConfirmType);
        assertTrue(((TextView) confirm.findViewById(R.id.sdk_sub_premium_text)).getText().toString().contains("10658000"));
        confirm.findViewById(R.id.sdk_sub_premium_cancel).performClick();
        assertEquals("[-12 null]", cancelled.heard());
        // Cancelling the SMS confirm also clears the processing flag.
        assertFalse(Commplatform.isProcessing);
    }

    @Test
    public void querySubscriptionCodesMap() throws Exception {
        // Paired by index: 9995 answers 0 and 9927 answers 1003, both with a status Bundle, and
        // any other code, such as 4, gives -13 with no data.
        int[] codes = {9995, 9927, 4};
        String[] expected = {"[0 data]", "[1003 data]", "[-13 null]"};
        for (int i = 0; i < codes.length; i++) {
            Heard<Bundle> l = new Heard<>();
            // Set before each call so the handler is seen to clear it for every code.
            Commplatform.querySubscriptionRunning = true;
            new QuerySubscriptionHandler(platform, l, activity).querySubscriptionFailure(codes[i], 0);
            assertEquals(expected[i], l.heard());
            assertFalse(Commplatform.querySubscriptionRunning);
            // Only results that carry a Bundle are checked, and their status must be 0.
            if (l.data != null) {
                assertEquals(0, l.data.getInt(QuerySubscriptionEnum.status.name()));
            }
        }
    }
}
