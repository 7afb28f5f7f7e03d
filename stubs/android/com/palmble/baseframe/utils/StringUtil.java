// Stand-in for the palmble base library's StringUtil: empty check and mainland mobile number check.
package com.palmble.baseframe.utils;

import java.util.regex.Pattern;

public class StringUtil {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean notEmpty(String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * An 11-digit mainland mobile number: 1, then 3-9, then nine digits.
     */
    public static boolean isPhoneNo(String str) {
        return str != null && PHONE.matcher(str).matches();
    }
}
