package com.sdk.commplatform.dynamic.java.http.pay.data;

/**
 * A channel pay order to create: order id, goods, amount and the signed secret.
 */
public class CreatePayModel {
    public String orderID;
    public String goodsID;
    public String goodsName;
    public double amount;
    public String secret;
}
