/*
 * Replacement for org.tantalum.net.HttpTask of the Tantalum library (outside code, not available
 * here): the factory of HTTP tasks.
 */
package org.tantalum.net;

public class HttpTask {
    /**
     * A GET of url when body is null, else a POST of body. timeout is in milliseconds, for the
     * connect and for each read. The priority and the last two arguments are not used.
     */
    public static HttpGetter getHttpTask(int priority, String url, int timeout, byte[] body, Object unused1, Object unused2) {
        return new HttpGetter(url, timeout, body);
    }
}
