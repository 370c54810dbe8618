/*
 * Holds plain result fields for a password change (a success flag) and a phone change (number and
 * country code), grouped as inner classes of one holder.
 */
package com.meituan.qcs.r.module.login.passport.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class ModifyResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These inner classes are not static, so code that creates one directly needs an enclosing
     * ModifyResult instance.
     */
    public class Password{
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean isSuccess;
    }

    public class Phone{
        public static ChangeQuickRedirect changeQuickRedirect;
         /**
         * 说明：
         * 1. val 手机号码
         */
        public String phone;

        /**
         * 说明：
         * 1. val 国家码
         */
        public String countryCode;
    }
}
