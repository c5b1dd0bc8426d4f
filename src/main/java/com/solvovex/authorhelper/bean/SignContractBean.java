/*
 * Carries one contract signing request as three plain fields on top of BaseJsonBean: a work ID,
 * the form data as a single string, and an author type code, each stored unchanged by its setter.
 */
package com.solvovex.authorhelper.bean;

import com.solvovex.authorhelper.bean_old.base.BaseJsonBean;

public class SignContractBean extends BaseJsonBean {


    /**
     * novelid : string,//作品id
     * formdata : string,//签约提交的表单数据
     * av_type : int,//作者类型,2-版权合作作者,1-普通签约作者
     */

    private String novelid;
    private String formdata;
    private int av_type;

    public String getNovelid() {
        return novelid;
    }

    public void setNovelid(String novelid) {
        this.novelid = novelid;
    }

    public String getFormdata() {
        return formdata;
    }

    public void setFormdata(String formdata) {
        this.formdata = formdata;
    }

    /**
     * Returns 0 when never set, which is neither of the listed types 1 or 2.
     */
    public int getAv_type() {
        return av_type;
    }

    public void setAv_type(int av_type) {
        this.av_type = av_type;
    }

    /**
     * av_type is printed inside quotes like the strings, so an ordinary signing shows av_type='1'.
     */
    @Override
    public String toString() {
        return "SignContractBean{" +
                "novelid='" + novelid + '\'' +
                ", formdata='" + formdata + '\'' +
                ", av_type='" + av_type + '\'' +
                '}';
    }
}
