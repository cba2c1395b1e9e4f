package com.sdk.commplatform.dynamic.java.log;

/**
 * How {@link SafeLog} treats a message: as plain text, or with the query values of its URLs masked.
 */
public enum FilterMode {
    STRING, URL_QUERY_STR
}
