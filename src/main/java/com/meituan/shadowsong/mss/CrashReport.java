/*
 * Builds the Authorization value for an S3 version-2 request signature. sign assembles a
 * string-to-sign from the method, Content-MD5, content type and date, then the lower-cased x-amz-
 * headers sorted by name, then the raw URL path and any listed sub-resources from the query. It
 * signs that string with HMAC-SHA1 under the secret key. The two static keys are shared by every
 * caller, and both must be set before any call.
 */
package com.meituan.shadowsong.mss;

import android.util.Base64;

import com.sankuai.meituan.retrofit2.Header;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The S3 (v2) request signer: HMAC-SHA1 over method, Content-MD5, content type, date, the x-amz-
 * headers and the resource path, Base64, as "AWS accessKey:signature". The credentials are set by
 * whoever configures the storage client; without them signing fails.
 */
public final class CrashReport {
    /**
     * Both keys are read on each call; volatile lets a key set on one thread be seen by signing on
     * another.
     */
    public static volatile String accessKey;
    public static volatile String secretKey;

    // The sub-resources S3Signer lists; only these go into the signed resource.
    private static final Set<String> SUBRESOURCES = new HashSet<>(Arrays.asList(
            "acl", "uploads", "location", "cors", "logging", "website", "lifecycle", "delete",
            "uploadId", "partNumber", "response-content-type", "response-content-language",
            "response-expires", "response-cache-control", "response-content-disposition",
            "response-content-encoding", "domain", "notification", "policy", "requestPayment",
            "torrent", "versionId", "versioning", "versions", "security-token"));

    public static String sign(String url, String method, String contentMd5, String contentType,
                              List<Header> headers, String date) throws Exception {
        if (accessKey == null || secretKey == null) {
            throw new IllegalStateException("storage credentials not set");
        }
        StringBuilder sts = new StringBuilder();
        // A null argument is appended as the text "null", so an absent value must be passed as an
        // empty string for it to sign as empty.
        sts.append(method).append('\n').append(contentMd5).append('\n').append(contentType).append('\n')
                .append(date).append('\n');
        // The TreeMap keeps header names in ascending order, as the canonical form needs. Repeated
        // names are joined by commas in arrival order, e.g. x-amz-meta-a: 1 and x-amz-meta-a: 2
        // give x-amz-meta-a:1,2.
        TreeMap<String, String> amz = new TreeMap<>();
        if (headers != null) {
            for (Header h : headers) {
                String name = h.getName().toLowerCase(Locale.US).trim();
                if (name.startsWith("x-amz-")) {
                    String v = h.getValue() == null ? "" : h.getValue().trim();
                    amz.put(name, amz.containsKey(name) ? amz.get(name) + "," + v : v);
                }
            }
        }
        for (java.util.Map.Entry<String, String> e : amz.entrySet()) {
            sts.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        }
        URI uri = URI.create(url);
        // An empty or missing path signs as "/"; the path otherwise stays percent-encoded exactly
        // as in the URL.
        sts.append(uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath());
        if (uri.getRawQuery() != null) {
            TreeMap<String, String> sub = new TreeMap<>();
            // Query keys outside the set are dropped. A key without '=' such as "acl" signs bare,
            // while "uploadId=a%2Bb" signs decoded as uploadId=a+b. If a key repeats, the later
            // value replaces the earlier one.
            for (String p : uri.getRawQuery().split("&")) {
                int eq = p.indexOf('=');
                String k = eq < 0 ? p : p.substring(0, eq);
                if (SUBRESOURCES.contains(k)) {
                    sub.put(k, eq < 0 ? null : URLDecoder.decode(p.substring(eq + 1), "UTF-8"));
                }
            }
            // Sub-resources are joined sorted by key, the first after '?' and the rest after '&',
            // e.g. ?partNumber=1&uploadId=x.
            char sep = '?';
            for (java.util.Map.Entry<String, String> e : sub.entrySet()) {
                sts.append(sep).append(e.getKey());
                if (e.getValue() != null) {
                    sts.append('=').append(e.getValue());
                }
                sep = '&';
            }
        }
        // The result is the raw 20-byte HMAC, Base64 without line breaks, placed after "AWS
        // accessKey:".
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] sig = mac.doFinal(sts.toString().getBytes(StandardCharsets.UTF_8));
        return "AWS " + accessKey + ":" + Base64.encodeToString(sig, Base64.NO_WRAP);
    }
}
