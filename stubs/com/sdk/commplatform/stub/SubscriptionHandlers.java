/*
 * The backend stand-in's answers for subscriptions, bundles and VIP: the app subscription checks
 * and authorization, the bundles each app offers (published by a run or test with publishBundle),
 * the premium package and its state, the VIP end, and the purchase pages the SDK opens (app,
 * bundle, VIP, authorization). Billing is not rebuilt: a purchase is refused as unpaid unless a
 * test marked the account's product paid. An account record holds "paid:<product>"
 * ("app", "vip", "premium" or a bundle id), "premium" ("1" once subscribed) and "msisdn".
 */
package com.sdk.commplatform.stub;

import static com.sdk.commplatform.stub.PlatformBackend.REFUSED;
import static com.sdk.commplatform.stub.PlatformBackend.element;

import com.sdk.commplatform.stub.PlatformBackend.Reply;
import com.sdk.commplatform.stub.PlatformBackend.Request;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SubscriptionHandlers {
    /** Billing refused the purchase: not paid. */
    static final int UNPAID = 2605;
    static final int NO_SUCH_BUNDLE = 2608;
    static final int SESSION_INVALID = 9993;
    /** queryAuthSubExt: no subscription bound to the account; the message names the page's platform. */
    static final int NEED_BIND = 9905;
    /** Premium package: already subscribed, confirm first, log in (or SMS) first, payment refused. */
    static final int PREMIUM_HELD = 9912;
    static final int CONFIRM = 9924;
    static final int IDENTIFY = 9925;
    static final int PREMIUM_UNPAID = 9926;
    /** querySubscription: no subscription. */
    static final int NO_SUBSCRIPTION = 9995;
    /** The short number a premium package SMS goes to. */
    static final String SMS_ACCESS_CODE = "10658000";
    static final long SUBSCRIPTION_MS = 30L * 24 * 3600 * 1000;

    static void register(final PlatformBackend b) {
        b.handle("/tpf/i/authSub.action", r -> {
            Map<String, String> a = b.account(r.param("token"));
            return Reply.xml(a == null ? REFUSED : paid(a, "app") ? 0 : UNPAID, "");
        });
        b.handle("/tpf/i/queryAuthSubExt.action", r -> {
            Map<String, String> a = b.account(r.param("token"));
            if (a == null) {
                return Reply.xml(REFUSED, element("message", "unknown session"));
            }
            return paid(a, "app") ? Reply.xml(0, element("expires", expiry())) : Reply.xml(NEED_BIND, element("message", "sub"));
        });
        b.handle("/tpf/i/authSubExt.action", r -> {
            Map<String, String> a = b.account(r.param("token"));
            if (a == null) {
                return Reply.xml(SESSION_INVALID, element("message", "unknown session"));
            }
            return paid(a, "app") ? Reply.xml(0, element("expires", expiry()))
                    : Reply.xml(UNPAID, element("message", "The subscription is not paid."));
        });
        b.handle("/tpf/i/queryBundle.action", r -> Reply.xml(0, bundles(b, r.param("appID"), null)));
        b.handle("/tpf/i/queryMyBundle.action", r -> {
            Map<String, String> a = b.account(r.param("token"));
            return a == null ? Reply.xml(REFUSED, "") : Reply.xml(0, bundles(b, r.param("appID"), a));
        });
        // A purchase made on a page: the product's billing answer.
        b.handle("/tpf/i/subscribe.action", r -> {
            Map<String, String> a = b.account(r.param("token"));
            String product = r.param("product");
            if (a == null) {
                return Reply.xml(SESSION_INVALID, element("operDesc", "unknown session"));
            }
            if (!product.equals("app") && !product.equals("vip") && !b.bundles.containsKey(product)) {
                return Reply.xml(NO_SUCH_BUNDLE, element("operDesc", "no such bundle"));
            }
            if (!paid(a, product)) {
                return Reply.xml(UNPAID, element("operDesc", "not paid"));
            }
            if (product.equals("vip")) {
                a.put("vipStatus", "1");
            }
            return Reply.xml(0, element("token", r.param("token")) + element("expires", expiry()));
        });
        b.handle("/tpf/i/subPremiumPkg.action", r -> {
            String msisdn = r.param("msisdn");
            Map<String, String> a = b.account(r.param("token"));
            if (a == null && !msisdn.isEmpty()) {
                a = byMsisdn(b, msisdn);
            }
            if (a == null) {
                return Reply.xml(IDENTIFY, "<sms>" + element("accessCode", msisdn.isEmpty() ? "" : SMS_ACCESS_CODE) + "</sms>");
            }
            if ("1".equals(a.get("premium"))) {
                return Reply.xml(PREMIUM_HELD, "");
            }
            if (r.param("confirmType").equals("0")) {
                return Reply.xml(CONFIRM, element("msisdn", msisdn));
            }
            if (!paid(a, "premium")) {
                return Reply.xml(PREMIUM_UNPAID, "");
            }
            a.put("premium", "1");
            a.put("msisdn", msisdn);
            String token = UUID.randomUUID().toString();
            Map<String, String> session = new ConcurrentHashMap<>();
            session.put("account", a.get("uid"));
            session.put("expires", LoginHandlers.SESSION_HOURS);
            b.sessions.put(token, session);
            return Reply.xml(0, element("token", token) + element("expire", LoginHandlers.SESSION_HOURS)
                    + element("userID", a.get("uid")) + element("msisdn", msisdn));
        });
        // Type 1 finds the account by the SIM number, type 2 by the session.
        b.handle("/tpf/i/querySubscription.action", r -> {
            Map<String, String> a = r.param("type").equals("1") ? byMsisdn(b, r.param("msisdn")) : b.account(r.param("token"));
            if (a == null) {
                return Reply.xml(IDENTIFY, "");
            }
            return "1".equals(a.get("premium")) ? Reply.xml(0, element("status", 1)) : Reply.xml(NO_SUBSCRIPTION, element("detailCode", 0));
        });
        b.handle("/tpf/i/unsubVIP.action", r -> {
            Map<String, String> a = b.account(r.param("token"));
            String body = new String(r.body, StandardCharsets.UTF_8);
            String password = body.startsWith("password=") ? URLDecoder.decode(body.substring(9), StandardCharsets.UTF_8) : "";
            if (a == null || !password.equals(a.get("password"))) {
                return Reply.xml(REFUSED, element("operDesc", "wrong password"));
            }
            a.put("vipStatus", "0");
            return Reply.xml(0, "");
        });
        b.handle("/tpf/i/subapplication.action", r -> page("Subscribe to the game", "subscribe.action?product=app", r, true));
        b.handle("/tpf/i/subbundle.action", r -> page("Buy the bundle", "subscribe.action?product="
                + URLEncoder.encode(r.param("bundleId"), StandardCharsets.UTF_8), r, true));
        b.handle("/tpf/i/subVIP.action", r -> page("Become VIP", "subscribe.action?product=vip", r, true));
        b.handle("/tpf/i/authSubExtPage.action", r -> page("Authorize the subscription", "authSubExt.action?", r, false));
    }

    /** Publishes a bundle the app offers (a record in b.bundles: "appID", "name"). */
    public static void publishBundle(PlatformBackend b, String appId, String id, String name) {
        Map<String, String> bundle = new ConcurrentHashMap<>();
        bundle.put("appID", appId);
        bundle.put("name", name);
        b.bundles.put(id, bundle);
    }

    /** The app's bundles, or those of them the account paid when it is given. */
    private static String bundles(PlatformBackend b, String appId, Map<String, String> account) {
        StringBuilder xml = new StringBuilder();
        for (Map.Entry<String, Map<String, String>> e : b.bundles.entrySet()) {
            if (e.getValue().get("appID").equals(appId) && (account == null || paid(account, e.getKey()))) {
                xml.append("<bundle>").append(element("id", e.getKey())).append(element("name", e.getValue().get("name"))).append("</bundle>");
            }
        }
        return xml.toString();
    }

    private static boolean paid(Map<String, String> account, String product) {
        return "1".equals(account.get("paid:" + product));
    }

    private static String expiry() {
        return String.valueOf(System.currentTimeMillis() + SUBSCRIPTION_MS);
    }

    private static Map<String, String> byMsisdn(PlatformBackend b, String msisdn) {
        for (Map<String, String> a : b.accounts.values()) {
            if (!msisdn.isEmpty() && msisdn.equals(a.get("msisdn"))) {
                return a;
            }
        }
        return null;
    }

    /**
     * A purchase (or authorization) page: its button sends the action with the page's session and
     * reports the answer to window.gamesdk: every code for a purchase, only 0 for an authorization
     * (whose refusal is shown on the page). Close ends the page.
     */
    private static Reply page(String title, String action, Request r, boolean reportRefusals) {
        String token = r.param("token").replaceAll("[^0-9a-fA-F-]", "");
        String html = "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + "<button onclick='go()'>OK</button><button onclick='window.gamesdk.operationEnd()'>Close</button>"
                + "<p id='m'></p><script>function go(){var x=new XMLHttpRequest();"
                + "x.open('GET','/tpf/i/" + action + "&token=" + token + "');"
                + "x.onload=function(){var d=x.responseXML;function v(n){var e=d.getElementsByTagName(n)[0];return e?e.textContent:'';}"
                + "var c=parseInt(v('operResultCode'));if(c!=0&&!" + reportRefusals + "){m.textContent=v('message');return;}"
                + "window.gamesdk.operationSuccess('" + token + "',v('expires'),c);window.gamesdk.operationEnd();};x.send();}"
                + "</script></body></html>";
        return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private SubscriptionHandlers() {
    }
}
