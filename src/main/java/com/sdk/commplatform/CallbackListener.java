package com.sdk.commplatform;

/**
 * The game's listener for the result of an SDK call: a result code (0 = success) and the call's data.
 */
public abstract class CallbackListener<T> {
    public abstract void callback(int code, T data);
}
