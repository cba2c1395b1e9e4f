package com.sdk.commplatform.dynamic.java.http.login.data;

/**
 * The session an auto login answers; loginType 1 = account, 2 = guest.
 */
public class AutoLoginResultModel {
    public String token;
    public long expires;
    public String extToken;
    public int loginType;
    public String account;
}
