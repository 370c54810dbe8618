// Stand-in for the network SDK's response (com.dianping.nvnetwork): status code and body.
package com.dianping.nvnetwork;

public final class Response {
    private final int statusCode;
    private final byte[] result;

    public Response(int statusCode, byte[] result) {
        this.statusCode = statusCode;
        this.result = result;
    }

    public int statusCode() {
        return statusCode;
    }

    public byte[] result() {
        return result;
    }

    public boolean isSuccess() {
        return statusCode / 100 == 2;
    }
}
