/*
 * Entry point for the SDK's backend calls. Each public method turns its arguments into a
 * URL-encoded query string, and for some requests a body, then hands them with the caller's
 * callback to a freshly created adapter for one endpoint. query builds every query and form body,
 * and recordsXml builds the XML body of record uploads. No adapter is reused between calls, so
 * requests share no adapter state; the only shared state is the lazily created singleton.
 */
package com.sdk.commplatform.dynamic.java.impl;

import android.content.ContentValues;

import com.sdk.commplatform.dynamic.java.http.activerecord.ActiveRecordAdapter;
import com.sdk.commplatform.dynamic.java.http.activerecord.callback.ActiveRecordCallback;
import com.sdk.commplatform.dynamic.java.http.authsub.AuthSubAdapter;
import com.sdk.commplatform.dynamic.java.http.authsub.callback.AuthSubCallback;
import com.sdk.commplatform.dynamic.java.http.fileupload.FileUploadAdapter;
import com.sdk.commplatform.dynamic.java.http.fileupload.callback.FileUploadCallBack;
import com.sdk.commplatform.dynamic.java.http.gift.GetGiftListAdapter;
import com.sdk.commplatform.dynamic.java.http.gift.GetSubGiftListAdapter;
import com.sdk.commplatform.dynamic.java.http.gift.SubGiftAdapter;
import com.sdk.commplatform.dynamic.java.http.gift.callback.GetGiftListCallback;
import com.sdk.commplatform.dynamic.java.http.gift.callback.GetSubGiftListCallback;
import com.sdk.commplatform.dynamic.java.http.gift.callback.SubGiftCallback;
import com.sdk.commplatform.dynamic.java.http.login.AutoLoginAdapter;
import com.sdk.commplatform.dynamic.java.http.login.CheckVersionAdapter;
import com.sdk.commplatform.dynamic.java.http.login.ClientLoginAdapter;
import com.sdk.commplatform.dynamic.java.http.login.GuestLoginAdapter;
import com.sdk.commplatform.dynamic.java.http.login.InitAdapter;
import com.sdk.commplatform.dynamic.java.http.login.RefreshSessionAdapter;
import com.sdk.commplatform.dynamic.java.http.login.ValidAppAdapter;
import com.sdk.commplatform.dynamic.java.http.login.ValidTokenAdapter;
import com.sdk.commplatform.dynamic.java.http.login.callback.AutoLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.callback.CheckVersionCallback;
import com.sdk.commplatform.dynamic.java.http.login.callback.ClientLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.callback.GuestLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.callback.ValidAppCallback;
import com.sdk.commplatform.dynamic.java.http.login.callback.ValidTokenCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.GuestLoginModel;
import com.sdk.commplatform.dynamic.java.http.pay.CreatePayAdapter;
import com.sdk.commplatform.dynamic.java.http.pay.DirectPayAdapter;
import com.sdk.commplatform.dynamic.java.http.pay.GetOrderAdapter;
import com.sdk.commplatform.dynamic.java.http.pay.GetVirtualBalanceAdapter;
import com.sdk.commplatform.dynamic.java.http.pay.QuerySkuDetailAdapter;
import com.sdk.commplatform.dynamic.java.http.pay.SendSmsAdapter;
import com.sdk.commplatform.dynamic.java.http.pay.callback.CheckPaySuccessCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.CreatePayCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.DirectPayCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.GetVirtualBalanceCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.QuerySkuDetailCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.SendSmsCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayModel;
import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtResultModel;
import com.sdk.commplatform.dynamic.java.http.pkg.BundleAdapter;
import com.sdk.commplatform.dynamic.java.http.pkg.QuerySubscriptionAdapter;
import com.sdk.commplatform.dynamic.java.http.pkg.SubPremiumPkgAdapter;
import com.sdk.commplatform.dynamic.java.http.pkg.UnsubVipAdapter;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.GetPkgInfoCallback;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.QuerySubscriptionCallback;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.RequestCallback;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.SubPremiumPkgCallback;
import com.sdk.commplatform.dynamic.java.http.pkg.data.SubPremiumPkgModel;
import com.sdk.commplatform.dynamic.java.http.recorddata.RecordDataAdapter;
import com.sdk.commplatform.dynamic.java.http.recorddata.callback.RecordDataCallback;
import com.sdk.commplatform.dynamic.java.http.rptpayresult.RptPayResultAdapter;
import com.sdk.commplatform.dynamic.java.http.rptpayresult.callback.RptPayResultCallback;
import com.sdk.commplatform.dynamic.java.http.subscribe.AuthSubscribeAdapter;
import com.sdk.commplatform.dynamic.java.http.subscribe.callback.AuthSubscribe;
import com.sdk.commplatform.dynamic.java.http.usermanager.ModifyUserAdapter;
import com.sdk.commplatform.dynamic.java.http.usermanager.QueryUserAdapter;
import com.sdk.commplatform.dynamic.java.http.usermanager.SetPasswordAdapter;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.ModifyUserCallback;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.QueryUserCallback;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.SetPasswordCallback;
import com.sdk.commplatform.entry.Payment;
import com.sdk.commplatform.entry.UserProfile;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * The SDK's backend requests, one method each; every request runs on a worker thread and answers
 * its callback there.
 */
public class CommPlatformImpl {
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static CommPlatformImpl instance;

    /**
     * Synchronized, so two threads calling at once cannot each create an instance; later calls
     * return the same object.
     */
    public static synchronized CommPlatformImpl getInstance() {
        if (instance == null) {
            instance = new CommPlatformImpl();
        }
        return instance;
    }

    /** "k1=v1&k2=v2" from alternating names and values, values URL-encoded (null as ""). */
    static String query(String... namesAndValues) {
        StringBuilder sb = new StringBuilder();
        // Walks names and values in pairs. An odd trailing name has no value and is dropped, and
        // an empty argument list yields an empty string.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            // Null values are sent as empty values, so the name still appears; for example,
            // query("a", null) gives "a=".
            String value = namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1];
            // Only values are URL-encoded; names are appended as given, and the ampersand is
            // skipped before the first pair. Example: query("appId", "a b", "x", "1&2") gives
            // "appId=a+b&x=1%262".
            sb.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    /** The init result (InitResultModel) for the app: current SDK archive, ad pictures, partner SDKs. */
    public void getInitResult(String appId, String channelId, String sdkVersion, RequestCallback callback) {
        // The pattern most methods follow: build the query, create a new adapter, and send it with
        // the caller's callback.
        new InitAdapter().send(query("appId", appId, "channelId", channelId, "sdkVersion", sdkVersion), callback);
    }

    public void checkVersion(String appId, String versionCode, CheckVersionCallback callback) {
        new CheckVersionAdapter().send(query("appId", appId, "versionCode", versionCode), callback);
    }

    public void validApp(String appId, String packageName, ValidAppCallback callback) {
        new ValidAppAdapter().send(query("appId", appId, "packageName", packageName), callback);
    }

    public void refreshSession(String sessionId, RequestCallback callback) {
        // The session id is sent under the name sessionId here, unlike autoLogin, which calls it
        // token.
        new RefreshSessionAdapter().send(query("sessionId", sessionId), callback);
    }

    /** Uploads the rows as records of the given type. */
    public void sendRecordData(String type, List<ContentValues> rows, RecordDataCallback callback) {
        // The record type travels in the query, and the rows travel in the XML body, which is
        // built before the request is handed over.
        new RecordDataAdapter().send(query("type", type), recordsXml(rows), callback);
    }

    public void sendActiveRecord(List<ContentValues> rows, ActiveRecordCallback callback) {
        // No query at all: a null query string is passed, and only the XML body is sent.
        new ActiveRecordAdapter().send(null, recordsXml(rows), callback);
    }

    /** {@code <records><record><column>value</column>...</record>...</records>}, values escaped. */
    static byte[] recordsXml(List<ContentValues> rows) {
        StringBuilder sb = new StringBuilder("<records>");
        for (ContentValues row : rows) {
            sb.append("<record>");
            // Each column of the row becomes one element named after its column key; element order
            // follows the ContentValues iteration.
            for (Map.Entry<String, Object> e : row.valueSet()) {
                // Null column values become empty elements, and other objects become their
                // String.valueOf text; for example, a Long 42 under id gives <id>42</id>.
                String value = e.getValue() == null ? "" : String.valueOf(e.getValue());
                // Ampersands are escaped first, so the & of the later &lt; and &gt; is not escaped
                // again: a<b&c becomes a&lt;b&amp;c.
                sb.append('<').append(e.getKey()).append('>')
                        .append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                        .append("</").append(e.getKey()).append('>');
            }
            sb.append("</record>");
        }
        // An empty list gives <records></records>; the text is encoded as UTF-8 bytes for the
        // body.
        return sb.append("</records>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Creates the channel pay order (CreatePayResultModel: nonce, thirdParam, cpParam). */
    public void createPay(CreatePayModel model, CreatePayCallback callback) {
        // amount is sent as its decimal text via String.valueOf; secret travels in the query with
        // the order fields.
        new CreatePayAdapter().send(query("orderID", model.orderID, "goodsID", model.goodsID, "goodsName", model.goodsName,
                "amount", String.valueOf(model.amount), "secret", model.secret), callback);
    }

    /** Confirms a uniPayExt payment; the reply's operDesc is read into model. */
    public void directPay(Payment payment, UnipayExtResultModel model, DirectPayCallback callback) {
        // The query is built from the Payment's getters only; model goes to the adapter as its own
        // argument.
        new DirectPayAdapter().send(query("tradeNo", payment.getTradeNo(), "amount", String.valueOf(payment.getAmount()),
                "currency", payment.getCurrency(), "productId", payment.getProductId()), model, callback);
    }

    /** Asks the platform to send the pay SMS of a uniPayExt trade to the phone number. */
    public void sendSms(String tradeNo, String phoneNumber, SendSmsCallback callback) {
        new SendSmsAdapter().send(query("tradeNo", tradeNo, "phone", phoneNumber), callback);
    }

    /** Reports a channel's pay result of an order, signed like create pay. */
    public void rptPayResult(String orderId, String payParam, String secret, RptPayResultCallback callback) {
        // payParam is URL-encoded as one value, so any & or = inside it stays part of that value.
        new RptPayResultAdapter().send(query("orderID", orderId, "payParam", payParam, "secret", secret), callback);
    }

    /** Logs in again with the stored session (AutoLoginResultModel). */
    public void autoLogin(String sessionId, AutoLoginCallback callback) {
        // The stored session id is sent under the query name token.
        new AutoLoginAdapter().send(query("token", sessionId), callback);
    }

    /** Logs the device in as a guest (GuestLoginResultModel). */
    public void guestLogin(GuestLoginModel model, GuestLoginCallback callback) {
        new GuestLoginAdapter().send(null, callback);
    }

    /** Exchanges the sign-in SDK's user id and token for a platform session (ClientLoginResultModel). */
    public void clientLogin(String userId, String token, ClientLoginCallback callback) {
        new ClientLoginAdapter().send(query("userID", userId, "token", token), callback);
    }

    public void validToken(String token, ValidTokenCallback callback) {
        new ValidTokenAdapter().send(query("token", token), callback);
    }

    public void queryUser(String token, QueryUserCallback callback) {
        // The session token is the only query value; the profile comes back through
        // QueryUserAdapter's field mapping.
        new QueryUserAdapter().send(query("token", token), callback);
    }

    public void setPassword(String token, String oldPassword, String newPassword, SetPasswordCallback callback) {
        // The token stays in the query, while both passwords form a URL-encoded form body. Since
        // query percent-encodes values, the UTF-8 bytes are plain ASCII.
        new SetPasswordAdapter().send(query("token", token),
                query("oldPassword", oldPassword, "newPassword", newPassword).getBytes(StandardCharsets.UTF_8), callback);
    }

    public void modifyUser(String token, UserProfile profile, ModifyUserCallback callback) {
        // Same split as setPassword: the token goes in the query, and nickName and portrait go in
        // the form body; a null field is sent as an empty value.
        new ModifyUserAdapter().send(query("token", token),
                query("nickName", profile.nickName, "portrait", profile.portrait).getBytes(StandardCharsets.UTF_8), callback);
    }

    /** Uploads the file's bytes; a file that cannot be read fails at once with -1. */
    public void fileUpload(String token, String filePath, FileUploadCallBack callback) {
        File file = new File(String.valueOf(filePath));
        byte[] content;
        try {
            // Reads the whole file into memory before sending, so the upload body is the complete
            // content, and a large file costs that much heap.
            content = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            // The failure is reported synchronously on the caller's thread, not from a request,
            // and the return keeps an upload without content from being sent.
            callback.fileUploadFailed(-1);
            return;
        }
        // fileName is the last segment of the path; for example, /sdcard/a/pic.png gives pic.png.
        new FileUploadAdapter().send(query("token", token, "fileName", file.getName()), content, callback);
    }

    /** Whether the session's account holds the app's subscription. */
    public void authSub(String token, String appId, AuthSubscribe callback) {
        // The app id goes under the name appID, with a capital ID, unlike appId in the init,
        // version and app checks.
        new AuthSubscribeAdapter().send(query("token", token, "appID", appId), callback);
    }

    /** Authorizes the session's account for the subscription (the new expiry). */
    public void authSubExt(String token, AuthSubCallback callback) {
        // One AuthSubAdapter class serves both the authorize and the query requests; only the path
        // constant differs, with the token as the sole query value.
        new AuthSubAdapter().send(AuthSubAdapter.EXT_PATH, query("token", token), callback);
    }

    /** The subscription authorization state of the session's account. */
    public void queryAuthSubExt(String token, AuthSubCallback callback) {
        new AuthSubAdapter().send(AuthSubAdapter.QUERY_PATH, query("token", token), callback);
    }

    /** The bundles the app offers. */
    public void queryBundle(String appId, GetPkgInfoCallback callback) {
        // Both bundle calls share BundleAdapter: QUERY_PATH needs only the app id, and MY_PATH
        // adds the token to read the account's bundles.
        new BundleAdapter().send(BundleAdapter.QUERY_PATH, query("appID", appId), callback);
    }

    /** The app's bundles the session's account holds. */
    public void queryMyBundle(String token, String appId, GetPkgInfoCallback callback) {
        new BundleAdapter().send(BundleAdapter.MY_PATH, query("token", token, "appID", appId), callback);
    }

    /** Subscribes the premium package; confirmType is 0 until the user confirmed it on the confirm screen. */
    public void subPremiumPkg(SubPremiumPkgModel model, String msisdn, int confirmType, SubPremiumPkgCallback callback) {
        // confirmType is sent as its decimal text, so 1 gives confirmType=1; the token comes from
        // the model and the msisdn separately.
        new SubPremiumPkgAdapter().send(query("token", model.token, "msisdn", msisdn, "confirmType", String.valueOf(confirmType)), callback);
    }

    /** The premium package subscription state, by SIM number (type 1) or by session (type 2). */
    public void querySubscription(int type, String token, String msisdn, QuerySubscriptionCallback callback) {
        // All three names are always sent. A null token or msisdn is sent as an empty value, and
        // type is its decimal text, so 2 gives type=2.
        new QuerySubscriptionAdapter().send(query("type", String.valueOf(type), "token", token, "msisdn", msisdn), callback);
    }

    /** Ends the VIP subscription of the session's account, confirmed with its password. */
    public void unsubVip(String token, String password, RequestCallback callback) {
        // The password goes in the form body, not the query, while the token stays in the query.
        new UnsubVipAdapter().send(query("token", token), query("password", password).getBytes(StandardCharsets.UTF_8), callback);
    }

    /** The state of one order (CheckPayResultModel: orderInfo.orderStatus). */
    public void getOrder(String orderId, CheckPaySuccessCallback callback) {
        new GetOrderAdapter().send(query("orderID", orderId), callback);
    }

    /** The game coin balance of the session's account. */
    public void getGameCoinBalance(String token, GetVirtualBalanceCallback callback) {
        new GetVirtualBalanceAdapter().send(query("token", token), callback);
    }

    /** The product details the app offers. */
    public void querySkuDetail(String appId, QuerySkuDetailCallback callback) {
        // Product details are keyed by app only; no session token is sent.
        new QuerySkuDetailAdapter().send(query("appID", appId), callback);
    }

    /** The gifts the app offers. */
    public void getGiftList(String appId, GetGiftListCallback callback) {
        // The gift list adapters take their path constant as a send argument, while SubGiftAdapter
        // does not.
        new GetGiftListAdapter().send(GetGiftListAdapter.PATH, query("appID", appId), callback);
    }

    /** Claims one of the app's gifts for the session's account: its content. */
    public void subGift(String token, String appId, String giftId, SubGiftCallback callback) {
        // token, appID and giftID are each URL-encoded, so ids containing & or = arrive intact.
        new SubGiftAdapter().send(query("token", token, "appID", appId, "giftID", giftId), callback);
    }

    /** The app's gifts the session's account claimed. */
    public void getSubGiftList(String token, String appId, GetSubGiftListCallback callback) {
        // Unlike getGiftList, the token is sent besides the app id.
        new GetSubGiftListAdapter().send(GetSubGiftListAdapter.PATH, query("token", token, "appID", appId), callback);
    }
}
