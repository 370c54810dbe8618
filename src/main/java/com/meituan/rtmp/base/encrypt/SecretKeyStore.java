/*
 * Creates 128-bit AES keys and stores them by name as Base64 strings in a private
 * SharedPreferences file. Until init receives a Context, getKey returns null and putKey and
 * removeKey do nothing.
 */
package com.meituan.rtmp.base.encrypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.KeyGenerator;

public final class SecretKeyStore {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    private static final String PREFS_NAME = "xvoice-sk";
    private static final SecretKeyStore INSTANCE = new SecretKeyStore();

    private KeyGenerator keyGenerator;
    private Random random;
    public SharedPreferences preferences;

    public static SecretKeyStore getInstance() {
        return INSTANCE;
    }

    public final void init(Context context) {
        if (context == null) {
            return;
        }
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * If the AES KeyGenerator cannot be created, 16 bytes from SecureRandom are used instead; the
     * generator and the random source are each created once and reused.
     */
    public final byte[] generateKey() {
        try {
            if (keyGenerator == null) {
                keyGenerator = KeyGenerator.getInstance("AES");
                keyGenerator.init(128);
            }
            return keyGenerator.generateKey().getEncoded();
        } catch (Exception e) {
            byte[] key = new byte[16]; //16字节=128bit
            //KeyGenerator不可用时，用随机字节作为密钥
            if (random == null) {
                random = new SecureRandom();
            }
            random.nextBytes(key);
            return key;
        }
    }

    /**
     * Returns null both when nothing is stored under name and before init, so a caller cannot tell
     * the two apart.
     */
    public final byte[] getKey(@NonNull String name) {
        if (preferences != null) {
            String keyStr = preferences.getString(name, null);
            if (keyStr != null) {
                return Base64.decode(keyStr, Base64.DEFAULT);
            }
        }
        return null;
    }

    public final void putKey(@NonNull String name, @NonNull byte[] bytes) {
        if (preferences != null) {
            // getKey decodes with the same Base64.DEFAULT flag, so the stored string round-trips
            // to the original bytes.
            String keyStr = Base64.encodeToString(bytes, Base64.DEFAULT);
            preferences.edit().putString(name, keyStr).apply();
        }
    }

    public final void removeKey(@NonNull String name) {
        if (preferences != null) {
            preferences.edit().remove(name).apply();
        }
    }
}
