/*
 * Computes MD5 digests as 32 lowercase hex characters, from a String in MD5 or from raw bytes in
 * getMessageDigest. The two differ in how input is turned into bytes and in what they return on
 * failure.
 */
package com.solvovex.network.util;

import java.security.MessageDigest;

public class MD5 {

    public static String MD5(String s){
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        }catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // Each char is narrowed to its low 8 bits, so 'A' (0x41) and U+0141 both become the byte
        // 0x41 and give the same digest.
        char[] chars = s.toCharArray();
        byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++){
            bytes[i] = (byte) chars[i];
        }
        byte[] b =  md5.digest(bytes);
        StringBuffer ret = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Masking turns the signed byte into 0..255; values below 16 get a leading zero, so
            // 0x0a becomes "0a", not "a".
            int val = b[i] & 255;
            if (val < 16)
                ret.append("0");
            ret.append(Integer.toHexString(val));
        }
        return ret.toString();
    }

    public static final String getMessageDigest(byte[] buffer) {
        char hexDigits[]={'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int, so the mask after the shift is needed: byte -1
                // (0xff) gives index 15, 'f', for both nibbles.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            // Returns null on failure, while MD5(String) returns "".
            return null;
        }
    }
}
