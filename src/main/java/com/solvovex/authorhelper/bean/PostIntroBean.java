/*
 * Bundles a work ID with its announcement text and intro text as three strings, adding plain
 * accessors and a toString on top of BaseJsonBean.
 */
package com.solvovex.authorhelper.bean;

import com.solvovex.authorhelper.bean_old.base.BaseJsonBean;

public class PostIntroBean extends BaseJsonBean {

    /**
     * novelID : string,//作品id
     * txtannouncement : string,//公告
     * txtnodecontent : string,//作品简介
     */

    public String novelID;
    /**
     * These fields are public, so code can read or write them directly without the setters; the
     * setters add no checks, so both routes give the same result.
     */
    public String txtannouncement;
    public String txtnodecontent;

    /**
     * The ID is a String here while Get_RevenueCountBean keeps NovelID as an int, so moving a
     * value across needs a conversion such as String.valueOf.
     */
    public String getNovelID() {
        return novelID;
    }

    public void setNovelID(String novelID) {
        this.novelID = novelID;
    }

    public String getTxtannouncement() {
        return txtannouncement;
    }

    public void setTxtannouncement(String txtannouncement) {
        this.txtannouncement = txtannouncement;
    }

    public String getTxtnodecontent() {
        return txtnodecontent;
    }

    public void setTxtnodecontent(String txtnodecontent) {
        this.txtnodecontent = txtnodecontent;
    }

    @Override
    public String toString() {
        return "PostIntroBean{" +
                "novelID='" + novelID + '\'' +
                ", txtannouncement='" + txtannouncement + '\'' +
                ", txtnodecontent='" + txtnodecontent + '\'' +
                '}';
    }
}
