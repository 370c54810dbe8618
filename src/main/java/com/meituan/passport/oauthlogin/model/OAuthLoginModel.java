package com.meituan.passport.oauthlogin.model;

import java.io.Serializable;

/**
 * What a third-party authorization gave back: the provider type ("qq", "weixin") and its code.
 */
public class OAuthLoginModel implements Serializable {
    public String type;
    public String code;

    public OAuthLoginModel(String type, String code) {
        this.type = type;
        this.code = code;
    }
}
