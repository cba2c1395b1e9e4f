package com.sdk.commplatform.dynamic.android.partner;

import com.sdk.commplatform.dynamic.android.partner.callback.OnInvokeAPIListener;

import java.util.Map;

/**
 * The partner SDK (pay channels, sign-in) as the SDK calls it: one API by number for a provider,
 * answered later through the listener with a JSON result.
 */
public interface PartnerFacade {
    int API_INIT = 1;
    /** A pay through a pay channel (ydmm, migu, xwkj). */
    int API_PAY = 2;
    /** Sign-in SDK: sign the player in; getUserInfo: the signed-in player's profile. */
    int API_LOGIN = 5;
    int API_GET_USER_INFO = 6;

    void invokeAPI(int api, String providerId, Map params, OnInvokeAPIListener listener);
}
