/*
 * Hashes a string with the platform MessageDigest MD5 and writes the 16-byte digest as 32
 * lower-case hex characters.
 */
package com.cydetro.jiwen.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; "" for null or "" (nothing to hash).
     */
    public static String getStringMD5(String value) {
        if (value == null || value.length() == 0) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(value.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0..255, so -1 prints as ff rather than a
                // negative number. %02x pads to two digits, so 10 gives 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
