/*
 * Carries three text values, date, give and money, through plain getters and setters; nothing here
 * parses or checks them, so each arrives exactly as set, or null if never set.
 */
package com.solvovex.authorhelper.bean;

import java.io.Serializable;

//优惠劵信息类
public class CouponBean implements Serializable {

    private String date;
    private String give;
    private String money;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGive() {
        return give;
    }

    public void setGive(String give) {
        this.give = give;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    @Override
    public String toString() {
        // Prints money, give and date in that order, the reverse of declaration order, each
        // quoted.
        return "CouponBean{" +
                "money='" + money + '\'' +
                ", give='" + give + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
