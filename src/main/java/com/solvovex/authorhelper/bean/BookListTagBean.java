/*
 * Mutable, serializable holder for one tag: an int count, a boolean T_IsDel, a String name, the
 * int TagID and TagTypeID, and a boolean checked flag. Each field is read and written only through
 * its own getter and setter, with no validation, and toString prints them all.
 */
package com.solvovex.authorhelper.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and adding,
 * removing or retyping a field stops older serialized instances from loading.
 */
public class BookListTagBean implements Serializable{

    private int T_Count;
    private boolean T_IsDel;
    private String T_Name;
    private int TagID;
    private int TagTypeID;
    /**
     * Defaults to false and is set independently; nothing here ties it to T_IsDel or any other
     * field.
     */
    private boolean checked;

    public int getT_Count() {
        return T_Count;
    }

    public void setT_Count(int T_Count) {
        this.T_Count = T_Count;
    }

    public boolean isT_IsDel() {
        return T_IsDel;
    }

    public void setT_IsDel(boolean T_IsDel) {
        this.T_IsDel = T_IsDel;
    }

    public String getT_Name() {
        return T_Name;
    }

    public void setT_Name(String T_Name) {
        this.T_Name = T_Name;
    }

    public int getTagID() {
        return TagID;
    }

    public void setTagID(int TagID) {
        this.TagID = TagID;
    }

    public int getTagTypeID() {
        return TagTypeID;
    }

    public void setTagTypeID(int TagTypeID) {
        this.TagTypeID = TagTypeID;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        // An unset bean prints BookListTagBean{T_Count=0, T_IsDel=false, T_Name='null', TagID=0,
        // TagTypeID=0, checked=false}, because a null String concatenates as null.
        return "BookListTagBean{" +
                "T_Count=" + T_Count +
                ", T_IsDel=" + T_IsDel +
                ", T_Name='" + T_Name + '\'' +
                ", TagID=" + TagID +
                ", TagTypeID=" + TagTypeID +
                ", checked=" + checked +
                '}';
    }
}
