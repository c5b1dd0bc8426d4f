/*
 * Carries a user's identity on an outside platform as three strings, through plain accessors with
 * no checks, and prints all three in toString; it implements Serializable so an instance can be
 * passed whole through Java serialization.
 */
package com.solvovex.authorhelper.bean;

import java.io.Serializable;

public class PlatformBean implements Serializable {

    private String unionid;//唯一标识
    private String nickname;//昵称
    private String userID;//占平台的用户id，通讯后用于对接我方的数据

    /**
     * Unset fields print as 'null' inside their quotes.
     */
    @Override
    public String toString() {
        return "PlatformBean{" +
                "unionid='" + unionid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", userID='" + userID + '\'' +
                '}';
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
