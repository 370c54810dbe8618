/*
 * Hashes a string with MD5 and writes the 16-byte digest as a base-36 number. The string is
 * encoded with the platform default charset. Both methods are instance methods, so callers need an
 * Md5Util object.
 */
package com.meituan.banma.base.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String ALGORITHM = "MD5";
    private static final int RADIX = 36;

    public final String md5Base36(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "9fca4054a0a65def53ade9681dee6726", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "9fca4054a0a65def53ade9681dee6726");
        }
        byte[] digest = md5Digest(data.getBytes());
        // BigInteger reads the digest as signed two's complement, so abs() makes it non-negative.
        // toString(36) drops leading zeros, so the length varies, up to 25 characters.
        return new BigInteger(digest).abs().toString(RADIX);
    }

    byte[] md5Digest(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "aa988d642bbbbcdb97081af2a7045d6a", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "aa988d642bbbbcdb97081af2a7045d6a");
        }
        byte[] result = null;
        try {
            // A fresh MessageDigest is made on each call, so calls on different threads share no
            // digest state.
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(data);
            result = instance.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
}
