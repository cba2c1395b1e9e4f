package com.sdk.commplatform.dynamic.android.extsdk;

/**
 * The channel's pay data from a created order's thirdParam: the channel's order id and its pay data.
 */
public class ExtPaymentData {
    public String oriderid;
    public String data;
}
