/*
 * Declares only a private constructor, so the class cannot be instantiated.
 */
package com.meituan.android.httpdns;

public final class HttpDnsUtils {
    private HttpDnsUtils() {
    }
}
