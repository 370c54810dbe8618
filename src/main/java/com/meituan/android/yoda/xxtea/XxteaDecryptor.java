package com.meituan.android.yoda.xxtea;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Reads a payload the verification service encrypted for this request (Base64 of XXTEA with the
 * request code as key); null when it does not decrypt.
 */
public final class XxteaDecryptor {
    private XxteaDecryptor() {
    }

    public static String decrypt(String cipherText, String key) {
        if (cipherText == null || key == null) {
            return null;
        }
        try {
            byte[] plain = Xxtea.decrypt(Base64.decode(cipherText, Base64.DEFAULT), Xxtea.key(key));
            return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
