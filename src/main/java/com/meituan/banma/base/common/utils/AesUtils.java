/*
 * Encrypts and decrypts strings with a symmetric cipher whose key is built from a raw string.
 * encrypt turns UTF-8 text into Base64 ciphertext, and decrypt reverses it. Both build the key
 * with buildKey and use the decoded TRANSFORMATION. Each method first asks PatchProxy whether
 * changeQuickRedirect handles the call; if so, it returns the dispatched result instead of running
 * its body.
 */
package com.meituan.banma.base.common.utils;

import android.util.Base64;

import com.meituan.banma.base.common.log.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "AESUtils";
    public static final String KEY = "REPLACE_WITH_KEY";

    private static final String ALGORITHM = "AES";
    private static final String ENCODED_TRANSFORMATION = "QUVTL0VDQi9QS0NTNVBhZGRpbmc=";
    /**
     * Decoded from Base64 once, when the class loads. encrypt and decrypt share it, so ciphertext
     * only decrypts with the same transformation.
     */
    private static final String TRANSFORMATION = new String(Base64.decode(ENCODED_TRANSFORMATION, Base64.DEFAULT));

    private static SecretKey buildKey(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "eeea3e14822ed9a18747ef5f693c71d0", 4611686018427387904L)) {
            return (SecretKey) PatchProxy.accessDispatch(objArr, null, redirect, true, "eeea3e14822ed9a18747ef5f693c71d0");
        }
        // The key bytes come straight from the string, so the AES key size is the string's byte
        // length. A 16-byte string gives a 128-bit key; lengths other than 16, 24 or 32 make
        // cipher.init throw.
        return new SecretKeySpec(key.getBytes(), "AES");
    }

    public static String encrypt(String content, String key) throws Exception {
        Object[] objArr = {content, key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "2289076d97eb6e5a526f1e612d044a16", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, redirect, true, "2289076d97eb6e5a526f1e612d044a16");
        }
        SecretKey secretKey = buildKey(key);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Mode 1 is Cipher.ENCRYPT_MODE. Unlike in decrypt, any failure here or in doFinal
        // propagates to the caller.
        cipher.init(1, secretKey);
        // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks; decrypt decodes with
        // the same flag.
        return Base64.encodeToString(cipher.doFinal(content.getBytes("utf-8")), 0);
    }

    public static String decrypt(String content, String key) {
        Object[] objArr = {content, key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "d945f8f7d45cdcc47f461e6c03a1095a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, redirect, true, "d945f8f7d45cdcc47f461e6c03a1095a");
        }
        try {
            SecretKey secretKey = buildKey(key);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, secretKey);
            byte[] encrypted = Base64.decode(content, Base64.DEFAULT);
            return new String(cipher.doFinal(encrypted), "utf-8");
        } catch (Throwable th) {
            Logger2.error(TAG, th.getMessage());
            return "";
        }
    }
}
