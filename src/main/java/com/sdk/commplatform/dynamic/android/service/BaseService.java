package com.sdk.commplatform.dynamic.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service body driven by a proxy Service, which hands it the proxy (for resources and system
 * services), the path it was loaded from and the Context of its own layouts and preferences, then
 * forwards its lifecycle.
 */
public abstract class BaseService {
    protected Service that;
    protected Context dynamicContext;
    protected Service mProxyService;
    protected String mDexPath;

    public abstract void setService(Service proxy, String dexPath);

    public abstract void setDynamicContext(Context dynamicCtx);

    public abstract void onCreate();

    public abstract int onStartCommand(Intent intent, int flags, int startId);

    public abstract void onDestroy();

    public abstract IBinder onBind(Intent intent);
}
