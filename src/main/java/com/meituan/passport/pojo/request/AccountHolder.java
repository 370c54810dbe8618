package com.meituan.passport.pojo.request;

/**
 * Holds the mobile number of the account being signed in, shared by the login requests.
 */
public final class AccountHolder {
    private static Mobile mobile = new Mobile(null, null);

    private AccountHolder() {
    }

    public static Mobile getMobile() {
        return mobile;
    }

    public static void setMobile(String number, String countryCode) {
        mobile = new Mobile(number, countryCode);
    }

    /** A mobile number with its country code. */
    public static final class Mobile {
        public final String number;
        public final String countryCode;

        public Mobile(String number, String countryCode) {
            this.number = number;
            this.countryCode = countryCode;
        }
    }
}
