/*
 * Plain stand-in for the sign-in SDK (an account service, which can't be had), reached through
 * the partner facade stand-in as provider "hwid": the account signed in on the device, the tokens
 * it issues for that account, and the token check the platform backend stand-in makes. With no
 * account signed in every API answers "000199" (refused).
 */
package com.sdk.commplatform.stub;

import com.sdk.commplatform.dynamic.android.partner.PartnerFacade;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SignInStandIn {
    public static final String PROVIDER = "hwid";

    private static String userId;
    private static String accountName;
    private static String nickname;
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    /** The player signs in on the device (in the sign-in app). */
    public static synchronized void signIn(String id, String account, String nick) {
        userId = id;
        accountName = account;
        nickname = nick;
    }

    public static synchronized void signOut() {
        userId = null;
    }

    /** {userId, accountName, a new token} of the signed-in account, or null when none is. */
    public static synchronized String[] issueToken() {
        if (userId == null) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, userId);
        return new String[] {userId, accountName, token};
    }

    /** The user id a token was issued for; null for a token this service never issued. */
    public static String userOf(String token) {
        return token == null ? null : TOKENS.get(token);
    }

    /** The JSON answer of a facade API: a login gives a new token, getUserInfo the profile. */
    static synchronized String answer(int api) {
        try {
            if (userId == null || (api != PartnerFacade.API_LOGIN && api != PartnerFacade.API_GET_USER_INFO)) {
                return new JSONObject().put("resultCode", "000199").toString();
            }
            JSONObject result = new JSONObject().put("resultCode", "000000").put("accountName", accountName);
            if (api == PartnerFacade.API_LOGIN) {
                return result.put("userId", userId).put("token", issueToken()[2]).toString();
            }
            return result.put("uid", userId).put("nickname", nickname).put("portrait", "").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
