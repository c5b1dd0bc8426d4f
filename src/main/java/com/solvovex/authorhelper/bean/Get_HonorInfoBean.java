/*
 * Holds score figures, a level, a next score, a contact link and a pen name in one serializable
 * value object. It is filled through setters and read through getters, with no calculation between
 * fields.
 */
package com.solvovex.authorhelper.bean;

import java.io.Serializable;

public class Get_HonorInfoBean implements Serializable {


    /**
     * The three score fields, Level and NextScore are independent ints. Nothing computes Level or
     * NextScore from the scores, so the caller must set each one, and any field left unset reads
     * 0.
     */
    private int A_Score;
    private int A_Score4LastMonth;
    private int A_Score4Month;
    private int Level;
    private int NextScore;
    /**
     * ContactUrl and PenName are stored exactly as given, without validation or trimming. toString
     * prints them single-quoted, for example ContactUrl='null' when unset.
     */
    private String ContactUrl;
    private String PenName;

    public int getA_Score() {
        return A_Score;
    }

    public int getA_Score4LastMonth() {
        return A_Score4LastMonth;
    }

    public int getA_Score4Month() {
        return A_Score4Month;
    }

    public String getContactUrl() {
        return ContactUrl;
    }

    public int getLevel() {
        return Level;
    }

    public int getNextScore() {
        return NextScore;
    }

    public String getPenName() {
        return PenName;
    }

    public void setA_Score(int A_Score) {
        this.A_Score = A_Score;
    }

    public void setA_Score4LastMonth(int A_Score4LastMonth) {
        this.A_Score4LastMonth = A_Score4LastMonth;
    }

    public void setA_Score4Month(int A_Score4Month) {
        this.A_Score4Month = A_Score4Month;
    }

    public void setContactUrl(String ContactUrl) {
        this.ContactUrl = ContactUrl;
    }

    public void setLevel(int Level) {
        this.Level = Level;
    }

    public void setNextScore(int NextScore) {
        this.NextScore = NextScore;
    }

    public void setPenName(String PenName) {
        this.PenName = PenName;
    }

    @Override
    public String toString() {
        return "Get_HonorInfoBean{" +
                "A_Score=" + A_Score +
                ", A_Score4LastMonth=" + A_Score4LastMonth +
                ", A_Score4Month=" + A_Score4Month +
                ", Level=" + Level +
                ", NextScore=" + NextScore +
                ", ContactUrl='" + ContactUrl + '\'' +
                ", PenName='" + PenName + '\'' +
                '}';
    }
}
