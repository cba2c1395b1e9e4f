/*
 * Offers the game-center app for install after a failed bind and reports once whether it was
 * installed. onCreate registers a package-install receiver and wires the buttons. The receiver,
 * both buttons and onDestroy all go through answer, whose flag lets only the first outcome reach
 * the static callback. Opening the store leaves the page open while it waits for the install
 * broadcast.
 */
package com.sdk.commplatform.dynamic.android.ui;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.huawei.higame.impl.GameCenter;
import com.sdk.commplatform.R;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Offers the game-center app for download after binding to it failed. Download opens the app's
 * store page; the page answers success once the app's package is installed, and failure on
 * cancel, when no store is there, or when it closes first. It answers once, to the callback set
 * with setNdCommCallback.
 */
public class DownloadAppActivity extends ProxyScreen {
    /**
     * Static, so the caller sets it before the page exists; answer reads it when the outcome
     * arrives.
     */
    private static DownloadAppCallback callback;

    private boolean answered;

    private final BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            // The receiver hears every package install, so only the game center's package name
            // counts as success.
            if (data != null && GameCenter.PACKAGE_NAME.equals(data.getSchemeSpecificPart())) {
                answer(true);
            }
        }
    };

    public static void setNdCommCallback(DownloadAppCallback downloadAppCallback) {
        callback = downloadAppCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        that.setContentView(R.layout.sdk_download_app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI, and a filter with no data scheme would not
        // match them.
        filter.addDataScheme("package");
        if (Build.VERSION.SDK_INT >= 33) {
            that.registerReceiver(installReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            that.registerReceiver(installReceiver, filter);
        }
        that.findViewById(R.id.sdk_download_app_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Success is not reported here but by the receiver; ActivityNotFoundException
                    // means no installed app handles market: links.
                    that.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GameCenter.PACKAGE_NAME)));
                } catch (ActivityNotFoundException e) {
                    Logger.e("DownloadAppActivity", "no store: " + e);
                    answer(false);
                }
            }
        });
        that.findViewById(R.id.sdk_download_app_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(false);
            }
        });
    }

    private void answer(boolean installed) {
        if (answered) {
            return;
        }
        // Set before finish, so the answer(false) in the later onDestroy returns early and a
        // success is never followed by a failure.
        answered = true;
        that.finish();
        DownloadAppCallback cb = callback;
        if (cb == null) {
            return;
        }
        if (installed) {
            cb.downloadAndInstallAppSuccess();
        } else {
            cb.downloadOrInstallAppFail();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered first so no broadcast arrives after destruction; answer(false) then reports
        // failure only when nothing was answered yet.
        that.unregisterReceiver(installReceiver);
        answer(false);
    }
}
