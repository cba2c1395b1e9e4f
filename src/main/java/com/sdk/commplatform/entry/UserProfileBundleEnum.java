package com.sdk.commplatform.entry;

/**
 * Keys of the Bundle a profile query hands to the game.
 */
public enum UserProfileBundleEnum {
    nickName, portrait, uid, accountName, vipStatus, vipTpye, vipPkgName
}
