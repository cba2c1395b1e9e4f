/*
 * Drives the gift calls of the Commplatform singleton against a PlatformBackend HTTP server
 * started for each test; setUp points the sdk.server system property at the base URL that start()
 * returns. Each call answers through a Heard listener, and the test blocks on await before it
 * reads code and data. setUp also stores an init app id and a signed-in session in
 * SDKSharePreference and publishes three gifts, two for app1 and one for app2. The tests then
 * check the listing per app, single claims, limited stock, VIP gating and the claimed-gift list.
 */
package com.sdk.commplatform.dynamic.android;

import static com.sdk.commplatform.dynamic.android.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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

/** getGiftList, getGift and getMyGifts through Commplatform against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GiftsTest {
    private final PlatformBackend backend = new PlatformBackend();
    private final Commplatform platform = Commplatform.getInstance();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        System.setProperty("sdk.server", backend.start());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Commplatform.appContext = activity;
        SDKSharePreference.setInitAppID(activity, "app1");
        SDKSharePreference.setSessionID(activity, signIn("ann"));
        // The tests below expect g1 (published with 1, false) to be claimable once and then gone,
        // g2 (5, true) to be claimable only by a VIP account, and g3 to be outside this app.
        GiftHandlers.publishGift(backend, "app1", "g1", "Sword", 1, false);
        GiftHandlers.publishGift(backend, "app1", "g2", "Crown", 5, true);
        GiftHandlers.publishGift(backend, "app2", "g3", "Shield", 5, false);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Claims one gift for the current session and blocks until the listener answers. It returns
     * the Heard so the caller can read both code and data.
     */
    private Heard<String> claim(String giftId) throws InterruptedException {
        Heard<String> r = new Heard<>();
        platform.getGift(activity, giftId, r);
        return r.await();
    }

    @Test
    public void getGiftListGivesTheGamesGiftsOrRefusalOrError() throws Exception {
        Heard<GiftList> r = new Heard<>();
        platform.getGiftList(activity, r);
        assertEquals(0, (int) r.await().code);
        assertEquals(2, r.data.list.size());
        assertTrue(r.data.list.get(0).name.equals("Sword") || r.data.list.get(1).name.equals("Sword"));

        // An empty init app id is expected to give -13 instead of a list.
        SDKSharePreference.setInitAppID(activity, "");
        platform.getGiftList(activity, r = new Heard<>());
        assertEquals(-13, (int) r.await().code);

        // With the server stopped the request cannot complete, and the expected code is -1.
        backend.stop();
        platform.getGiftList(activity, r = new Heard<>());
        assertEquals(-1, (int) r.await().code);
    }

    @Test
    public void getGiftClaimsOnceWhileStockLastsAndVipGiftsForVipOnly() throws Exception {
        Heard<String> r = claim("g1");
        assertEquals(0, (int) r.code);
        assertTrue(r.data.startsWith("g1-"));
        // Expected codes: -21 for the same account claiming g1 again, -18 for a non-VIP claim of
        // g2, and -13 for g3, which belongs to app2.
        assertEquals(-21, (int) claim("g1").code);
        assertEquals(-18, (int) claim("g2").code);
        assertEquals(-13, (int) claim("g3").code);

        SDKSharePreference.setSessionID(activity, signIn("bob"));
        // g1 was published with 1 and the first account's claim took it, so a second account gets
        // -19. Setting that account's vipStatus to "1" on the server then lets it claim g2 with 0.
        assertEquals(-19, (int) claim("g1").code);
        backend.accounts.get("bob").put("vipStatus", "1");
        assertEquals(0, (int) claim("g2").code);
    }

    @Test
    public void getMyGiftsListsTheClaimedGifts() throws Exception {
        claim("g1");
        Heard<GiftList> r = new Heard<>();
        platform.getMyGifts(activity, r);
        assertEquals(0, (int) r.await().code);
        assertEquals(1, r.data.list.size());
        assertEquals("g1", r.data.list.get(0).id);
    }
}
