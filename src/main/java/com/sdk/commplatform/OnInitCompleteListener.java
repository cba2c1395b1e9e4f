package com.sdk.commplatform;

/**
 * The game's listener for the end of init: 0 = ready, 1 = refused or cancelled, 2 = init failed.
 */
public interface OnInitCompleteListener {
    void finishInitProcess(int code);
}
