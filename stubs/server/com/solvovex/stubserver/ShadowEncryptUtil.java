// Stand-in for the native library "encrypt" (libencrypt.so) behind com.solvovex.util.EncryptUtil:
// a Robolectric shadow of its natives that the app reaches, doing real AES, RSA and MD5 through
// StubCrypto. The RSA text carries the encrypt mode ("mode:text"), so the server sees which mode
// the app used. A failure gives null.
package com.solvovex.stubserver;

import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.EncryptUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(EncryptUtil.class)
public class ShadowEncryptUtil {

    /** Keeps System.loadLibrary("encrypt") from running. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    // RSA, for the server (token)
    @Implementation
    protected static String _e8(String data, int version) {
        try {
            return StubCrypto.rsaEncrypt(version + ":" + data, false);
        } catch (Exception e) {
            return null;
        }
    }

    // RSA, from the server (the key of the data)
    @Implementation
    protected static String _e19(String content, int version) {
        try {
            String text = StubCrypto.rsaDecrypt(content, false);
            return text.startsWith(version + ":") ? text.substring(text.indexOf(':') + 1) : null;
        } catch (Exception e) {
            return null;
        }
    }

    // AES encrypt
    @Implementation
    protected static String _e18(String input, String key) {
        try {
            return StubCrypto.aesEncrypt(input, key);
        } catch (Exception e) {
            return null;
        }
    }

    // AES decrypt
    @Implementation
    protected static String _e7(String input, String key) {
        try {
            return StubCrypto.aesDecrypt(input, key);
        } catch (Exception e) {
            return null;
        }
    }

    // the password, AES under the operation code, for the server to read
    @Implementation
    protected static String _e16(String pwd, String codeKey) {
        return _e18(pwd, codeKey);
    }

    // the password again, as MD5 with the code and mode, for the server to compare
    @Implementation
    protected static String _e14(String pwd, String codeKey, int version) {
        return StubCrypto.md5(pwd + "|" + codeKey + "|" + version);
    }

    // the sign of the user info
    @Implementation
    protected static String _e15(Object userInfoDto, int version) {
        UserInfoDto dto = (UserInfoDto) userInfoDto;
        Long date = dto.getPublicDate() == null ? null : dto.getPublicDate().getTime();
        return StubCrypto.sign(dto.getUsername(), dto.getPassword(), dto.getVerifyCode(), date, version);
    }
}
