package com.sdk.commplatform.example;

import android.app.Activity;
import android.content.DialogInterface;

import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.stub.PlatformBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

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
        } finally {
            backend.stop();
        }
    }

    /** Runs the main looper until the result arrives (requests answer on worker threads). */
    private static void waitFor(AtomicInteger result) throws InterruptedException {
        for (int i = 0; i < 1500 && result.get() == NONE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
