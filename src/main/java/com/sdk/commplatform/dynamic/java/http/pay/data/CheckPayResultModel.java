package com.sdk.commplatform.dynamic.java.http.pay.data;

/**
 * The state of an order, as the order query answers it.
 */
public class CheckPayResultModel {
    public int operResultCode;
    public OrderInfo orderInfo = new OrderInfo();

    public static class OrderInfo {
        public String orderStatus;
    }
}
