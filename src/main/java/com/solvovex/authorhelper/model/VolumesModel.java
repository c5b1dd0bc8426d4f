/*
 * Mutable record of one volume of a book, tying a Long id to the book's id and name and to the
 * volume's id, type, number, name and intro. VolumesDbManager's DAO reads and writes this type.
 */
package com.solvovex.authorhelper.model;

public class VolumesModel {

    /**
     * Boxed so the id can be null when the record has none yet.
     */
    private Long id;
    private String bookId;
    private String bookName;
    /**
     * Every volume attribute, number and type included, is a String, so any comparison of
     * volumesNumber is textual: "10" orders before "9" unless it is parsed first.
     */
    private String volumesId;
    private String volumesType;
    private String volumesNumber;
    private String volumesName;
    private String volumesIntro;

    public VolumesModel() {
    }

    /**
     * Arguments map one-to-one onto the fields in declaration order; nothing is validated or
     * trimmed.
     */
    public VolumesModel(Long id, String bookId, String bookName, String volumesId, String volumesType, String volumesNumber, String volumesName, String volumesIntro) {
        this.id = id;
        this.bookId = bookId;
        this.bookName = bookName;
        this.volumesId = volumesId;
        this.volumesType = volumesType;
        this.volumesNumber = volumesNumber;
        this.volumesName = volumesName;
        this.volumesIntro = volumesIntro;
    }

    public String getBookId() {
        return this.bookId;
    }

    public String getBookName() {
        return this.bookName;
    }

    public Long getId() {
        return this.id;
    }

    public String getVolumesId() {
        return this.volumesId;
    }

    public String getVolumesIntro() {
        return this.volumesIntro;
    }

    public String getVolumesName() {
        return this.volumesName;
    }

    public String getVolumesNumber() {
        return this.volumesNumber;
    }

    public String getVolumesType() {
        return this.volumesType;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setVolumesId(String volumesId) {
        this.volumesId = volumesId;
    }

    public void setVolumesIntro(String volumesIntro) {
        this.volumesIntro = volumesIntro;
    }

    public void setVolumesName(String volumesName) {
        this.volumesName = volumesName;
    }

    public void setVolumesNumber(String volumesNumber) {
        this.volumesNumber = volumesNumber;
    }

    public void setVolumesType(String volumesType) {
        this.volumesType = volumesType;
    }

    /**
     * Quotes every string field but not id, so a null id prints as id=null while a null string
     * prints as 'null'.
     */
    @Override
    public String toString() {
        return "VolumesModel{" +
                "id=" + id +
                ", bookId='" + bookId + '\'' +
                ", bookName='" + bookName + '\'' +
                ", volumesId='" + volumesId + '\'' +
                ", volumesType='" + volumesType + '\'' +
                ", volumesNumber='" + volumesNumber + '\'' +
                ", volumesName='" + volumesName + '\'' +
                ", volumesIntro='" + volumesIntro + '\'' +
                '}';
    }
}
