/*
 * Mutable, serializable record for one book entry: cover, nickname, editor and author strings, int
 * counters and category IDs, many boolean flags, check-state text, and the QianYueState, AV_ and
 * ES_ values. Every field is read and written only through its own getter and setter, with no
 * validation, conversion or cross-field rule, so callers alone decide what each value may hold.
 * toString renders every field in declaration order and ends with esDzqyUrl.
 */
package com.solvovex.authorhelper.bean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the serial form follows the field list, and
 * any field change breaks reading of instances written earlier.
 */
public class Get_AuthorBooks implements Serializable{

    /**
     * Unset Strings stay null and unset ints and booleans stay 0 and false, so a fresh instance
     * cannot be told apart from one explicitly set to those values.
     */
    private String Cover;
    private String E_NickName;
    private String EditorQQ;
    /**
     * An int with no meaning attached in this class; any int value is accepted.
     */
    private int Gender;
    /**
     * N_AuthorEnabled and the other ...Enabled flags below are plain booleans stored apart from
     * the values whose names they share; no getter or setter here consults one when the other is
     * read or written.
     */
    private boolean N_AuthorEnabled;
    private int N_AuthorizeClass;
    private boolean N_AuthorizeClassEnabled;
    private int N_CommendCount;
    /**
     * N_CuiGengToday and N_CuiGengYestoday are separate ints; nothing here copies one into the
     * other, so callers must set both.
     */
    private int N_CuiGengToday;
    private int N_CuiGengYestoday;
    private String N_Editor;
    private int N_Favorite4Vip;
    private int N_FavoriteCount;
    private int N_Hits;
    private String N_ImgSN;
    /**
     * N_InputDate and N_LastUpdateDate are kept as raw Strings, so comparing or formatting them
     * needs parsing outside this class.
     */
    private String N_InputDate;
    private boolean N_IsAuthor;
    private boolean N_IsAuthorEnabled;
    private boolean N_IsDel;
    private boolean N_IsFinish;
    private boolean N_IsFinishEnabled;
    private boolean N_IsPublish;
    private boolean N_IsPublishEnabled;
    private boolean N_IsVip;
    private String N_LastUpdateDate;
    private int N_Match;
    private int N_NovelClass;
    private boolean N_NovelClassEnabled;
    private boolean N_NovelIntroEnabled;
    private String N_NovelName;
    private boolean N_NovelNameEnabled;
    private int N_Rebate;
    private int N_RewardCount4Month;
    /**
     * N_WordCount is a String while N_WordMonthCount4Last is an int, so arithmetic across them
     * needs N_WordCount parsed first, and Integer.parseInt throws NumberFormatException on null or
     * non-numeric text.
     */
    private String N_WordCount;
    private int N_WordMonthCount4Last;
    private int NovelGirlCategoryID;
    /**
     * NovelID is a String while the three category IDs are ints, so NovelID comparisons need
     * equals rather than ==.
     */
    private String NovelID;
    private int NovelParentCategoryID;
    private int NovelSubCategoryID;
    /**
     * CheckStateName and CheckStateComment are free text with no link to any int state field in
     * this class.
     */
    private String CheckStateName;
    private String CheckStateComment;
    private String N_Author;
    /**
     * QianYueState, AV_Type and ES_SignStatus are ints whose setters take any value; no range or
     * allowed set is checked here.
     */
    private int QianYueState;
    private int AV_Type;
    /**
     * AV_IsCheck4One and AV_IsCheck4Two are ints despite the Is in their names, so they can hold
     * any int, not just two states, and must be compared as numbers.
     */
    private int AV_IsCheck4One;
    private int AV_IsCheck4Two;
    private int ES_SignStatus;
    /**
     * ES_Reason is set independently of ES_SignStatus; changing the status leaves the reason as it
     * was.
     */
    private String ES_Reason;

    /**
     * esDzqyUrl is declared apart from the other fields and is the only one starting in lowercase;
     * its accessors come first in the class, yet toString prints it last.
     */
    private String esDzqyUrl;

    public String getEsDzqyUrl() {
        return esDzqyUrl;
    }

    public void setEsDzqyUrl(String esDzqyUrl) {
        this.esDzqyUrl = esDzqyUrl;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String Cover) {
        this.Cover = Cover;
    }

    public String getE_NickName() {
        return E_NickName;
    }

    public void setE_NickName(String E_NickName) {
        this.E_NickName = E_NickName;
    }

    public String getEditorQQ() {
        return EditorQQ;
    }

    public void setEditorQQ(String EditorQQ) {
        this.EditorQQ = EditorQQ;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int Gender) {
        this.Gender = Gender;
    }

    /**
     * Boolean fields use is-prefixed getters, so N_IsAuthor is read through isN_IsAuthor, not
     * getN_IsAuthor.
     */
    public boolean isN_AuthorEnabled() {
        return N_AuthorEnabled;
    }

    public void setN_AuthorEnabled(boolean N_AuthorEnabled) {
        this.N_AuthorEnabled = N_AuthorEnabled;
    }

    public int getN_AuthorizeClass() {
        return N_AuthorizeClass;
    }

    public void setN_AuthorizeClass(int N_AuthorizeClass) {
        this.N_AuthorizeClass = N_AuthorizeClass;
    }

    public boolean isN_AuthorizeClassEnabled() {
        return N_AuthorizeClassEnabled;
    }

    public void setN_AuthorizeClassEnabled(boolean N_AuthorizeClassEnabled) {
        this.N_AuthorizeClassEnabled = N_AuthorizeClassEnabled;
    }

    public int getN_CommendCount() {
        return N_CommendCount;
    }

    public void setN_CommendCount(int N_CommendCount) {
        this.N_CommendCount = N_CommendCount;
    }

    public int getN_CuiGengToday() {
        return N_CuiGengToday;
    }

    public void setN_CuiGengToday(int N_CuiGengToday) {
        this.N_CuiGengToday = N_CuiGengToday;
    }

    public int getN_CuiGengYestoday() {
        return N_CuiGengYestoday;
    }

    public void setN_CuiGengYestoday(int N_CuiGengYestoday) {
        this.N_CuiGengYestoday = N_CuiGengYestoday;
    }

    public String getN_Editor() {
        return N_Editor;
    }

    public void setN_Editor(String N_Editor) {
        this.N_Editor = N_Editor;
    }

    public int getN_Favorite4Vip() {
        return N_Favorite4Vip;
    }

    public void setN_Favorite4Vip(int N_Favorite4Vip) {
        this.N_Favorite4Vip = N_Favorite4Vip;
    }

    public int getN_FavoriteCount() {
        return N_FavoriteCount;
    }

    public void setN_FavoriteCount(int N_FavoriteCount) {
        this.N_FavoriteCount = N_FavoriteCount;
    }

    public int getN_Hits() {
        return N_Hits;
    }

    public void setN_Hits(int N_Hits) {
        this.N_Hits = N_Hits;
    }

    public String getN_ImgSN() {
        return N_ImgSN;
    }

    public void setN_ImgSN(String N_ImgSN) {
        this.N_ImgSN = N_ImgSN;
    }

    public String getN_InputDate() {
        return N_InputDate;
    }

    public void setN_InputDate(String N_InputDate) {
        this.N_InputDate = N_InputDate;
    }

    public boolean isN_IsAuthor() {
        return N_IsAuthor;
    }

    public void setN_IsAuthor(boolean N_IsAuthor) {
        this.N_IsAuthor = N_IsAuthor;
    }

    public boolean isN_IsAuthorEnabled() {
        return N_IsAuthorEnabled;
    }

    public void setN_IsAuthorEnabled(boolean N_IsAuthorEnabled) {
        this.N_IsAuthorEnabled = N_IsAuthorEnabled;
    }

    public boolean isN_IsDel() {
        return N_IsDel;
    }

    public void setN_IsDel(boolean N_IsDel) {
        this.N_IsDel = N_IsDel;
    }

    public boolean isN_IsFinish() {
        return N_IsFinish;
    }

    public void setN_IsFinish(boolean N_IsFinish) {
        this.N_IsFinish = N_IsFinish;
    }

    public boolean isN_IsFinishEnabled() {
        return N_IsFinishEnabled;
    }

    public void setN_IsFinishEnabled(boolean N_IsFinishEnabled) {
        this.N_IsFinishEnabled = N_IsFinishEnabled;
    }

    public boolean isN_IsPublish() {
        return N_IsPublish;
    }

    public void setN_IsPublish(boolean N_IsPublish) {
        this.N_IsPublish = N_IsPublish;
    }

    public boolean isN_IsPublishEnabled() {
        return N_IsPublishEnabled;
    }

    public void setN_IsPublishEnabled(boolean N_IsPublishEnabled) {
        this.N_IsPublishEnabled = N_IsPublishEnabled;
    }

    public boolean isN_IsVip() {
        return N_IsVip;
    }

    public void setN_IsVip(boolean N_IsVip) {
        this.N_IsVip = N_IsVip;
    }


    public String getN_LastUpdateDate() {
        return N_LastUpdateDate;
    }

    public void setN_LastUpdateDate(String N_LastUpdateDate) {
        this.N_LastUpdateDate = N_LastUpdateDate;
    }

    public int getN_Match() {
        return N_Match;
    }

    public void setN_Match(int N_Match) {
        this.N_Match = N_Match;
    }

    public int getN_NovelClass() {
        return N_NovelClass;
    }

    public void setN_NovelClass(int N_NovelClass) {
        this.N_NovelClass = N_NovelClass;
    }

    public boolean isN_NovelClassEnabled() {
        return N_NovelClassEnabled;
    }

    public void setN_NovelClassEnabled(boolean N_NovelClassEnabled) {
        this.N_NovelClassEnabled = N_NovelClassEnabled;
    }

    public boolean isN_NovelIntroEnabled() {
        return N_NovelIntroEnabled;
    }

    public void setN_NovelIntroEnabled(boolean N_NovelIntroEnabled) {
        this.N_NovelIntroEnabled = N_NovelIntroEnabled;
    }

    public String getN_NovelName() {
        return N_NovelName;
    }

    public void setN_NovelName(String N_NovelName) {
        this.N_NovelName = N_NovelName;
    }

    public boolean isN_NovelNameEnabled() {
        return N_NovelNameEnabled;
    }

    public void setN_NovelNameEnabled(boolean N_NovelNameEnabled) {
        this.N_NovelNameEnabled = N_NovelNameEnabled;
    }

    public int getN_Rebate() {
        return N_Rebate;
    }

    public void setN_Rebate(int N_Rebate) {
        this.N_Rebate = N_Rebate;
    }

    public int getN_RewardCount4Month() {
        return N_RewardCount4Month;
    }

    public void setN_RewardCount4Month(int N_RewardCount4Month) {
        this.N_RewardCount4Month = N_RewardCount4Month;
    }

    /**
     * Returns the text as stored; a caller needing a number must parse it and handle null.
     */
    public String getN_WordCount() {
        return N_WordCount;
    }

    public void setN_WordCount(String N_WordCount) {
        this.N_WordCount = N_WordCount;
    }

    public int getN_WordMonthCount4Last() {
        return N_WordMonthCount4Last;
    }

    public void setN_WordMonthCount4Last(int N_WordMonthCount4Last) {
        this.N_WordMonthCount4Last = N_WordMonthCount4Last;
    }

    public int getNovelGirlCategoryID() {
        return NovelGirlCategoryID;
    }

    public void setNovelGirlCategoryID(int NovelGirlCategoryID) {
        this.NovelGirlCategoryID = NovelGirlCategoryID;
    }

    public String getNovelID() {
        return NovelID;
    }

    public void setNovelID(String NovelID) {
        this.NovelID = NovelID;
    }

    public int getNovelParentCategoryID() {
        return NovelParentCategoryID;
    }

    public void setNovelParentCategoryID(int NovelParentCategoryID) {
        this.NovelParentCategoryID = NovelParentCategoryID;
    }

    public int getNovelSubCategoryID() {
        return NovelSubCategoryID;
    }

    public void setNovelSubCategoryID(int NovelSubCategoryID) {
        this.NovelSubCategoryID = NovelSubCategoryID;
    }

    public String getCheckStateName() {
        return CheckStateName;
    }

    public void setCheckStateName(String CheckStateName) {
        this.CheckStateName = CheckStateName;
    }

    public String getCheckStateComment() {
        return CheckStateComment;
    }

    public void setCheckStateComment(String CheckStateComment) {
        this.CheckStateComment = CheckStateComment;
    }



    public String getN_Author() {
        return N_Author;
    }

    public void setN_Author(String N_Author) {
        this.N_Author = N_Author;
    }

    public int getQianYueState() {
        return QianYueState;
    }

    public void setQianYueState(int QianYueState) {
        this.QianYueState = QianYueState;
    }

    public int getAV_Type() {
        return AV_Type;
    }

    public void setAV_Type(int AV_Type) {
        this.AV_Type = AV_Type;
    }

    public int getAV_IsCheck4One() {
        return AV_IsCheck4One;
    }

    public void setAV_IsCheck4One(int AV_IsCheck4One) {
        this.AV_IsCheck4One = AV_IsCheck4One;
    }

    public int getAV_IsCheck4Two() {
        return AV_IsCheck4Two;
    }

    public void setAV_IsCheck4Two(int AV_IsCheck4Two) {
        this.AV_IsCheck4Two = AV_IsCheck4Two;
    }

    public int getES_SignStatus() {
        return ES_SignStatus;
    }

    public void setES_SignStatus(int ES_SignStatus) {
        this.ES_SignStatus = ES_SignStatus;
    }

    /**
     * Not cleared by setES_SignStatus; callers that change the status must reset the reason
     * themselves.
     */
    public String getES_Reason() {
        return ES_Reason;
    }

    public void setES_Reason(String ES_Reason) {
        this.ES_Reason = ES_Reason;
    }



    @Override
    public String toString() {
        // Strings are wrapped in single quotes and ints and booleans are not, so an unset instance
        // prints Cover='null', Gender=0, N_AuthorEnabled=false and so on through esDzqyUrl='null'.
        return "Get_AuthorBooks{" +
                "Cover='" + Cover + '\'' +
                ", E_NickName='" + E_NickName + '\'' +
                ", EditorQQ='" + EditorQQ + '\'' +
                ", Gender=" + Gender +
                ", N_AuthorEnabled=" + N_AuthorEnabled +
                ", N_AuthorizeClass=" + N_AuthorizeClass +
                ", N_AuthorizeClassEnabled=" + N_AuthorizeClassEnabled +
                ", N_CommendCount=" + N_CommendCount +
                ", N_CuiGengToday=" + N_CuiGengToday +
                ", N_CuiGengYestoday=" + N_CuiGengYestoday +
                ", N_Editor='" + N_Editor + '\'' +
                ", N_Favorite4Vip=" + N_Favorite4Vip +
                ", N_FavoriteCount=" + N_FavoriteCount +
                ", N_Hits=" + N_Hits +
                ", N_ImgSN='" + N_ImgSN + '\'' +
                ", N_InputDate='" + N_InputDate + '\'' +
                ", N_IsAuthor=" + N_IsAuthor +
                ", N_IsAuthorEnabled=" + N_IsAuthorEnabled +
                ", N_IsDel=" + N_IsDel +
                ", N_IsFinish=" + N_IsFinish +
                ", N_IsFinishEnabled=" + N_IsFinishEnabled +
                ", N_IsPublish=" + N_IsPublish +
                ", N_IsPublishEnabled=" + N_IsPublishEnabled +
                ", N_IsVip=" + N_IsVip +
                ", N_LastUpdateDate='" + N_LastUpdateDate + '\'' +
                ", N_Match=" + N_Match +
                ", N_NovelClass=" + N_NovelClass +
                ", N_NovelClassEnabled=" + N_NovelClassEnabled +
                ", N_NovelIntroEnabled=" + N_NovelIntroEnabled +
                ", N_NovelName='" + N_NovelName + '\'' +
                ", N_NovelNameEnabled=" + N_NovelNameEnabled +
                ", N_Rebate=" + N_Rebate +
                ", N_RewardCount4Month=" + N_RewardCount4Month +
                ", N_WordCount='" + N_WordCount + '\'' +
                ", N_WordMonthCount4Last=" + N_WordMonthCount4Last +
                ", NovelGirlCategoryID=" + NovelGirlCategoryID +
                ", NovelID='" + NovelID + '\'' +
                ", NovelParentCategoryID=" + NovelParentCategoryID +
                ", NovelSubCategoryID=" + NovelSubCategoryID +
                ", CheckStateName='" + CheckStateName + '\'' +
                ", CheckStateComment='" + CheckStateComment + '\'' +
                ", N_Author='" + N_Author + '\'' +
                ", QianYueState=" + QianYueState +
                ", AV_Type=" + AV_Type +
                ", AV_IsCheck4One=" + AV_IsCheck4One +
                ", AV_IsCheck4Two=" + AV_IsCheck4Two +
                ", ES_SignStatus=" + ES_SignStatus +
                ", ES_Reason='" + ES_Reason + '\'' +
                ", esDzqyUrl='" + esDzqyUrl + '\'' +
                '}';
    }
}
