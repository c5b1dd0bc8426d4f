package com.solvovex.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 of UTF-8 text, the encoding the server uses for text fields.
 */
public class Base64Utils {

    public static String getBASE64(String s) {
        if (s == null) {
            return null;
        }
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Null for null or text that is not Base64.
     */
    public static String getFromBASE64(String s) {
        if (s == null) {
            return null;
        }
        try {
            return new String(Base64.getDecoder().decode(s.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Never null: line breaks in the text are skipped, and null or text that is not Base64 gives "".
     */
    public static String getFromBASE64_2(String s) {
        if (s == null) {
            return "";
        }
        try {
            return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
