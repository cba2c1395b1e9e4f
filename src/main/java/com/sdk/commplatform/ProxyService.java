package com.sdk.commplatform;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sdk.commplatform.dynamic.android.service.BaseService;
import com.sdk.commplatform.dynamic.android.service.WebViewLoadService;

/**
 * The one Service the SDK declares: it runs the floating page service body (WebViewLoadService),
 * handing it this Service, the code path it is loaded from and its Context, and its lifecycle.
 */
public class ProxyService extends Service {
    private BaseService body;

    @Override
    public void onCreate() {
        super.onCreate();
        body = new WebViewLoadService();
        body.setService(this, getPackageCodePath());
        body.setDynamicContext(this);
        body.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return body.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        body.onDestroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return body.onBind(intent);
    }
}
