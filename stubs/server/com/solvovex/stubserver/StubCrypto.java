// Stand-in for the crypto of the native library "encrypt" (libencrypt.so) and of the server's side
// of the protocol: AES, RSA with the one key pair below, and MD5. The app holds the public key,
// the server the private one.
package com.solvovex.stubserver;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StubCrypto {
    static final String PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjvVUV+7PIwyCu2Lq8OVaBUlq7o+sO3XbZDJl75P/j/3cPGDrCE02Gn/WnwaDM" +
            "jvbI5iNcGIMaZEYaQ4PeSsMvU6krkVm05N0D+MavS7b1IpagoQzfTf60pt8IDTqKq89QClFIGly18O2GSEHF+K7cWoTCDlTd9RoE" +
            "6tzN6iUU0QIDAQAB";
    static final String PRIVATE_KEY =
            "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBAOO9VRX7s8jDIK7Yurw5VoFSWruj6w7ddtkMmXvk/+P/dw8YOsIT" +
            "TYaf9afBoMyO9sjmI1wYgxpkRhpDg95Kwy9TqSuRWbTk3QP4xq9LtvUilqChDN9N/rSm3wgNOoqrz1AKUUgaXLXw7YZIQcX4rtxa" +
            "hMIOVN31GgTq3M3qJRTRAgMBAAECgYBywRFhrV3vGJucXurhM0cqjNPZXwRvjhp3zgh8zGxAd5aHjZ718gILhwiiike7K4Kgwo4o" +
            "ttVA9Cv6yfBlj2h/ufJ9pRTZRKplsl5bE5K8/KaOEGui+BFAXgJeL6FQX8T2OOf813I2BB5lgFKQI7q3bKix7Jo8a4MgtKM13Ofk" +
            "kQJBAPszi5/kPKeaGmyO3wcZfLxH4O/1n+qbZ88YwMAcxC2nu3LrGPjQA1ljiAxRtqNzrgpn9c1JBlCFIZZ54TydjEUCQQDoFw0q" +
            "uGgwNZVgXw8xZh+KjXVVRsH12xFfufdwONaR9XR3qP6JfYXl6wWxo3MIB0VrVFZxJ64jxGo2JVZevP0dAkAHemZasTG5D5ZfyvUK" +
            "whB7jmw82IQVOOEjQipizbhtX4PuDN+mcJLY82SWcUxNm2EAAE5J+TWN6hiw4Rn6cvo9AkEAl/hoHb4MMu0TN7xm9WC6bH3+A23G" +
            "mZbthHH/7NK65W4E6kmVCjBQGeHPo6a0LuCb+xCJXaSu6Sq2pWfDa1tynQJBAKPojt9ePsdNlMAgodnr/d50SRyIlD5YB4e/t6eW" +
            "UoyY7Y/pX47DjpBhR1RGpnU8MFtp7yIoOhdPHcdEFX5ImZU=";

    private StubCrypto() {
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES-128/ECB/PKCS5 under the MD5 of the key text, in Base64. */
    public static String aesEncrypt(String text, String key) throws Exception {
        return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String aesDecrypt(String base64, String key) throws Exception {
        return new String(aes(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private static Cipher aes(int mode, String key) throws Exception {
        byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding", "SunJCE");
        cipher.init(mode, new SecretKeySpec(raw, "AES"));
        return cipher;
    }

    /** RSA/PKCS1 in Base64: the public key encrypts for the server, the private key for the app. */
    public static String rsaEncrypt(String text, boolean withPrivateKey) throws Exception {
        return Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, withPrivateKey).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String rsaDecrypt(String base64, boolean withPrivateKey) throws Exception {
        return new String(rsa(Cipher.DECRYPT_MODE, withPrivateKey).doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private static Cipher rsa(int mode, boolean privateKey) throws Exception {
        KeyFactory factory = KeyFactory.getInstance("RSA");
        Key key = privateKey
                ? factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)))
                : factory.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE");
        cipher.init(mode, key);
        return cipher;
    }

    /** The sign of a user: MD5 over user name, password, code, date (ms, or "") and encrypt mode. */
    public static String sign(String username, String password, String verifyCode, Long publicDate, int mode) {
        return md5(username + "|" + password + "|" + verifyCode + "|" + (publicDate == null ? "" : publicDate) + "|" + mode);
    }
}
