/*
 * Holds the fields for saving a volume entry: three ints and four strings, on BaseJsonBean.
 * toString renders them as a JSON-style object, in which ints are written bare and strings quoted.
 */
package com.solvovex.authorhelper.bean_old;

import com.solvovex.authorhelper.bean_old.base.BaseJsonBean;

import java.io.Serializable;

/**
 *  作品大纲Json包体
 */
public class PostVolumesWritingBean extends BaseJsonBean implements Serializable {
    private String novelid;
    /**
     * tag is an int here, unlike the String tag in the other beans. It therefore prints unquoted
     * and defaults to 0.
     */
    private int tag;
    private String nvid;
    private int ddlvolumetype;
    private int txtnv_orderby;
    private String txtvalumename;
    private String txtvolumeinfo;

    public int getDdlvolumetype() {
        return ddlvolumetype;
    }

    public String getNovelid() {
        return novelid;
    }

    public String getNvid() {
        return nvid;
    }

    public int getTag() {
        return tag;
    }

    public int getTxtnv_orderby() {
        return txtnv_orderby;
    }

    public String getTxtvalumename() {
        return txtvalumename;
    }

    public String getTxtvolumeinfo() {
        return txtvolumeinfo;
    }

    public void setDdlvolumetype(int ddlvolumetype) {
        this.ddlvolumetype = ddlvolumetype;
    }

    public void setNovelid(String novelid) {
        this.novelid = novelid;
    }

    public void setNvid(String nvid) {
        this.nvid = nvid;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTxtnv_orderby(int txtnv_orderby) {
        this.txtnv_orderby = txtnv_orderby;
    }

    public void setTxtvalumename(String txtvalumename) {
        this.txtvalumename = txtvalumename;
    }

    public void setTxtvolumeinfo(String txtvolumeinfo) {
        this.txtvolumeinfo = txtvolumeinfo;
    }

    @Override
    public String toString() {
        // The int fields tag, ddlvolumetype and txtnv_orderby are written bare, while the strings
        // are quoted. For example, tag 2 with nvid "7" yields {"novelid":"…","tag":2,"nvid":"7",…
        // and unset ints appear as 0. A null string becomes the quoted text "null".
        return "{" +
                "\"novelid\":" + "\"" +  novelid + "\"" +
                ",\"tag\":" + tag +
                ",\"nvid\":" + "\"" +  nvid + "\"" +
                ",\"ddlvolumetype\":" +  ddlvolumetype +
                ",\"txtnv_orderby\":" +  txtnv_orderby +
                ",\"txtvalumename\":" + "\"" +  txtvalumename + "\"" +
                ",\"txtvolumeinfo\":" + "\"" +  txtvolumeinfo + "\"" +
                "}";
    }
}
