package com.meituan.android.common.dfingerprint.collection.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.regex.Pattern;

public final class StringUtils {
    private StringUtils() {
    }

    /** Lower-case hex MD5 of the UTF-8 bytes; empty for null. */
    public static String md5(String s) {
        if (s == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether the whole string matches the regular expression. */
    public static boolean isMatch(String s, String regex) {
        return s != null && Pattern.matches(regex, s);
    }
}
