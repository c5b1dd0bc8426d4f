/*
 * Carries the fields of an author registration request together with the session fields it
 * inherits from BaseJsonBean. The implicit constructor runs the BaseJsonBean constructor, so every
 * new instance already holds the stored user id, password, identity, uuid, app version and
 * timestamp, and the caller only sets the registration fields. Its toString renders just these
 * registration fields as a JSON-style object and leaves out the inherited ones.
 */
package com.solvovex.authorhelper.bean_old;

import com.solvovex.authorhelper.bean_old.base.BaseJsonBean;

import java.io.Serializable;

/**
 * 作者注册
 */
public class RegistAuthorBean extends BaseJsonBean implements Serializable {

    /**
     * Separate from the inherited userid, which the base constructor fills from the stored
     * "username" key; this field stays null until setUsername is called.
     */
    private String username;//用户用户名姓名
    private String useridcard;
    private String useroicq;
    private String usertelphone;//手机号码
    private String useraddress;//邮寄地址
    private String userpost;//邮政编码
    private String nickname;//昵称
    private String userpersonalinformation;//个人信息介绍
    private String novelname;//小说名
    private String novelinfo;//小说的简单介绍
    /**
     * Not filled automatically: unlike the inherited time field, it stays null until setDatetime
     * is called.
     */
    private String datetime;
    private String sex;//性别
    /**
     * A plain int, so it is 0 when never set, and toString prints it without quotes, unlike every
     * other field here.
     */
    private int userissecret;

    @Override
    public String toString() {
        // Built by plain concatenation with no escaping, so a null field prints as the quoted word
        // null; an unset nickname, for example, gives "nickname":"null". Inherited fields such as
        // userid and time do not appear, because super.toString() is never called.
        return "{" +
                "\"username\":" + "\"" + username + "\"" +
                ",\"useridcard\":" + "\"" + useridcard + "\"" +
                ",\"useroicq\":" + "\"" + useroicq + "\"" +
                ",\"usertelphone\":" + "\"" + usertelphone + "\"" +
                ",\"useraddress\":" + "\"" + useraddress + "\"" +
                ",\"userpost\":" + "\"" + userpost + "\"" +
                ",\"nickname\":" + "\"" + nickname + "\"" +
                ",\"userpersonalinformation\":" + "\"" + userpersonalinformation + "\"" +
                ",\"novelname\":" + "\"" + novelname + "\"" +
                ",\"novelinfo\":" + "\"" + novelinfo + "\"" +
                ",\"datetime\":" + "\"" + datetime + "\"" +
                ",\"sex\":" + "\"" + sex + "\"" +
                ",\"userissecret\":" + userissecret +
                '}';
    }

    public String getDatetime() {
        return datetime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNovelinfo() {
        return novelinfo;
    }

    public String getNovelname() {
        return novelname;
    }

    public String getSex() {
        return sex;
    }

    public String getUseraddress() {
        return useraddress;
    }

    public String getUseridcard() {
        return useridcard;
    }

    public int getUserissecret() {
        return userissecret;
    }

    public String getUsername() {
        return username;
    }

    public String getUseroicq() {
        return useroicq;
    }

    public String getUserpersonalinformation() {
        return userpersonalinformation;
    }

    public String getUserpost() {
        return userpost;
    }

    public String getUsertelphone() {
        return usertelphone;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNovelinfo(String novelinfo) {
        this.novelinfo = novelinfo;
    }

    public void setNovelname(String novelname) {
        this.novelname = novelname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUseraddress(String useraddress) {
        this.useraddress = useraddress;
    }

    public void setUseridcard(String useridcard) {
        this.useridcard = useridcard;
    }

    public void setUserissecret(int userissecret) {
        this.userissecret = userissecret;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUseroicq(String useroicq) {
        this.useroicq = useroicq;
    }

    public void setUserpersonalinformation(String userpersonalinformation) {
        this.userpersonalinformation = userpersonalinformation;
    }

    public void setUserpost(String userpost) {
        this.userpost = userpost;
    }

    public void setUsertelphone(String usertelphone) {
        this.usertelphone = usertelphone;
    }
}
