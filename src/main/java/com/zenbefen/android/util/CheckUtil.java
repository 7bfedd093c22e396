package com.zenbefen.android.util;

import java.util.regex.Pattern;

/** Checks of what the user types. */
public class CheckUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** A mainland mobile number: 11 digits, the first 1, the second 3 to 9. */
    public static boolean checkTEL(String tel) {
        return tel != null && MOBILE.matcher(tel).matches();
    }
}
