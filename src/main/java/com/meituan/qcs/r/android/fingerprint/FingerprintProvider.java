/*
 * Computes the fingerprint once in init and holds it for getFingerprint, which FingerprintManager
 * reads through its provider. The hash input joins brand, model, build fingerprint and Android id
 * with '|' separators, and the SHA-256 digest is kept as lowercase hex.
 */
package com.meituan.qcs.r.android.fingerprint;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Works out this device's fingerprint: a SHA-256 of the build's identity and the Android id.
 */
public final class FingerprintProvider {
    /**
     * Stays empty until init succeeds, so a read before init returns "".
     */
    private String fingerprint = "";

    public void init(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null androidId does not fail here: concatenation writes the text null into the source.
        String source = Build.BRAND + "|" + Build.MODEL + "|" + Build.FINGERPRINT + "|" + androidId;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, e.g. byte 0x0a becomes 0a, so the 32-byte digest
                // always gives 64 characters.
                hex.append(String.format("%02x", b));
            }
            fingerprint = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Falls back to the same empty value as before init.
            fingerprint = "";
        }
    }

    public String getFingerprint() {
        return fingerprint;
    }
}
