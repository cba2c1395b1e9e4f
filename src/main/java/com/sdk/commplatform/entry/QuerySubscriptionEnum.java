package com.sdk.commplatform.entry;

/**
 * Keys of the Bundle a subscription query hands to the game.
 */
public enum QuerySubscriptionEnum {
    status
}
