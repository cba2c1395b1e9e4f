package com.sdk.commplatform.entry;

/**
 * Keys of the Bundle a client login hands to the game.
 */
public enum ClientLogin4HiGameEnum {
    serviceToken, userID, expires, account, vipStatus, vipType, vipPkgName
}
