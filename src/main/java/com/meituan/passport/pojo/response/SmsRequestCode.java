package com.meituan.passport.pojo.response;

/**
 * Answer to "send me an SMS code": the number it went to, and the request code of a Yoda
 * verification the backend asks for first (null when none).
 */
public class SmsRequestCode {
    public String mobile;
    public String requestCode;

    public SmsRequestCode(String mobile, String requestCode) {
        this.mobile = mobile;
        this.requestCode = requestCode;
    }
}
