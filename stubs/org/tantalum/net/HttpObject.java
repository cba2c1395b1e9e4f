/*
 * Replacement for org.tantalum.net.HttpObject of the Tantalum library (outside code, not
 * available here): the result an HttpGetter passes to the task chained after it. A request that
 * got no HTTP status carries one of the negative codes below.
 */
package org.tantalum.net;

public class HttpObject {
    public static final int CONNECT_ERROR = -1;
    public static final int TIMEOUT = -2;
    public static final int CANCELED = -3;

    /** The HTTP status, or CONNECT_ERROR, TIMEOUT or CANCELED. */
    public int httpResultCode;
    /** The reply body as an org.tantalum.util.LOR, or null when there is none. */
    public Object out;

    public HttpObject(int httpResultCode, Object out) {
        this.httpResultCode = httpResultCode;
        this.out = out;
    }
}
