package com.sdk.commplatform.dynamic.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sdk.commplatform.R;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.login.callback.AutoLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.AutoLoginResultModel;
import com.sdk.commplatform.dynamic.java.impl.CommPlatformImpl;
import com.sdk.commplatform.entry.LoginStatus;

/**
 * The auto-login page: it shows the account and logs in again with the stored session. When the
 * intent's "showSwitch" is set it first offers, for SWITCH_WINDOW_MS, to switch account (and a
 * guest to become an account). The page ends once: with the login's result, a button, or closing it (autoLoginFail
 * -12); each end closes it and calls unLocked first.
 */
public class AutoLoginActivity extends ProxyScreen implements AutoLoginCallback {
    /** How long the player may switch account before the login starts. */
    public static final long SWITCH_WINDOW_MS = 2000;
    private static AutoLoginAndSwitchAccountCallBack callback;

    private AutoLoginAndSwitchAccountCallBack pageCallback;
    private boolean ended;

    /** The callback of the next page opened. */
    public static void setCallback(AutoLoginAndSwitchAccountCallBack autoLoginCallback) {
        callback = autoLoginCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pageCallback = callback;
        that.setContentView(R.layout.sdk_auto_login);
        ((TextView) that.findViewById(R.id.sdk_auto_login_account)).setText(SDKSharePreference.getLoginAccount(that));
        boolean showSwitch = that.getIntent().getBooleanExtra("showSwitch", false);
        boolean guest = LoginStatus.GuestLogin.toString().equals(SDKSharePreference.getPreferencesLoginStatus(that));
        View switchButton = that.findViewById(R.id.sdk_auto_login_switch);
        View guestButton = that.findViewById(R.id.sdk_auto_login_guest);
        switchButton.setVisibility(showSwitch ? View.VISIBLE : View.GONE);
        guestButton.setVisibility(showSwitch && guest ? View.VISIBLE : View.GONE);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (end()) {
                    pageCallback.switchAccount();
                }
            }
        });
        guestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (end()) {
                    pageCallback.guestToAccount();
                }
            }
        });
        final AutoLoginCallback result = this;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ended) {
                    CommPlatformImpl.getInstance().autoLogin(SDKSharePreference.getSessionID(that), result);
                }
            }
        }, showSwitch ? SWITCH_WINDOW_MS : 0);
    }

    /** Closes the page and unlocks, once; false when the page already ended. */
    private boolean end() {
        if (ended) {
            return false;
        }
        ended = true;
        that.finish();
        pageCallback.unLocked();
        return true;
    }

    /** The login's result, on the UI thread; ignored when the page already ended. */
    private void answer(final int code, final AutoLoginResultModel result) {
        that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!end()) {
                    return;
                }
                if (code == 0) {
                    pageCallback.autoLoginSuccess(result);
                } else {
                    pageCallback.autoLoginFail(code);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (end()) {
            pageCallback.autoLoginFail(-12);
        }
    }

    @Override
    public void autoLoginSuccess(AutoLoginResultModel result) {
        answer(0, result);
    }

    @Override
    public void autoLoginFail(int resultCode) {
        answer(resultCode, null);
    }

    @Override
    public void onCanceled(Object callPara) {
        answer(-12, null);
    }

    @Override
    public boolean onCommonInterfaceError(Object callPara, int resultCode, String desc) {
        answer(resultCode, null);
        return true;
    }

    @Override
    public void onConnectError(Object callPara, int code) {
        answer(code, null);
    }

    @Override
    public void onHttpError(Object callPara, int httpStatus) {
        answer(httpStatus, null);
    }

    @Override
    public void onRequestTimeout(Object callPara) {
        answer(-23002, null);
    }
}
