/*
 * Round-trips text through hex with key five, and checks that decrypting with another 16-character
 * key throws BadPaddingException.
 */
package com.sdk.commplatform.dynamic.android.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import javax.crypto.BadPaddingException;

public class AESTest {

    @Test
    public void encryptToHexAndBackGivesThePlainText() throws Exception {
        String hex = AES.bytesToHex(AES.aes128encrypt("token+nonce", AESKEY.getKey5()));
        // The hex is lower-cased before decoding, so hexToByte must accept lower-case digits as
        // well as whatever case bytesToHex writes.
        assertEquals("token+nonce", AES.aes128decrypt(AES.hexToByte(hex.toLowerCase()), AESKEY.getKey5()));
    }

    @Test(expected = BadPaddingException.class)
    public void wrongKeyFails() throws Exception {
        byte[] cipher = AES.aes128encrypt("{\"orderid\":\"1\"}", AESKEY.getKey5());
        AES.aes128decrypt(cipher, "0123456789abcdef");
    }
}
