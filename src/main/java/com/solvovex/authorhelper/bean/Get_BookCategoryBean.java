/*
 * Two-level category tree: a Get_BookCategoryBean holds its own name, tag, novel count, order
 * number, parent ID and NovelCategoryID, plus a list of SubCategoryBean children carrying the same
 * scalar fields but no further list. Both classes are serializable holders with plain accessors.
 * Nothing here sorts by NC_OrderNum, checks that a child's NC_ParentID matches its parent's
 * NovelCategoryID, or sums the NC_NovelCount values.
 */
package com.solvovex.authorhelper.bean;

import java.io.Serializable;
import java.util.List;

public class Get_BookCategoryBean implements Serializable{

    private int NC_Class;
    private String NC_Name;
    private int NC_NovelCount;
    private int NC_OrderNum;
    private int NC_ParentID;
    private String NC_Tag;
    private int NovelCategoryID;
    /**
     * Null until setSubCategory is called. For Java serialization of this bean to succeed, the
     * list object and every element must be serializable; SubCategoryBean is.
     */
    private List<SubCategoryBean> SubCategory;

    public int getNC_Class() {
        return NC_Class;
    }

    public void setNC_Class(int NC_Class) {
        this.NC_Class = NC_Class;
    }

    public String getNC_Name() {
        return NC_Name;
    }

    public void setNC_Name(String NC_Name) {
        this.NC_Name = NC_Name;
    }

    public int getNC_NovelCount() {
        return NC_NovelCount;
    }

    public void setNC_NovelCount(int NC_NovelCount) {
        this.NC_NovelCount = NC_NovelCount;
    }

    public int getNC_OrderNum() {
        return NC_OrderNum;
    }

    public void setNC_OrderNum(int NC_OrderNum) {
        this.NC_OrderNum = NC_OrderNum;
    }

    public int getNC_ParentID() {
        return NC_ParentID;
    }

    public void setNC_ParentID(int NC_ParentID) {
        this.NC_ParentID = NC_ParentID;
    }

    public String getNC_Tag() {
        return NC_Tag;
    }

    public void setNC_Tag(String NC_Tag) {
        this.NC_Tag = NC_Tag;
    }

    public int getNovelCategoryID() {
        return NovelCategoryID;
    }

    public void setNovelCategoryID(int NovelCategoryID) {
        this.NovelCategoryID = NovelCategoryID;
    }

    /**
     * Returns the stored list reference itself, so adding or removing through it changes this
     * bean.
     */
    public List<SubCategoryBean> getSubCategory() {
        return SubCategory;
    }

    public void setSubCategory(List<SubCategoryBean> SubCategory) {
        this.SubCategory = SubCategory;
    }

    @Override
    public String toString() {
        // SubCategory is appended through the list's own toString; SubCategoryBean declares none,
        // so each child prints in Object's default class-name@hash form, and an unset list prints
        // null.
        return "Get_BookCategoryBean{" +
                "NC_Class=" + NC_Class +
                ", NC_Name='" + NC_Name + '\'' +
                ", NC_NovelCount=" + NC_NovelCount +
                ", NC_OrderNum=" + NC_OrderNum +
                ", NC_ParentID=" + NC_ParentID +
                ", NC_Tag='" + NC_Tag + '\'' +
                ", NovelCategoryID=" + NovelCategoryID +
                ", SubCategory=" + SubCategory +
                '}';
    }

    /**
     * Static, so it holds no reference to an enclosing Get_BookCategoryBean and can be created and
     * serialized alone; having no child list, it limits the tree to two levels.
     */
    public static class SubCategoryBean implements Serializable{

        private int NC_Class;
        private String NC_Name;
        private int NC_NovelCount;
        private int NC_OrderNum;
        /**
         * An ordinary int with no link to the parent object whose list holds this child.
         */
        private int NC_ParentID;
        private String NC_Tag;
        private int NovelCategoryID;

        public int getNC_Class() {
            return NC_Class;
        }

        public void setNC_Class(int NC_Class) {
            this.NC_Class = NC_Class;
        }

        public String getNC_Name() {
            return NC_Name;
        }

        public void setNC_Name(String NC_Name) {
            this.NC_Name = NC_Name;
        }

        public int getNC_NovelCount() {
            return NC_NovelCount;
        }

        public void setNC_NovelCount(int NC_NovelCount) {
            this.NC_NovelCount = NC_NovelCount;
        }

        public int getNC_OrderNum() {
            return NC_OrderNum;
        }

        public void setNC_OrderNum(int NC_OrderNum) {
            this.NC_OrderNum = NC_OrderNum;
        }

        public int getNC_ParentID() {
            return NC_ParentID;
        }

        public void setNC_ParentID(int NC_ParentID) {
            this.NC_ParentID = NC_ParentID;
        }

        public String getNC_Tag() {
            return NC_Tag;
        }

        public void setNC_Tag(String NC_Tag) {
            this.NC_Tag = NC_Tag;
        }

        public int getNovelCategoryID() {
            return NovelCategoryID;
        }

        public void setNovelCategoryID(int NovelCategoryID) {
            this.NovelCategoryID = NovelCategoryID;
        }
    }
}
