/*
 * Plain stand-in for the game-center app's client library (an app on the device, which can't be
 * had). Binding succeeds when the app's package is installed; a login signs in the account the
 * device's sign-in service holds (SignInStandIn) and gets it a platform session from the SDK's
 * platform server (ServerUrl), as the app does. Answers come on the main thread.
 */
package com.huawei.higame.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.stub.SignInStandIn;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameCenter {
    /** The app's package: the one this client library's package (its "impl") lies in. */
    public static final String PACKAGE_NAME = GameCenter.class.getPackage().getName().replaceFirst("\\.impl$", "");
    private static boolean bound;

    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isBound() {
        return bound;
    }

    public static void bind(Context context, final BindListener listener) {
        bound = isInstalled(context);
        post(new Runnable() {
            @Override
            public void run() {
                if (bound) {
                    listener.bindSuccess();
                } else {
                    listener.bindFailure();
                }
            }
        });
    }

    public static void login(Context context, final LoginListener listener) {
        final String[] signedIn = bound ? SignInStandIn.issueToken() : null;
        if (signedIn == null) {
            answer(listener, 1, null, null, 0);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(ServerUrl.getPortalONEHttpAddr() + "/tpf/i/clientLogin.action?userID="
                            + URLEncoder.encode(signedIn[0], StandardCharsets.UTF_8) + "&token="
                            + URLEncoder.encode(signedIn[2], StandardCharsets.UTF_8)).openConnection();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        in.transferTo(out);
                    }
                    String reply = out.toString(StandardCharsets.UTF_8);
                    if (!"0".equals(field(reply, "operResultCode"))) {
                        answer(listener, -1, null, null, 0);
                        return;
                    }
                    answer(listener, 0, field(reply, "token"), signedIn[1], Long.parseLong(field(reply, "expires")));
                } catch (Exception e) {
                    answer(listener, -1, null, null, 0);
                }
            }
        }).start();
    }

    private static String field(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private static void answer(final LoginListener listener, final int code, final String session, final String account, final long validTime) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.loginResult(code, session, account, validTime, null);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
