/*
 * The backend stand-in's answers for pays (billing, so they answer unpaid): the UniPay and
 * uniPayAsyn pay pages with the pay call their script makes, the pay record page, the confirm pay
 * and pay SMS of uniPayExt, create pay and the pay result report of channel pays. An order is
 * unpaid (NOT_PAID) unless a test set it paid. Create pay and the report carry a secret,
 * the auth token and the nonce this backend last issued to the device, AES-encrypted with key 5: a
 * secret without that nonce is answered 9997 with a new nonce, and every answer issues a new one.
 */
package com.sdk.commplatform.stub;

import static com.sdk.commplatform.stub.PlatformBackend.REFUSED;
import static com.sdk.commplatform.stub.PlatformBackend.element;
import static com.sdk.commplatform.stub.PlatformBackend.esc;

import com.sdk.commplatform.dynamic.android.tools.AES;
import com.sdk.commplatform.dynamic.android.tools.AESKEY;
import com.sdk.commplatform.stub.PlatformBackend.Reply;
import com.sdk.commplatform.stub.PlatformBackend.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PayHandlers {
    static final int NOT_PAID = 20502;
    static final int BAD_NONCE = 9997;
    static final String PAID = "1";

    static void register(final PlatformBackend b) {
        // The nonce last issued to each device (header deviceID).
        final Map<String, String> nonces = new ConcurrentHashMap<>();
        b.handle("/tpf/i/pay.action", r -> page(r, "Pay"));
        b.handle("/tpf/i/payasyn.action", r -> page(r, "Pay (settled later)"));
        b.handle("/tpf/i/payOrder.action", r -> {
            Map<String, String> order = order(b, r.param("serial"));
            order.put("amount", r.param("amount"));
            return PAID.equals(order.get("orderStatus")) ? Reply.xml(0, element("cpParam", cpParam(r.param("serial"))))
                    : Reply.xml(NOT_PAID, element("operDesc", "not paid"));
        });
        b.handle("/tpf/i/directPay.action", r -> PAID.equals(order(b, r.param("tradeNo")).get("orderStatus"))
                ? Reply.xml(0, element("operDesc", "paid")) : Reply.xml(NOT_PAID, element("operDesc", "not paid")));
        b.handle("/tpf/i/sendSms.action", r -> {
            if (r.param("tradeNo").isEmpty()) {
                return Reply.xml(REFUSED, element("operDesc", "tradeNo missing"));
            }
            order(b, r.param("tradeNo")).put("smsTo", r.param("phone"));
            return Reply.xml(0, element("operDesc", "sms sent"));
        });
        b.handle("/tpf/i/createPay.action", r -> {
            String device = r.header("deviceID");
            if (!signed(nonces.get(device), r.param("secret"))) {
                return Reply.xml(BAD_NONCE, element("nonce", newNonce(nonces, device)));
            }
            Map<String, String> order = order(b, r.param("orderID"));
            order.put("goodsID", r.param("goodsID"));
            order.put("amount", r.param("amount"));
            order.put("providerOrderId", "P" + UUID.randomUUID().toString().substring(0, 8));
            String third;
            try {
                third = new JSONObject().put("oriderid", order.get("providerOrderId"))
                        .put("data", "orderID=" + r.param("orderID") + "&amount=" + r.param("amount")).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return Reply.xml(0, element("nonce", newNonce(nonces, device)) + element("thirdParam", encrypt(third))
                    + element("cpParam", cpParam(r.param("orderID"))));
        });
        b.handle("/tpf/i/rptPayResult.action", r -> {
            String device = r.header("deviceID");
            if (!signed(nonces.get(device), r.param("secret"))) {
                return Reply.xml(BAD_NONCE, element("nonce", newNonce(nonces, device)));
            }
            order(b, r.param("orderID")).put("payResult", r.param("payParam"));
            return Reply.xml(0, element("nonce", newNonce(nonces, device)));
        });
        b.handle("/tpf/loadPage.html", r -> Reply.html("Pay record", "<p>Order " + esc(r.param("orderid")) + ": "
                + (PAID.equals(order(b, r.param("orderid")).get("orderStatus")) ? "paid" : "not paid") + "</p>"
                + "<button onclick='window.gamesdk.operationEnd()'>Close</button>"));
    }

    private static Map<String, String> order(PlatformBackend b, String orderId) {
        return b.orders.computeIfAbsent(orderId, k -> {
            Map<String, String> order = new ConcurrentHashMap<>();
            order.put("orderStatus", "0");
            return order;
        });
    }

    private static String cpParam(String orderId) {
        return "{\"consumeStreamId\":\"CS-" + orderId.replaceAll("[^0-9A-Za-z_-]", "") + "\"}";
    }

    /** True when the secret decrypts to a text ending in the nonce issued. */
    private static boolean signed(String nonce, String secret) {
        try {
            return nonce != null && AES.aes128decrypt(AES.hexToByte(secret), AESKEY.getKey5()).endsWith(nonce);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    private static String newNonce(Map<String, String> nonces, String device) {
        String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        nonces.put(device, nonce);
        return encrypt(nonce);
    }

    private static String encrypt(String text) {
        try {
            return AES.bytesToHex(AES.aes128encrypt(text, AESKEY.getKey5()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A pay page: Pay calls payOrder for the serial and reports its code and cpParam to
     * window.gamesdk, then ends the page; Close ends it with no result.
     */
    private static Reply page(Request r, String title) {
        String amount = String.valueOf(Double.parseDouble("0" + r.param("price")) * Integer.parseInt("0" + r.param("count")));
        String query = "serial=" + URLEncoder.encode(r.param("serial"), StandardCharsets.UTF_8) + "&amount=" + amount;
        return Reply.html(title, "<p>" + esc(r.param("productName")) + " x" + esc(r.param("count")) + ": " + amount + "</p>"
                + "<button onclick='pay()'>Pay</button><button onclick='window.gamesdk.operationEnd()'>Close</button>"
                + "<script>function pay(){var x=new XMLHttpRequest();x.open('GET','/tpf/i/payOrder.action?" + query + "');"
                + "x.onload=function(){var d=x.responseXML;function v(n){var e=d.getElementsByTagName(n)[0];return e?e.textContent:'';}"
                + "window.gamesdk.operationSuccess(v('cpParam'),'',parseInt(v('operResultCode')));window.gamesdk.operationEnd();};"
                + "x.send();}</script>");
    }

    private PayHandlers() {
    }
}
