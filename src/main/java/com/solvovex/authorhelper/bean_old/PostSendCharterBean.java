/*
 * Collects the values for sending a chapter in fifteen string fields with plain accessors,
 * extending BaseJsonBean and also declaring Serializable. toString writes them as a JSON-style
 * object with one quoted string per key. Values are kept exactly as set: numbers, hours and flags
 * all stay text, and unset fields are null. Nothing here orders or checks calls, so any subset of
 * setters may run before toString.
 */
package com.solvovex.authorhelper.bean_old;

import com.solvovex.authorhelper.bean_old.base.BaseJsonBean;

import java.io.Serializable;

/**
 *  发送章节JSON包体
 */
public class PostSendCharterBean extends BaseJsonBean implements Serializable {
    /**
     * Values that look numeric, such as hiddenwordcount, ddlhour and nodeid, are still Strings. A
     * word count of 1200 must therefore be set as "1200" and is printed quoted.
     */
    private String checkisprinting;
    private String checkpublictime;
    private String ddlhour;
    private String ddlnovelvolume;
    private String hiddenwordcount;
    private String hidenchapterrepairinfo;
    private String hidencurrentorderby;
    private String hidencurrentvolumeid;
    private String hideninputdate;
    private String nodeid;
    private String novelid;
    private String tag;
    private String txtnodecontent;
    private String txtnodetitle;
    private String txttime4start;

    /**
     * Getters return the stored string unchanged, and null if it was never set.
     */
    public String getCheckisprinting() {
        return checkisprinting;
    }

    public String getCheckpublictime() {
        return checkpublictime;
    }

    public String getDdlhour() {
        return ddlhour;
    }

    public String getDdlnovelvolume() {
        return ddlnovelvolume;
    }

    public String getHiddenwordcount() {
        return hiddenwordcount;
    }

    public String getHidenchapterrepairinfo() {
        return hidenchapterrepairinfo;
    }

    public String getHidencurrentorderby() {
        return hidencurrentorderby;
    }

    public String getHidencurrentvolumeid() {
        return hidencurrentvolumeid;
    }

    public String getHideninputdate() {
        return hideninputdate;
    }

    public String getNodeid() {
        return nodeid;
    }

    public String getNovelid() {
        return novelid;
    }

    public String getTag() {
        return tag;
    }

    public String getTxtnodecontent() {
        return txtnodecontent;
    }

    public String getTxtnodetitle() {
        return txtnodetitle;
    }

    public String getTxttime4start() {
        return txttime4start;
    }

    /**
     * Setters overwrite the field with no validation, so setting the same field twice keeps only
     * the last value.
     */
    public void setCheckisprinting(String checkisprinting) {
        this.checkisprinting = checkisprinting;
    }

    public void setCheckpublictime(String checkpublictime) {
        this.checkpublictime = checkpublictime;
    }

    public void setDdlhour(String ddlhour) {
        this.ddlhour = ddlhour;
    }

    public void setDdlnovelvolume(String ddlnovelvolume) {
        this.ddlnovelvolume = ddlnovelvolume;
    }

    public void setHiddenwordcount(String hiddenwordcount) {
        this.hiddenwordcount = hiddenwordcount;
    }

    public void setHidenchapterrepairinfo(String hidenchapterrepairinfo) {
        this.hidenchapterrepairinfo = hidenchapterrepairinfo;
    }

    public void setHidencurrentorderby(String hidencurrentorderby) {
        this.hidencurrentorderby = hidencurrentorderby;
    }

    public void setHidencurrentvolumeid(String hidencurrentvolumeid) {
        this.hidencurrentvolumeid = hidencurrentvolumeid;
    }

    public void setHideninputdate(String hideninputdate) {
        this.hideninputdate = hideninputdate;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public void setNovelid(String novelid) {
        this.novelid = novelid;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTxtnodecontent(String txtnodecontent) {
        this.txtnodecontent = txtnodecontent;
    }

    public void setTxtnodetitle(String txtnodetitle) {
        this.txtnodetitle = txtnodetitle;
    }

    public void setTxttime4start(String txttime4start) {
        this.txttime4start = txttime4start;
    }

    @Override
    public String toString() {
        // Key order is fixed here and differs from declaration order. It starts with tag, nodeid,
        // hidencurrentorderby and hidencurrentvolumeid, and ends with hidenchapterrepairinfo. Each
        // value is wrapped in double quotes, so for example nodeid "5" becomes "nodeid":"5". A
        // null field becomes "null".
        return "{" +
                "\"tag\":" + "\"" +  tag + "\"" +
                ",\"nodeid\":" + "\"" +  nodeid + "\"" +
                ",\"hidencurrentorderby\":" + "\"" +  hidencurrentorderby + "\"" +
                ",\"hidencurrentvolumeid\":" + "\"" +  hidencurrentvolumeid + "\"" +
                ",\"novelid\":" + "\"" +  novelid + "\"" +
                ",\"txtnodetitle\":" + "\"" +  txtnodetitle + "\"" +
                ",\"txtnodecontent\":" + "\"" +  txtnodecontent + "\"" +
                ",\"ddlnovelvolume\":" + "\"" +  ddlnovelvolume + "\"" +
                ",\"hiddenwordcount\":" + "\"" +  hiddenwordcount + "\"" +
                ",\"txttime4start\":" + "\"" +  txttime4start + "\"" +
                ",\"ddlhour\":" + "\"" +  ddlhour + "\"" +
                ",\"checkpublictime\":" + "\"" +  checkpublictime + "\"" +
                ",\"hideninputdate\":" + "\"" +  hideninputdate + "\"" +
                ",\"checkisprinting\":" + "\"" +  checkisprinting + "\"" +
                ",\"hidenchapterrepairinfo\":" + "\"" +  hidenchapterrepairinfo + "\"" +
                "}";
    }
}
