/*
 * Handles the answer to a subscription query. Each path that answers the listener also clears the
 * static Commplatform.querySubscriptionRunning flag. Transport failures and unknown result codes
 * give -13 with no data, and success gives 0 with the status in a Bundle. Two result codes map to
 * a status of 0 with listener codes 0 and 1003. Result 9925 instead starts a login on the UI
 * thread and, if the login succeeds, one repeated query whose callback mirrors this handler but
 * never logs in again.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Context;
import android.os.Bundle;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.QuerySubscriptionCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.QuerySubscriptionEnum;

class QuerySubscriptionHandler implements QuerySubscriptionCallback {
    final Commplatform commplatform;

    final CallbackListener callbackListener;

    final Context context;

    QuerySubscriptionHandler(Commplatform commplatform, CallbackListener listener, Context context) {
        this.commplatform = commplatform;
        this.callbackListener = listener;
        this.context = context;
    }

    /**
     * Cancel, interface, connection, HTTP and timeout errors all end the query the same way: the
     * flag is cleared and the listener gets -13 with no data.
     */
    @Override
    public void onCanceled(Object requestTag) {
        Commplatform.querySubscriptionRunning = false;
        this.callbackListener.callback(-13, null);
    }

    /**
     * Returns true here, while the retry callback's version returns false.
     */
    @Override
    public boolean onCommonInterfaceError(Object requestTag, int errorCode, String errorMessage) {
        Commplatform.querySubscriptionRunning = false;
        this.callbackListener.callback(-13, null);
        return true;
    }

    @Override
    public void onConnectError(Object requestTag, int errorCode) {
        Commplatform.querySubscriptionRunning = false;
        this.callbackListener.callback(-13, null);
    }

    @Override
    public void onHttpError(Object requestTag, int statusCode) {
        Commplatform.querySubscriptionRunning = false;
        this.callbackListener.callback(-13, null);
    }

    @Override
    public void onRequestTimeout(Object requestTag) {
        Commplatform.querySubscriptionRunning = false;
        this.callbackListener.callback(-13, null);
    }

    /**
     * Result codes are checked in the order 9995, 9927, 9925, and any other code falls through to
     * -13. The detail code is ignored.
     */
    @Override
    public void querySubscriptionFailure(int resultCode, int detailCode) {
        Logger.d("NdCommplatform", "querySubscriptionFailure resultCode = " + resultCode);
        // 9995 ends as a normal answer: listener code 0 with a Bundle whose status is 0.
        if (resultCode == 9995) {
            Commplatform.querySubscriptionRunning = false;
            Bundle bundle = new Bundle();
            bundle.putInt(QuerySubscriptionEnum.status.name(), 0);
            this.callbackListener.callback(0, bundle);
            return;
        }
        // 9927 also puts status 0 in the Bundle but gives listener code 1003, so callers must
        // check the code as well as the status.
        if (resultCode == 9927) {
            Commplatform.querySubscriptionRunning = false;
            Bundle bundle = new Bundle();
            bundle.putInt(QuerySubscriptionEnum.status.name(), 0);
            this.callbackListener.callback(1003, bundle);
            return;
        }
        if (resultCode == 9925) {
            // The flag is cleared before logging in, so while the login and the repeated query run
            // it reads false even though the flow has not finished.
            Commplatform.querySubscriptionRunning = false;
            // log in again on the UI thread, then repeat the subscription query
            commplatform.getActivity(this.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread of the Activity from getActivity(context); the login
                    // listener below decides whether the query is repeated.
                    commplatform.Login(QuerySubscriptionHandler.this.context, new MiscCallbackListener.OnLoginProcessListener() {
                        @Override
                        public void finishLoginProcess(int loginResultCode) {
                            Logger.d("NdCommplatform", "finishLoginProcess resultCode = " + loginResultCode);
                            // Only login result 0 leads to a retry; any other result reaches the
                            // -13 answer after this block.
                            if (loginResultCode == 0) {
                                // Read at this point, after the login has finished, not when the
                                // first query was made.
                                String sessionID = SDKSharePreference.getSessionID(QuerySubscriptionHandler.this.context);
                                String simCardNumber = PlatformTools.getSimCardNumber(QuerySubscriptionHandler.this.context);
                                // This callback has no 9925 branch, so a second 9925 ends with -13
                                // instead of another login, which limits the chain to one retry.
                                commplatform.innerquerySubscription(2, sessionID, simCardNumber, new QuerySubscriptionCallback() {
                                    @Override
                                    public void onCanceled(Object requestTag) {
                                        Commplatform.querySubscriptionRunning = false;
                                        QuerySubscriptionHandler.this.callbackListener.callback(-13, null);
                                    }

                                    @Override
                                    public boolean onCommonInterfaceError(Object requestTag, int errorCode, String errorMessage) {
                                        Commplatform.querySubscriptionRunning = false;
                                        QuerySubscriptionHandler.this.callbackListener.callback(-13, null);
                                        return false;
                                    }

                                    @Override
                                    public void onConnectError(Object requestTag, int errorCode) {
                                        Commplatform.querySubscriptionRunning = false;
                                        QuerySubscriptionHandler.this.callbackListener.callback(-13, null);
                                    }

                                    @Override
                                    public void onHttpError(Object requestTag, int statusCode) {
                                        Commplatform.querySubscriptionRunning = false;
                                        QuerySubscriptionHandler.this.callbackListener.callback(-13, null);
                                    }

                                    @Override
                                    public void onRequestTimeout(Object requestTag) {
                                        Commplatform.querySubscriptionRunning = false;
                                        QuerySubscriptionHandler.this.callbackListener.callback(-13, null);
                                    }

                                    @Override
                                    public void querySubscriptionFailure(int retryResultCode, int retryDetailCode) {
                                        Commplatform.querySubscriptionRunning = false;
                                        // Same mapping as the outer handler: 9995 gives 0 and 9927
                                        // gives 1003, both with status 0, and everything else
                                        // gives -13.
                                        if (retryResultCode == 9995) {
                                            Commplatform.querySubscriptionRunning = false;
                                            Bundle bundle = new Bundle();
                                            bundle.putInt(QuerySubscriptionEnum.status.name(), 0);
                                            QuerySubscriptionHandler.this.callbackListener.callback(0, bundle);
                                            return;
                                        }
                                        if (retryResultCode == 9927) {
                                            Commplatform.querySubscriptionRunning = false;
                                            Bundle bundle = new Bundle();
                                            bundle.putInt(QuerySubscriptionEnum.status.name(), 0);
                                            QuerySubscriptionHandler.this.callbackListener.callback(1003, bundle);
                                            return;
                                        }
                                        Commplatform.querySubscriptionRunning = false;
                                        QuerySubscriptionHandler.this.callbackListener.callback(-13, null);
                                    }

                                    @Override
                                    public void querySubscriptionSuccess(int status) {
                                        // Delegates to the outer success method, which clears the
                                        // flag and builds the status Bundle, so both attempts
                                        // answer success the same way.
                                        QuerySubscriptionHandler.this.querySubscriptionSuccess(status);
                                    }
                                });
                                // Returns so the login-failure answer below is not also sent once
                                // a retry has started.
                                return;
                            }
                            // Reached for any login result other than 0: the query ends with -13
                            // and no retry.
                            Commplatform.querySubscriptionRunning = false;
                            QuerySubscriptionHandler.this.callbackListener.callback(-13, null);
                        }
                    });
                }
            });
            // Returns without calling the listener; the answer comes later from the login or retry
            // path.
            return;
        }
        // Any other failure code gives -13 with no data.
        Commplatform.querySubscriptionRunning = false;
        this.callbackListener.callback(-13, null);
    }

    /**
     * Success passes the server status through unchanged as the Bundle's status value with
     * listener code 0. For example, status 1 arrives as code 0 with status 1.
     */
    @Override
    public void querySubscriptionSuccess(int status) {
        Logger.d("NdCommplatform", "querySubscriptionSuccess");
        Commplatform.querySubscriptionRunning = false;
        Bundle bundle = new Bundle();
        bundle.putInt(QuerySubscriptionEnum.status.name(), status);
        this.callbackListener.callback(0, bundle);
    }
}
