// Stand-in for the security SDK's request signer (candy): signs a GET url by appending a SHA-256
// signature over the path, query, user agent and content type, and names the signer in a header.
package com.meituan.android.common.candy;

import android.content.Context;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

public final class CandyUtils {
    private CandyUtils() {
    }

    public static URI candyProcessorGet(Context context, URI uri, String userAgent, String contentType, Map<String, String> headersOut) {
        if (uri == null) {
            return null;
        }
        String query = uri.getRawQuery();
        String text = uri.getRawPath() + "?" + (query == null ? "" : query) + "|" + userAgent + "|" + contentType;
        String signature;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            signature = sb.toString();
        } catch (Exception e) {
            return null;
        }
        if (headersOut != null) {
            headersOut.put("mtgsig-version", "1");
        }
        String signed = (query == null || query.isEmpty() ? "" : query + "&") + "_sig=" + signature;
        return URI.create(uri.getScheme() + "://" + uri.getRawAuthority() + uri.getRawPath() + "?" + signed);
    }
}
