package com.meituan.passport.pojo;

import java.io.Serializable;

/**
 * What the backend asks to confirm by a Yoda verification during a third-party login: the
 * verification's request code and the login ticket to complete afterwards.
 */
public class YodaConfirmData implements Serializable {
    public String requestCode;
    public String ticket;
}
