package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.huawei.higame.impl.GameCenter;
import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.OnInitCompleteListener;
import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.database.ActiveRecordTableAdapter;
import com.sdk.commplatform.dynamic.android.database.AdPicTableAdapter;
import com.sdk.commplatform.dynamic.android.database.RecordDataExTableAdapter;
import com.sdk.commplatform.dynamic.android.database.RecordDataTable2Adapter;
import com.sdk.commplatform.dynamic.android.extsdk.ExtPaymentData;
import com.sdk.commplatform.dynamic.android.partner.PartnerFacade;
import com.sdk.commplatform.dynamic.android.partner.callback.OnInvokeAPIListener;
import com.sdk.commplatform.dynamic.android.receiver.NetworkChangeReceiver;
import com.sdk.commplatform.dynamic.android.sms.SmsSender;
import com.sdk.commplatform.dynamic.android.tools.AES;
import com.sdk.commplatform.dynamic.android.tools.AESKEY;
import com.sdk.commplatform.dynamic.android.ui.AutoLoginActivity;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.ui.UniPayExtPageActivity;
import com.sdk.commplatform.dynamic.android.ui.UnsubVipDialog;
import com.sdk.commplatform.dynamic.android.ui.UpdateDialogs;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.dynamic.android.ui.permission.PermissionDialog;
import com.sdk.commplatform.dynamic.android.update.FileDownloader;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.android.utils.StringUtil;
import com.sdk.commplatform.dynamic.java.http.HttpHeadConfig;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.ads.data.AdShowModel;
import com.sdk.commplatform.dynamic.java.http.login.callback.ClientLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.ExtSDKInfo;
import com.sdk.commplatform.dynamic.java.http.login.data.GuestLoginModel;
import com.sdk.commplatform.dynamic.java.http.login.data.InitResultModel;
import com.sdk.commplatform.dynamic.java.http.login.data.UpdateUiInfo;
import com.sdk.commplatform.dynamic.java.http.pay.callback.DirectPayResultCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.SendSmsToActivityCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayModel;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayResultModel;
import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtResultModel;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.GetPkgInfoCallback;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.QuerySubscriptionCallback;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.RequestCallback;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.SubPremiumPkgCallback;
import com.sdk.commplatform.dynamic.java.http.pkg.data.SubPremiumPkgModel;
import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordDataExReqModel;
import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordModelEx;
import com.sdk.commplatform.dynamic.java.impl.CommPlatformImpl;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.BundleList;
import com.sdk.commplatform.entry.BuyInfo;
import com.sdk.commplatform.entry.GiftList;
import com.sdk.commplatform.entry.LoginStatus;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.entry.Payment;
import com.sdk.commplatform.entry.UserProfile;
import com.sdk.commplatform.framework.util.SdkUtils;
import com.sdk.commplatform.stub.PartnerFacadeStandIn;

import java.io.File;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's entry point for the game. Every public job starts here; the numbered and named helper
 * classes beside it carry each job's callbacks.
 */
public class Commplatform {
    private static final String TAG = "NdCommplatform";

    private static Commplatform instance;

    /** The game's Context (its Activity), set by init; every helper reads it. */
    static Context appContext;
    /** The game's Activity given to init. */
    static Activity mainActivity;
    /** The Activity of the latest call that gave one. */
    static Activity currentActivity;
    static Activity activity;
    /** Session token of the current login. */
    static String token;
    /** Held from the start of a user operation (login, pay, page) until its callbacks release it. */
    static volatile boolean operationLocked;
    static volatile boolean isPaying;
    static volatile boolean isProcessing;
    static volatile boolean querySubscriptionRunning;
    static volatile boolean refreshingSession;
    static volatile boolean refreshPending;
    static volatile boolean refreshThreadRunning;
    static int createPayCount;
    static OnInitCompleteListener initCallback;
    static long initStartTime;
    static CallbackListener profileUpdateListener;

    final List<ExtSDKInfo> extSdkInfoList = new ArrayList<>();
    long refreshInterval;
    boolean isNeedForceUpdateDynamic;
    /** Ad trackers; null when the host has none. */
    Object kochavaProxy;
    Object adjustProxy;

    AppInfo appInfo;
    private final List<InitSimpleCallBack> pendingInitSimple = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized Commplatform getInstance() {
        if (instance == null) {
            instance = new Commplatform();
        }
        return instance;
    }

    public static Context getmContext() {
        return appContext;
    }

    /**
     * The Activity to run UI work on: the given Context when it is one, else the latest Activity
     * the SDK was given.
     */
    Activity getActivity(Context context) {
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
            return currentActivity;
        }
        return currentActivity != null ? currentActivity : mainActivity;
    }

    /**
     * Opens an SDK screen (ProxyActivity hosting screen) for url; from a Context that is not an
     * Activity in a new task.
     */
    static void startScreen(Context context, Class<?> screen, String url, boolean showSwitch) {
        Intent intent = new Intent(context, ProxyActivity.class);
        intent.putExtra(ProxyActivity.EXTRA_CLASS, screen.getName());
        intent.putExtra("url", url);
        intent.putExtra("showSwitch", showSwitch);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** True (and logged) while another user operation holds the lock. */
    static boolean isLocked(String api) {
        if (operationLocked) {
            Logger.d(TAG, api + " operation locked");
        }
        return operationLocked;
    }

    /**
     * The lightweight init that every job other than Init runs first; the callback hears the
     * native result on the main thread.
     */
    void initSimple(InitSimpleCallBack callBack) {
        synchronized (pendingInitSimple) {
            pendingInitSimple.add(callBack);
        }
        String appId = appInfo == null ? null : appInfo.getAppId();
        String appKey = appInfo == null ? null : appInfo.getAppKey();
        String channelId = appInfo == null ? null : appInfo.getChannelId();
        new InitSimpleThread(this, appId, appKey, channelId, SDKSharePreference.getLoginAccount(appContext), SDKSharePreference.getSessionID(appContext)).start();
    }

    public void initSimpleCallbackSuccess(String retInfo, int code) {
        Logger.d(TAG, "initSimpleCallbackSuccess code = " + code);
        for (final InitSimpleCallBack callBack : takePendingInitSimple()) {
            mainHandler.post(() -> callBack.InitSimpleSuccess());
        }
    }

    public void initSimpleCallbackFailure(String retInfo, int code, String sdkVersion) {
        Logger.d(TAG, "initSimpleCallbackFailure code = " + code + ", " + retInfo);
        for (final InitSimpleCallBack callBack : takePendingInitSimple()) {
            mainHandler.post(() -> callBack.InitSimpleFailed());
        }
    }

    private List<InitSimpleCallBack> takePendingInitSimple() {
        synchronized (pendingInitSimple) {
            List<InitSimpleCallBack> callBacks = new ArrayList<>(pendingInitSimple);
            pendingInitSimple.clear();
            return callBacks;
        }
    }

    /** The version of this SDK build. */
    static final String SDK_VERSION = "1.0";
    static final long SESSION_REFRESH_INTERVAL = 30 * 60 * 1000L;
    private static final long AUTH_TOKEN_PERIOD = 30 * 60 * 1000L;
    private Timer authTokenTimer;
    private NetworkChangeReceiver networkReceiver;
    private Context sdkResources;

    /**
     * Starts the SDK. Once the player allows it on the permission prompt the native init runs; the
     * listener hears 0 (ready), 1 (refused, or a mandatory update declined) or 2 (init failed).
     */
    public void Init(Activity activity, AppInfo appInfo, OnInitCompleteListener listener) {
        setContexts(activity);
        this.appInfo = appInfo;
        PermissionDialog.show(activity, new InitPermissionCallback(this, listener, activity, appInfo));
    }

    /** Init asked for by the native side: runs again with the last arguments. */
    public void Init() {
        if (mainActivity != null) {
            innerinit(mainActivity, appInfo, initCallback);
        }
    }

    void innerinit(Activity activity, AppInfo appInfo, OnInitCompleteListener listener) {
        setContexts(activity);
        this.appInfo = appInfo;
        initCallback = listener;
        initStartTime = System.currentTimeMillis();
        token = SDKSharePreference.getSessionID(appContext);
        SDKSharePreference.setInitAppID(appContext, appInfo.getAppId());
        SDKSharePreference.setChannelID(appContext, appInfo.getChannelId());
        new InitThread(this, appInfo.getAppId(), appInfo.getAppKey(), appInfo.getChannelId(), HttpHeadConfig.getDeviceID(), SDKSharePreference.getSessionID(appContext)).start();
    }

    private static void setContexts(Activity game) {
        mainActivity = game;
        currentActivity = game;
        activity = game;
        // The game's Activity itself: the helpers start the SDK's screens from it without a new task.
        appContext = game;
    }

    public void initCallbackSuccess(String retInfo, int code) {
        Logger.d(TAG, "initCallbackSuccess code = " + code);
        mainHandler.post(new InitResultTask(this, String.valueOf(code)));
    }

    public void initCallbackFailure(String retInfo, int code, String sdkVersion) {
        Logger.d(TAG, "initCallbackFailure code = " + code + ", " + retInfo + ", sdkVersion = " + sdkVersion);
        mainHandler.post(new InitResultTask(this, String.valueOf(code)));
    }

    public void jniInitCallback() {
        Logger.d(TAG, "jniInitCallback");
    }

    /**
     * The native init result: 0 asks the backend for the init result (current SDK archive, ads,
     * partner SDKs) and goes on to the update check; any other code ends init with that code.
     */
    static void requestInitResult(final Commplatform commplatform, int code, final OnInitCompleteListener listener) {
        if (code != 0) {
            listener.finishInitProcess(code);
            return;
        }
        CommPlatformImpl.getInstance().getInitResult(commplatform.appInfo.getAppId(), commplatform.appInfo.getChannelId(), getCurrentSdkVersion(), new RequestCallback() {
            @Override
            public void onSuccess(final Object result) {
                commplatform.mainHandler.post(() -> commplatform.onInitResult((InitResultModel) result, listener));
            }

            @Override
            public boolean onCommonInterfaceError(Object tag, int errorCode, String message) {
                failed("result " + errorCode);
                return true;
            }

            @Override
            public void onConnectError(Object tag, int errorCode) {
                failed("connect error");
            }

            @Override
            public void onHttpError(Object tag, int statusCode) {
                failed("HTTP " + statusCode);
            }

            @Override
            public void onRequestTimeout(Object tag) {
                failed("timeout");
            }

            @Override
            public void onCanceled(Object tag) {
                failed("canceled");
            }

            private void failed(String why) {
                Logger.e(TAG, "init result failed: " + why);
                commplatform.mainHandler.post(() -> listener.finishInitProcess(2));
            }
        });
    }

    /** A newer SDK archive shows the update prompt first; else init finishes at once. */
    void onInitResult(InitResultModel result, OnInitCompleteListener listener) {
        if (extSdkInfoList.isEmpty()) {
            extSdkInfoList.addAll(result.extSdkList);
        }
        UpdateToSdkHandler next = new UpdateToSdkHandler(this, listener, result);
        if (hasSdkUpdate(result)) {
            UpdateDialogs.showSdkUpdate(mainActivity, result.sdkFile.sdkVersion, result.sdkFile.sdkUpdateType == 1, next);
        } else {
            next.tipsUpdateCanCel(false);
        }
    }

    static String getCurrentSdkVersion() {
        return SDK_VERSION;
    }

    static boolean hasSdkUpdate(InitResultModel result) {
        return !StringUtil.isEmpty(result.sdkFile.url) && result.sdkFile.sdkVersion != null
                && compareVersions(result.sdkFile.sdkVersion, getCurrentSdkVersion()) > 0;
    }

    /** Compares dotted numeric versions ("1.10" > "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** After init: the newer SDK archive downloads to gamesdktmp.apk, the ad pictures to files. */
    static void downloadInitFiles(Commplatform commplatform, InitResultModel result) {
        if (hasSdkUpdate(result)) {
            FileDownloader.download(result.sdkFile.url, SdkUtils.getDownloadSdkFile(appContext, "gamesdktmp.apk"), new SdkArchiveDownloadListener(commplatform, result));
        }
        for (AdShowModel ad : result.adList) {
            AdPicTableAdapter.update(appContext, ad);
            File file = new File(appContext.getFilesDir(), "ad_" + ad.order);
            FileDownloader.download(ad.picUrl, file, new AdPictureDownloadListener(commplatform, ad, file.getAbsolutePath()));
        }
    }

    /** Shows the forced SDK upgrade prompt once the archive has downloaded. */
    static void showForceUpgrade(final Commplatform commplatform, boolean show) {
        if (show) {
            commplatform.mainHandler.post(() -> UpdateDialogs.showForceUpgrade(mainActivity, new ForceUpgradeHandler(commplatform)));
        }
    }

    /**
     * Starts what runs while the game does: the session refresh, the auth-token timer, the network
     * receiver, the partner SDK init and the upload of the records kept so far.
     */
    void onInitFinished() {
        if (!refreshThreadRunning) {
            refreshThreadRunning = true;
            refreshInterval = SESSION_REFRESH_INTERVAL;
            Thread refresh = new SessionRefreshThread(this);
            refresh.setDaemon(true);
            refresh.start();
        }
        if (authTokenTimer == null) {
            authTokenTimer = new Timer("authToken", true);
            authTokenTimer.schedule(new AuthTokenRefreshTask(this), AUTH_TOKEN_PERIOD, AUTH_TOKEN_PERIOD);
        }
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver(new NetworkChangeHandler(this));
            appContext.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        new Thread(new PartnerSdkInitRunnable(this)).start();
        uploadRecords();
    }

    /** Back on a network: the records kept meanwhile are sent. */
    void handleNetworkChange() {
        if (!"none".equals(NetworkChangeReceiver.networkType(appContext))) {
            uploadRecords();
        }
    }

    private void uploadRecords() {
        new Thread(new ActiveRecordThread(this)).start();
        ArrayList<ContentValues> rows = RecordDataTable2Adapter.queryByName(appContext, RecordDataUtil.DIRECT_PAY);
        if (!rows.isEmpty()) {
            CommPlatformImpl.getInstance().sendRecordData(RecordDataUtil.DIRECT_PAY, rows, new DirectPayRecordCallback(this, rows.get(rows.size() - 1).getAsLong("_id")));
        }
    }

    void uploadActiveRecords() {
        ArrayList<ContentValues> rows = ActiveRecordTableAdapter.query(appContext);
        if (!rows.isEmpty()) {
            CommPlatformImpl.getInstance().sendActiveRecord(rows, new ActiveRecordUploadCallback(this));
        }
    }

    /** Uploads the pay records of the order; the rows sent are deleted once the backend has them. */
    void sendRecordDataExByOrderId(String orderId) {
        ArrayList<ContentValues> rows = RecordDataExTableAdapter.queryByOrderId(appContext, orderId);
        RecordDataExReqModel reqModel = new RecordDataExReqModel();
        for (ContentValues row : rows) {
            RecordModelEx record = new RecordModelEx();
            record.setId(row.getAsLong("_id"));
            reqModel.recordList.add(record);
        }
        CommPlatformImpl.getInstance().sendRecordData("recordDataEx", rows, new OrderRecordCallback(this, reqModel));
    }

    /** Uploads one pay result (code) of an order or serial. */
    void insertAndSendRecord(String code, String orderId) {
        ContentValues row = new ContentValues();
        row.put("order_id", orderId);
        row.put("result", code);
        row.put("time", System.currentTimeMillis());
        CommPlatformImpl.getInstance().sendRecordData("payResult", Collections.singletonList(row), new InsertRecordCallback(this));
    }

    /** A Context whose getResources() serves the SDK's own strings (package 0x6F) from the SDK archive. */
    public synchronized Context getSdkResources() {
        if (sdkResources == null) {
            try {
                AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
                AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, SdkUtils.getSDKFilePath());
                Resources app = appContext.getResources();
                final Resources res = new Resources(assets, app.getDisplayMetrics(), app.getConfiguration());
                sdkResources = new ContextWrapper(appContext) {
                    @Override
                    public Resources getResources() {
                        return res;
                    }
                };
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot read the SDK archive", e);
            }
        }
        return sdkResources;
    }

    /** The partner SDK (pay channels, sign-in). */
    PartnerFacade getfacadeSdk(Activity activity) {
        return new PartnerFacadeStandIn(activity);
    }

    /** Asks the backend for a newer version of the game: the update prompt, or the "no new version" screen. */
    @SuppressWarnings("deprecation")
    public void checkVersion(Activity activity) {
        currentActivity = activity;
        Commplatform.activity = activity;
        String versionCode = "0";
        try {
            versionCode = String.valueOf(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "checkVersion: " + e);
        }
        CommPlatformImpl.getInstance().checkVersion(appInfo == null ? null : appInfo.getAppId(), versionCode, new CheckVersionHandler(this, activity, System.currentTimeMillis()));
    }

    static void showUpdateUi(Commplatform commplatform, UpdateUiInfo info) {
        UpdateDialogs.showAppUpdate(activity, info);
    }

    /** The app-validity (licence) check: the listener hears 0 when the backend accepts the app, else -10. */
    public void validApp(Context context, CallbackListener listener) {
        CommPlatformImpl.getInstance().validApp(appInfo == null ? null : appInfo.getAppId(), context.getPackageName(), new ValidAppHandler(this, listener));
    }

    /** The app id of getMyBundle, kept for the bundle query that follows its login page. */
    static String myBundleQueryParam;
    /** Lifetime in ms of the session a subscription page logged in. */
    long sessionLiveMillis;

    /** Buys the app's subscription on its page: (0, 0), or (-1, code) as BuyAppOperationCallback maps it. */
    public void buyApp(CallbackListener listener) {
        if (isLocked("buyApp")) {
            return;
        }
        operationLocked = true;
        initSimple(new BuyAppInitCallback(this, listener));
    }

    void doBuyApp(CallbackListener listener) {
        openSubsPage(appContext, "/tpf/i/subapplication.action", "&appID=" + Uri.encode(SDKSharePreference.getInitAppID(appContext)),
                new BuyAppOperationCallback(this, System.currentTimeMillis(), listener));
    }

    /** Buys one bundle on its page; answers as buyApp. */
    public void subscribeBundle(Context context, String bundleId, String bundleToken, CallbackListener listener) {
        if (isLocked("subscribeBundle")) {
            return;
        }
        operationLocked = true;
        initSimple(new SubscribeBundleInitCallback(this, context, bundleId, bundleToken, listener));
    }

    void doSubscribeBundle(Context context, String bundleId, String bundleToken, CallbackListener listener) {
        openSubsPage(context, "/tpf/i/subbundle.action", "&bundleId=" + Uri.encode(bundleId) + "&bundleToken=" + Uri.encode(bundleToken),
                new SubscribeBundleOperationCallback(this, System.currentTimeMillis(), listener));
    }

    /** The bundles the app offers: (0, BundleList) or (-1, null). */
    public void getBundleInfo(Context context, CallbackListener<BundleList> listener) {
        CommPlatformImpl.getInstance().queryBundle(SDKSharePreference.getInitAppID(appContext),
                new GetBundleInfoCallback(this, listener, System.currentTimeMillis(), context));
    }

    /** The player's bundles, after the login page: (0, BundleList) or (-1, null). */
    public void getMyBundle(Context context, CallbackListener<BundleList> listener) {
        myBundleQueryParam = SDKSharePreference.getInitAppID(appContext);
        openSubsPage(context, "/tpf/i/loginPage.action", "&appID=" + Uri.encode(myBundleQueryParam), new GetMyBundleOperationCallback(this, listener));
    }

    void getMyBundleInfo(String appId, CallbackListener listener) {
        CommPlatformImpl.getInstance().queryMyBundle(SDKSharePreference.getSessionID(appContext), appId, new MyBundleCallback(listener));
    }

    /** The answer of the player's bundle query. A named class: anonymous ones would take the helpers' numbers. */
    private static class MyBundleCallback implements GetPkgInfoCallback {
        private final CallbackListener listener;

        MyBundleCallback(CallbackListener listener) {
            this.listener = listener;
        }

        public void getPkgInfoSuccess(BundleList list) {
            DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getMyBundle", "success", 0);
            listener.callback(0, list);
        }

        public void getPkgInfoFail() {
            DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getMyBundle", "fail", 0);
            listener.callback(-1, null);
        }

        public void onCanceled(Object callPara) {
            getPkgInfoFail();
        }

        public boolean onCommonInterfaceError(Object callPara, int resultCode, String desc) {
            getPkgInfoFail();
            return true;
        }

        public void onConnectError(Object callPara, int code) {
            getPkgInfoFail();
        }

        public void onHttpError(Object callPara, int httpStatus) {
            getPkgInfoFail();
        }

        public void onRequestTimeout(Object callPara) {
            getPkgInfoFail();
        }
    }

    /** Whether the player holds the app's subscription: (0, 0) or (-1, -28004). */
    public void checkAppSubscription(Context context, CallbackListener listener) {
        CommPlatformImpl.getInstance().authSub(SDKSharePreference.getSessionID(appContext), SDKSharePreference.getInitAppID(appContext),
                new AuthSubscribeCallback(this, listener, System.currentTimeMillis(), context));
    }

    /** The key a passed subscription check is stored under: the app and the account it holds for. */
    String getGSpKey(Context context) {
        return SDKSharePreference.getInitAppID(context) + "_" + SDKSharePreference.getLoginAccount(context);
    }

    /** The subscription authorization of the player: (0, 0), or the page to bind one, or (-1, -28004). */
    public void queryAuthSubExt(Context context, CallbackListener listener) {
        CommPlatformImpl.getInstance().queryAuthSubExt(SDKSharePreference.getSessionID(appContext),
                new AuthSubExtCallback(this, listener, System.currentTimeMillis(), context));
    }

    /** 9905: the account has no subscription bound; its page binds one and answers the listener. */
    void onAuthSubNeedBind(Context context, String msg, CallbackListener listener) {
        openSubsPage(context, "/tpf/i/authSubExtPage.action", "&bindPlatform=" + Uri.encode(msg), new AuthSubExtOperationCallback(this, context, listener));
    }

    /** Authorizes the player's subscription: (0, 0) with the expiry stored, else its page or the server's message. */
    public void authSubExt(Context context, CallbackListener listener) {
        CommPlatformImpl.getInstance().authSubExt(SDKSharePreference.getSessionID(appContext),
                new AuthSubExtHandler(this, context, listener, System.currentTimeMillis()));
    }

    /** The authorization failed on the way: the player authorizes again on the subscription page. */
    static void reauthorize(Commplatform commplatform, Context context, CallbackListener listener) {
        commplatform.onAuthSubNeedBind(context, "", listener);
    }

    /** The server refused the authorization: its message, then (-1, -28004). */
    static void showAuthSubError(Commplatform commplatform, Context context, String message, CallbackListener listener) {
        PlatformTools.showToast(context, String.valueOf(message));
        listener.callback(-1, -28004);
    }

    /** Subscribes VIP on its page: 0, -13 (refused) or -12 (closed). */
    public void subVIP(Context context, CallbackListener listener) {
        if (isLocked("subVIP")) {
            return;
        }
        operationLocked = true;
        openSubsPage(context, "/tpf/i/subVIP.action", "", new SubVipOperationHandler(this, listener));
    }

    /** Ends the VIP subscription once the player confirmed it with the password: 0 or -12. */
    public void unsubVIP(Context context, CallbackListener listener) {
        UnsubVipDialog.show(getActivity(context), new UnsubVipHandler(this, context, listener));
    }

    /** Subscribes the premium package: 0, or the codes SubPremiumPkgHandler maps. */
    public void subPremiumPkg(Context context, CallbackListener listener) {
        if (isProcessing) {
            Logger.d(TAG, "subPremiumPkg is processing");
            return;
        }
        isProcessing = true;
        SubPremiumPkgModel model = new SubPremiumPkgModel();
        model.token = SDKSharePreference.getSessionID(appContext);
        innerSubPremiumPkg(model, new SubPremiumPkgHandler(this, listener, context, model));
    }

    void innerSubPremiumPkg(SubPremiumPkgModel model, SubPremiumPkgCallback callback) {
        CommPlatformImpl.getInstance().subPremiumPkg(model, PlatformTools.getSimCardNumber(appContext), 0, callback);
    }

    /** The premium package state by the SIM number: (0, Bundle with status), or the codes QuerySubscriptionHandler maps. */
    public void querySubscription(Context context, CallbackListener<android.os.Bundle> listener) {
        if (querySubscriptionRunning) {
            Logger.d(TAG, "querySubscription is running");
            return;
        }
        querySubscriptionRunning = true;
        innerquerySubscription(1, SDKSharePreference.getSessionID(appContext), PlatformTools.getSimCardNumber(appContext),
                new QuerySubscriptionHandler(this, listener, context));
    }

    void innerquerySubscription(int type, String sessionId, String simNumber, QuerySubscriptionCallback callback) {
        CommPlatformImpl.getInstance().querySubscription(type, sessionId, simNumber, callback);
    }

    /** A login made inside a page flow. */
    void onInnerLogin(String sessionId, String liveTime) {
        saveSession(sessionId, liveTime);
    }

    void setSessionInfo(String sessionId, int liveTime) {
        saveSession(sessionId, String.valueOf(liveTime));
    }

    /** A page logged in anew: the session refresh follows its lifetime. */
    void onSessionUpdated() {
        refreshInterval = sessionLiveMillis;
    }

    /** Opens a backend page for the session (query: "" or "&name=value...") with its callback. */
    private void openSubsPage(Context context, String path, String query, OperationCallback callback) {
        WebviewActivity.setNdCommCallback(callback);
        startScreen(context, WebviewActivity.class, ServerUrl.getPortalONEHttpsAddr() + path + "?token="
                + Uri.encode(SDKSharePreference.getSessionID(appContext)) + query, false);
    }

    /** The sign-in SDK account of this run, from its login (SignInLoginListener). */
    String hwidUserId;
    String hwidAccountName;
    /** The platform session of that login. */
    String hwidSession;
    /** Lifetime of the guest session in ms. */
    long sessionLifetime;
    /** The profile the last modifyUser sent, for profileUpdateListener. */
    UserProfile updatedProfile;

    /** Logs the player in: 0, -12 when the login page closes without a login (LoginInitCallback through LoginPageOperationCallback). */
    public void Login(Context context, MiscCallbackListener.OnLoginProcessListener listener) {
        if (isLocked("Login")) {
            return;
        }
        operationLocked = true;
        initSimple(new LoginInitCallback(this, context, listener));
    }

    /** Logs in through the game-center app: 0 with the Bundle of ClientLogin4HiGameEnum keys. */
    public void ClientLogin(Context context, MiscCallbackListener.OnClientLoginProcessListener listener) {
        if (isProcessing || isLocked("ClientLogin")) {
            return;
        }
        isProcessing = true;
        operationLocked = true;
        initSimple(new ClientLoginInitCallback(this, context, new StoredLoginBundleListener(this, listener)));
    }

    /** Logs in with the sign-in SDK: (0, LoginInfo), or -1 when it refuses. */
    public void loginWithHWID(CallbackListener listener) {
        if (isLocked("loginWithHWID")) {
            return;
        }
        operationLocked = true;
        initSimple(new SignInInitCallback(this, listener));
    }

    /** loginWithHWID answered as a client login: 0 with the Bundle of ClientLogin4HiGameEnum keys. */
    public void loginWithHWID(MiscCallbackListener.OnClientLoginProcessListener listener) {
        if (isProcessing || isLocked("loginWithHWID")) {
            return;
        }
        isProcessing = true;
        loginWithHWID(new ClientLoginBundleListener(this, listener));
    }

    /** Logs the device in as a guest: 0, -10 when refused, -12 when cancelled (GuestLoginHandler). */
    public void ndLoginEx(Context context, MiscCallbackListener.OnLoginProcessListener listener) {
        initSimple(new LoginExInitCallback(this, context, listener, new GuestLoginModel()));
    }

    void loginNdAuto(Context context, MiscCallbackListener.OnLoginProcessListener listener, GuestLoginModel model) {
        CommPlatformImpl.getInstance().guestLogin(model, new GuestLoginHandler(this, System.currentTimeMillis(), context, listener));
    }

    /**
     * The login after the simple init, with the lock held. Mode 0 (Login): a stored account session
     * logs in again (AutoLoginHandler), a guest's on the auto-login page (GuestAutoLoginCallback), none on
     * the login page. Mode 1 (client login): the game-center app logs in, bound to first.
     */
    static void loginStep(Commplatform commplatform, Context context, int mode, MiscCallbackListener.OnLoginProcessListener listener) {
        long now = System.currentTimeMillis();
        String session = SDKSharePreference.getSessionID(appContext);
        if (mode != 0) {
            if (GameCenter.isBound()) {
                GameCenter.login(context, new GameCenterLoginListener(commplatform, listener, context, mode));
            } else {
                GameCenter.bind(context, new GameCenterBindListener(commplatform, context, mode, listener));
            }
        } else if (StringUtil.isEmpty(session)) {
            commplatform.loginNdComm(listener, 0);
        } else if (LoginStatus.GuestLogin.toString().equals(SDKSharePreference.getPreferencesLoginStatus(appContext))) {
            AutoLoginActivity.setCallback(new GuestAutoLoginCallback(commplatform, listener, now));
            startScreen(appContext, AutoLoginActivity.class, null, true);
        } else {
            CommPlatformImpl.getInstance().autoLogin(session, new AutoLoginHandler(commplatform, now, listener, context));
        }
    }

    /**
     * The login by hand: a client login (mode 1) with a stored session gets the auto-login page
     * first (AutoLoginPageCallback), every other the login page (LoginPageOperationCallback).
     */
    void loginNdComm(MiscCallbackListener.OnLoginProcessListener listener, int mode) {
        if (mode != 0 && !StringUtil.isEmpty(SDKSharePreference.getSessionID(appContext))) {
            AutoLoginActivity.setCallback(new AutoLoginPageCallback(this, listener));
            startScreen(appContext, AutoLoginActivity.class, null, false);
            return;
        }
        WebviewActivity.setNdCommCallback(new LoginPageOperationCallback(this, listener, System.currentTimeMillis()));
        startScreen(appContext, WebviewActivity.class, ServerUrl.getPortalONEHttpsAddr() + "/tpf/i/loginPage.action?appID="
                + Uri.encode(SDKSharePreference.getInitAppID(appContext)), false);
    }

    /** The game-center app logged the player in with a platform session: it logs in as a stored one does (AutoLoginHandler). */
    void onLoginSuccess(Context context, MiscCallbackListener.OnLoginProcessListener listener, String session) {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "login", "success", 0L);
        CommPlatformImpl.getInstance().autoLogin(session, new AutoLoginHandler(this, System.currentTimeMillis(), listener, context));
    }

    /** loginWithHWID after the simple init: a stored sign-in SDK session is checked (SignInTokenHandler), else the SDK logs in. */
    static void checkSignInSession(Commplatform commplatform, CallbackListener listener) {
        String session = SDKSharePreference.getSessionID(appContext);
        if (StringUtil.isEmpty(session) || StringUtil.isEmpty(SDKSharePreference.getHwidSdkLoginAccountName(appContext))) {
            signInSdkLogin(commplatform, listener);
            return;
        }
        CommPlatformImpl.getInstance().validToken(session, new SignInTokenHandler(commplatform, listener, session));
    }

    /** The sign-in SDK logs the player in (SignInLoginListener). */
    static void signInSdkLogin(Commplatform commplatform, CallbackListener listener) {
        commplatform.getfacadeSdk(commplatform.getActivity(appContext)).invokeAPI(PartnerFacade.API_LOGIN, "hwid",
                new HashMap<String, String>(), new SignInLoginListener(commplatform, listener));
    }

    /** Exchanges the sign-in SDK's user id and token for a platform session. */
    void sdkLogin(Context context, String userId, String token, ClientLoginCallback callback) {
        CommPlatformImpl.getInstance().clientLogin(userId, token, callback);
    }

    /** Stores the session of an account login; expires, its lifetime in hours, is kept when numeric. */
    void saveSession(String session, String expires) {
        token = session;
        SDKSharePreference.setSessionID(appContext, session);
        SDKSharePreference.setLoginStatus(appContext, LoginStatus.AccountLogin.toString());
        try {
            int hours = Integer.parseInt(String.valueOf(expires).trim());
            SDKSharePreference.setSessionExpires(appContext, hours);
            SDKSharePreference.setExpiresTime(appContext, System.currentTimeMillis() + hours * 3600000L);
        } catch (NumberFormatException e) {
            Logger.d(TAG, "saveSession: no expiry in " + expires);
        }
    }

    void saveGuestSession(String session, long expires) {
        saveSession(session, String.valueOf(expires));
    }

    /** The session refresh follows the guest session's lifetime. */
    void startSessionTimer() {
        refreshInterval = sessionLifetime;
    }

    /** The player's profile: (0, Bundle of UserProfileBundleEnum keys), -13 when refused; a sign-in SDK session's from that SDK. */
    public void getProfile(Context context, CallbackListener listener) {
        if (!StringUtil.isEmpty(hwidUserId) && SDKSharePreference.getSessionID(appContext).equals(hwidSession)) {
            getfacadeSdk(getActivity(context)).invokeAPI(PartnerFacade.API_GET_USER_INFO, "hwid",
                    new HashMap<String, String>(), new SignInProfileListener(this, listener, context));
            return;
        }
        CommPlatformImpl.getInstance().queryUser(SDKSharePreference.getSessionID(appContext), new QueryProfileHandler(this, context, listener));
    }

    /** Changes the password: 0 with the stored auto-login account and password cleared (SetPasswordHandler). */
    public void modifyPassword(Context context, String oldPassword, String newPassword, CallbackListener listener) {
        CommPlatformImpl.getInstance().setPassword(SDKSharePreference.getSessionID(appContext), oldPassword, newPassword,
                new SetPasswordHandler(this, listener, context));
    }

    /** Uploads the portrait at filePath, then sets it with profile's nickname: (0, 0); profileUpdateListener hears the new profile. */
    public void modifyUser(Context context, UserProfile profile, String filePath, CallbackListener listener) {
        CommPlatformImpl.getInstance().fileUpload(SDKSharePreference.getSessionID(appContext), filePath,
                new PortraitUploadHandler(this, listener, profile, context, filePath));
    }

    static void modifyUserProfile(Commplatform commplatform, Context context, String filePath, UserProfile profile, CallbackListener listener) {
        commplatform.updatedProfile = profile;
        CommPlatformImpl.getInstance().modifyUser(SDKSharePreference.getSessionID(appContext), profile, new ModifyUserHandler(commplatform, listener));
    }

    /** The listener told of every profile change. */
    public static void setProfileUpdateListener(CallbackListener listener) {
        profileUpdateListener = listener;
    }

    /** orderStatus of an order the backend holds as paid. */
    static final String ORDER_PAID = "1";

    /** Whether the order is paid: (0, true|false); (-1, null) on errors, (-1, false) when init fails. */
    public void checkPaySuccess(String orderId, Context context, CallbackListener<Boolean> listener) {
        initSimple(new CheckPayInitCallback(this, orderId, context, listener));
    }

    static void requestCheckPay(Commplatform commplatform, String orderId, Context context, CallbackListener listener) {
        CommPlatformImpl.getInstance().getOrder(orderId, new CheckPayHandler(commplatform, listener, context, System.currentTimeMillis()));
    }

    static void answerOrderPaid(Commplatform commplatform, CallbackListener listener, CheckPayResultModel model) {
        listener.callback(0, ORDER_PAID.equals(model.orderInfo.orderStatus));
    }

    /** The order's pay result: (0, orderStatus) or (-1, null). */
    public void SearchPayResultInfo(String orderId, Context context, CallbackListener<String> listener) {
        initSimple(new SearchPayResultInitCallback(this, orderId, context, listener));
    }

    static void requestPayResultInfo(Commplatform commplatform, String orderId, Context context, CallbackListener listener) {
        CommPlatformImpl.getInstance().getOrder(orderId, new SearchPayResultHandler(commplatform, listener, context, System.currentTimeMillis()));
    }

    /** As SearchPayResultInfo; the query goes out at once and the init gate only reports a failure. */
    public void queryPayment(String orderId, Context context, CallbackListener<String> listener) {
        initSimple(new QueryPaymentInitCallback(this, listener));
        CommPlatformImpl.getInstance().getOrder(orderId, new QueryPaymentHandler(this, listener, context, System.currentTimeMillis()));
    }

    static void handleCheckPayError(Commplatform commplatform, CallbackListener listener, int errorCode) {
        Logger.d(TAG, "getOrder error " + errorCode);
        listener.callback(-1, null);
    }

    static void handleCheckPaySuccess(Commplatform commplatform, CallbackListener listener, CheckPayResultModel model) {
        listener.callback(0, model.orderInfo.orderStatus);
    }

    /** Buys count game coins on the buy-coin page, which asks for a login first when no account is logged in. */
    public void uniPayForCoin(String productId, int count, String productName, Context context) {
        if (isLocked("uniPayForCoin")) {
            return;
        }
        operationLocked = true;
        initSimple(new BuyCoinInitCallback(this, productId, count, productName, context));
    }

    static void openBuyCoinPage(Commplatform commplatform, String orderId, int fee, String desc, Context context) {
        boolean loggedIn = token != null && LoginStatus.AccountLogin.toString().equals(SDKSharePreference.getPreferencesLoginStatus(appContext));
        openOrdersPage(context, "/tpf/i/buyGameCoin.action", "&orderID=" + Uri.encode(orderId) + "&fee=" + fee + "&desc=" + Uri.encode(desc),
                loggedIn ? new UnlockOperationCallback(commplatform) : new BuyCoinOperationCallback(commplatform, orderId, fee, Uri.encode(desc)));
    }

    /** The recharge page, which asks for a login first when no account is logged in. */
    public void recharge(Context context) {
        openOrdersPage(context, "/tpf/i/recharge.action", "", new RechargeOperationCallback(this));
    }

    /** A page login: the session, and the token the page URL that follows carries. */
    static void saveLoginInfo(Commplatform commplatform, String token, String expires) {
        commplatform.saveSession(token, expires);
    }

    /** The account's game coins: (0, balance) or (-1, null). */
    public void getVirtualBalance(Context context, CallbackListener<String> listener) {
        CommPlatformImpl.getInstance().getGameCoinBalance(token, new VirtualBalanceHandler(this, listener, System.currentTimeMillis(), context));
    }

    /** The app's products: (0, details), or (-1, null) when there are none or the query fails. */
    public void getSkuDetails(Context context, CallbackListener<List<String>> listener) {
        CommPlatformImpl.getInstance().querySkuDetail(SDKSharePreference.getInitAppID(context), new SkuDetailHandler(this, listener));
    }

    static void skuDetailsFailed(Commplatform commplatform, CallbackListener listener) {
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getSkuDetails", "fail", 0L);
        listener.callback(-1, null);
    }

    /** The bills page, which logs in itself; its outcome is reported. */
    public void queryBills(Context context) {
        if (isLocked("queryBills")) {
            return;
        }
        operationLocked = true;
        openOrdersPage(context, "/tpf/i/queryBills.action", "", new QueryBillsOperationCallback(this));
    }

    /** Opens a backend page with the session token, the auth token and the app id (then query) and its callback. */
    private static void openOrdersPage(Context context, String path, String query, OperationCallback callback) {
        WebviewActivity.setNdCommCallback(callback);
        startScreen(context, WebviewActivity.class, ServerUrl.getPortalONEHttpsAddr() + path + "?token=" + (token == null ? "" : Uri.encode(token)) + query
                + "&authToken=" + JniUtilsWrapper.getAuthToken(PlatformTools.getJniDbDir(appContext))
                + "&appID=" + SDKSharePreference.getInitAppID(appContext), false);
    }

    private static final String PAY_PAGE = "/tpf/i/pay.action";
    private static final String PAY_ASYN_PAGE = "/tpf/i/payasyn.action";

    /** The latest uniPayExt confirm reply; its operDesc is reported when confirm pay fails. */
    UnipayExtResultModel unipayExtResult = new UnipayExtResultModel();
    int rptPayResultRetryCount;
    /** Pays waiting for their page's result, by serial (UniPay, uniPayAsyn) or trade number (UniPayExt). */
    private final Map<String, BuyInfo> payMap = Collections.synchronizedMap(new HashMap<String, BuyInfo>());
    private final Map<String, Payment> payExtMap = Collections.synchronizedMap(new HashMap<String, Payment>());
    private final Map<String, Context> payContextMap = Collections.synchronizedMap(new HashMap<String, Context>());

    /** Pays on the platform's pay page; the listener hears 0 (paid), -18003 (failed) or -18004 (closed). */
    public void UniPay(BuyInfo buyInfo, Context context, MiscCallbackListener.OnPayProcessListener listener) {
        startPayPage(buyInfo, context, listener, 0, new UniPayOperationCallback(this, System.currentTimeMillis(), buyInfo, context, listener));
    }

    /** As UniPay, for a pay the platform may settle later: also -6004 (20504) and -4004 (20505). */
    public void uniPayAsyn(BuyInfo buyInfo, Context context, MiscCallbackListener.OnPayProcessListener listener) {
        startPayPage(buyInfo, context, listener, 1, new UniPayAsynOperationCallback(this, System.currentTimeMillis(), buyInfo, context, listener));
    }

    private void startPayPage(BuyInfo buyInfo, Context context, MiscCallbackListener.OnPayProcessListener listener, int kind, OperationCallback callback) {
        if (isLocked("pay")) {
            return;
        }
        operationLocked = true;
        payMap.put(buyInfo.getSerial(), buyInfo);
        payContextMap.put(buyInfo.getSerial(), context);
        initSimple(new PayPageInitCallback(this, buyInfo, context, listener, kind, callback));
    }

    /** Opens the pay page of UniPay (kind 0) or uniPayAsyn (kind 1); its callback hears the result. */
    void innerPay(BuyInfo buyInfo, Context context, MiscCallbackListener.OnPayProcessListener listener, int kind, OperationCallback callback) {
        String url = ServerUrl.getPortalONEHttpsAddr() + (kind == 0 ? PAY_PAGE : PAY_ASYN_PAGE) + "?" + urlQuery("serial", buyInfo.getSerial(),
                "productId", buyInfo.getProductId(), "productName", buyInfo.getProductName(), "price", String.valueOf(buyInfo.getProductPrice()),
                "count", String.valueOf(buyInfo.getCount()), "token", token, "appID", SDKSharePreference.getInitAppID(appContext));
        startScreen(context, WebviewActivity.class, url, false);
        WebviewActivity.setNdCommCallback(callback);
    }

    private static String urlQuery(String... namesAndValues) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            sb.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                    .append(Uri.encode(namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1]));
        }
        return sb.toString();
    }

    /**
     * Pays on the SDK's confirm page (confirm pay, or the pay SMS); the listener hears 0 with the
     * PayResult, 1001 (20502), 1004 (20832), -18003 (failed) or -18004 (closed).
     */
    public void UniPayExt(Payment payment, Context context, CallbackListener listener) {
        if (isLocked("UniPayExt")) {
            return;
        }
        operationLocked = true;
        payExtMap.put(payment.getTradeNo(), payment);
        payContextMap.put(payment.getTradeNo(), context);
        UniPayExtPageActivity.setPayment(payment, new UniPayExtOperationCallback(this, System.currentTimeMillis(), payment, context, listener));
        startScreen(context, UniPayExtPageActivity.class, null, false);
    }

    /** Confirm pay of the uniPayExt page. */
    public void confirmPay(Payment payment, DirectPayResultCallback callback) {
        unipayExtResult = new UnipayExtResultModel();
        CommPlatformImpl.getInstance().directPay(payment, unipayExtResult, new ConfirmPayHandler(this, callback));
    }

    /** Asks the platform to send the pay SMS of the uniPayExt trade to the player's phone. */
    public void sendPaySms(Payment payment, SendSmsToActivityCallback callback) {
        CommPlatformImpl.getInstance().sendSms(payment.getTradeNo(), PlatformTools.getSimCardNumber(appContext), new SendPaySmsHandler(this, callback));
    }

    void deletePayMap(String serial) {
        payMap.remove(serial);
    }

    void deletePayExtMap(String tradeNo) {
        payExtMap.remove(tradeNo);
    }

    void deletePayContextMap(String serial) {
        payContextMap.remove(serial);
    }

    /** The currency of the device's country, for the trackers' IAP events; "" when it has none. */
    String getCurrency() {
        try {
            return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * Pays through the partner pay channel providerId ("100060" Wo, "100000" MM, "100083" Migu):
     * creates the order on the platform, then runs the channel. orderListener hears (0, OrderInfo)
     * once the order exists; payListener hears (0, PayResult) or -18003.
     */
    public void thirdPay(BuyInfo buyInfo, String providerId, Context context, CallbackListener orderListener, CallbackListener payListener) {
        if (isPaying) {
            Logger.d(TAG, "thirdPay | paying");
            return;
        }
        isPaying = true;
        SDKSharePreference.setProvideId(context, providerId);
        CreatePayModel model = new CreatePayModel();
        model.orderID = buyInfo.getSerial();
        model.goodsID = buyInfo.getProductId();
        model.goodsName = buyInfo.getProductName();
        model.amount = buyInfo.getProductPrice() * buyInfo.getCount();
        model.secret = paySecret(context);
        requestCreatePay(model, context, orderListener, payListener, null, "thirdPay");
    }

    /** The secret of the signed pay requests: auth token and the platform's latest nonce, AES (key 5), hex. */
    static String paySecret(Context context) {
        try {
            return AES.bytesToHex(AES.aes128encrypt(JniUtilsWrapper.getAuthToken(PlatformTools.getJniDbDir(context)) + SDKSharePreference.getNonce(context), AESKEY.getKey5()));
        } catch (GeneralSecurityException e) {
            Logger.e(TAG, "paySecret e = " + e.getMessage());
            return "";
        }
    }

    void requestCreatePay(CreatePayModel model, Context context, CallbackListener orderListener, CallbackListener payListener, MiscCallbackListener.OnPayProcessListener payProcessListener, String payType) {
        CommPlatformImpl.getInstance().createPay(model, new PayFlow(this, context, model, payType, payListener, payProcessListener, orderListener));
    }

    /** The channel's order of the decrypted thirdParam; null when it names none. */
    static ExtPaymentData parseExtPaymentData(Commplatform platform, JSONObject thirdParam) {
        if (StringUtil.isEmpty(thirdParam.optString("oriderid"))) {
            return null;
        }
        ExtPaymentData data = new ExtPaymentData();
        data.oriderid = thirdParam.optString("oriderid");
        data.data = thirdParam.optString("data");
        return data;
    }

    /** Runs the channel providerId for the created order on the UI thread. */
    static void runChannelPay(Commplatform platform, Context context, CallbackListener payListener, MiscCallbackListener.OnPayProcessListener payProcessListener,
            CreatePayResultModel resultModel, String providerId, ExtPaymentData extPaymentData, String orderId, String thirdParam) {
        platform.getActivity(context).runOnUiThread(new ChannelPayTask(platform, extPaymentData, orderId, providerId, context, payListener,
                payProcessListener, resultModel, extPaymentData.oriderid));
    }

    /** The PayResult of a cpParam (or a pay page's pay data): JSON with consumeStreamId. */
    static PayResult buildPayResult(Commplatform platform, String cpParam) {
        PayResult result = new PayResult();
        if (!StringUtil.isEmpty(cpParam)) {
            try {
                result.setConsumeStreamId(new JSONObject(cpParam).optString("consumeStreamId"));
            } catch (JSONException e) {
                Logger.e(TAG, "buildPayResult e = " + e.getMessage());
            }
        }
        return result;
    }

    void payWithWo(Context context, CallbackListener payListener, MiscCallbackListener.OnPayProcessListener payProcessListener,
            CreatePayResultModel resultModel, ExtPaymentData extPaymentData, String orderId, String providerOrderId) {
        invokeChannelPay(context, "xwkj", extPaymentData, providerOrderId, new WoPayResultListener(this, context, payListener, payProcessListener, resultModel, extPaymentData, orderId));
    }

    void payWithMM(Context context, CallbackListener payListener, MiscCallbackListener.OnPayProcessListener payProcessListener,
            CreatePayResultModel resultModel, ExtPaymentData extPaymentData, String orderId, String providerOrderId) {
        invokeChannelPay(context, "ydmm", extPaymentData, providerOrderId, new MmPayResultListener(this, context, payListener, payProcessListener, resultModel, extPaymentData, orderId));
    }

    void payWithMigu(Context context, CallbackListener payListener, MiscCallbackListener.OnPayProcessListener payProcessListener,
            CreatePayResultModel resultModel, ExtPaymentData extPaymentData, String orderId, String providerOrderId) {
        invokeChannelPay(context, "migu", extPaymentData, providerOrderId, new MiguPayResultListener(this, context, payListener, payProcessListener, resultModel, extPaymentData, orderId));
    }

    private void invokeChannelPay(Context context, String provider, ExtPaymentData extPaymentData, String providerOrderId, OnInvokeAPIListener listener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gamesdk_activity", getActivity(context));
        params.put("orderid", providerOrderId);
        params.put("data", extPaymentData.data);
        getfacadeSdk(getActivity(context)).invokeAPI(PartnerFacade.API_PAY, provider, params, listener);
    }

    /** A channel's pay result: "0" paid; reported to the platform and recorded, then to the listeners. */
    void handleWoResult(Context context, CallbackListener payListener, MiscCallbackListener.OnPayProcessListener payProcessListener,
            CreatePayResultModel resultModel, ExtPaymentData extPaymentData, String orderId, String resultCode) {
        handleChannelResult(context, payListener, payProcessListener, resultModel, orderId, resultCode, new WoPayFailTask(this, payListener, payProcessListener));
    }

    private void handleChannelResult(Context context, CallbackListener payListener, MiscCallbackListener.OnPayProcessListener payProcessListener,
            CreatePayResultModel resultModel, String orderId, String resultCode, Runnable failTask) {
        sendRptPayResultReq(orderId, resultCode, context);
        if ("0".equals(resultCode)) {
            insertAndSendRecord("0", orderId);
            getActivity(context).runOnUiThread(new ChannelPaySuccessTask(this, payListener, buildPayResult(this, resultModel.cpParam), payProcessListener));
        } else {
            insertAndSendRecord("999" + resultCode, orderId);
            PlatformTools.showToast(context, PlatformTools.MSG_PAY_FAILED);
            getActivity(context).runOnUiThread(failTask);
        }
    }

    /** As handleWoResult; the pay record page then shows the MM result. */
    void handleMMResult(Context context, CallbackListener payListener, MiscCallbackListener.OnPayProcessListener payProcessListener,
            CreatePayResultModel resultModel, ExtPaymentData extPaymentData, String orderId, String resultCode) {
        handleChannelResult(context, payListener, payProcessListener, resultModel, orderId, resultCode, new MmPayFailTask(this, payListener, payProcessListener));
        getActivity(context).runOnUiThread(new MmPayRecordPageTask(this, resultCode, orderId, context));
    }

    /** Migu's result goes to the third-pay result listener with miguObj as its data. */
    void handleMiguResult(Context context, CallbackListener payListener, MiscCallbackListener.OnPayProcessListener payProcessListener,
            CreatePayResultModel resultModel, ExtPaymentData extPaymentData, String orderId, String resultCode, String miguObj) {
        sendRptPayResultReq(orderId, resultCode, context);
        new ThirdPartyPayListener(this, orderId, resultModel, context, payListener, payProcessListener, "999" + resultCode)
                .callback("0".equals(resultCode) ? 0 : -1, miguObj);
    }

    /** Reports the channel's pay result of the order, signed with the latest nonce. */
    void sendRptPayResultReq(String orderId, String payParam, Context context) {
        CommPlatformImpl.getInstance().rptPayResult(orderId, payParam, paySecret(context), new RptPayResultHandler(this, context, orderId, payParam));
    }

    /** Sends a text message in the background; the listener hears 0 once sent, -1 when not. */
    public void sendMsgInBackgroud(Context context, String address, String text, CallbackListener listener) {
        SmsSender.send(context, address, text, new SendSmsStatusCallback(this, System.currentTimeMillis(), context, listener));
    }

    void onSendSmsFailed(Context context, final CallbackListener listener) {
        getActivity(context).runOnUiThread(() -> listener.callback(-1, null));
    }

    void onSendSmsSuccess(Context context, final CallbackListener listener) {
        getActivity(context).runOnUiThread(() -> listener.callback(0, null));
    }

    /** The gifts the game offers: (0, GiftList), -13 refused, -1 errors, -23002 timeout, -12 cancel. */
    public void getGiftList(Context context, CallbackListener<GiftList> listener) {
        CommPlatformImpl.getInstance().getGiftList(SDKSharePreference.getInitAppID(appContext), new GetGiftListHandler(this, context, listener));
    }

    /** Claims one gift for the player: (0, content), -19 used up, -18 not VIP, -21 repeated, -13 refused. */
    public void getGift(Context context, String giftId, CallbackListener<String> listener) {
        CommPlatformImpl.getInstance().subGift(SDKSharePreference.getSessionID(appContext), SDKSharePreference.getInitAppID(appContext), giftId,
                new SubGiftCallbackHandler(this, context, listener));
    }

    /** The gifts the player claimed: (0, GiftList), or the codes of getGiftList. */
    public void getMyGifts(Context context, CallbackListener<GiftList> listener) {
        CommPlatformImpl.getInstance().getSubGiftList(SDKSharePreference.getSessionID(appContext), SDKSharePreference.getInitAppID(appContext),
                new GetSubGiftListHandler(this, context, listener));
    }
}
