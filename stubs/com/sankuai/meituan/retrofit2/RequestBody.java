// Stand-in for the in-house Retrofit fork's RequestBody: a content type and the bytes sent.
package com.sankuai.meituan.retrofit2;

import java.nio.charset.StandardCharsets;

public class RequestBody {
    private final String contentType;
    private final byte[] content;

    public RequestBody(String contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static RequestBody create(String contentType, String content) {
        return new RequestBody(contentType, content.getBytes(StandardCharsets.UTF_8));
    }

    public String contentType() {
        return contentType;
    }

    public long contentLength() {
        return content == null ? 0 : content.length;
    }

    public byte[] bytes() {
        return content;
    }

    public String string() {
        return new String(content, StandardCharsets.UTF_8);
    }
}
