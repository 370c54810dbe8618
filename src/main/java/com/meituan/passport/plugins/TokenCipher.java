/*
 * Turns a session token into a prefixed Base64 AES text and back. decrypt returns any value
 * without the prefix unchanged, so stored tokens of either form can be read.
 */
package com.meituan.passport.plugins;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the token kept in the shared session (AES, key from the SHA-256 of KEY_SEED); an
 * encrypted token carries the PREFIX so a plain one stored by an older version is still read.
 */
public class TokenCipher {
    private static final String PREFIX = "enc1:";
    private static final String KEY_SEED = "passport-shared-session";

    /**
     * The key is the first 16 bytes of the SHA-256 digest of KEY_SEED, which gives AES-128, and it
     * is derived again on every call.
     */
    private static SecretKeySpec key() throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, 0, 16, "AES");
    }

    public boolean isEncrypted(String token) {
        return token != null && token.startsWith(PREFIX);
    }

    public String encrypt(String token) {
        if (token == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key());
            // The result is PREFIX followed by NO_WRAP Base64 of the cipher bytes, so it stays on
            // one line and isEncrypted recognises it.
            return PREFIX + Base64.encodeToString(cipher.doFinal(token.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // A failure yields null rather than an exception, so callers get null both for a null
            // input and for a failed cipher.
            return null;
        }
    }

    public String decrypt(String stored) {
        if (!isEncrypted(stored)) {
            return stored;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key());
            byte[] plain = cipher.doFinal(Base64.decode(stored.substring(PREFIX.length()), Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
