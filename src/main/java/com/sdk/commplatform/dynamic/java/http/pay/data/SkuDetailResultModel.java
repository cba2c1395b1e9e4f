package com.sdk.commplatform.dynamic.java.http.pay.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The product details the SKU query answers.
 */
public class SkuDetailResultModel {
    public int total;
    public List<String> skuDetailList = new ArrayList<String>();
}
