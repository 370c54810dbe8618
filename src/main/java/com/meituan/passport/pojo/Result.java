package com.meituan.passport.pojo;

/**
 * Answer of a token call: the new token.
 */
public class Result {
    private final String token;

    public Result(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
