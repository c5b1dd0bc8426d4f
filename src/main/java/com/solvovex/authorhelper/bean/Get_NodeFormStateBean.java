package com.solvovex.authorhelper.bean;

import java.io.Serializable;

public class Get_NodeFormStateBean implements Serializable {


    /**
     * These fields are package-private, not private, so other classes in
     * com.solvovex.authorhelper.bean can read and write them directly, bypassing the setters. Both
     * read false when unset.
     */
    boolean AutoPublicTimeShow;
    boolean btnSubmitEnabled;

    public boolean isAutoPublicTimeShow() {
        return AutoPublicTimeShow;
    }

    public void setAutoPublicTimeShow(boolean autoPublicTimeShow) {
        AutoPublicTimeShow = autoPublicTimeShow;
    }

    public boolean isBtnSubmitEnabled() {
        return btnSubmitEnabled;
    }

    public void setBtnSubmitEnabled(boolean btnSubmitEnabled) {
        this.btnSubmitEnabled = btnSubmitEnabled;
    }

    @Override
    public String toString() {
        return "Get_NodeFormStateBean{" +
                "AutoPublicTimeShow=" + AutoPublicTimeShow +
                ", btnSubmitEnabled=" + btnSubmitEnabled +
                '}';
    }
}
