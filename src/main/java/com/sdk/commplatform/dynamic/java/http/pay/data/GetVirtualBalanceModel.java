package com.sdk.commplatform.dynamic.java.http.pay.data;

/**
 * The user's game coin balance.
 */
public class GetVirtualBalanceModel {
    public int operResultCode;
    public String operDesc;
    public String gameCoinBalance;
}
