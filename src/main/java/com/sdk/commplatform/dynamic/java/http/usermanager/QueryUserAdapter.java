/*
 * Reads the session user's profile and maps the reply fields onto a new UserProfile, converting
 * the two VIP numbers to int. Failure passes only the result code.
 */
package com.sdk.commplatform.dynamic.java.http.usermanager;

import com.sdk.commplatform.dynamic.java.http.ReplyAdapter;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.QueryUserCallback;
import com.sdk.commplatform.entry.UserProfile;

import java.util.Map;

/**
 * Reads the profile of the session's user: operResultCode, nickName, portrait, uid, accountName,
 * vipStatus, vipType, vipPkgName.
 */
public class QueryUserAdapter extends ReplyAdapter<QueryUserCallback> {

    public static final String PATH = "/tpf/i/queryUser.action";

    public void send(String query, QueryUserCallback callback) {
        send(null, PATH, query, null, callback);
    }

    @Override
    protected void succeeded(QueryUserCallback callback, Map<String, String> fields) {
        UserProfile user = new UserProfile();
        // Text fields absent from the reply stay null in the profile.
        user.nickName = fields.get("nickName");
        user.portrait = fields.get("portrait");
        user.uid = fields.get("uid");
        user.accountName = fields.get("accountName");
        // The value is trimmed before parsing, so padded text such as " 1 " gives 1. An absent
        // field counts as 0, but non-numeric text throws NumberFormatException.
        user.vipStatus = Integer.parseInt(fields.getOrDefault("vipStatus", "0").trim());
        user.vipType = Integer.parseInt(fields.getOrDefault("vipType", "0").trim());
        user.vipPkgName = fields.get("vipPkgName");
        callback.queryUserSuccess(user);
    }

    @Override
    protected void failed(QueryUserCallback callback, int resultCode, Map<String, String> fields) {
        callback.queryUserFailed(resultCode);
    }
}
