/*
 * Carries the signed-in user as plain mutable fields with getters and setters. No setter
 * validates, so unset strings stay null and the numeric fields stay 0 until set.
 */
package com.sdk.commplatform.entry;

/**
 * The signed-in user handed to the game: user id, session token and its expiry, account and VIP state.
 */
public class LoginInfo {
    private String userId;
    private String token;
    /**
     * Held as a long, unlike the int VIP fields. Nothing here turns it into a time, so its unit is
     * whatever the caller of setExpires passes.
     */
    private long expires;
    private String account;
    /**
     * The VIP status and type are numbers while vipPkgName below is text. 0 is also their value
     * before any setter runs, so an unset value looks the same as a set 0.
     */
    private int vipStatus;
    private int vipType;
    private String vipPkgName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getVipPkgName() {
        return vipPkgName;
    }

    public void setVipPkgName(String vipPkgName) {
        this.vipPkgName = vipPkgName;
    }
}
