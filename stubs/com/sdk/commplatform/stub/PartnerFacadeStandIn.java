/*
 * Plain stand-in for the partner SDK facade (billing channels ydmm, migu, xwkj and the sign-in
 * SDK), which can't be had. It answers on the Activity's UI thread, as that SDK does: init succeeds
 * for the known pay channels and fails for any other provider; every other API is a pay and answers
 * unpaid.
 */
package com.sdk.commplatform.stub;

import android.app.Activity;

import com.sdk.commplatform.dynamic.android.partner.PartnerFacade;
import com.sdk.commplatform.dynamic.android.partner.callback.OnInvokeAPIListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PartnerFacadeStandIn implements PartnerFacade {
    private static final List<String> PAY_CHANNELS = Arrays.asList("ydmm", "migu", "xwkj");

    private final Activity activity;

    public PartnerFacadeStandIn(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void invokeAPI(final int api, final String providerId, Map params, final OnInvokeAPIListener listener) {
        final String result;
        try {
            if (SignInStandIn.PROVIDER.equals(providerId)) {
                result = SignInStandIn.answer(api);
            } else if (api == API_INIT) {
                boolean known = PAY_CHANNELS.contains(providerId);
                result = new JSONObject().put("resultCode", known ? "0" : "-1")
                        .put("resultDesc", known ? "init ok" : "unknown provider " + providerId).toString();
            } else {
                result = new JSONObject().put("resultCode", "-1").put("resultDesc", "not paid").toString();
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResult(api, providerId, result);
            }
        });
    }
}
