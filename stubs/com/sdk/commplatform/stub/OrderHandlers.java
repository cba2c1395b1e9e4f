/*
 * The backend stand-in's answers for order queries, game coins and bills (billing, so an order is
 * unpaid until a test sets it paid): the order query, the game coin balance
 * (the coins of the account's paid coin orders), the app's product details (publishProduct), and the
 * buy-coin, recharge and bills pages. A page asked without a valid session shows a sign-in form first.
 * A coin order record holds "orderStatus", "account", "coins" and "desc".
 */
package com.sdk.commplatform.stub;

import static com.sdk.commplatform.stub.PlatformBackend.REFUSED;
import static com.sdk.commplatform.stub.PlatformBackend.element;
import static com.sdk.commplatform.stub.PlatformBackend.esc;

import com.sdk.commplatform.stub.PlatformBackend.Reply;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OrderHandlers {

    static void register(final PlatformBackend b) {
        b.handle("/tpf/i/getOrder.action", r -> {
            Map<String, String> order = b.orders.get(r.param("orderID"));
            return order == null ? Reply.xml(REFUSED, element("operDesc", "unknown order"))
                    : Reply.xml(0, "<orderInfo>" + element("orderID", r.param("orderID"))
                            + element("orderStatus", order.get("orderStatus")) + "</orderInfo>");
        });
        b.handle("/tpf/i/getGameCoinBalance.action", r -> {
            String account = b.accountId(r.param("token"));
            return account == null ? Reply.xml(REFUSED, element("operDesc", "unknown session"))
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
            String account = b.accountId(r.param("token"));
            if (account == null) {
                return LoginHandlers.signIn("Sign in to buy coins", "", "window.gamesdk.operationSuccess(t,e,0);");
            }
            Map<String, String> order = b.orders.computeIfAbsent(r.param("orderID"), id -> {
                Map<String, String> o = new ConcurrentHashMap<>();
                o.put("orderStatus", "0");
                o.put("account", account);
                o.put("coins", String.valueOf(Integer.parseInt("0" + r.param("fee"))));
                o.put("desc", r.param("desc"));
                return o;
            });
            return Reply.html("Buy coins", "<p>" + esc(order.get("desc")) + ": " + order.get("coins") + " coins, "
                    + status(order) + "</p>" + CLOSE);
        });
        b.handle("/tpf/i/recharge.action", r -> {
            String account = b.accountId(r.param("token"));
            return account == null ? LoginHandlers.signIn("Sign in to recharge", "", "window.gamesdk.operationSuccess(t,e,0);")
                    : Reply.html("Recharge", "<p>Balance: " + balance(b, account) + " coins</p>" + CLOSE);
        });
        // The bills page reports the account it shows; signing in on it reports the session first.
        b.handle("/tpf/i/queryBills.action", r -> {
            String account = b.accountId(r.param("token"));
            if (account == null) {
                return LoginHandlers.signIn("Sign in to see your bills", "", "window.gamesdk.innerLoginSuccess(t,e);"
                        + "location.href='/tpf/i/queryBills.action?token='+encodeURIComponent(t);");
            }
            StringBuilder rows = new StringBuilder("<ul>");
            for (Map.Entry<String, Map<String, String>> e : b.orders.entrySet()) {
                if (account.equals(e.getValue().get("account"))) {
                    rows.append("<li>").append(esc(e.getKey())).append(' ').append(esc(e.getValue().get("desc")))
                            .append(": ").append(status(e.getValue())).append("</li>");
                }
            }
            return Reply.html("Bills", rows.append("</ul>").append(CLOSE).append("<script>window.gamesdk.operationSuccess('','")
                    .append(account.replaceAll("[^0-9A-Za-z_-]", "")).append("',0);</script>").toString());
        });
    }

    /** Adds a product's details to those the app offers. */
    public static void publishProduct(PlatformBackend b, String appId, String detail) {
        b.products.computeIfAbsent(appId, id -> new CopyOnWriteArrayList<>()).add(detail);
    }

    private static final String CLOSE = "<button onclick='window.gamesdk.operationEnd()'>Close</button>";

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

    private OrderHandlers() {
    }
}
