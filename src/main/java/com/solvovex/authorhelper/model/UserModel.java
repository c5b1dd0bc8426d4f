package com.solvovex.authorhelper.model;

/**
 * Mutable record of a user: a Long id plus user name, avatar and token strings. It is built either
 * empty or from all four values, and every field has a plain getter and setter.
 */
public class UserModel {
    private Long id;
    private String userName;
    private String avatar;
    private String token;

    /**
     * Arguments are stored as given with no checks, so any of them may be null.
     */
    public UserModel(Long id, String userName, String avatar, String token) {
        this.id = id;
        this.userName = userName;
        this.avatar = avatar;
        this.token = token;
    }

    public Long getId() {
        return this.id;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getToken() {
        return this.token;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public UserModel() {
    }
}
