/*
 * Computes the CRC32 checksum of a string's bytes in the platform default charset and returns it
 * as uppercase hex.
 */
package com.norvitor.adrnews.base.utils;

import java.util.Locale;
import java.util.zip.CRC32;

/**
 * CRC32校验
 *
 */
public class Crc32Util {

    /**
     * Crc32校验
     *
     * @param str String
     * @return String
     */
    public static String Crc32(String str) {
        String res = "";
        try {
            CRC32 crc = new CRC32();
            crc.update(str.getBytes());
            // Leading zeros are not padded, so the result can be shorter than eight characters;
            // any exception, including null input, leaves the empty string.
            res = Long.toHexString(crc.getValue()).toUpperCase(Locale.getDefault());
        } catch (Exception e) {
            LogUtil.d(Crc32Util.class.getSimpleName(), e.getMessage());
        }
        return res;
    }

}
