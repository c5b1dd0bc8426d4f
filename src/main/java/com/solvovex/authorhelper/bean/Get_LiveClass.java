/*
 * Holds display settings as a serializable value object: a show flag, several text values
 * including times kept as unparsed strings, and an int field, each with its own getter and setter.
 */
package com.solvovex.authorhelper.bean;

import java.io.Serializable;

public class Get_LiveClass implements Serializable {



    /**
     * show defaults to false, so an object whose setShow was never called reports isShow() false.
     */
    private boolean show;
    private String qrcode;
    private String qq;
    /**
     * time and endTime are plain strings. Nothing here parses or compares them, so an end earlier
     * than the start is stored without complaint.
     */
    private String time;
    private String endTime;
    private String notice;
    /**
     * Any int is accepted; an unset value reads 0.
     */
    private int companywwitch;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getCompanywwitch() {
        return companywwitch;
    }

    public void setCompanywwitch(int companywwitch) {
        this.companywwitch = companywwitch;
    }

    @Override
    public String toString() {
        return "Get_LiveClass{" +
                "show=" + show +
                ", qrcode='" + qrcode + '\'' +
                ", qq='" + qq + '\'' +
                ", time='" + time + '\'' +
                ", endTime='" + endTime + '\'' +
                ", notice='" + notice + '\'' +
                '}';
    }
}
