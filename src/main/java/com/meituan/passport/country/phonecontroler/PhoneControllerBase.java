package com.meituan.passport.country.phonecontroler;

/**
 * Shared number handling: a number is kept as its digits only, cut at the maximum length.
 */
public abstract class PhoneControllerBase implements PhoneController {
    @Override
    public String formatNumber(String number) {
        String digits = stripFormat(number);
        return digits.length() > getMaxLength() ? digits.substring(0, getMaxLength()) : digits;
    }

    @Override
    public String stripFormat(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }
}
