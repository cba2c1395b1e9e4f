/*
 * Holds one purchase request as plain mutable fields with getters and setters. No setter checks
 * its input, so an unset string stays null, the price stays 0.0 and the count stays 0.
 */
package com.sdk.commplatform.entry;

/**
 * A purchase the game asks the SDK to pay: serial (the game's trade number), product, unit price and count.
 */
public class BuyInfo {
    private String serial;
    private String productId;
    private String productName;
    /**
     * A double, so a decimal price such as 0.1 is stored only as the nearest binary value and sums
     * of prices can pick up small rounding errors.
     */
    private double productPrice;
    private int count;

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
