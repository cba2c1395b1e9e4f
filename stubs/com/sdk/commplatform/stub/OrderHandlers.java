/*
 * The backend stand-in's answers for order queries, game coins and bills (billing, so an order is
 * unpaid until a test sets it paid): the order query, the game coin balance
 * (the coins of the account's paid coin orders), the app's product details (publishProduct), and the
 * buy-coin, recharge and bills pages. A page asked without a valid session shows a sign-in form first.
 * A coin order record holds "orderStatus", "account", "coins" and "desc".
 */
package com.sdk.commplatform.stub;

import static com.sdk.commplatform.stub.PlatformBackend.element;

import com.sdk.commplatform.stub.PlatformBackend.Reply;
import com.sdk.commplatform.stub.PlatformBackend.Request;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OrderHandlers {

    static void register(final PlatformBackend b) {
        b.handle("/tpf/i/getOrder.action", r -> {
            Map<String, String> order = b.orders.get(r.param("orderID"));
            return order == null ? Reply.xml(LoginHandlers.REFUSED, element("operDesc", "unknown order"))
                    : Reply.xml(0, "<orderInfo>" + element("orderID", r.param("orderID"))
                            + element("orderStatus", order.get("orderStatus")) + "</orderInfo>");
        });
        b.handle("/tpf/i/getGameCoinBalance.action", r -> {
            String account = account(b, r);
            return account == null ? Reply.xml(LoginHandlers.REFUSED, element("operDesc", "unknown session"))
                    : Reply.xml(0, element("operDesc", "ok") + element("gameCoinBalance", balance(b, account)));
        });
        b.handle("/tpf/i/querySkuDetail.action", r -> {
            List<String> details = b.products.getOrDefault(r.param("appID"), List.of());
            StringBuilder xml = new StringBuilder(element("total", details.size())).append("<skuDetailList>");
            for (String detail : details) {
                xml.append(element("skuDetail", detail));
            }
            return Reply.xml(0, xml.append("</skuDetailList>").toString());
        });
        // The coin order is recorded unpaid for the session's account when its page is first shown.
        b.handle("/tpf/i/buyGameCoin.action", r -> {
            String account = account(b, r);
            if (account == null) {
                return signIn("Sign in to buy coins", "window.gamesdk.operationSuccess(t,e,0);");
            }
            Map<String, String> order = b.orders.computeIfAbsent(r.param("orderID"), id -> {
                Map<String, String> o = new ConcurrentHashMap<>();
                o.put("orderStatus", "0");
                o.put("account", account);
                o.put("coins", String.valueOf(Integer.parseInt("0" + r.param("fee"))));
                o.put("desc", r.param("desc"));
                return o;
            });
            return html("Buy coins", "<p>" + esc(order.get("desc")) + ": " + order.get("coins") + " coins, "
                    + status(order) + "</p>" + CLOSE);
        });
        b.handle("/tpf/i/recharge.action", r -> {
            String account = account(b, r);
            return account == null ? signIn("Sign in to recharge", "window.gamesdk.operationSuccess(t,e,0);")
                    : html("Recharge", "<p>Balance: " + balance(b, account) + " coins</p>" + CLOSE);
        });
        // The bills page reports the account it shows; signing in on it reports the session first.
        b.handle("/tpf/i/queryBills.action", r -> {
            String account = account(b, r);
            if (account == null) {
                return signIn("Sign in to see your bills", "window.gamesdk.innerLoginSuccess(t,e);"
                        + "location.href='/tpf/i/queryBills.action?token='+encodeURIComponent(t);");
            }
            StringBuilder rows = new StringBuilder("<ul>");
            for (Map.Entry<String, Map<String, String>> e : b.orders.entrySet()) {
                if (account.equals(e.getValue().get("account"))) {
                    rows.append("<li>").append(esc(e.getKey())).append(' ').append(esc(e.getValue().get("desc")))
                            .append(": ").append(status(e.getValue())).append("</li>");
                }
            }
            return html("Bills", rows.append("</ul>").append(CLOSE).append("<script>window.gamesdk.operationSuccess('','")
                    .append(account.replaceAll("[^0-9A-Za-z_-]", "")).append("',0);</script>").toString());
        });
    }

    /** Adds a product's details to those the app offers. */
    public static void publishProduct(PlatformBackend b, String appId, String detail) {
        b.products.computeIfAbsent(appId, id -> new CopyOnWriteArrayList<>()).add(detail);
    }

    private static final String CLOSE = "<button onclick='window.gamesdk.operationEnd()'>Close</button>";

    /** The account of the request's session (query "token"), or null. */
    private static String account(PlatformBackend b, Request r) {
        Map<String, String> session = b.sessions.get(r.param("token"));
        return session == null ? null : session.get("account");
    }

    private static int balance(PlatformBackend b, String account) {
        int coins = 0;
        for (Map<String, String> order : b.orders.values()) {
            if (account.equals(order.get("account")) && PayHandlers.PAID.equals(order.get("orderStatus")) && order.containsKey("coins")) {
                coins += Integer.parseInt(order.get("coins"));
            }
        }
        return coins;
    }

    private static String status(Map<String, String> order) {
        return PayHandlers.PAID.equals(order.get("orderStatus")) ? "paid" : "not paid";
    }

    /** A sign-in form posting to accountLogin; onLogin runs with the session t and its hours e. */
    private static Reply signIn(String title, String onLogin) {
        return html(title, "<input id='a' placeholder='account'><input id='p' type='password' placeholder='password'>"
                + "<button onclick='login()'>OK</button>" + CLOSE + "<p id='m'></p><script>function login(){var x=new XMLHttpRequest();"
                + "x.open('GET','/tpf/i/accountLogin.action?account='+encodeURIComponent(a.value)+'&password='+encodeURIComponent(p.value));"
                + "x.onload=function(){var d=x.responseXML;function v(n){var e=d.getElementsByTagName(n)[0];return e?e.textContent:'';}"
                + "if(v('operResultCode')!='0'){m.textContent=v('operDesc');return;}var t=v('token'),e=v('expires');" + onLogin
                + "};x.send();}</script>");
    }

    private static Reply html(String title, String body) {
        String html = "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    private OrderHandlers() {
    }
}
