package com.sdk.commplatform.dynamic.android;

import static com.sdk.commplatform.dynamic.android.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;
import android.webkit.WebView;

import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.R;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.database.RecordDataTable2Adapter;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayModel;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayResultModel;
import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.BuyInfo;
import com.sdk.commplatform.entry.OrderInfo;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.entry.Payment;
import com.sdk.commplatform.stub.PlatformBackend;
import com.sdk.commplatform.stub.TestBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** UniPay, uniPayAsyn, UniPayExt, channel pay and background SMS against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    private final PlatformBackend backend = new PlatformBackend();
    /**
     * The singleton shared by every test, which is why setUp overwrites its appInfo and retry
     * count.
     */
    private final Commplatform platform = Commplatform.getInstance();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // start returns the address the SDK's requests must go to, so the property is set before
        // any job runs.
        System.setProperty("sdk.server", backend.start());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As Init leaves them: the game's Activity.
        Commplatform.appContext = activity;
        Commplatform.mainActivity = activity;
        AppInfo info = new AppInfo();
        info.setAppId("app1");
        info.setAppKey("key1");
        info.setChannelId("0");
        platform.appInfo = info;
        SDKSharePreference.setInitAppID(activity, "app1");
        // An empty nonce makes the first create pay go out without one, which
        // thirdPayRunsTheChannelOfTheCreatedOrder relies on to see a 9997 refusal.
        SDKSharePreference.setNonce(activity, "");
        // Static flags survive between tests, so a lock or count left by an earlier test would
        // change how these jobs start.
        Commplatform.operationLocked = false;
        Commplatform.isPaying = false;
        Commplatform.isProcessing = false;
        Commplatform.createPayCount = 0;
        platform.rptPayResultRetryCount = 0;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The serial becomes the order id the backend records, so recorded(serial) finds this order's
     * result.
     */
    private static BuyInfo buy(String serial) {
        BuyInfo info = new BuyInfo();
        info.setSerial(serial);
        info.setProductId("gem");
        info.setProductName("Gems");
        info.setProductPrice(2.5);
        info.setCount(2);
        return info;
    }

    /**
     * The trade number is the order id under which UniPayExt's result is recorded.
     */
    private static Payment payment(String tradeNo) {
        Payment p = new Payment();
        p.setTradeNo(tradeNo);
        p.setAmount(4.99);
        p.setCurrency("EUR");
        p.setProductId("gem");
        p.setSubject("Gems");
        return p;
    }

    /** Plays the pay page's Pay button as its script does: its pay call, the answer to gamesdk, the end. */
    private void payOnPage() throws Exception {
        // Takes the WebView of the SDK screen started last, which is the page the job just opened.
        WebView web = web(screen());
        WebviewActivity.JsInterface js = js(web);
        // The page's script loads its result with x.open('GET', url); the regex captures that url
        // from the page source.
        Matcher m = Pattern.compile("x\\.open\\('GET','([^']*)'").matcher(get(shadowOf(web).getLastLoadedUrl()));
        assertTrue(m.find());
        String xml = get(m.group(1));
        // cpParam may be missing from the answer; an empty string is passed then.
        List<String> cpParam = PlatformBackend.values(xml, "cpParam");
        // Only the first operResultCode is used, and parseInt throws if the answer has none.
        js.operationSuccess(cpParam.isEmpty() ? "" : cpParam.get(0), "", Integer.parseInt(PlatformBackend.values(xml, "operResultCode").get(0)));
        // The page always ends after answering, as when its script closes it.
        js.operationEnd();
    }

    /** The pay result code recorded and sent for the order, once the backend has it. */
    private String recorded(String orderId) throws InterruptedException {
        // One-element array so the polling lambda can hand its result out.
        String[] code = new String[1];
        await(() -> {
            for (String body : backend.records) {
                // Only bodies holding a result element are pay result reports; others are skipped.
                if (!body.contains("<result>")) {
                    continue;
                }
                List<String> ids = PlatformBackend.values(body, "order_id");
                if (ids.contains(orderId)) {
                    // order_id and result values are parallel lists, so the result at the order's
                    // index is taken; if several reports name the order, the last one scanned
                    // wins.
                    code[0] = PlatformBackend.values(body, "result").get(ids.indexOf(orderId));
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    @Test
    public void uniPayAnswersThePageResultAndRecordsIt() throws Exception {
        Heard<Object> unpaid = new Heard<>();
        platform.UniPay(buy("s1"), activity, unpaid);
        payOnPage();
        // An unpaid page answer reaches the listener as -18003 and is reported as 99920502.
        assertEquals("[-18003 null]", unpaid.heard());
        assertEquals("99920502", recorded("s1"));
        assertFalse(Commplatform.operationLocked);

        Heard<Object> closed = new Heard<>();
        platform.UniPay(buy("s2"), activity, closed);
        // Ending the page without an answer gives -18004 and a report of -1, and the lock is still
        // released.
        js(web(screen())).operationEnd();
        assertEquals("[-18004 null]", closed.heard());
        assertEquals("-1", recorded("s2"));
        assertFalse(Commplatform.operationLocked);

        TestBilling.setPaid(backend, "s3");
        Heard<Object> paid = new Heard<>();
        platform.UniPay(buy("s3"), activity, paid);
        payOnPage();
        assertEquals("[0 null]", paid.heard());
        assertEquals("0", recorded("s3"));

        // The simple init failed (the native init holds no app).
        Commplatform.operationLocked = true;
        Heard<Object> initFailed = new Heard<>();
        // InitSimpleFailed is called directly with the lock held; it must answer -18003, report
        // 999 and release the lock.
        new PayPageInitCallback(platform, buy("s4"), activity, initFailed, 0, null).InitSimpleFailed();
        assertEquals("[-18003 null]", initFailed.heard());
        assertEquals("999", recorded("s4"));
        assertFalse(Commplatform.operationLocked);
    }

    @Test
    public void uniPayAsynMapsPendingCodes() throws Exception {
        // Page codes 20504, 20505 and 20502 must reach the listener as -6004, -4004 and -18003
        // respectively, and the lock is freed after each.
        int[] codes = {20504, 20505, 20502};
        String[] heard = {"[-6004 null]", "[-4004 null]", "[-18003 null]"};
        for (int i = 0; i < codes.length; i++) {
            Heard<Object> h = new Heard<>();
            platform.uniPayAsyn(buy("a" + i), activity, h);
            WebviewActivity.JsInterface js = js(web(screen()));
            js.operationSuccess("", "", codes[i]);
            js.operationEnd();
            assertEquals(heard[i], h.heard());
            assertFalse(Commplatform.operationLocked);
        }
        // Only a2 is checked: 20502 is reported as 99920502, as UniPay reports an unpaid page.
        assertEquals("99920502", recorded("a2"));
    }

    /**
     * The record code UniPay, uniPayAsyn and UniPayExt send for each page result code, and
     * UniPayExt's listener codes.
     */
    @Test
    public void pageResultCodesMapToRecordCodes() throws Exception {
        // Paired by index with records: for example 7 is reported as "9997", 1 as "001" and -1 as
        // "999", the same for all three callbacks.
        int[] codes = {0, 1, 901, 902, -1, 7};
        String[] records = {"0", "001", "901", "902", "999", "9997"};
        for (int i = 0; i < codes.length; i++) {
            // Each callback is built and answered directly, without a page, and each gets its own
            // order id so the reports do not collide.
            new UniPayOperationCallback(platform, 0, buy("u" + i), activity, new Heard<>()).operationSuccess("", "", codes[i]);
            new UniPayAsynOperationCallback(platform, 0, buy("y" + i), activity, new Heard<>()).operationSuccess("", "", codes[i]);
            new UniPayExtOperationCallback(platform, 0, payment("e" + i), activity, new Heard<>()).operationSuccess("", "", codes[i]);
        }
        // Checked in a second loop because reports reach the backend asynchronously; recorded
        // polls for each.
        for (int i = 0; i < codes.length; i++) {
            assertEquals(records[i], recorded("u" + i));
            assertEquals(records[i], recorded("y" + i));
            assertEquals(records[i], recorded("e" + i));
        }
        // UniPayExt codes 20502 and 20832 map to 1001 and 1004 and are reported unchanged; any
        // other, such as 5, gives -18003 and is reported as 9995.
        int[] extCodes = {20502, 20832, 5};
        String[] extHeard = {"[1001 data]", "[1004 data]", "[-18003 data]"};
        String[] extRecords = {"20502", "20832", "9995"};
        for (int i = 0; i < extCodes.length; i++) {
            Heard<Object> h = new Heard<>();
            // The JSON's consumeStreamId "c" must come back in the PayResult handed to the
            // listener.
            new UniPayExtOperationCallback(platform, 0, payment("x" + i), activity, h).operationSuccess("{\"consumeStreamId\":\"c\"}", "", extCodes[i]);
            assertEquals(extHeard[i], h.heard());
            assertEquals("c", ((PayResult) h.data).getConsumeStreamId());
            assertEquals(extRecords[i], recorded("x" + i));
        }
    }

    @Test
    public void uniPayExtConfirmsOnItsPage() throws Exception {
        // The SIM number set here must show up as the order's smsTo.
        setSim("13800000001");
        Heard<Object> unpaid = new Heard<>();
        platform.UniPayExt(payment("t1"), activity, unpaid);
        ProxyActivity page = screen();
        // Choosing SMS before Pay makes the order carry the SIM number.
        page.findViewById(R.id.sdk_unipay_ext_sms).performClick();
        page.findViewById(R.id.sdk_unipay_ext_pay).performClick();
        assertEquals("[1001 data]", unpaid.heard());
        assertEquals("20502", recorded("t1"));
        // smsTo reaches the backend asynchronously, so the test polls before reading it.
        await(() -> backend.orders.get("t1").containsKey("smsTo"));
        assertEquals("13800000001", backend.orders.get("t1").get("smsTo"));
        assertFalse(Commplatform.operationLocked);
        // Besides the report, an unpaid direct pay writes a local "directpay" record described
        // "not paid".
        assertEquals("not paid", RecordDataTable2Adapter.queryByName(activity, "directpay").get(0).getAsString("description"));

        TestBilling.setPaid(backend, "t2");
        Heard<Object> paid = new Heard<>();
        platform.UniPayExt(payment("t2"), activity, paid);
        screen().findViewById(R.id.sdk_unipay_ext_pay).performClick();
        assertEquals("[0 data]", paid.heard());
        // When paid, the PayResult's consumeStreamId equals the trade number.
        assertEquals("t2", ((PayResult) paid.data).getConsumeStreamId());

        Heard<Object> cancelled = new Heard<>();
        platform.UniPayExt(payment("t3"), activity, cancelled);
        // Cancelling answers -18004, reports -1 and releases the lock.
        screen().findViewById(R.id.sdk_unipay_ext_cancel).performClick();
        assertEquals("[-18004 null]", cancelled.heard());
        assertEquals("-1", recorded("t3"));
        assertFalse(Commplatform.operationLocked);
    }

    /** Create pay (with the nonce retry), then each channel answers unpaid and the result is reported. */
    @Test
    public void thirdPayRunsTheChannelOfTheCreatedOrder() throws Exception {
        // One order per provider id; each channel answers unpaid, giving -18003 and a report of
        // "999-1".
        String[] providers = {"100060", "100000", "100083"};
        for (int i = 0; i < providers.length; i++) {
            Heard<Object> order = new Heard<>();
            Heard<Object> pay = new Heard<>();
            platform.thirdPay(buy("o" + i), providers[i], activity, order, pay);
            assertEquals("[-18003 null]", pay.heard());
            // The order listener is heard exactly once, with 0 and the created OrderInfo.
            assertEquals("[0 data]", order.calls.toString());
            assertNotNull(((OrderInfo) order.data).PayOrderID);
            assertEquals("CS-o" + i, ((OrderInfo) order.data).ConsumeStreamId);
            assertEquals("999-1", recorded("o" + i));
            assertFalse(Commplatform.isPaying);
            assertFalse(Commplatform.isProcessing);
            // isPaying, isProcessing and createPayCount must all be back at their start values
            // after each order.
            assertEquals(0, Commplatform.createPayCount);
        }
        // The first create pay had no nonce yet: its 9997 is among the order's records sent.
        await(() -> String.join("", backend.records).contains("<value>9997</value>"));
        for (String id : new String[] {"o0", "o1", "o2"}) {
            await(() -> "-1".equals(backend.orders.get(id).get("payResult")));
        }
        // MM then shows its pay record page.
        Intent record = null;
        // Drains every started Intent; the last one flagged ispayrecord is kept.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            record = next.getBooleanExtra("ispayrecord", false) ? next : record;
        }
        // Only the second provider's order, o1, is expected to open the pay record page.
        assertEquals("o1", record.getStringExtra("orderid"));
    }

    /** 9997 gets one retry of create pay and one resend of the report; a second 9997 ends each. */
    @Test
    public void nonceRetriesAreCountedOnce() throws Exception {
        CreatePayModel model = new CreatePayModel();
        model.orderID = "n1";
        CreatePayResultModel refused = new CreatePayResultModel();
        refused.operResultCode = 9997;
        Heard<Object> pay = new Heard<>();
        // Sets up the state of a create pay already retried once, so this 9997 must end it: count
        // back to 0, paying cleared, listener -18003.
        Commplatform.isPaying = true;
        Commplatform.createPayCount = 1;
        new PayFlow(platform, activity, model, "thirdPay", pay, null, null).createPayFail(refused);
        assertEquals(0, Commplatform.createPayCount);
        assertFalse(Commplatform.isPaying);
        assertEquals("[-18003 null]", pay.heard());

        // With one resend already counted, a second 9997 resets the count to 0 rather than
        // resending again.
        platform.rptPayResultRetryCount = 1;
        new RptPayResultHandler(platform, activity, "n1", "x").rptPayResultFailed(null, 9997);
        assertEquals(0, platform.rptPayResultRetryCount);

        // A stale nonce; the await requires the report of "0" to reach the backend and the retry
        // count to end at 0.
        SDKSharePreference.setNonce(activity, "stale");
        platform.sendRptPayResultReq("n2", "0", activity);
        await(() -> backend.orders.containsKey("n2") && "0".equals(backend.orders.get("n2").get("payResult"))
                && platform.rptPayResultRetryCount == 0);
    }

    @Test
    public void backgroundSmsReportsTheSendOutcome() throws Exception {
        // RESULT_OK must reach the listener as 0 and a generic send failure as -1.
        int[] results = {Activity.RESULT_OK, SmsManager.RESULT_ERROR_GENERIC_FAILURE};
        String[] heard = {"[0 null]", "[-1 null]"};
        for (int i = 0; i < results.length; i++) {
            Heard<Object> h = new Heard<>();
            platform.sendMsgInBackgroud(activity, "10086", "pay", h);
            // Fires the sent PendingIntent of the last text sent, with the result code the system
            // would deliver.
            shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(activity, results[i], null);
            assertEquals(heard[i], h.heard());
        }
    }
}
