package com.solvovex.util;

import com.solvovex.dto.UserInfoDto;

import java.util.Date;

/**
 * 加密解密工具类，具体实现位于本地库 encrypt 中
 */
public class EncryptUtil {

    static {
        // Runs once at class load. If the library is absent, the first use of this class fails
        // with UnsatisfiedLinkError rather than any method returning null.
        System.loadLibrary("encrypt");
    }

    /**
     * The Java wrappers below pass their arguments to these native entry points in the same order,
     * with no checks on null or range.
     */
    private static native String _e8(String pwd,int vertionCode);

    private static native String _e19(String pwd,int vertionCode);

    private static native String _e18(String input,String key);

    private static native String _e7(String input,String key);

    private static native String _e16(String pwd,String codeKey);

    private static native String _e14(String pwd,String codeKey,int vertionCode);

    private static native String _e15(Object userInfoDto,int vertionCode);

    private static native String _e13(Object userInfoDto,int os,int unixLocation,Object memberUpdateTime,int memberDays,int vertionCode);

    private static native String _e12(Object userInfoDto,int os,int unixLocation,Object memberUpdateTime,int memberDays,int vertionCode);

    private static native String _e10(int position,int num,String pwd);

    private static native String _e11(int wordNum,int start,String uuid,String pwd);


    /**
     * 对密码进行加密
     *
     * @param pwd     用户密码
     * @param codeKey 动态操作码
     */
    public static String EncryptPwd(String pwd, String codeKey) {
        return _e16(pwd, codeKey);
    }

    /**
     * 再次加密密码，使用配置中的 SP_ENMODE 作为策略版本
     *
     * @param pwd     用户密码
     * @param codeKey 动态操作码
     */
    public static String EncryptRePwd(String pwd, String codeKey) {

        // SP_ENMODE falls back to 1 when it was never stored or cannot be read as an int. The
        // overload below skips this lookup.
        int version = SpHelper.getDefault().getInt("SP_ENMODE", 1);
        return _e14(pwd, codeKey, version);
    }

    /**
     * @param pwd
     * @param codeKey
     * @param version 策略版本
     * @return
     */
    public static String EncryptRePwd(String pwd, String codeKey, int version) {
        return _e14(pwd, codeKey, version);
    }

    /**
     * 对用户信息进行 MD5处理，使用配置中的 SP_ENMODE 作为策略版本
     *
     * @param userInfoDto
     * @return
     */
    public static String md5UserInfo(UserInfoDto userInfoDto) {
        // Same SP_ENMODE lookup and default of 1 as EncryptRePwd.
        int version = SpHelper.getDefault().getInt("SP_ENMODE", 1);
        return _e15(userInfoDto, version);
    }

    /**
     * @param userInfoDto
     * @param version     策略版本
     * @return
     */
    public static String md5UserInfo(UserInfoDto userInfoDto, int version) {
        return _e15(userInfoDto, version);
    }

    /**
     * RSA加密
     *
     * @param data 需要加密的内容
     */
    public static String getRSAEncrypt(String data, int version) {
        return _e8(data, version);

    }

    /**
     * RSA解密
     *
     * @param content 需要解密的内容
     */
    public static String getRSADecrypt(String content, int version) {

        return _e19(content, version);
    }

    /**
     * AES加密
     *
     * @param data
     * @param versionCode
     * @return
     */
    public static String getAESEncrypt(String data, String versionCode) {

        // versionCode is passed as the key argument of _e18, so encryption and decryption must be
        // given the same value.
        return _e18(data, versionCode);
    }

    /**
     * AES解密
     *
     * @param data
     * @param versionCode
     * @return
     */
    public static String getAESDecrypt(String data, String versionCode) {

        return _e7(data, versionCode);
    }

    /**
     * 根据用户信息生成Token
     *
     * @param userInfoDto 用户信息
     * @param os          设备类型
     * @param unixTime    时间戳
     * @param updateTime  限免更新时间
     * @param limitDays   限免天数
     * @param version     标记码
     * @return
     */
    public static String buildToken(UserInfoDto userInfoDto, int os, int unixTime, Date updateTime, int limitDays, int version) {
        // updateTime is passed on as a plain Object and unixTime as an int.
        return _e13(userInfoDto, os, unixTime, updateTime, limitDays, version);
    }


    public static String buildDownToken(UserInfoDto userInfoDto, int os, int unixTime, Date updateTime, int limitDays, int version) {
        return _e12(userInfoDto, os, unixTime, updateTime, limitDays, version);
    }

    /**
     * 生成混淆字符串
     *
     * @param position
     * @param num
     * @param uuid
     * @return
     */
    public static String HunXiaoString4DeCode(int position, int num, String uuid) {
        return _e10(position, num, uuid);
    }

    /**
     * 解混淆
     *
     * @param wordNum
     * @param start
     * @param content
     * @param uuid
     */
    public static String jieHunXiaoString4DeCode(int wordNum, int start, String content, String uuid) {
        // The four arguments reach _e11 in the order given, with content in the third slot.
        return _e11(wordNum, start, content,uuid);
    }


}
