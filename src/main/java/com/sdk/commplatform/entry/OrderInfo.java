package com.sdk.commplatform.entry;

/**
 * An order made through a channel pay: the platform's consume stream id and the channel's order id.
 */
public class OrderInfo {
    public String ConsumeStreamId;
    public String PayOrderID;
}
