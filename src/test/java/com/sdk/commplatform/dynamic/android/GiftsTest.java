package com.sdk.commplatform.dynamic.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.entry.GiftList;
import com.sdk.commplatform.stub.GiftHandlers;
import com.sdk.commplatform.stub.PlatformBackend;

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

/** getGiftList, getGift and getMyGifts through Commplatform against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GiftsTest {
    private final PlatformBackend backend = new PlatformBackend();
    private final Commplatform platform = Commplatform.getInstance();
    private Activity activity;

    /** What a listener heard: the code and data of its one call. */
    static class Result<T> extends CallbackListener<T> {
        Integer code;
        T data;

        @Override
        public void callback(int code, T data) {
            this.code = code;
            this.data = data;
        }

        Result<T> await() throws InterruptedException {
            for (long end = System.currentTimeMillis() + 10000; code == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(5);
                ShadowLooper.idleMainLooper();
            }
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        System.setProperty("sdk.server", backend.start());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Commplatform.appContext = activity;
        SDKSharePreference.setInitAppID(activity, "app1");
        login("ann");
        GiftHandlers.publishGift(backend, "app1", "g1", "Sword", 1, false);
        GiftHandlers.publishGift(backend, "app1", "g2", "Crown", 5, true);
        GiftHandlers.publishGift(backend, "app2", "g3", "Shield", 5, false);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Signs the account in at the backend (as its login page does) and stores the session. */
    private void login(String account) throws Exception {
        try (InputStream in = new URL(backend.baseUrl() + "/tpf/i/accountLogin.action?account=" + account + "&password=pw").openStream()) {
            String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            SDKSharePreference.setSessionID(activity, PlatformBackend.values(xml, "token").get(0));
        }
    }

    private Result<String> claim(String giftId) throws InterruptedException {
        Result<String> r = new Result<>();
        platform.getGift(activity, giftId, r);
        return r.await();
    }

    @Test
    public void getGiftListGivesTheGamesGiftsOrRefusalOrError() throws Exception {
        Result<GiftList> r = new Result<>();
        platform.getGiftList(activity, r);
        assertEquals(0, (int) r.await().code);
        assertEquals(2, r.data.list.size());
        assertTrue(r.data.list.get(0).name.equals("Sword") || r.data.list.get(1).name.equals("Sword"));

        SDKSharePreference.setInitAppID(activity, "");
        platform.getGiftList(activity, r = new Result<>());
        assertEquals(-13, (int) r.await().code);

        backend.stop();
        platform.getGiftList(activity, r = new Result<>());
        assertEquals(-1, (int) r.await().code);
    }

    @Test
    public void getGiftClaimsOnceWhileStockLastsAndVipGiftsForVipOnly() throws Exception {
        Result<String> r = claim("g1");
        assertEquals(0, (int) r.code);
        assertTrue(r.data.startsWith("g1-"));
        assertEquals(-21, (int) claim("g1").code);
        assertEquals(-18, (int) claim("g2").code);
        assertEquals(-13, (int) claim("g3").code);

        login("bob");
        assertEquals(-19, (int) claim("g1").code);
        backend.accounts.get("bob").put("vipStatus", "1");
        assertEquals(0, (int) claim("g2").code);
    }

    @Test
    public void getMyGiftsListsTheClaimedGifts() throws Exception {
        claim("g1");
        Result<GiftList> r = new Result<>();
        platform.getMyGifts(activity, r);
        assertEquals(0, (int) r.await().code);
        assertEquals(1, r.data.list.size());
        assertEquals("g1", r.data.list.get(0).id);
    }
}
