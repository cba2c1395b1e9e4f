/*
 * Replacement for com.huawei.ability.utils.Map of an outside utility library (not available here).
 * The SDK only passes it around as the type of a request's extra parameters, so it is a plain type.
 */
package com.huawei.ability.utils;

public class Map {
}
