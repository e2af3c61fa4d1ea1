/*
 * String checks and a random alphanumeric generator.
 */
package com.norvitor.adrnews.base.utils;

import java.util.Random;

/**
 * 字符串工具
 */
public class StrUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty, e.g. "  ".
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 手机号码为11位数字
     */
    public static boolean isMobileNoLength(String str) {
        return str != null && str.length() == 11 && isNumber(str);
    }

    public static boolean isNumber(String str) {
        // Only ASCII digits, and at least one; an empty string is not a number.
        return str != null && str.matches("[0-9]+");
    }

    public static String getRandomString(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 letters and digits; a zero or negative
            // length gives an empty string.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
