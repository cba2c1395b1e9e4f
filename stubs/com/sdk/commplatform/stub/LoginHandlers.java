/*
 * The backend stand-in's answers for login and the player's profile: the login pages the SDK opens
 * (account login, guest to account), the account login they post to, auto, guest and client
 * (sign-in SDK) login, the token check, the profile query and change, the password change and the
 * portrait upload. A session record holds "account" and "expires" (hours); an account record
 * "password", "nickName", "portrait", "uid", "guest" ("1" for a guest) and the VIP fields.
 */
package com.sdk.commplatform.stub;

import static com.sdk.commplatform.stub.PlatformBackend.REFUSED;
import static com.sdk.commplatform.stub.PlatformBackend.element;

import com.sdk.commplatform.stub.PlatformBackend.Reply;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class LoginHandlers {
    /** Hours a session lasts. */
    static final String SESSION_HOURS = "24";

    static void register(final PlatformBackend b) {
        final Map<String, byte[]> files = new ConcurrentHashMap<>();
        final String reportSession = "window.gamesdk.operationSuccess(t,e,0);window.gamesdk.operationEnd();";
        b.handle("/tpf/i/loginPage.action", r -> signIn("Sign in", "", reportSession));
        b.handle("/tpf/i/guest.action", r -> signIn("Turn the guest into an account", r.param("token"), reportSession));
        // A new account name registers it; sent from the guest page (with the guest's session) the
        // guest account becomes that account.
        b.handle("/tpf/i/accountLogin.action", r -> {
            String name = r.param("account");
            Map<String, String> account = b.accounts.get(name);
            Map<String, String> guest = b.account(r.param("token"));
            if (account == null && !name.isEmpty()) {
                account = guest != null && "1".equals(guest.get("guest")) ? guest : newAccount(name, "", "0");
                account.put("uid", name);
                account.put("guest", "0");
                account.put("password", r.param("password"));
                b.accounts.put(name, account);
            }
            if (account == null || "1".equals(account.get("guest")) || !account.get("password").equals(r.param("password"))) {
                return Reply.xml(REFUSED, element("operDesc", "wrong account or password"));
            }
            return Reply.xml(0, element("token", newSession(b, name)) + element("expires", SESSION_HOURS));
        });
        b.handle("/tpf/i/autoLogin.action", r -> {
            Map<String, String> account = b.account(r.param("token"));
            if (account == null) {
                return Reply.xml(REFUSED, element("operDesc", "unknown session"));
            }
            return Reply.xml(0, element("token", r.param("token")) + element("expires", SESSION_HOURS)
                    + element("extToken", UUID.randomUUID()) + element("loginType", "1".equals(account.get("guest")) ? 2 : 1)
                    + element("account", account.get("uid")));
        });
        b.handle("/tpf/i/guestLogin.action", r -> {
            String device = r.header("deviceID");
            String id = "guest-" + Integer.toHexString(device.hashCode());
            if (!b.accounts.containsKey(id)) {
                b.accounts.put(id, newAccount(id, "", "1"));
            }
            return Reply.xml(0, element("token", newSession(b, id)) + element("expires", SESSION_HOURS)
                    + element("loginType", 2) + element("account", id));
        });
        b.handle("/tpf/i/clientLogin.action", r -> {
            String userId = r.param("userID");
            if (userId.isEmpty() || !userId.equals(SignInStandIn.userOf(r.param("token")))) {
                return Reply.xml(REFUSED, element("operDesc", "sign-in token refused"));
            }
            Map<String, String> account = b.accounts.computeIfAbsent(userId, id -> newAccount(id, "", "0"));
            return Reply.xml(0, element("userID", userId) + element("token", newSession(b, userId))
                    + element("expires", SESSION_HOURS) + "<profile>" + element("isVIP", account.get("vipStatus"))
                    + element("vipType", account.get("vipType")) + element("vipPackageName", account.get("vipPkgName")) + "</profile>");
        });
        b.handle("/tpf/i/validToken.action", r -> {
            Map<String, String> account = b.account(r.param("token"));
            return account == null ? Reply.xml(REFUSED, element("operDesc", "unknown session"))
                    : Reply.xml(0, element("vipStatus", account.get("vipStatus")) + element("expires", SESSION_HOURS));
        });
        b.handle("/tpf/i/queryUser.action", r -> {
            Map<String, String> a = b.account(r.param("token"));
            if (a == null) {
                return Reply.xml(REFUSED, element("operDesc", "unknown session"));
            }
            StringBuilder xml = new StringBuilder();
            for (String field : new String[] {"nickName", "portrait", "uid", "vipStatus", "vipType", "vipPkgName"}) {
                xml.append(element(field, a.get(field)));
            }
            return Reply.xml(0, xml.append(element("accountName", a.get("uid"))).toString());
        });
        b.handle("/tpf/i/setPassword.action", r -> {
            Map<String, String> account = b.account(r.param("token"));
            Map<String, String> form = form(r.body);
            if (account == null || !account.get("password").equals(form.get("oldPassword"))) {
                return Reply.xml(REFUSED, element("operDesc", "wrong password"));
            }
            account.put("password", form.get("newPassword"));
            return Reply.xml(0, "");
        });
        b.handle("/tpf/i/modifyUser.action", r -> {
            Map<String, String> account = b.account(r.param("token"));
            if (account == null) {
                return Reply.xml(REFUSED, element("operDesc", "unknown session"));
            }
            Map<String, String> form = form(r.body);
            for (String field : new String[] {"nickName", "portrait"}) {
                if (form.containsKey(field)) {
                    account.put(field, form.get(field));
                }
            }
            return Reply.xml(0, "");
        });
        b.handle("/tpf/i/fileUpload.action", r -> {
            Map<String, String> account = b.account(r.param("token"));
            if (account == null || r.body.length == 0) {
                return Reply.xml(REFUSED, element("operDesc", "unknown session or empty file"));
            }
            String path = "/tpf/file/" + UUID.randomUUID() + "/";
            files.put(path + r.param("fileName"), r.body);
            return Reply.xml(0, element("fileUrl", b.baseUrl() + path + URLEncoder.encode(r.param("fileName"), StandardCharsets.UTF_8).replace("+", "%20")));
        });
        b.handle("/tpf/file/", r -> {
            byte[] file = files.get(r.path);
            return file == null ? new Reply(404, "text/plain", new byte[0]) : new Reply(200, "application/octet-stream", file);
        });
    }

    private static String newSession(PlatformBackend b, String account) {
        Map<String, String> session = new HashMap<>();
        session.put("account", account);
        session.put("expires", SESSION_HOURS);
        String token = UUID.randomUUID().toString();
        b.sessions.put(token, session);
        return token;
    }

    private static Map<String, String> newAccount(String id, String password, String guest) {
        Map<String, String> a = new HashMap<>();
        a.put("uid", id);
        a.put("password", password);
        a.put("guest", guest);
        a.put("nickName", id);
        a.put("portrait", "");
        a.put("vipStatus", "0");
        a.put("vipType", "0");
        a.put("vipPkgName", "");
        return a;
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /**
     * A sign-in page: its form posts to accountLogin (with the guest's token when one is given);
     * onLogin runs with the session t and its hours e. Close ends the page.
     */
    static Reply signIn(String title, String guestToken, String onLogin) {
        return Reply.html(title, "<input id='a' placeholder='account'><input id='p' type='password' placeholder='password'>"
                + "<button onclick='login()'>OK</button><button onclick='window.gamesdk.operationEnd()'>Close</button>"
                + "<p id='m'></p><script>function login(){var x=new XMLHttpRequest();"
                + "x.open('GET','/tpf/i/accountLogin.action?account='+encodeURIComponent(a.value)+'&password='"
                + "+encodeURIComponent(p.value)+'&token=" + guestToken.replaceAll("[^0-9a-fA-F-]", "") + "');"
                + "x.onload=function(){var d=x.responseXML;function v(n){var e=d.getElementsByTagName(n)[0];return e?e.textContent:'';}"
                + "if(v('operResultCode')!='0'){m.textContent=v('operDesc');return;}var t=v('token'),e=v('expires');" + onLogin
                + "};x.send();}</script>");
    }

    private LoginHandlers() {
    }
}
