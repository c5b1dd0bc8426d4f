/*
 * Holds a response envelope made of an int code, an int enmode, an untyped key, a msg string and a
 * list of DataBean records, each a flat set of fields for one entry. Every member is a plain
 * getter or setter with no validation, conversion or copying, so values come back exactly as
 * stored, and anything never set keeps the Java default: 0, false or null.
 */
package com.solvovex.authorhelper.bean;

import java.util.List;

/**
 * Holds no logic of its own; getData returns null when data was never set, so callers must check
 * it before iterating.
 */
public class AABean {

    /**
     * code and msg are stored as plain values; nothing here maps or decodes them.
     */
    private int code;
    private int enmode;
    /**
     * Typed as Object, so callers must check its runtime type before casting it.
     */
    private Object key;
    private String msg;
    /**
     * setData stores the given list itself rather than a copy, so later changes to that list are
     * visible through getData.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getEnmode() {
        return enmode;
    }

    public Object getKey() {
        return key;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEnmode(int enmode) {
        this.enmode = enmode;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static, so instances can be created without an enclosing AABean; each one is a
     * single element of data.
     */
    public static class DataBean {

        /**
         * CoverUrl and NN_Name sit outside the N_ naming used by most fields; each getter and
         * setter keeps its field's exact spelling, for example getNN_Name.
         */
        private String CoverUrl;
        private String NN_Name;
        private String N_Alphabet;
        private String N_Announcement;
        /**
         * The counters are int, so each tops out at 2147483647 and reads 0 when never set.
         */
        private int N_AppraisePeopleNum;
        private int N_AppraiseScore;
        private String N_Author;
        private int N_AuthorizeClass;
        private int N_CommendCount;
        /**
         * The Count, Month and Week variants are separate fields; nothing here derives one from
         * another.
         */
        private int N_CommendMonthCount;
        private int N_CommendWeekCount;
        private int N_CommentNum;
        private int N_CuiGeng4Month;
        /**
         * N_CuiGengToday, N_CuiGengYestoday and N_CuiGeng4Month are independent values with no
         * rollover between them.
         */
        private int N_CuiGengToday;
        private int N_CuiGengYestoday;
        private int N_DivideInto;
        private int N_DownCount;
        private int N_DownCount4ShotCut;
        private String N_Editor;
        private int N_Favorite4Vip;
        private int N_FavoriteCount;
        private int N_FavoriteMonthCount;
        private int N_FavoriteWeekCount;
        private int N_Hits;
        private String N_ImgSN;
        /**
         * The date fields are raw strings; nothing here parses or checks their format.
         */
        private String N_InputDate;
        /**
         * N_IsDanger, N_IsDel and N_IsRent are int while N_IsDown, N_IsFinish, N_IsPublish and
         * N_IsVip are boolean, so the first group must be compared by value and the second can be
         * tested directly.
         */
        private int N_IsDanger;
        private int N_IsDel;
        /**
         * The boolean fields are read through isN_ getters rather than getN_.
         */
        private boolean N_IsDown;
        private boolean N_IsFinish;
        private boolean N_IsPublish;
        private int N_IsRent;
        private boolean N_IsVip;
        private String N_LastUpdateDate;
        private int N_MonthlyNum;
        private int N_MouthHits;
        private int N_NodeCount;
        private int N_NovelClass;
        private String N_NovelIntro;
        /**
         * N_NovelName and NN_Name are separate fields; setting one leaves the other unchanged.
         */
        private String N_NovelName;
        private int N_Rebate;
        private int N_RewardCount;
        private int N_RewardCount4Month;
        private int N_RewardCount4Week;
        private int N_ShareCount;
        private int N_ShareCount4Week;
        private String N_Tags;
        /**
         * N_UserID is a String, while the ID fields at the end of the class are int.
         */
        private String N_UserID;
        private int N_WeekHits;
        private int N_WordCount;
        private int N_WordMonthCount;
        private int NovelGirlCategoryID;
        /**
         * NovelID, NovelNodeID and the three category IDs read 0 when never set.
         */
        private int NovelID;
        private int NovelNodeID;
        private int NovelParentCategoryID;
        private int NovelSubCategoryID;

        public String getCoverUrl() {
            return CoverUrl;
        }

        public String getNN_Name() {
            return NN_Name;
        }

        public String getN_Alphabet() {
            return N_Alphabet;
        }

        public String getN_Announcement() {
            return N_Announcement;
        }

        public int getN_AppraisePeopleNum() {
            return N_AppraisePeopleNum;
        }

        public int getN_AppraiseScore() {
            return N_AppraiseScore;
        }

        public String getN_Author() {
            return N_Author;
        }

        public int getN_AuthorizeClass() {
            return N_AuthorizeClass;
        }

        public int getN_CommendCount() {
            return N_CommendCount;
        }

        public int getN_CommendMonthCount() {
            return N_CommendMonthCount;
        }

        public int getN_CommendWeekCount() {
            return N_CommendWeekCount;
        }

        public int getN_CommentNum() {
            return N_CommentNum;
        }

        public int getN_CuiGeng4Month() {
            return N_CuiGeng4Month;
        }

        public int getN_CuiGengToday() {
            return N_CuiGengToday;
        }

        public int getN_CuiGengYestoday() {
            return N_CuiGengYestoday;
        }

        public int getN_DivideInto() {
            return N_DivideInto;
        }

        public int getN_DownCount() {
            return N_DownCount;
        }

        public int getN_DownCount4ShotCut() {
            return N_DownCount4ShotCut;
        }

        public String getN_Editor() {
            return N_Editor;
        }

        public int getN_Favorite4Vip() {
            return N_Favorite4Vip;
        }

        public int getN_FavoriteCount() {
            return N_FavoriteCount;
        }

        public int getN_FavoriteMonthCount() {
            return N_FavoriteMonthCount;
        }

        public int getN_FavoriteWeekCount() {
            return N_FavoriteWeekCount;
        }

        public int getN_Hits() {
            return N_Hits;
        }

        public String getN_ImgSN() {
            return N_ImgSN;
        }

        public String getN_InputDate() {
            return N_InputDate;
        }

        public int getN_IsDanger() {
            return N_IsDanger;
        }

        public int getN_IsDel() {
            return N_IsDel;
        }

        /**
         * Returns false unless setN_IsDown(true) was called.
         */
        public boolean isN_IsDown() {
            return N_IsDown;
        }

        public boolean isN_IsFinish() {
            return N_IsFinish;
        }

        public boolean isN_IsPublish() {
            return N_IsPublish;
        }

        public int getN_IsRent() {
            return N_IsRent;
        }

        public boolean isN_IsVip() {
            return N_IsVip;
        }

        public String getN_LastUpdateDate() {
            return N_LastUpdateDate;
        }

        public int getN_MonthlyNum() {
            return N_MonthlyNum;
        }

        public int getN_MouthHits() {
            return N_MouthHits;
        }

        public int getN_NodeCount() {
            return N_NodeCount;
        }

        public int getN_NovelClass() {
            return N_NovelClass;
        }

        public String getN_NovelIntro() {
            return N_NovelIntro;
        }

        public String getN_NovelName() {
            return N_NovelName;
        }

        public int getN_Rebate() {
            return N_Rebate;
        }

        public int getN_RewardCount() {
            return N_RewardCount;
        }

        public int getN_RewardCount4Month() {
            return N_RewardCount4Month;
        }

        public int getN_RewardCount4Week() {
            return N_RewardCount4Week;
        }

        public int getN_ShareCount() {
            return N_ShareCount;
        }

        public int getN_ShareCount4Week() {
            return N_ShareCount4Week;
        }

        public String getN_Tags() {
            return N_Tags;
        }

        public String getN_UserID() {
            return N_UserID;
        }

        public int getN_WeekHits() {
            return N_WeekHits;
        }

        public int getN_WordCount() {
            return N_WordCount;
        }

        public int getN_WordMonthCount() {
            return N_WordMonthCount;
        }

        public int getNovelGirlCategoryID() {
            return NovelGirlCategoryID;
        }

        public int getNovelID() {
            return NovelID;
        }

        public int getNovelNodeID() {
            return NovelNodeID;
        }

        public int getNovelParentCategoryID() {
            return NovelParentCategoryID;
        }

        public int getNovelSubCategoryID() {
            return NovelSubCategoryID;
        }

        /**
         * The setters assign without checks, so null strings and negative or out-of-range counts
         * are stored as given.
         */
        public void setCoverUrl(String CoverUrl) {
            this.CoverUrl = CoverUrl;
        }

        public void setNN_Name(String NN_Name) {
            this.NN_Name = NN_Name;
        }

        public void setN_Alphabet(String N_Alphabet) {
            this.N_Alphabet = N_Alphabet;
        }

        public void setN_Announcement(String N_Announcement) {
            this.N_Announcement = N_Announcement;
        }

        public void setN_AppraisePeopleNum(int N_AppraisePeopleNum) {
            this.N_AppraisePeopleNum = N_AppraisePeopleNum;
        }

        public void setN_AppraiseScore(int N_AppraiseScore) {
            this.N_AppraiseScore = N_AppraiseScore;
        }

        public void setN_Author(String N_Author) {
            this.N_Author = N_Author;
        }

        public void setN_AuthorizeClass(int N_AuthorizeClass) {
            this.N_AuthorizeClass = N_AuthorizeClass;
        }

        public void setN_CommendCount(int N_CommendCount) {
            this.N_CommendCount = N_CommendCount;
        }

        public void setN_CommendMonthCount(int N_CommendMonthCount) {
            this.N_CommendMonthCount = N_CommendMonthCount;
        }

        public void setN_CommendWeekCount(int N_CommendWeekCount) {
            this.N_CommendWeekCount = N_CommendWeekCount;
        }

        public void setN_CommentNum(int N_CommentNum) {
            this.N_CommentNum = N_CommentNum;
        }

        public void setN_CuiGeng4Month(int N_CuiGeng4Month) {
            this.N_CuiGeng4Month = N_CuiGeng4Month;
        }

        public void setN_CuiGengToday(int N_CuiGengToday) {
            this.N_CuiGengToday = N_CuiGengToday;
        }

        public void setN_CuiGengYestoday(int N_CuiGengYestoday) {
            this.N_CuiGengYestoday = N_CuiGengYestoday;
        }

        public void setN_DivideInto(int N_DivideInto) {
            this.N_DivideInto = N_DivideInto;
        }

        public void setN_DownCount(int N_DownCount) {
            this.N_DownCount = N_DownCount;
        }

        public void setN_DownCount4ShotCut(int N_DownCount4ShotCut) {
            this.N_DownCount4ShotCut = N_DownCount4ShotCut;
        }

        public void setN_Editor(String N_Editor) {
            this.N_Editor = N_Editor;
        }

        public void setN_Favorite4Vip(int N_Favorite4Vip) {
            this.N_Favorite4Vip = N_Favorite4Vip;
        }

        public void setN_FavoriteCount(int N_FavoriteCount) {
            this.N_FavoriteCount = N_FavoriteCount;
        }

        public void setN_FavoriteMonthCount(int N_FavoriteMonthCount) {
            this.N_FavoriteMonthCount = N_FavoriteMonthCount;
        }

        public void setN_FavoriteWeekCount(int N_FavoriteWeekCount) {
            this.N_FavoriteWeekCount = N_FavoriteWeekCount;
        }

        public void setN_Hits(int N_Hits) {
            this.N_Hits = N_Hits;
        }

        public void setN_ImgSN(String N_ImgSN) {
            this.N_ImgSN = N_ImgSN;
        }

        public void setN_InputDate(String N_InputDate) {
            this.N_InputDate = N_InputDate;
        }

        public void setN_IsDanger(int N_IsDanger) {
            this.N_IsDanger = N_IsDanger;
        }

        public void setN_IsDel(int N_IsDel) {
            this.N_IsDel = N_IsDel;
        }

        /**
         * The boolean setters pair with the isN_ getters above.
         */
        public void setN_IsDown(boolean N_IsDown) {
            this.N_IsDown = N_IsDown;
        }

        public void setN_IsFinish(boolean N_IsFinish) {
            this.N_IsFinish = N_IsFinish;
        }

        public void setN_IsPublish(boolean N_IsPublish) {
            this.N_IsPublish = N_IsPublish;
        }

        public void setN_IsRent(int N_IsRent) {
            this.N_IsRent = N_IsRent;
        }

        public void setN_IsVip(boolean N_IsVip) {
            this.N_IsVip = N_IsVip;
        }

        public void setN_LastUpdateDate(String N_LastUpdateDate) {
            this.N_LastUpdateDate = N_LastUpdateDate;
        }

        public void setN_MonthlyNum(int N_MonthlyNum) {
            this.N_MonthlyNum = N_MonthlyNum;
        }

        public void setN_MouthHits(int N_MouthHits) {
            this.N_MouthHits = N_MouthHits;
        }

        public void setN_NodeCount(int N_NodeCount) {
            this.N_NodeCount = N_NodeCount;
        }

        public void setN_NovelClass(int N_NovelClass) {
            this.N_NovelClass = N_NovelClass;
        }

        public void setN_NovelIntro(String N_NovelIntro) {
            this.N_NovelIntro = N_NovelIntro;
        }

        public void setN_NovelName(String N_NovelName) {
            this.N_NovelName = N_NovelName;
        }

        public void setN_Rebate(int N_Rebate) {
            this.N_Rebate = N_Rebate;
        }

        public void setN_RewardCount(int N_RewardCount) {
            this.N_RewardCount = N_RewardCount;
        }

        public void setN_RewardCount4Month(int N_RewardCount4Month) {
            this.N_RewardCount4Month = N_RewardCount4Month;
        }

        public void setN_RewardCount4Week(int N_RewardCount4Week) {
            this.N_RewardCount4Week = N_RewardCount4Week;
        }

        public void setN_ShareCount(int N_ShareCount) {
            this.N_ShareCount = N_ShareCount;
        }

        public void setN_ShareCount4Week(int N_ShareCount4Week) {
            this.N_ShareCount4Week = N_ShareCount4Week;
        }

        public void setN_Tags(String N_Tags) {
            this.N_Tags = N_Tags;
        }

        public void setN_UserID(String N_UserID) {
            this.N_UserID = N_UserID;
        }

        public void setN_WeekHits(int N_WeekHits) {
            this.N_WeekHits = N_WeekHits;
        }

        public void setN_WordCount(int N_WordCount) {
            this.N_WordCount = N_WordCount;
        }

        public void setN_WordMonthCount(int N_WordMonthCount) {
            this.N_WordMonthCount = N_WordMonthCount;
        }

        public void setNovelGirlCategoryID(int NovelGirlCategoryID) {
            this.NovelGirlCategoryID = NovelGirlCategoryID;
        }

        public void setNovelID(int NovelID) {
            this.NovelID = NovelID;
        }

        public void setNovelNodeID(int NovelNodeID) {
            this.NovelNodeID = NovelNodeID;
        }

        public void setNovelParentCategoryID(int NovelParentCategoryID) {
            this.NovelParentCategoryID = NovelParentCategoryID;
        }

        public void setNovelSubCategoryID(int NovelSubCategoryID) {
            this.NovelSubCategoryID = NovelSubCategoryID;
        }
    }
}
