/*
 * Central place for request crypto: AES encryption and decryption of message values, RSA
 * encryption and decryption of keys, and MD5 signing of user info, all delegated to EncryptUtil.
 * Each wrapper catches its failure, logs it and returns null instead of throwing.
 * buildSignedParams flattens HTTP parameters into a query string and passes it to encryptRequest,
 * which appends any stored session and client fields still absent and then AES-encrypts the whole
 * string with the given key. The RSA and MD5 calls use the encryption mode persisted under
 * SP_ENMODE, where 0 is always replaced by 1.
 */
package com.solvovex.authorhelper.manager;

import android.text.TextUtils;

import com.solvovex.dto.UserInfoDto;
import com.solvovex.network.util.MD5;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.EncryptUtil;
import com.solvovex.util.JsonUtil;
import com.solvovex.util.LogUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.TimeUtils;
import com.lzy.okgo.model.HttpParams;

import java.net.URLEncoder;
import java.util.Date;

public class CryptoHelper {
    private static volatile CryptoHelper instance;

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a partly built
     * instance.
     */
    public static CryptoHelper getInstance() {
        if (instance == null) {
            synchronized (CryptoHelper.class) {
                if (instance == null) {
                    instance = new CryptoHelper();
                }
            }
        }
        return instance;
    }


    //解密--------VALUE
    public String aesDecrypt(String strMessage, String strKey) {
        String strResult = null;
        try {
            strResult = EncryptUtil.getAESDecrypt(strMessage, strKey);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.t("getAESDecrypt = " + e);
        }
        return strResult;
    }


    //加密---VALUE
    public String aesEncrypt(String strMessage, String strKey) {
        String strResult = null;
        try {
            strResult = EncryptUtil.getAESEncrypt(strMessage, strKey);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.t("getAESEncrypt = " + e);
        }
        return strResult;
    }

    //加签
    public String signUserInfo(UserInfoDto userInfoDto) {
        // With no dto or an empty username, the result is the MD5 of the current millisecond time,
        // so it differs on each call. Otherwise the dto is changed in place: username, password
        // and verify code are lowercased, a missing publicDate is set to now, and the MD5 of the
        // dto is returned, which is null if md5UserInfo fails.
        String sign = "";
        if (userInfoDto == null || TextUtils.isEmpty(userInfoDto.getUsername())) {
            sign = MD5.MD5(System.currentTimeMillis() + "");
        } else {
            if (!TextUtils.isEmpty(userInfoDto.getUsername())) {
                userInfoDto.setUsername(userInfoDto.getUsername().toLowerCase());
            }
            if (!TextUtils.isEmpty(userInfoDto.getPassword())) {
                userInfoDto.setPassword(userInfoDto.getPassword().toLowerCase());
            }
            if (!TextUtils.isEmpty(userInfoDto.getVerifyCode())) {
                userInfoDto.setVerifyCode(userInfoDto.getVerifyCode().toLowerCase());
            }
            if (userInfoDto.getPublicDate() == null) {
                userInfoDto.setPublicDate(new Date(System.currentTimeMillis()));
            }
            if (!TextUtils.isEmpty(userInfoDto.getUsername())) {
                sign = md5UserInfo(userInfoDto);
            }
        }
        return sign;
    }

    public String buildSignedParams(HttpParams httpParams, String sign) {
        String temp;
        String result = "";
        if (httpParams != null && !TextUtils.isEmpty(httpParams.toString())) {
            // Removes every square bracket anywhere in the parameter text, including any inside
            // values. The sign argument is used as the AES key and is not appended to the message.
            temp = httpParams.toString().replace("[", "").replace("]", "");
            if (!TextUtils.isEmpty(temp)) {
                result += temp;
            }
        }
        return encryptRequest(result, sign);
    }

    public String encryptRequest(String strMessage, String strKey) {
        //已经是对象字符串
        if (JsonUtil.isValidJson(strMessage)) {
            if (AppUtils.isApkInDebug()) {
                LogUtils.t("原文 ： " + strMessage);
            }
            return getInstance().aesEncrypt(strMessage, strKey);
        }


        String username = SpHelper.getDefault().getString("username");
        // Each field below is appended only when the message is non-empty and does not already
        // contain the key text. The check is a plain substring match, so any occurrence of
        // "userid=" inside another key or value also skips it. For example, "a=1" with a stored
        // username bob becomes "a=1&userid=bob".
        if (!TextUtils.isEmpty(strMessage) && !strMessage.contains("userid=")) {
            if (!TextUtils.isEmpty(username)) {
                strMessage += "&userid=" + username;
            }
        }

        String password = SpHelper.getDefault().getString("password");
        if (!TextUtils.isEmpty(strMessage) && !strMessage.contains("password=")) {
            if (!TextUtils.isEmpty(password)) {
                strMessage += "&password=" + password;
            }
        }


        String useridentity = SpHelper.getDefault().getString("useridentity");
        if (!TextUtils.isEmpty(strMessage) && !strMessage.contains("useridentity=")) {
            if (!TextUtils.isEmpty(useridentity)) {
                strMessage += "&useridentity=" + useridentity;
            }
        }


        //编码昵称
        try {
            String nickname = SpHelper.getDefault().getString("nickname");
            if (!TextUtils.isEmpty(strMessage) && !strMessage.contains("nickname=")) {
                if (!TextUtils.isEmpty(nickname)) {
                    // The nickname is URL-encoded in gb2312; if encoding fails, only the nickname
                    // is skipped and the remaining steps still run.
                    strMessage += "&nickname=" + URLEncoder.encode(nickname, "gb2312");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        if (!TextUtils.isEmpty(strMessage) && !strMessage.contains("uuid=")) {
            String uid = UserSessionManager.getInstance().getUid();
            strMessage += "&uuid=" + uid;
        }


        if (!TextUtils.isEmpty(strMessage) && !strMessage.contains("time=")) {
            try {
                strMessage += "&time=" + URLEncoder.encode(TimeUtils.getNowString(), "gb2312");//生成时间戳;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (!TextUtils.isEmpty(strMessage) && !strMessage.contains("appversion=")) {
            // type and device are appended together with appversion, so they are added only when
            // appversion is missing.
            strMessage += "&appversion=" + AppUtils.getAppversion() + "&type=Android&device=Android";
        }

        // Appended unconditionally, even to an empty message or when these keys are already
        // present; whatever SpHelper returns for each key is concatenated as is.
        strMessage += "&channel=MAIN" +
                "&p1=" + SpHelper.getDefault().getString("p1") +
                "&p2=" + SpHelper.getDefault().getString("p2") +
                "&p3=" + SpHelper.getDefault().getString("p3") +
                "&p4=" + SpHelper.getDefault().getString("p4") +
                "&p5=" + SpHelper.getDefault().getString("p5") +
                "&p6=" + SpHelper.getDefault().getString("p1") +
                "&p7=" + SpHelper.getDefault().getString(Constants.SP_SDK_IND) +
                "&umid=" + SpHelper.getDefault().getString("user_umid");
        return getInstance().aesEncrypt(strMessage, strKey);
    }

    public String md5UserInfo(UserInfoDto userInfoDto) {
        String strResult = null;
        try {
            strResult = EncryptUtil.md5UserInfo(userInfoDto, getEncryptMode());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.t("encryption --- error --- getMd5UserInfo --- ", e);
        }
        return strResult;
    }

    //解密----KEY
    public String rsaDecrypt(String strMessage) {
        String strResult = null;
        try {
            strResult = EncryptUtil.getRSADecrypt(strMessage, getEncryptMode());
        } catch (Exception e) {
            LogUtils.t("getRSADecrypt 解密key异常 ; ", e);
            e.printStackTrace();
        }
        return strResult;
    }

    //加密 ---KEY
    public String rsaEncrypt(String strMessage) {
        String strResult = null;
        try {
            strResult = EncryptUtil.getRSAEncrypt(strMessage, getEncryptMode());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.t("getRSAEncrypt = " + e);
        }
        return strResult;
    }


    public int getEncryptMode() {
        // A missing mode defaults to 1, and a stored 0 is also turned into 1 and written back, so
        // callers never receive 0.
        int enmode = SpHelper.getDefault().getInt("SP_ENMODE", 1);
        if (enmode == 0) {
            enmode = 1;
            setEncryptMode(1);
        }
        return enmode;
    }

    /**
     * 加密key
     */
    public String encryptKey(String strKey) {
        return rsaEncrypt(strKey);
    }

    /**
     * 设置加密类型
     */
    public void setEncryptMode(int enmode) {
        // Only 0 is remapped; any other value, negatives included, is stored unchanged.
        if (enmode == 0) {
            //设置默认
            enmode = 1;
        }
        SpHelper.getDefault().putInt("SP_ENMODE", enmode);
    }
}
