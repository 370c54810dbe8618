// Stand-in for the common-utils library's Base64Utils (not served by any registry): standard
// Base64 without line breaks, done by android.util.Base64.
package com.sankuai.common.utils;

import android.util.Base64;

public final class Base64Utils {
    private Base64Utils() {
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
