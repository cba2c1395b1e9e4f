/*
 * Encrypts and decrypts UTF-8 text with AES in ECB mode and PKCS5 padding, using the UTF-8 bytes
 * of a string as the key, and converts bytes to and from uppercase hex. Each call builds its own
 * Cipher through cipher(), so calls share no state. bytesToHex output read back by hexToByte gives
 * the same bytes.
 */
package com.sdk.commplatform.dynamic.android.tools;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (ECB, PKCS5 padding) with a 16-character key, and hex conversion of the cipher text.
 */
public class AES {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static byte[] aes128encrypt(String plain, String key) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
    }

    public static String aes128decrypt(byte[] encrypted, String key) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        // Input whose length is not a multiple of 16 throws IllegalBlockSizeException, and a wrong
        // key usually ends in BadPaddingException.
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(encrypted), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key's UTF-8 bytes are the raw AES key, so a 16-character ASCII key gives AES-128; a
        // byte length other than 16, 24 or 32 makes init throw InvalidKeyException.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }

    /** Hex text (either case) to bytes; a trailing odd digit is dropped, null gives no bytes. */
    public static byte[] hexToByte(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // The high digit is shifted left four bits and OR'd with the low one: "A5" gives 10<<4
            // | 5 = 165, stored as byte -91.
            out[i] = (byte) ((Character.digit(hex.charAt(2 * i), 16) << 4) | Character.digit(hex.charAt(2 * i + 1), 16));
        }
        return out;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking turns the byte into 0..255, so -91 prints as "A5", always two digits per
            // byte.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
