// Stand-in for the in-house Retrofit fork's HttpUrl: a parsed absolute http(s) URL.
package com.sankuai.meituan.retrofit2;

import java.net.URI;

public final class HttpUrl {
    private final URI uri;

    private HttpUrl(URI uri) {
        this.uri = uri;
    }

    /** The parsed URL, or null when the text is no http or https URL. */
    public static HttpUrl parse(String url) {
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return null;
            }
            return new HttpUrl(uri);
        } catch (Exception e) {
            return null;
        }
    }

    public URI uri() {
        return uri;
    }

    public String host() {
        return uri.getHost();
    }

    public String encodedPath() {
        return uri.getRawPath();
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
