/*
 * The backend stand-in's answers for gifts and the floating page: each game's gifts (published by
 * a run or test with publishGift), the claims of each account, and the floating page the SDK's
 * page service loads (in pay mode it loads /tpf/loadPage.html, which PayHandlers serves). A claim
 * is refused as used up (no stock left), not VIP (a VIP gift for an account whose vipStatus is not
 * "1") or repeated (the account holds the gift already).
 */
package com.sdk.commplatform.stub;

import static com.sdk.commplatform.stub.PlatformBackend.REFUSED;
import static com.sdk.commplatform.stub.PlatformBackend.element;

import com.sdk.commplatform.stub.PlatformBackend.Reply;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class GiftHandlers {
    /** The refusals a claim tells apart (the request's codes, see SubGiftAdapter). */
    static final int USED_OUT = 20504;
    static final int NOT_VIP = 20505;
    static final int REPEATED = 9916;

    static void register(final PlatformBackend b) {
        final Map<String, Map<String, String>> gifts = b.gifts;
        // The claims of each account: gift id to the content handed out.
        final Map<String, Map<String, String>> claims = new ConcurrentHashMap<>();
        b.handle("/tpf/i/getGiftList.action", r -> {
            if (r.param("appID").isEmpty()) {
                return Reply.xml(REFUSED, element("operDesc", "appID missing"));
            }
            StringBuilder xml = new StringBuilder();
            for (Map.Entry<String, Map<String, String>> g : gifts.entrySet()) {
                if (g.getValue().get("appID").equals(r.param("appID"))) {
                    xml.append(gift(g.getKey(), g.getValue().get("name")));
                }
            }
            return Reply.xml(0, xml.toString());
        });
        b.handle("/tpf/i/subGift.action", r -> {
            String account = b.accountId(r.param("token"));
            Map<String, String> g = gifts.get(r.param("giftID"));
            if (account == null || g == null || !g.get("appID").equals(r.param("appID"))) {
                return Reply.xml(REFUSED, element("operDesc", "unknown session or gift"));
            }
            Map<String, String> mine = claims.computeIfAbsent(account, k -> new ConcurrentHashMap<>());
            synchronized (g) {
                if (mine.containsKey(r.param("giftID"))) {
                    return Reply.xml(REPEATED, element("operDesc", "gift claimed already"));
                }
                if ("1".equals(g.get("vip")) && !"1".equals(b.accounts.get(account).get("vipStatus"))) {
                    return Reply.xml(NOT_VIP, element("operDesc", "VIP gift"));
                }
                int stock = Integer.parseInt(g.get("stock"));
                if (stock <= 0) {
                    return Reply.xml(USED_OUT, element("operDesc", "no gift left"));
                }
                g.put("stock", String.valueOf(stock - 1));
                String content = r.param("giftID") + "-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
                mine.put(r.param("giftID"), content);
                return Reply.xml(0, element("content", content));
            }
        });
        b.handle("/tpf/i/getSubGiftList.action", r -> {
            String account = b.accountId(r.param("token"));
            if (account == null) {
                return Reply.xml(REFUSED, element("operDesc", "unknown session"));
            }
            StringBuilder xml = new StringBuilder();
            for (String id : claims.getOrDefault(account, Map.of()).keySet()) {
                Map<String, String> g = gifts.get(id);
                if (g.get("appID").equals(r.param("appID"))) {
                    xml.append(gift(id, g.get("name")));
                }
            }
            return Reply.xml(0, xml.toString());
        });
        // The floating page answers the SDK's page requests only, which carry its headers.
        b.handle("/tpf/i/loadresource.action", r -> {
            if (r.header("timestamp").isEmpty() || r.header("x-hw-trace").isEmpty()) {
                return new Reply(400, "text/plain", "SDK headers missing".getBytes(StandardCharsets.UTF_8));
            }
            String html = "<!DOCTYPE html><html><body style='background:transparent'><div id='float' data-orientation='"
                    + r.param("orientation").replaceAll("[^0-9]", "") + "' data-app='" + r.header("x-hw-appId").replaceAll("\\W", "")
                    + "'>Gifts</div></body></html>";
            return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** Publishes a gift of the app (a record in b.gifts: "appID", "name", "stock", "vip"): stock copies to hand out, vipOnly for VIP accounts alone. */
    public static void publishGift(PlatformBackend b, String appId, String id, String name, int stock, boolean vipOnly) {
        Map<String, String> g = new ConcurrentHashMap<>();
        g.put("appID", appId);
        g.put("name", name);
        g.put("stock", String.valueOf(stock));
        g.put("vip", vipOnly ? "1" : "0");
        b.gifts.put(id, g);
    }

    private static String gift(String id, String name) {
        return "<gift>" + element("id", id) + element("name", name) + "</gift>";
    }

    private GiftHandlers() {
    }
}
