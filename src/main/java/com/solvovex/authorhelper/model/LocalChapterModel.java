/*
 * Mutable, serializable record for one locally stored chapter: a numeric id, the owning book's id
 * and name, a title, the text body, two boolean flags and a time string. It is the entity type
 * behind LocalChapterDbManager's DAO, and Serializable lets an instance be written and read with
 * Java serialization.
 */
package com.solvovex.authorhelper.model;

import java.io.Serializable;

public class LocalChapterModel implements Serializable {

    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 536871008L;
    /**
     * Boxed so the id can be null, unlike the two primitive flags, which always hold true or
     * false.
     */
    private Long id;
    private String bookId;
    private String bookName;
    private String title;
    private String data;
    private boolean draftsFlag;
    private boolean recycleFlag;
    private String time;

    public LocalChapterModel() {
    }

    /**
     * All-fields constructor taking values in field declaration order; nothing is checked, and the
     * flags, being primitives, need explicit values.
     */
    public LocalChapterModel(Long id, String bookId, String bookName, String title, String data, boolean draftsFlag, boolean recycleFlag, String time) {
        this.id = id;
        this.bookId = bookId;
        this.bookName = bookName;
        this.title = title;
        this.data = data;
        this.draftsFlag = draftsFlag;
        this.recycleFlag = recycleFlag;
        this.time = time;
    }

    public String getBookId() {
        return this.bookId;
    }

    public String getBookName() {
        return this.bookName;
    }

    public String getData() {
        return this.data;
    }

    public boolean getDraftsFlag() {
        return this.draftsFlag;
    }

    public Long getId() {
        return this.id;
    }

    public boolean getRecycleFlag() {
        return this.recycleFlag;
    }

    public String getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDraftsFlag(boolean draftsFlag) {
        this.draftsFlag = draftsFlag;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRecycleFlag(boolean recycleFlag) {
        this.recycleFlag = recycleFlag;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The full data text is included, so the output grows with the chapter body, and null strings
     * print as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "LocalChapterModel{" +
                "id=" + id +
                ", bookId='" + bookId + '\'' +
                ", bookName='" + bookName + '\'' +
                ", title='" + title + '\'' +
                ", data='" + data + '\'' +
                ", draftsFlag=" + draftsFlag +
                ", recycleFlag=" + recycleFlag +
                ", time='" + time + '\'' +
                '}';
    }
}
