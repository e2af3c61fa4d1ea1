/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex characters, or returns an empty
 * string when hashing fails.
 */
package com.norvitor.adrnews.base.utils;

import java.security.MessageDigest;

/**
 * MD5摘要，小写十六进制
 */
public class Md5Util {

    public static String MD5(String str) {
        String res = "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking makes the byte unsigned, so -1 prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            res = sb.toString();
        } catch (Exception e) {
            LogUtil.d(Md5Util.class, e.getMessage());
        }
        return res;
    }
}
