package com.sdk.commplatform.dynamic.java.log;

import java.util.regex.Pattern;

/**
 * Logs messages that may carry secrets: in URL_QUERY_STR mode every query value of a URL
 * (token, authToken, ...) is written as ***.
 */
public class SafeLog {
    private static final Pattern QUERY_VALUE = Pattern.compile("([?&][^=&?#\\s]+=)[^&#\\s]*");

    public static void printSafeLog(String tag, String msg, FilterMode mode) {
        if (mode == FilterMode.URL_QUERY_STR && msg != null) {
            msg = QUERY_VALUE.matcher(msg).replaceAll("$1***");
        }
        Logger.d(tag, msg);
    }
}
