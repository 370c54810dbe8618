// Stand-in for the in-house Retrofit fork's RequestBodyBuilder: wraps bytes and a content type.
package com.sankuai.meituan.retrofit2;

public final class RequestBodyBuilder {
    private RequestBodyBuilder() {
    }

    public static RequestBody build(byte[] content, String contentType) {
        return new RequestBody(contentType, content);
    }
}
