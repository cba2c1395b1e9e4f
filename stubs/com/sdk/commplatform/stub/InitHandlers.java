/*
 * The backend stand-in's answers for init and what runs with it: the init result (SDK archive,
 * ads, partner SDKs), the SDK archive and ad picture downloads, the game version check, the
 * app-validity (licence) check, which always refuses, the session refresh and the record uploads.
 */
package com.sdk.commplatform.stub;

import static com.sdk.commplatform.stub.PlatformBackend.REFUSED;
import static com.sdk.commplatform.stub.PlatformBackend.element;

import com.sdk.commplatform.stub.PlatformBackend.Reply;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

final class InitHandlers {
    /** The partner pay providers the platform has (the channels ydmm, migu, xwkj). */
    private static final String[] PARTNER_PROVIDERS = {"100000", "100083", "100060"};

    static void register(final PlatformBackend b) {
        b.handle("/tpf/i/init.action", r -> {
            String appId = r.param("appId");
            if (appId.isEmpty()) {
                return Reply.xml(REFUSED, element("operDesc", "appId missing"));
            }
            StringBuilder xml = new StringBuilder("<sdkFile>").append(element("sdkVersion", b.sdkVersion))
                    .append(element("sdkUpdateType", b.sdkUpdateType))
                    .append(element("url", b.baseUrl() + "/sdk/gamesdk.apk")).append("</sdkFile>");
            for (Map<String, String> ad : b.ads) {
                xml.append("<ad>").append(element("order", ad.get("order")))
                        .append(element("picUrl", b.baseUrl() + "/ads/" + ad.get("order") + ".png"))
                        .append(element("link", ad.get("link"))).append(element("adType", "1"))
                        .append(element("linkType", "1")).append("</ad>");
            }
            for (String provider : PARTNER_PROVIDERS) {
                xml.append("<extSdk>").append(element("providerId", provider)).append(element("pid", "p" + provider))
                        .append(element("appid", appId))
                        .append(element("appSecret", Integer.toHexString((appId + provider).hashCode())))
                        .append("</extSdk>");
            }
            return Reply.xml(0, xml.toString());
        });
        b.handle("/sdk/", r -> {
            try (InputStream in = PlatformBackend.class.getResourceAsStream("/gamesdk.apk")) {
                return in == null ? new Reply(404, "text/plain", new byte[0])
                        : new Reply(200, "application/vnd.android.package-archive", in.readAllBytes());
            }
        });
        b.handle("/ads/", r -> {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64 * 64; i++) {
                image.setRGB(i % 64, i / 64, 0x3366CC);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new Reply(200, "image/png", png.toByteArray());
        });
        b.handle("/tpf/i/checkVersion.action", r -> {
            Map<String, String> v = b.appVersions.get(r.param("appId"));
            int current = r.param("versionCode").isEmpty() ? 0 : Integer.parseInt(r.param("versionCode"));
            if (v == null || Integer.parseInt(v.get("versionCode")) <= current) {
                return Reply.xml(0, "");
            }
            return Reply.xml(0, "<appFile>" + element("url", v.get("url")) + element("patchURL", "")
                    + element("size", v.get("size")) + element("patchSize", "0")
                    + element("mandatoryUpdate", v.get("mandatoryUpdate"))
                    + element("versionCode", v.get("versionCode")) + "</appFile>");
        });
        // The licence check: no app holds a licence here, so every app is refused.
        b.handle("/tpf/i/validApp.action", r -> Reply.xml(REFUSED, element("operDesc", "no licence for app " + r.param("appId"))));
        b.handle("/tpf/i/refreshSession.action", r -> {
            Map<String, String> session = b.sessions.get(r.param("sessionId"));
            if (session == null) {
                return Reply.xml(REFUSED, element("operDesc", "unknown session"));
            }
            session.put("refreshed", String.valueOf(System.currentTimeMillis()));
            return Reply.xml(0, element("expires", session.getOrDefault("expires", "24")));
        });
        PlatformBackend.Handler records = r -> {
            String body = new String(r.body, StandardCharsets.UTF_8);
            b.records.add(body);
            return Reply.xml(0, element("count", PlatformBackend.values(body, "record").size()));
        };
        b.handle("/tpf/i/recordData.action", records);
        b.handle("/tpf/i/activeRecord.action", records);
    }

    private InitHandlers() {
    }
}
