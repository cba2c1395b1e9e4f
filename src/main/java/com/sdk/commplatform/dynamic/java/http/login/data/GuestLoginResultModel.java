package com.sdk.commplatform.dynamic.java.http.login.data;

/**
 * The session a guest login answers.
 */
public class GuestLoginResultModel {
    public String token;
    public long expires;
    public int loginType;
    public String account;
}
