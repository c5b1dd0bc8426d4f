/*
 * Carries one user's account and profile fields as a plain bean with getters and setters. It is
 * Serializable and no field is transient, so Java serialization writes every field, including
 * password, repassword and verifyCode.
 */
package com.solvovex.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户信息：登录名、密码、验证码等，签名时整体交给 EncryptUtil
 */
public class UserInfoDto implements Serializable {
    private String username;
    private String password;
    /**
     * Holds the password typed a second time; this class never compares it with password.
     */
    private String repassword;
    /**
     * Only stored here; the bean does not check the code against anything.
     */
    private String verifyCode;
    /**
     * A mutable Date: getPublicDate returns this same instance, so changing it changes the bean.
     */
    private Date publicDate;
    private String nickname;
    /**
     * The underscore in the name carries into its accessors, getUser_identity and
     * setUser_identity.
     */
    private String user_identity;
    private String vipname;
    private String userPhotoUrl;
    private String email;
    private String message;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRepassword() {
        return repassword;
    }

    public void setRepassword(String repassword) {
        this.repassword = repassword;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public Date getPublicDate() {
        return publicDate;
    }

    public void setPublicDate(Date publicDate) {
        this.publicDate = publicDate;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_identity() {
        return user_identity;
    }

    public void setUser_identity(String user_identity) {
        this.user_identity = user_identity;
    }

    public void setVipname(String vipname) {
        this.vipname = vipname;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
