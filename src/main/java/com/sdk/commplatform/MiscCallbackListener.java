package com.sdk.commplatform;

import android.os.Bundle;

/**
 * The game's listeners for the login and pay flows.
 */
public class MiscCallbackListener {
    public interface OnLoginProcessListener {
        void finishLoginProcess(int resultCode);
    }

    public interface OnPayProcessListener {
        void finishPayProcess(int resultCode);
    }

    public interface OnClientLoginProcessListener {
        /**
         * @param data null, or the login keyed by {@link com.sdk.commplatform.entry.ClientLogin4HiGameEnum} names
         */
        void finishLoginProcess(int resultCode, Bundle data);
    }
}
