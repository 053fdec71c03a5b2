package com.minofen.papa.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with a key made from the first 16 bytes of SHA-256(key). The cipher text
 * travels as Base64 text (NO_WRAP).
 */
public class CryptoUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static SecretKeySpec keySpec(String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF8));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }

    /** Returns the Base64 text bytes of the cipher text. */
    public static byte[] encrypt(byte[] plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            return Base64.encode(cipher.doFinal(plain), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalArgumentException("encrypt failed", e);
        }
    }

    /** Takes Base64 text bytes and returns the plain text as UTF-8. */
    public static String decrypt(byte[] base64Text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            byte[] plain = cipher.doFinal(Base64.decode(base64Text, Base64.NO_WRAP));
            return new String(plain, UTF8);
        } catch (Exception e) {
            throw new IllegalArgumentException("decrypt failed", e);
        }
    }
}
