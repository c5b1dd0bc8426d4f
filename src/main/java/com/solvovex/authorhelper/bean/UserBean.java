/*
 * Holds one user's account record: identity, password and login token, VIP status and prices,
 * author type, contact and verification flags, plus a nested Nextvipclass and a list of CouponBean
 * entries. Every accessor stores or returns its field unchanged, with no checks and no link
 * between fields, so calls can come in any order. Several yes/no values are ints or strings rather
 * than booleans, so callers must compare against the documented codes. It does not implement
 * Serializable, unlike Get_RevenueCountBean and PlatformBean.
 */
package com.solvovex.authorhelper.bean;

import java.util.List;

public class UserBean {


    /**
     * Kept as a String, unlike the int IDs in Get_RevenueCountBean, and null until set.
     */
    private String id;
    private String name;//用户名
    /**
     * Has no code list given; it reads 0 when never set.
     */
    private int state;
    private String pwd;//用户密码
    private String uit;//authorization  (Token)判断用户是否登录
    private int uexp;//验证字段
    /**
     * Compare as text, e.g. "1".equals(getVip()) for a VIP user, since the value is a String and
     * is null when never set.
     */
    private String vip;//是否是VIP  1是 0否
    private String vip_class;//VIP等级
    private int a_buy;
    /**
     * cash, cost and cost4year here are separate fields from the same-named ones inside
     * nextvipclass; setting one set leaves the other unchanged.
     */
    private String cash;
    private String cost;
    private String cost4year;
    /**
     * Null until setNextvipclass is called; the getter returns the same object, so edits made
     * through it change this user's data.
     */
    private Nextvipclass nextvipclass;
    private String cash4p;
    private String cost4p;
    private int spwd;
    private String date4p;
    /**
     * Reads 0 when never set.
     */
    private int del;//判断用户是否删除
    private String msg;
    private boolean line;
    private String photo;
    /**
     * Uses the same codes 1 and 2 as av_type in SignContractBean; an unset value reads as 0, not
     * an author.
     */
    private int author;//作者类型  //0 不是作者 1 普通作者 2 版权作者
    private String tel;
    private int utype;
    private String level;
    private String give;
    private String vcode;
    /**
     * A float keeps only about seven significant digits, so larger values can lose their last
     * digits.
     */
    private float m4vc;
    private int newcc;
    /**
     * Both validation flags read 0, unverified, when never set.
     */
    private int validate_m;//1 验证  0未验证
    private int validate_e;//邮箱验证  1 验证  0未验证
    private String month;
    private String flower;
    private String score;
    private String umid;
    private String chengjiu;
    /**
     * toString prints this field under the label PenName.
     */
    private String penName;//用户笔名

    /**
     * Returns the stored list itself, not a copy, so callers share it with this bean; the field it
     * reads is declared just below, which Java allows.
     */
    public List<CouponBean> getStampList() {
        return stampList;
    }

    public void setStampList(List<CouponBean> stampList) {
        this.stampList = stampList;
    }

    /**
     * Null until setStampList is called; toString prints it last through the list's own toString.
     */
    private List<CouponBean> stampList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getUit() {
        return uit;
    }

    public void setUit(String uit) {
        this.uit = uit;
    }

    public int getUexp() {
        return uexp;
    }

    public void setUexp(int uexp) {
        this.uexp = uexp;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getVip_class() {
        return vip_class;
    }

    public void setVip_class(String vip_class) {
        this.vip_class = vip_class;
    }

    public int getA_buy() {
        return a_buy;
    }

    public void setA_buy(int a_buy) {
        this.a_buy = a_buy;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCost4year() {
        return cost4year;
    }

    public void setCost4year(String cost4year) {
        this.cost4year = cost4year;
    }

    public Nextvipclass getNextvipclass() {
        return nextvipclass;
    }

    public void setNextvipclass(Nextvipclass nextvipclass) {
        this.nextvipclass = nextvipclass;
    }

    public String getCash4p() {
        return cash4p;
    }

    public void setCash4p(String cash4p) {
        this.cash4p = cash4p;
    }

    public String getCost4p() {
        return cost4p;
    }

    public void setCost4p(String cost4p) {
        this.cost4p = cost4p;
    }

    public int getSpwd() {
        return spwd;
    }

    public void setSpwd(int spwd) {
        this.spwd = spwd;
    }

    public String getDate4p() {
        return date4p;
    }

    public void setDate4p(String date4p) {
        this.date4p = date4p;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isLine() {
        return line;
    }

    public void setLine(boolean line) {
        this.line = line;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getAuthor() {
        return author;
    }

    public void setAuthor(int author) {
        this.author = author;
    }

    public int getUtype() {
        return utype;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getGive() {
        return give;
    }

    public void setGive(String give) {
        this.give = give;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public float getM4vc() {
        return m4vc;
    }

    public void setM4vc(float m4vc) {
        this.m4vc = m4vc;
    }

    public int getNewcc() {
        return newcc;
    }

    public void setNewcc(int newcc) {
        this.newcc = newcc;
    }

    public int getValidate_m() {
        return validate_m;
    }

    public void setValidate_m(int validate_m) {
        this.validate_m = validate_m;
    }

    public int getValidate_e() {
        return validate_e;
    }

    public void setValidate_e(int validate_e) {
        this.validate_e = validate_e;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getFlower() {
        return flower;
    }

    public void setFlower(String flower) {
        this.flower = flower;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUmid() {
        return umid;
    }

    public void setUmid(String umid) {
        this.umid = umid;
    }

    public String getChengjiu() {
        return chengjiu;
    }

    public void setChengjiu(String chengjiu) {
        this.chengjiu = chengjiu;
    }

    public String getPenName() {
        return penName;
    }

    public void setPenName(String penName) {
        this.penName = penName;
    }




    /**
     * Quotes string fields and prints numbers and booleans bare, nests nextvipclass through its
     * own toString or as null, and includes pwd and uit in full.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", state=" + state +
                ", pwd='" + pwd + '\'' +
                ", uit='" + uit + '\'' +
                ", uexp=" + uexp +
                ", vip='" + vip + '\'' +
                ", vip_class='" + vip_class + '\'' +
                ", a_buy=" + a_buy +
                ", cash='" + cash + '\'' +
                ", cost='" + cost + '\'' +
                ", cost4year='" + cost4year + '\'' +
                ", nextvipclass=" + nextvipclass +
                ", cash4p='" + cash4p + '\'' +
                ", cost4p='" + cost4p + '\'' +
                ", spwd=" + spwd +
                ", date4p='" + date4p + '\'' +
                ", del=" + del +
                ", msg='" + msg + '\'' +
                ", line=" + line +
                ", photo='" + photo + '\'' +
                ", author=" + author +
                ", tel='" + tel + '\'' +
                ", utype=" + utype +
                ", level='" + level + '\'' +
                ", give='" + give + '\'' +
                ", vcode='" + vcode + '\'' +
                ", m4vc=" + m4vc +
                ", newcc=" + newcc +
                ", validate_m=" + validate_m +
                ", validate_e=" + validate_e +
                ", month='" + month + '\'' +
                ", flower='" + flower + '\'' +
                ", score='" + score + '\'' +
                ", umid='" + umid + '\'' +
                ", chengjiu='" + chengjiu + '\'' +
                ", PenName='" + penName + '\'' +
                ", stampList=" + stampList +
                '}';
    }
}
