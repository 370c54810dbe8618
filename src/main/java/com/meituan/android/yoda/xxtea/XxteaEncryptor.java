package com.meituan.android.yoda.xxtea;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encrypts a request payload for the verification service: XXTEA with the request code as key,
 * then Base64.
 */
public final class XxteaEncryptor {
    private XxteaEncryptor() {
    }

    public static String encrypt(String plain, String key) {
        if (plain == null || key == null) {
            return null;
        }
        byte[] cipher = Xxtea.encrypt(plain.getBytes(StandardCharsets.UTF_8), Xxtea.key(key));
        return Base64.encodeToString(cipher, Base64.NO_WRAP);
    }
}
