package com.sdk.commplatform.entry;

/**
 * The user's profile on the platform.
 */
public class UserProfile {
    public String nickName;
    public String portrait;
    public String uid;
    public String accountName;
    public int vipStatus;
    public int vipType;
    public String vipPkgName;
}
