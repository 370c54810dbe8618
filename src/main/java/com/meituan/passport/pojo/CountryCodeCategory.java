package com.meituan.passport.pojo;

import java.util.List;

/**
 * One lettered section of the country-code list.
 */
public class CountryCodeCategory {
    public String letter;
    public List<CountryAndCode> countries;

    /** A country name with its dialling code, e.g. "China" / "+86". */
    public static class CountryAndCode {
        public String country;
        public String code;
    }
}
