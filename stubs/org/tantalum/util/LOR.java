/*
 * Replacement for org.tantalum.util.LOR of the Tantalum library (outside code, not available
 * here): holds a reply body.
 */
package org.tantalum.util;

public class LOR {
    private final byte[] bytes;

    public LOR(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
