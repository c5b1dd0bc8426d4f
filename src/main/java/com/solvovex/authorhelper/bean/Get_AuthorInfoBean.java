/*
 * Mutable, serializable holder for one user's profile: nickname, user name, ID card, address,
 * telephone, UserOicq, UserPost, sex and personal text as Strings, a birthday held both as three
 * ints and as one String, and several boolean flags. Each value passes through its own getter and
 * setter untouched, and toString prints all of them in declaration order.
 */
package com.solvovex.authorhelper.bean;

import java.io.Serializable;

public class Get_AuthorInfoBean implements Serializable{

    /**
     * Unset booleans read false, ints 0 and Strings null; no constructor supplies other defaults.
     */
    private boolean A_IsCheck;
    private String NickName;
    private String UserAddress;
    /**
     * The birthday is stored twice, as UserBirthdayDay, UserBirthdayMonth and UserBirthdayYear
     * ints and as the userBirthday String; no setter updates the other form, so after only
     * setUserBirthday the three ints still read 0 or their old values.
     */
    private int UserBirthdayDay;
    private int UserBirthdayMonth;
    private int UserBirthdayYear;
    /**
     * UserId is a String, so compare it with equals; it is null until set.
     */
    private String UserId;
    /**
     * UserIdcard and UserIdcardEnabled, like UserName and UserNameEnabled, are stored
     * independently; neither the getter nor the setter of the value reads the flag.
     */
    private String UserIdcard;
    private boolean UserIdcardEnabled;
    private boolean UserIsSecret;
    private String UserName;
    private boolean UserNameEnabled;
    private String UserOicq;
    private String UserPersonalInformation;
    private String UserPost;
    /**
     * A String, so any text or null is accepted and no fixed set of values is enforced.
     */
    private String UserSex;
    /**
     * UserTelphone, UserOicq and UserPost are Strings, so leading zeros are kept and no format is
     * checked.
     */
    private String UserTelphone;
    /**
     * The only field starting in lowercase; its accessors differ from getUserBirthdayDay and its
     * siblings only by the missing suffix.
     */
    private String userBirthday;

    public boolean isA_IsCheck() {
        return A_IsCheck;
    }

    public void setA_IsCheck(boolean A_IsCheck) {
        this.A_IsCheck = A_IsCheck;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getUserAddress() {
        return UserAddress;
    }

    public void setUserAddress(String UserAddress) {
        this.UserAddress = UserAddress;
    }

    public int getUserBirthdayDay() {
        return UserBirthdayDay;
    }

    public void setUserBirthdayDay(int UserBirthdayDay) {
        this.UserBirthdayDay = UserBirthdayDay;
    }

    public int getUserBirthdayMonth() {
        return UserBirthdayMonth;
    }

    public void setUserBirthdayMonth(int UserBirthdayMonth) {
        this.UserBirthdayMonth = UserBirthdayMonth;
    }

    public int getUserBirthdayYear() {
        return UserBirthdayYear;
    }

    public void setUserBirthdayYear(int UserBirthdayYear) {
        this.UserBirthdayYear = UserBirthdayYear;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getUserIdcard() {
        return UserIdcard;
    }

    public void setUserIdcard(String UserIdcard) {
        this.UserIdcard = UserIdcard;
    }

    public boolean isUserIdcardEnabled() {
        return UserIdcardEnabled;
    }

    public void setUserIdcardEnabled(boolean UserIdcardEnabled) {
        this.UserIdcardEnabled = UserIdcardEnabled;
    }

    public boolean isUserIsSecret() {
        return UserIsSecret;
    }

    public void setUserIsSecret(boolean UserIsSecret) {
        this.UserIsSecret = UserIsSecret;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public boolean isUserNameEnabled() {
        return UserNameEnabled;
    }

    public void setUserNameEnabled(boolean UserNameEnabled) {
        this.UserNameEnabled = UserNameEnabled;
    }

    public String getUserOicq() {
        return UserOicq;
    }

    public void setUserOicq(String UserOicq) {
        this.UserOicq = UserOicq;
    }

    public String getUserPersonalInformation() {
        return UserPersonalInformation;
    }

    public void setUserPersonalInformation(String UserPersonalInformation) {
        this.UserPersonalInformation = UserPersonalInformation;
    }

    public String getUserPost() {
        return UserPost;
    }

    public void setUserPost(String UserPost) {
        this.UserPost = UserPost;
    }

    public String getUserSex() {
        return UserSex;
    }

    public void setUserSex(String UserSex) {
        this.UserSex = UserSex;
    }

    public String getUserTelphone() {
        return UserTelphone;
    }

    public void setUserTelphone(String UserTelphone) {
        this.UserTelphone = UserTelphone;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    @Override
    public String toString() {
        // An unset bean prints A_IsCheck=false, NickName='null', UserBirthdayDay=0 and so on, with
        // every String quoted, a null one shown as 'null'.
        return "Get_AuthorInfoBean{" +
                "A_IsCheck=" + A_IsCheck +
                ", NickName='" + NickName + '\'' +
                ", UserAddress='" + UserAddress + '\'' +
                ", UserBirthdayDay=" + UserBirthdayDay +
                ", UserBirthdayMonth=" + UserBirthdayMonth +
                ", UserBirthdayYear=" + UserBirthdayYear +
                ", UserId='" + UserId + '\'' +
                ", UserIdcard='" + UserIdcard + '\'' +
                ", UserIdcardEnabled=" + UserIdcardEnabled +
                ", UserIsSecret=" + UserIsSecret +
                ", UserName='" + UserName + '\'' +
                ", UserNameEnabled=" + UserNameEnabled +
                ", UserOicq='" + UserOicq + '\'' +
                ", UserPersonalInformation='" + UserPersonalInformation + '\'' +
                ", UserPost='" + UserPost + '\'' +
                ", UserSex='" + UserSex + '\'' +
                ", UserTelphone='" + UserTelphone + '\'' +
                ", userBirthday='" + userBirthday + '\'' +
                '}';
    }
}
