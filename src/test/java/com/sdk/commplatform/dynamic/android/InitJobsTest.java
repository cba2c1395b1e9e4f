/*
 * Exercises Commplatform's Init and its dialog, the SDK update flow, the simple-init gate, the
 * session refresh thread, checkVersion and validApp against a PlatformBackend server started for
 * each test. Init shows an AlertDialog that the test must click before any result code is
 * expected. The atomic code starts at Integer.MIN_VALUE so await can tell when the listener has
 * run. setUp points sdk.server at the server, makes a Robolectric activity the app context and
 * gives the singleton a valid AppInfo.
 */
package com.sdk.commplatform.dynamic.android;

import static com.sdk.commplatform.dynamic.android.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sdk.commplatform.R;
import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.stub.PlatformBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/** Init, the simple-init gate, checkVersion and validApp against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InitJobsTest {
    private final PlatformBackend backend = new PlatformBackend();
    /**
     * MIN_VALUE means no answer yet, since the codes these tests expect are small values such as
     * 0, 1 and 2.
     */
    private final AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);
    private Commplatform platform;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        System.setProperty("sdk.server", backend.start());
        game = Robolectric.buildActivity(Activity.class).setup().get();
        Commplatform.appContext = game;
        platform = Commplatform.getInstance();
        platform.appInfo = appInfo("1001", "key1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static AppInfo appInfo(String appId, String appKey) {
        AppInfo info = new AppInfo();
        info.setAppId(appId);
        info.setAppKey(appKey);
        info.setChannelId("0");
        return info;
    }

    /**
     * Clicks the chosen button of the newest dialog before waiting, because the tests expect Init
     * to report its code only after the dialog is answered: 0 after confirming, 1 after refusing,
     * 2 on failure.
     */
    private int init(AppInfo info, int button) throws InterruptedException {
        platform.Init(game, info, code::set);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        await(() -> code.get() != Integer.MIN_VALUE);
        return code.get();
    }

    @Test
    public void initConfirmedReachesZero() throws Exception {
        assertEquals(0, init(appInfo("1001", "key1"), DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void initRefusedReachesOne() throws Exception {
        assertEquals(1, init(appInfo("1001", "key1"), DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * An empty app key is expected to make the native init fail, so confirming still gives 2.
     */
    @Test
    public void nativeInitFailureReachesTwo() throws Exception {
        assertEquals(2, init(appInfo("1001", ""), DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void initFailsWhenBackendIsDown() throws Exception {
        backend.stop();
        assertEquals(2, init(appInfo("1001", "key1"), DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Publishes SDK version 1.1 and an ad, then confirms Init and expects an update dialog naming
     * 1.1. Confirming that dialog should bring code 0. The last await then needs both the
     * force-upgrade dialog and a non-empty ad_1 file in the files directory.
     */
    @Test
    public void newerSdkAsksToUpdateThenForcesTheUpgradeOnceDownloaded() throws Exception {
        backend.publishSdkVersion("1.1", 1);
        backend.publishAd("1", "http://127.0.0.1/ad");
        platform.Init(game, appInfo("1001", "key1"), code::set);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String update = game.getString(R.string.sdk_update_message, "1.1");
        await(() -> update.equals(latestMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> code.get() == 0);
        String force = game.getString(R.string.sdk_force_upgrade_message);
        File ad = new File(game.getFilesDir(), "ad_1");
        await(() -> force.equals(latestMessage()) && ad.length() > 0);
    }

    /**
     * Message of the newest dialog, or null if none was shown. String.valueOf turns the
     * CharSequence into a String so equals can compare it.
     */
    private static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** checkPaySuccess runs behind the simple init: no app fails it (-1, false); with one, the unknown order gives (-1, null). */
    @Test
    public void simpleInitGatePassesAndFails() throws Exception {
        platform.appInfo = new AppInfo();
        Heard<Boolean> r = new Heard<>();
        platform.checkPaySuccess("o1", game, r);
        assertEquals(-1, (int) r.await().code);
        assertEquals(Boolean.FALSE, r.data);
        // With a valid app restored the simple init passes and the query reaches the server. The
        // server does not know o1, so the data is null rather than false.
        platform.appInfo = appInfo("1001", "key1");
        platform.checkPaySuccess("o1", game, r = new Heard<>());
        assertEquals(-1, (int) r.await().code);
        assertNull(r.data);
    }

    /** The session refresh's wait halves down to the 30-minute refresh interval, never to nothing. */
    @Test
    public void sessionRefreshWaitStopsHalvingAtTheRefreshInterval() throws Exception {
        // Saves the static flag and puts it back at the end, so the thread's loop runs during this
        // test and later tests still see the old value.
        boolean running = Commplatform.refreshThreadRunning;
        Commplatform.refreshThreadRunning = true;
        // A 2 ms start lies below the 30-minute floor, so the assertion expects 1,800,000 ms (30 ×
        // 60 × 1000) rather than a value halved toward zero.
        platform.refreshInterval = 2;
        Thread refresh = new SessionRefreshThread(platform);
        refresh.start();
        // 200 ms gives the thread time to run its first step. The thread is then stopped by
        // clearing the flag and interrupting it, and join waits at most 5 seconds.
        Thread.sleep(200);
        Commplatform.refreshThreadRunning = false;
        refresh.interrupt();
        refresh.join(5000);
        Commplatform.refreshThreadRunning = running;
        assertEquals(30 * 60 * 1000L, platform.refreshInterval);
    }

    @Test
    public void checkVersionShowsUpdateForNewerVersion() throws Exception {
        // Publishes version 7 for app 1001, with a download URL on this server and size 2048. The
        // dialog text is expected to equal sdk_app_update_message formatted with "7" and 2048.
        backend.publishAppVersion("1001", 7, backend.baseUrl() + "/game.apk", 2048, false);
        platform.checkVersion(game);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.sdk_app_update_message, "7", 2048), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void checkVersionWithoutNewerVersionOpensNoUpdateScreen() throws Exception {
        // With no version published, checkVersion is expected to open a screen that holds the
        // sdk_no_update_ok view instead of a dialog.
        platform.checkVersion(game);
        assertNotNull(screen().findViewById(R.id.sdk_no_update_ok));
    }

    @Test
    public void validAppIsRefused() throws Exception {
        // validApp is expected to refuse with -10 even though setUp gave a valid app.
        Heard<Object> r = new Heard<>();
        platform.validApp(game, r);
        assertEquals(-10, (int) r.await().code);
    }
}
