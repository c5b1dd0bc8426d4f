/*
 * Gathers a work's form values as sixteen string fields with plain accessors on top of
 * BaseJsonBean. toString renders them into a JSON-style object. No method validates or converts a
 * value: each string, null included, is stored and later printed as given. Every field defaults to
 * null until its setter runs, and the getters are grouped ahead of the setters in the same
 * alphabetical order.
 */
package com.solvovex.authorhelper.bean_old;

import com.solvovex.authorhelper.bean_old.base.BaseJsonBean;

/**
 *  保存作品json包体
 */
public class PostBookInfoBean extends BaseJsonBean {
    /**
     * Every field is a String, including ones that hold ids or selections such as novelid and the
     * ddl fields. toString therefore always quotes their values.
     */
    private String checkisauthor;
    private String checkpublish;
    private String chekboxlist4tag;
    private String ddl_authorizeclass;
    private String ddlfinishstate;
    private String ddlnovelclass;
    private String ddlparentcategory;
    private String ddlsexinfo4novel;
    private String ddlsubcategory;
    private String hidenloginfo;
    private String novelid;
    private String tag;
    private String txtannouncement;
    private String txtauthor;
    private String txtnodecontent;
    private String txtnodetitle;

    /**
     * Returns the stored string, or null if it was never set.
     */
    public String getCheckisauthor() {
        return checkisauthor;
    }

    public String getCheckpublish() {
        return checkpublish;
    }

    public String getChekboxlist4tag() {
        return chekboxlist4tag;
    }

    public String getDdl_authorizeclass() {
        return ddl_authorizeclass;
    }

    public String getDdlfinishstate() {
        return ddlfinishstate;
    }

    public String getDdlnovelclass() {
        return ddlnovelclass;
    }

    public String getDdlparentcategory() {
        return ddlparentcategory;
    }

    public String getDdlsexinfo4novel() {
        return ddlsexinfo4novel;
    }

    public String getDdlsubcategory() {
        return ddlsubcategory;
    }

    public String getHidenloginfo() {
        return hidenloginfo;
    }

    public String getNovelid() {
        return novelid;
    }

    public String getTag() {
        return tag;
    }

    public String getTxtannouncement() {
        return txtannouncement;
    }

    public String getTxtauthor() {
        return txtauthor;
    }

    public String getTxtnodecontent() {
        return txtnodecontent;
    }

    public String getTxtnodetitle() {
        return txtnodetitle;
    }

    /**
     * Stores the value as given, with no trimming or checks.
     */
    public void setCheckisauthor(String checkisauthor) {
        this.checkisauthor = checkisauthor;
    }

    public void setCheckpublish(String checkpublish) {
        this.checkpublish = checkpublish;
    }

    public void setChekboxlist4tag(String chekboxlist4tag) {
        this.chekboxlist4tag = chekboxlist4tag;
    }

    public void setDdl_authorizeclass(String ddl_authorizeclass) {
        this.ddl_authorizeclass = ddl_authorizeclass;
    }

    public void setDdlfinishstate(String ddlfinishstate) {
        this.ddlfinishstate = ddlfinishstate;
    }

    public void setDdlnovelclass(String ddlnovelclass) {
        this.ddlnovelclass = ddlnovelclass;
    }

    public void setDdlparentcategory(String ddlparentcategory) {
        this.ddlparentcategory = ddlparentcategory;
    }

    public void setDdlsexinfo4novel(String ddlsexinfo4novel) {
        this.ddlsexinfo4novel = ddlsexinfo4novel;
    }

    public void setDdlsubcategory(String ddlsubcategory) {
        this.ddlsubcategory = ddlsubcategory;
    }

    public void setHidenloginfo(String hidenloginfo) {
        this.hidenloginfo = hidenloginfo;
    }

    public void setNovelid(String novelid) {
        this.novelid = novelid;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTxtannouncement(String txtannouncement) {
        this.txtannouncement = txtannouncement;
    }

    public void setTxtauthor(String txtauthor) {
        this.txtauthor = txtauthor;
    }

    public void setTxtnodecontent(String txtnodecontent) {
        this.txtnodecontent = txtnodecontent;
    }

    public void setTxtnodetitle(String txtnodetitle) {
        this.txtnodetitle = txtnodetitle;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation, in a fixed key order that begins with tag and
        // novelid rather than alphabetical order. Each key is the field name exactly, and each
        // value is placed between double quotes. For example, with tag "1" and novelid "42" the
        // output starts {"tag":"1","novelid":"42". A null field becomes the quoted text "null"
        // rather than a JSON null. Renaming a field changes its key only if this line is edited as
        // well.
        return "{" +
                "\"tag\":" + "\"" +  tag + "\"" +
                ",\"novelid\":" + "\"" +  novelid + "\"" +
                ",\"txtauthor\":" + "\"" +  txtauthor + "\"" +
                ",\"txtnodetitle\":" + "\"" +  txtnodetitle + "\"" +
                ",\"txtnodecontent\":" + "\"" +  txtnodecontent + "\"" +
                ",\"txtannouncement\":" + "\"" +  txtannouncement + "\"" +
                ",\"ddlsexinfo4novel\":" + "\"" +  ddlsexinfo4novel + "\"" +
                ",\"ddlparentcategory\":" + "\"" +  ddlparentcategory + "\"" +
                ",\"ddlsubcategory\":" + "\"" +  ddlsubcategory + "\"" +
                ",\"ddl_authorizeclass\":" + "\"" +  ddl_authorizeclass + "\"" +
                ",\"ddlnovelclass\":" + "\"" +  ddlnovelclass + "\"" +
                ",\"ddlfinishstate\":" + "\"" +  ddlfinishstate + "\"" +
                ",\"checkisauthor\":" + "\"" +  checkisauthor + "\"" +
                ",\"chekboxlist4tag\":" + "\"" +  chekboxlist4tag + "\"" +
                ",\"checkpublish\":" + "\"" +  checkpublish + "\"" +
                ",\"hidenloginfo\":" + "\"" +  hidenloginfo + "\"" +
                "}";
    }
}
