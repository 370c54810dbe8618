package com.meituan.passport.pojo;

import java.io.Serializable;

/**
 * The signed-in passport account.
 */
public class User implements Serializable {
    public long id;
    public String token;
    public String username;
    public String mobile;
    public String avatarurl;
    public int avatartype;
    /** 1 when the account has a password set, 0 when not. */
    public int hasPassword;
}
