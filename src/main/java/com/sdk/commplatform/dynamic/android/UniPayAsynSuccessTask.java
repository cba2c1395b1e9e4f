package com.sdk.commplatform.dynamic.android;

/**
 * Runnable that ends the pay process with 0 (paid) through payListener.
 */
class UniPayAsynSuccessTask implements Runnable {
    final UniPayAsynOperationCallback callback;

    UniPayAsynSuccessTask(UniPayAsynOperationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.payListener.finishPayProcess(0);
    }
}
