// Stand-in for the in-house Retrofit fork's ResponseBody: the bytes a server answered.
package com.sankuai.meituan.retrofit2;

import java.nio.charset.StandardCharsets;

public class ResponseBody {
    private final String contentType;
    private final byte[] content;

    public ResponseBody(String contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content == null ? new byte[0] : content;
    }

    public static ResponseBody create(String contentType, String content) {
        return new ResponseBody(contentType, content == null ? null : content.getBytes(StandardCharsets.UTF_8));
    }

    public String contentType() {
        return contentType;
    }

    public long contentLength() {
        return content.length;
    }

    public String string() {
        return new String(content, StandardCharsets.UTF_8);
    }
}
