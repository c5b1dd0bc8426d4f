/*
 * Holds a novel id and a picture value as two strings with plain accessors. Unlike its sibling
 * beans, this class does not override toString.
 */
package com.solvovex.authorhelper.bean_old;

import com.solvovex.authorhelper.bean_old.base.BaseJsonBean;

public class PostUploadPicture extends BaseJsonBean {
    private String novelid;
    private String picture;

    public String getNovelid() {
        return novelid;
    }

    public String getPicture() {
        return picture;
    }

    public void setNovelid(String novelid) {
        this.novelid = novelid;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
