package com.sdk.commplatform.dynamic.java.http.login.data;

/**
 * A partner pay SDK the channel uses, with its ids on the partner's side.
 */
public class ExtSDKInfo {
    public String providerId;
    public String pid;
    public String appid;
    public String appSecret;
}
