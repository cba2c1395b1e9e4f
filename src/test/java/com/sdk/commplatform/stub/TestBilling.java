package com.sdk.commplatform.stub;

import java.util.concurrent.ConcurrentHashMap;

/**
 * What only a test may do to the backend stand-in's billing: mark something paid, as if the player
 * had paid it. The stand-in itself answers unpaid.
 */
public final class TestBilling {
    /** The order (serial, trade number or order id) is paid. */
    public static void setPaid(PlatformBackend backend, String orderId) {
        backend.orders.computeIfAbsent(orderId, k -> new ConcurrentHashMap<>()).put("orderStatus", PayHandlers.PAID);
    }

    /** The account holds the product ("app" or a bundle id). */
    public static void setPaid(PlatformBackend backend, String account, String product) {
        backend.accounts.get(account).put("paid:" + product, "1");
    }
}
