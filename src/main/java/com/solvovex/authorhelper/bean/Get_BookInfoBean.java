/*
 * Holds one book's record as a mutable, serializable data object. It has text, count, flag and
 * date-string fields, two tag lists, and three nested check objects that share one field layout.
 * No method computes anything: each getter returns its field as stored and each setter replaces
 * it. A field that was never set reads as the Java default (0, false or null). The nested check
 * objects are held by reference, and the outer toString calls their own toString, producing one
 * line of text for the whole tree. Nothing links related fields such as a value and its Enabled
 * flag, so callers keep them consistent.
 */
package com.solvovex.authorhelper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets Java object serialization write the whole graph, including the nested check
 * beans and the two lists held in fields. Any non-null referenced object whose class is not
 * serializable makes writeObject throw NotSerializableException. No serialVersionUID is declared,
 * so the JVM derives one from the class's shape. Adding, removing or retyping a member changes
 * that value and makes earlier serialized copies fail to read back. There is no explicit
 * constructor, and the implicit no-argument one leaves every field at its default.
 */
public class Get_BookInfoBean implements Serializable{

    /**
     * Cover and CoverUrl are two independent strings: setting one never changes the other, and
     * both stay null until set.
     */
    private String Cover;
    private String CoverUrl;
    /**
     * Holds a CoverCheckBean by reference and is null until set; whoever passed the object in
     * still shares it, because neither accessor copies it.
     */
    private CoverCheckBean CoverCheck;
    /**
     * Plain int with no range check; an unset value reads 0, which looks the same as an explicit
     * 0.
     */
    private int Gender;
    /**
     * Announcement text, stored as given with no length or null check.
     */
    private String N_Announcement;
    /**
     * Check object paired with N_Announcement by name only; replacing the text does not clear or
     * refresh this object.
     */
    private NAnnouncementCheckBean N_AnnouncementCheck;
    /**
     * N_Author is the one String field with an Enabled partner; the other Enabled flags pair with
     * ints, booleans or other strings.
     */
    private String N_Author;
    /**
     * Each *Enabled boolean sits beside the field it is named after, but no code ties them: it
     * defaults to false and changes only through its own setter.
     */
    private boolean N_AuthorEnabled;
    /**
     * Int code with no validation, paired with N_AuthorizeClassEnabled only by name.
     */
    private int N_AuthorizeClass;
    private boolean N_AuthorizeClassEnabled;
    /**
     * N_CommendCount through N_Hits are 32-bit ints, so values above 2147483647 cannot be held.
     * Summing several of them in int arithmetic can wrap: 2000000000 + 2000000000 gives
     * -294967296, so widen to long before adding.
     */
    private int N_CommendCount;
    /**
     * N_CuiGengToday and N_CuiGengYestoday are stored separately; no code here copies one into the
     * other.
     */
    private int N_CuiGengToday;
    private int N_CuiGengYestoday;
    /**
     * N_Favorite4Vip and N_FavoriteCount are independent counters; nothing checks how one relates
     * to the other.
     */
    private int N_Favorite4Vip;
    private int N_FavoriteCount;
    private int N_Hits;
    /**
     * Dates are raw strings with no parsing or format check. String.compareTo orders them
     * chronologically only when every value uses the same zero-padded, largest-unit-first layout.
     */
    private String N_InputDate;
    /**
     * A boolean whose name starts with Is gets an accessor with a doubled prefix, isN_IsAuthor,
     * following the is-getter pattern used for every boolean here.
     */
    private boolean N_IsAuthor;
    private boolean N_IsAuthorEnabled;
    /**
     * N_IsFinish and its Enabled partner both default to false, so an unset bean reads as not
     * finished and not enabled.
     */
    private boolean N_IsFinish;
    private boolean N_IsFinishEnabled;
    /**
     * Same value-and-flag pairing as N_IsFinish, with no link kept between the two fields.
     */
    private boolean N_IsPublish;
    private boolean N_IsPublishEnabled;
    /**
     * N_IsVip is one of the flags with no matching Enabled field.
     */
    private boolean N_IsVip;
    /**
     * Kept as text like N_InputDate; nothing checks that it is not earlier than that value.
     */
    private String N_LastUpdateDate;
    /**
     * Int with no range check; unset reads 0.
     */
    private int N_Match;
    /**
     * Int code paired by name with N_NovelClassEnabled.
     */
    private int N_NovelClass;
    private boolean N_NovelClassEnabled;
    /**
     * N_NovelIntro, N_NovelIntroCheck and N_NovelIntroEnabled form a trio. The announcement pair
     * has no Enabled flag.
     */
    private String N_NovelIntro;
    private NNovelIntroCheckBean N_NovelIntroCheck;
    private boolean N_NovelIntroEnabled;
    /**
     * Book name as given; null until set, and toString then prints N_NovelName='null'.
     */
    private String N_NovelName;
    private boolean N_NovelNameEnabled;
    /**
     * Int with no range or sign check; negative values are stored unchanged.
     */
    private int N_Rebate;
    /**
     * Another int counter with the same overflow limit as the counts above.
     */
    private int N_RewardCount4Month;
    /**
     * N_UserID is a String while NovelID is an int. Compare user IDs with equals, not ==, and
     * don't assume they parse as numbers.
     */
    private String N_UserID;
    /**
     * E_NickName and EditorQQ are free strings with no format check.
     */
    private String E_NickName;
    private String EditorQQ;
    /**
     * N_WordCount and N_WordMonthCount4Last are separate ints; neither is derived from the other,
     * and both cap at 2147483647.
     */
    private int N_WordCount;
    private int N_WordMonthCount4Last;
    /**
     * NovelGirlCategoryID is an int while the parent and sub category IDs below are Strings, so
     * comparing one with the others needs an explicit conversion.
     */
    private int NovelGirlCategoryID;
    /**
     * Int identifier; an unset bean reports 0 here, so 0 cannot tell "no book" from a real ID 0.
     */
    private int NovelID;
    /**
     * Each category ID string sits beside a name string; the bean keeps them independently, so
     * changing an ID does not update its name.
     */
    private String NovelParentCategoryID;
    private String NovelParentCategoryName;
    private String NovelSubCategoryID;
    private String NovelSubCategoryName;
    /**
     * Int state code with no validation; declared before the tag lists but printed last by
     * toString.
     */
    private int QianYueState;
    /**
     * TagSelected holds plain strings and TagSelectedObj holds BookListTagBean objects. Nothing
     * keeps the two lists in step, so their sizes and contents may differ.
     */
    private List<String> TagSelected;
    /**
     * Declared as the List interface. For serialization, the actual list object and every element
     * in it must themselves be serializable.
     */
    private List<BookListTagBean> TagSelectedObj;

    /**
     * Returns the stored string itself, which is null when never set.
     */
    public String getCover() {
        return Cover;
    }

    public void setCover(String Cover) {
        // Parameter names equal field names, so the this. qualifier is what reaches the field.
        // Without it the parameter would be assigned to itself and the field would stay unchanged.
        this.Cover = Cover;
    }

    public String getCoverUrl() {
        return CoverUrl;
    }

    public void setCoverUrl(String CoverUrl) {
        this.CoverUrl = CoverUrl;
    }

    /**
     * Returns the same object that was set, so changes made through the result also change this
     * bean's cover check.
     */
    public CoverCheckBean getCoverCheck() {
        return CoverCheck;
    }

    /**
     * Accepts only a CoverCheckBean. The two other check types have identical fields but are
     * distinct classes, so moving data between them means copying field by field.
     */
    public void setCoverCheck(CoverCheckBean CoverCheck) {
        this.CoverCheck = CoverCheck;
    }

    /**
     * Returns the raw int; the bean attaches no meaning to particular values.
     */
    public int getGender() {
        return Gender;
    }

    public void setGender(int Gender) {
        this.Gender = Gender;
    }

    public String getN_Announcement() {
        return N_Announcement;
    }

    public void setN_Announcement(String N_Announcement) {
        this.N_Announcement = N_Announcement;
    }

    /**
     * Returns the shared announcement check object, or null if none was set.
     */
    public NAnnouncementCheckBean getN_AnnouncementCheck() {
        return N_AnnouncementCheck;
    }

    /**
     * Stores the reference unchanged; passing null clears the announcement check, and toString
     * then prints N_AnnouncementCheck=null.
     */
    public void setN_AnnouncementCheck(NAnnouncementCheckBean N_AnnouncementCheck) {
        this.N_AnnouncementCheck = N_AnnouncementCheck;
    }

    public String getN_Author() {
        return N_Author;
    }

    public void setN_Author(String N_Author) {
        this.N_Author = N_Author;
    }

    /**
     * Boolean getters use the is prefix while every int and String getter uses get.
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

    /**
     * Returns whatever was last set; nothing resets this count over time.
     */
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

    /**
     * Returns the raw date text with no parsing, so any format mistakes pass through to callers.
     */
    public String getN_InputDate() {
        return N_InputDate;
    }

    public void setN_InputDate(String N_InputDate) {
        this.N_InputDate = N_InputDate;
    }

    /**
     * Reports the stored flag only; no author check is made here.
     */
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

    /**
     * False both when the field was set to false and when it was never set.
     */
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

    /**
     * Plain stored flag, with no Enabled partner consulted.
     */
    public boolean isN_IsVip() {
        return N_IsVip;
    }

    public void setN_IsVip(boolean N_IsVip) {
        this.N_IsVip = N_IsVip;
    }

    /**
     * Raw text as received or set; callers parse it if they need a date.
     */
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

    public String getN_NovelIntro() {
        return N_NovelIntro;
    }

    public void setN_NovelIntro(String N_NovelIntro) {
        this.N_NovelIntro = N_NovelIntro;
    }

    /**
     * Returns the shared intro check object or null.
     */
    public NNovelIntroCheckBean getN_NovelIntroCheck() {
        return N_NovelIntroCheck;
    }

    /**
     * Like the other check setters, this keeps the caller's object rather than a copy.
     */
    public void setN_NovelIntroCheck(NNovelIntroCheckBean N_NovelIntroCheck) {
        this.N_NovelIntroCheck = N_NovelIntroCheck;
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
     * Returns the ID string as stored, which may be null.
     */
    public String getN_UserID() {
        return N_UserID;
    }

    public void setN_UserID(String N_UserID) {
        this.N_UserID = N_UserID;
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

    /**
     * Returns the stored count; nothing recomputes it from other fields.
     */
    public int getN_WordCount() {
        return N_WordCount;
    }

    /**
     * Any int is accepted, including negatives.
     */
    public void setN_WordCount(int N_WordCount) {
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

    /**
     * Returns 0 for a bean whose ID was never set.
     */
    public int getNovelID() {
        return NovelID;
    }

    /**
     * No validation: zero or negative IDs are stored as given.
     */
    public void setNovelID(int NovelID) {
        this.NovelID = NovelID;
    }

    /**
     * String ID, so "07" and "7" are different values here.
     */
    public String getNovelParentCategoryID() {
        return NovelParentCategoryID;
    }

    public void setNovelParentCategoryID(String NovelParentCategoryID) {
        this.NovelParentCategoryID = NovelParentCategoryID;
    }

    public String getNovelParentCategoryName() {
        return NovelParentCategoryName;
    }

    public void setNovelParentCategoryName(String NovelParentCategoryName) {
        this.NovelParentCategoryName = NovelParentCategoryName;
    }

    public String getNovelSubCategoryID() {
        return NovelSubCategoryID;
    }

    public void setNovelSubCategoryID(String NovelSubCategoryID) {
        this.NovelSubCategoryID = NovelSubCategoryID;
    }

    public String getNovelSubCategoryName() {
        return NovelSubCategoryName;
    }

    public void setNovelSubCategoryName(String NovelSubCategoryName) {
        this.NovelSubCategoryName = NovelSubCategoryName;
    }

    /**
     * Returns the live list, not a copy, and it may be null. Callers iterating it must handle
     * null, and adding or removing items changes this bean.
     */
    public List<String> getTagSelected() {
        return TagSelected;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list show up here. Passing null
     * clears the tags.
     */
    public void setTagSelected(List<String> TagSelected) {
        this.TagSelected = TagSelected;
    }

    /**
     * Same sharing rule as getTagSelected, for the BookListTagBean list.
     */
    public List<BookListTagBean> getTagSelectedObj() {
        return TagSelectedObj;
    }

    /**
     * Stores the given list reference with no copy or null check.
     */
    public void setTagSelectedObj(List<BookListTagBean> TagSelectedObj) {
        this.TagSelectedObj = TagSelectedObj;
    }

    /**
     * QianYueState's accessors come after the tag accessors even though its field is declared
     * earlier; member order has no effect in Java.
     */
    public int getQianYueState() {
        return QianYueState;
    }

    public void setQianYueState(int QianYueState) {
        this.QianYueState = QianYueState;
    }

    /**
     * Holds 29 fields of check data. NAnnouncementCheckBean and NNovelIntroCheckBean declare the
     * same 29 fields, accessors and toString layout, so a field added here has to be added to all
     * three to keep them alike. As a static nested class it holds no hidden reference to a
     * Get_BookInfoBean and can be created on its own. It must be Serializable because serializing
     * the outer bean also writes this object when its field is non-null.
     */
    public static class CoverCheckBean implements Serializable{

        /**
         * The Cache4 fields are stored as given; nothing in this bean acts on them.
         */
        private int Cache4DefaultCacheMinuts;
        private boolean Cache4IsWebCache;
        private boolean Cache4IsWebCache4RedisFail;
        private String Cache4PrefixKey;
        private int Cache4WebCacheType;
        /**
         * Int code with no validation; unset reads 0.
         */
        private int CheckType;
        /**
         * CommendTimeOut4Second and ConnectTimeOut4Second accept zero and negative values
         * unchanged.
         */
        private int CommendTimeOut4Second;
        private int ConnectTimeOut4Second;
        /**
         * The four ConnectionString4 strings are independent, and each stays null until set.
         */
        private String ConnectionString4Key;
        private String ConnectionString4Pwd;
        private String ConnectionString4Server;
        private String ConnectionString4Sql;
        /**
         * Free text, null when not set; nothing here fills it.
         */
        private String ErrorInfo;
        /**
         * HPC_CheckResult is an int while the other HPC fields are strings; HPC_DateTime and
         * HPC_UpdateTime are unparsed text.
         */
        private int HPC_CheckResult;
        private String HPC_Content;
        private String HPC_DateTime;
        private String HPC_Logs;
        private String HPC_UpdateTime;
        /**
         * The Is* booleans default to false, so an unset object reads as every option off.
         */
        private boolean IsCheckNet;
        private boolean IsConfigPath4Sql;
        private boolean IsDecrypt4Sql;
        private boolean IsReadCache;
        private boolean IsReadOnly4Sql;
        /**
         * String identifier, compared with equals like the other string IDs.
         */
        private String ObjectSN;
        private String PF_HomePage4Check;
        private String PF_HomePage4CheckSelect;
        /**
         * Int stored as given, with no range check.
         */
        private int ReadOnlyChance;
        /**
         * SecretEndStr4Sql is text and SecretNumber4Sql an int; both are stored and returned
         * unchanged.
         */
        private String SecretEndStr4Sql;
        private int SecretNumber4Sql;

        /**
         * Returns the raw int with no unit conversion.
         */
        public int getCache4DefaultCacheMinuts() {
            return Cache4DefaultCacheMinuts;
        }

        public void setCache4DefaultCacheMinuts(int Cache4DefaultCacheMinuts) {
            this.Cache4DefaultCacheMinuts = Cache4DefaultCacheMinuts;
        }

        public boolean isCache4IsWebCache() {
            return Cache4IsWebCache;
        }

        public void setCache4IsWebCache(boolean Cache4IsWebCache) {
            this.Cache4IsWebCache = Cache4IsWebCache;
        }

        public boolean isCache4IsWebCache4RedisFail() {
            return Cache4IsWebCache4RedisFail;
        }

        public void setCache4IsWebCache4RedisFail(boolean Cache4IsWebCache4RedisFail) {
            this.Cache4IsWebCache4RedisFail = Cache4IsWebCache4RedisFail;
        }

        /**
         * Returns the stored prefix string or null.
         */
        public String getCache4PrefixKey() {
            return Cache4PrefixKey;
        }

        public void setCache4PrefixKey(String Cache4PrefixKey) {
            this.Cache4PrefixKey = Cache4PrefixKey;
        }

        public int getCache4WebCacheType() {
            return Cache4WebCacheType;
        }

        public void setCache4WebCacheType(int Cache4WebCacheType) {
            this.Cache4WebCacheType = Cache4WebCacheType;
        }

        /**
         * Returns the stored code; the bean attaches no meaning to particular values.
         */
        public int getCheckType() {
            return CheckType;
        }

        public void setCheckType(int CheckType) {
            this.CheckType = CheckType;
        }

        public int getCommendTimeOut4Second() {
            return CommendTimeOut4Second;
        }

        public void setCommendTimeOut4Second(int CommendTimeOut4Second) {
            this.CommendTimeOut4Second = CommendTimeOut4Second;
        }

        public int getConnectTimeOut4Second() {
            return ConnectTimeOut4Second;
        }

        public void setConnectTimeOut4Second(int ConnectTimeOut4Second) {
            this.ConnectTimeOut4Second = ConnectTimeOut4Second;
        }

        public String getConnectionString4Key() {
            return ConnectionString4Key;
        }

        public void setConnectionString4Key(String ConnectionString4Key) {
            this.ConnectionString4Key = ConnectionString4Key;
        }

        public String getConnectionString4Pwd() {
            return ConnectionString4Pwd;
        }

        public void setConnectionString4Pwd(String ConnectionString4Pwd) {
            this.ConnectionString4Pwd = ConnectionString4Pwd;
        }

        public String getConnectionString4Server() {
            return ConnectionString4Server;
        }

        public void setConnectionString4Server(String ConnectionString4Server) {
            this.ConnectionString4Server = ConnectionString4Server;
        }

        public String getConnectionString4Sql() {
            return ConnectionString4Sql;
        }

        public void setConnectionString4Sql(String ConnectionString4Sql) {
            this.ConnectionString4Sql = ConnectionString4Sql;
        }

        public String getErrorInfo() {
            return ErrorInfo;
        }

        public void setErrorInfo(String ErrorInfo) {
            this.ErrorInfo = ErrorInfo;
        }

        /**
         * Returns 0 when the result was never set.
         */
        public int getHPC_CheckResult() {
            return HPC_CheckResult;
        }

        public void setHPC_CheckResult(int HPC_CheckResult) {
            this.HPC_CheckResult = HPC_CheckResult;
        }

        public String getHPC_Content() {
            return HPC_Content;
        }

        public void setHPC_Content(String HPC_Content) {
            this.HPC_Content = HPC_Content;
        }

        public String getHPC_DateTime() {
            return HPC_DateTime;
        }

        public void setHPC_DateTime(String HPC_DateTime) {
            this.HPC_DateTime = HPC_DateTime;
        }

        public String getHPC_Logs() {
            return HPC_Logs;
        }

        public void setHPC_Logs(String HPC_Logs) {
            this.HPC_Logs = HPC_Logs;
        }

        public String getHPC_UpdateTime() {
            return HPC_UpdateTime;
        }

        public void setHPC_UpdateTime(String HPC_UpdateTime) {
            this.HPC_UpdateTime = HPC_UpdateTime;
        }

        /**
         * The field name already starts with Is, so the boolean getter pattern produces
         * isIsCheckNet.
         */
        public boolean isIsCheckNet() {
            return IsCheckNet;
        }

        public void setIsCheckNet(boolean IsCheckNet) {
            this.IsCheckNet = IsCheckNet;
        }

        public boolean isIsConfigPath4Sql() {
            return IsConfigPath4Sql;
        }

        public void setIsConfigPath4Sql(boolean IsConfigPath4Sql) {
            this.IsConfigPath4Sql = IsConfigPath4Sql;
        }

        public boolean isIsDecrypt4Sql() {
            return IsDecrypt4Sql;
        }

        public void setIsDecrypt4Sql(boolean IsDecrypt4Sql) {
            this.IsDecrypt4Sql = IsDecrypt4Sql;
        }

        public boolean isIsReadCache() {
            return IsReadCache;
        }

        public void setIsReadCache(boolean IsReadCache) {
            this.IsReadCache = IsReadCache;
        }

        public boolean isIsReadOnly4Sql() {
            return IsReadOnly4Sql;
        }

        public void setIsReadOnly4Sql(boolean IsReadOnly4Sql) {
            this.IsReadOnly4Sql = IsReadOnly4Sql;
        }

        /**
         * Returns the stored string unchanged.
         */
        public String getObjectSN() {
            return ObjectSN;
        }

        public void setObjectSN(String ObjectSN) {
            this.ObjectSN = ObjectSN;
        }

        public String getPF_HomePage4Check() {
            return PF_HomePage4Check;
        }

        public void setPF_HomePage4Check(String PF_HomePage4Check) {
            this.PF_HomePage4Check = PF_HomePage4Check;
        }

        public String getPF_HomePage4CheckSelect() {
            return PF_HomePage4CheckSelect;
        }

        public void setPF_HomePage4CheckSelect(String PF_HomePage4CheckSelect) {
            this.PF_HomePage4CheckSelect = PF_HomePage4CheckSelect;
        }

        /**
         * Returns the stored int unchanged.
         */
        public int getReadOnlyChance() {
            return ReadOnlyChance;
        }

        public void setReadOnlyChance(int ReadOnlyChance) {
            this.ReadOnlyChance = ReadOnlyChance;
        }

        public String getSecretEndStr4Sql() {
            return SecretEndStr4Sql;
        }

        public void setSecretEndStr4Sql(String SecretEndStr4Sql) {
            this.SecretEndStr4Sql = SecretEndStr4Sql;
        }

        public int getSecretNumber4Sql() {
            return SecretNumber4Sql;
        }

        public void setSecretNumber4Sql(int SecretNumber4Sql) {
            this.SecretNumber4Sql = SecretNumber4Sql;
        }

        /**
         * Builds one line listing all 29 fields in declaration order. String fields are wrapped in
         * single quotes and ints and booleans print bare, so an unset ErrorInfo prints as
         * ErrorInfo='null'. The leading class name is what tells the three check types apart in
         * output, since their field lists are identical.
         */
        @Override
        public String toString() {
            return "CoverCheckBean{" +
                    "Cache4DefaultCacheMinuts=" + Cache4DefaultCacheMinuts +
                    ", Cache4IsWebCache=" + Cache4IsWebCache +
                    ", Cache4IsWebCache4RedisFail=" + Cache4IsWebCache4RedisFail +
                    ", Cache4PrefixKey='" + Cache4PrefixKey + '\'' +
                    ", Cache4WebCacheType=" + Cache4WebCacheType +
                    ", CheckType=" + CheckType +
                    ", CommendTimeOut4Second=" + CommendTimeOut4Second +
                    ", ConnectTimeOut4Second=" + ConnectTimeOut4Second +
                    ", ConnectionString4Key='" + ConnectionString4Key + '\'' +
                    ", ConnectionString4Pwd='" + ConnectionString4Pwd + '\'' +
                    ", ConnectionString4Server='" + ConnectionString4Server + '\'' +
                    ", ConnectionString4Sql='" + ConnectionString4Sql + '\'' +
                    ", ErrorInfo='" + ErrorInfo + '\'' +
                    ", HPC_CheckResult=" + HPC_CheckResult +
                    ", HPC_Content='" + HPC_Content + '\'' +
                    ", HPC_DateTime='" + HPC_DateTime + '\'' +
                    ", HPC_Logs='" + HPC_Logs + '\'' +
                    ", HPC_UpdateTime='" + HPC_UpdateTime + '\'' +
                    ", IsCheckNet=" + IsCheckNet +
                    ", IsConfigPath4Sql=" + IsConfigPath4Sql +
                    ", IsDecrypt4Sql=" + IsDecrypt4Sql +
                    ", IsReadCache=" + IsReadCache +
                    ", IsReadOnly4Sql=" + IsReadOnly4Sql +
                    ", ObjectSN='" + ObjectSN + '\'' +
                    ", PF_HomePage4Check='" + PF_HomePage4Check + '\'' +
                    ", PF_HomePage4CheckSelect='" + PF_HomePage4CheckSelect + '\'' +
                    ", ReadOnlyChance=" + ReadOnlyChance +
                    ", SecretEndStr4Sql='" + SecretEndStr4Sql + '\'' +
                    ", SecretNumber4Sql=" + SecretNumber4Sql +
                    '}';
        }
    }

    /**
     * Same 29 fields, accessors and output layout as CoverCheckBean, held through
     * N_AnnouncementCheck. Changes to one of these classes are not picked up by the others.
     */
    public static class NAnnouncementCheckBean implements Serializable{

        /**
         * Fields mirror CoverCheckBean in name, type and order, which keeps the two toString
         * outputs comparable line for line.
         */
        private int Cache4DefaultCacheMinuts;
        private boolean Cache4IsWebCache;
        private boolean Cache4IsWebCache4RedisFail;
        private String Cache4PrefixKey;
        private int Cache4WebCacheType;
        private int CheckType;
        private int CommendTimeOut4Second;
        private int ConnectTimeOut4Second;
        private String ConnectionString4Key;
        private String ConnectionString4Pwd;
        private String ConnectionString4Server;
        private String ConnectionString4Sql;
        private String ErrorInfo;
        /**
         * Int result, 0 when unset, exactly as in the cover check type.
         */
        private int HPC_CheckResult;
        private String HPC_Content;
        private String HPC_DateTime;
        private String HPC_Logs;
        private String HPC_UpdateTime;
        private boolean IsCheckNet;
        private boolean IsConfigPath4Sql;
        private boolean IsDecrypt4Sql;
        private boolean IsReadCache;
        private boolean IsReadOnly4Sql;
        private String ObjectSN;
        private String PF_HomePage4Check;
        private String PF_HomePage4CheckSelect;
        private int ReadOnlyChance;
        private String SecretEndStr4Sql;
        private int SecretNumber4Sql;

        /**
         * Accessors match CoverCheckBean one for one; no shared base type connects them.
         */
        public int getCache4DefaultCacheMinuts() {
            return Cache4DefaultCacheMinuts;
        }

        public void setCache4DefaultCacheMinuts(int Cache4DefaultCacheMinuts) {
            this.Cache4DefaultCacheMinuts = Cache4DefaultCacheMinuts;
        }

        public boolean isCache4IsWebCache() {
            return Cache4IsWebCache;
        }

        public void setCache4IsWebCache(boolean Cache4IsWebCache) {
            this.Cache4IsWebCache = Cache4IsWebCache;
        }

        public boolean isCache4IsWebCache4RedisFail() {
            return Cache4IsWebCache4RedisFail;
        }

        public void setCache4IsWebCache4RedisFail(boolean Cache4IsWebCache4RedisFail) {
            this.Cache4IsWebCache4RedisFail = Cache4IsWebCache4RedisFail;
        }

        public String getCache4PrefixKey() {
            return Cache4PrefixKey;
        }

        public void setCache4PrefixKey(String Cache4PrefixKey) {
            this.Cache4PrefixKey = Cache4PrefixKey;
        }

        public int getCache4WebCacheType() {
            return Cache4WebCacheType;
        }

        public void setCache4WebCacheType(int Cache4WebCacheType) {
            this.Cache4WebCacheType = Cache4WebCacheType;
        }

        public int getCheckType() {
            return CheckType;
        }

        public void setCheckType(int CheckType) {
            this.CheckType = CheckType;
        }

        public int getCommendTimeOut4Second() {
            return CommendTimeOut4Second;
        }

        public void setCommendTimeOut4Second(int CommendTimeOut4Second) {
            this.CommendTimeOut4Second = CommendTimeOut4Second;
        }

        public int getConnectTimeOut4Second() {
            return ConnectTimeOut4Second;
        }

        public void setConnectTimeOut4Second(int ConnectTimeOut4Second) {
            this.ConnectTimeOut4Second = ConnectTimeOut4Second;
        }

        public String getConnectionString4Key() {
            return ConnectionString4Key;
        }

        public void setConnectionString4Key(String ConnectionString4Key) {
            this.ConnectionString4Key = ConnectionString4Key;
        }

        public String getConnectionString4Pwd() {
            return ConnectionString4Pwd;
        }

        public void setConnectionString4Pwd(String ConnectionString4Pwd) {
            this.ConnectionString4Pwd = ConnectionString4Pwd;
        }

        public String getConnectionString4Server() {
            return ConnectionString4Server;
        }

        public void setConnectionString4Server(String ConnectionString4Server) {
            this.ConnectionString4Server = ConnectionString4Server;
        }

        public String getConnectionString4Sql() {
            return ConnectionString4Sql;
        }

        public void setConnectionString4Sql(String ConnectionString4Sql) {
            this.ConnectionString4Sql = ConnectionString4Sql;
        }

        public String getErrorInfo() {
            return ErrorInfo;
        }

        public void setErrorInfo(String ErrorInfo) {
            this.ErrorInfo = ErrorInfo;
        }

        /**
         * Returns the stored int, or 0 if never set.
         */
        public int getHPC_CheckResult() {
            return HPC_CheckResult;
        }

        public void setHPC_CheckResult(int HPC_CheckResult) {
            this.HPC_CheckResult = HPC_CheckResult;
        }

        public String getHPC_Content() {
            return HPC_Content;
        }

        public void setHPC_Content(String HPC_Content) {
            this.HPC_Content = HPC_Content;
        }

        public String getHPC_DateTime() {
            return HPC_DateTime;
        }

        public void setHPC_DateTime(String HPC_DateTime) {
            this.HPC_DateTime = HPC_DateTime;
        }

        public String getHPC_Logs() {
            return HPC_Logs;
        }

        public void setHPC_Logs(String HPC_Logs) {
            this.HPC_Logs = HPC_Logs;
        }

        public String getHPC_UpdateTime() {
            return HPC_UpdateTime;
        }

        public void setHPC_UpdateTime(String HPC_UpdateTime) {
            this.HPC_UpdateTime = HPC_UpdateTime;
        }

        /**
         * Doubled Is prefix for the same reason as in CoverCheckBean.
         */
        public boolean isIsCheckNet() {
            return IsCheckNet;
        }

        public void setIsCheckNet(boolean IsCheckNet) {
            this.IsCheckNet = IsCheckNet;
        }

        public boolean isIsConfigPath4Sql() {
            return IsConfigPath4Sql;
        }

        public void setIsConfigPath4Sql(boolean IsConfigPath4Sql) {
            this.IsConfigPath4Sql = IsConfigPath4Sql;
        }

        public boolean isIsDecrypt4Sql() {
            return IsDecrypt4Sql;
        }

        public void setIsDecrypt4Sql(boolean IsDecrypt4Sql) {
            this.IsDecrypt4Sql = IsDecrypt4Sql;
        }

        public boolean isIsReadCache() {
            return IsReadCache;
        }

        public void setIsReadCache(boolean IsReadCache) {
            this.IsReadCache = IsReadCache;
        }

        public boolean isIsReadOnly4Sql() {
            return IsReadOnly4Sql;
        }

        public void setIsReadOnly4Sql(boolean IsReadOnly4Sql) {
            this.IsReadOnly4Sql = IsReadOnly4Sql;
        }

        public String getObjectSN() {
            return ObjectSN;
        }

        public void setObjectSN(String ObjectSN) {
            this.ObjectSN = ObjectSN;
        }

        public String getPF_HomePage4Check() {
            return PF_HomePage4Check;
        }

        public void setPF_HomePage4Check(String PF_HomePage4Check) {
            this.PF_HomePage4Check = PF_HomePage4Check;
        }

        public String getPF_HomePage4CheckSelect() {
            return PF_HomePage4CheckSelect;
        }

        public void setPF_HomePage4CheckSelect(String PF_HomePage4CheckSelect) {
            this.PF_HomePage4CheckSelect = PF_HomePage4CheckSelect;
        }

        public int getReadOnlyChance() {
            return ReadOnlyChance;
        }

        public void setReadOnlyChance(int ReadOnlyChance) {
            this.ReadOnlyChance = ReadOnlyChance;
        }

        public String getSecretEndStr4Sql() {
            return SecretEndStr4Sql;
        }

        public void setSecretEndStr4Sql(String SecretEndStr4Sql) {
            this.SecretEndStr4Sql = SecretEndStr4Sql;
        }

        public int getSecretNumber4Sql() {
            return SecretNumber4Sql;
        }

        public void setSecretNumber4Sql(int SecretNumber4Sql) {
            this.SecretNumber4Sql = SecretNumber4Sql;
        }

        /**
         * Same layout as the cover check toString but starts with NAnnouncementCheckBean; quoting
         * marks string fields and leaves ints and booleans bare.
         */
        @Override
        public String toString() {
            return "NAnnouncementCheckBean{" +
                    "Cache4DefaultCacheMinuts=" + Cache4DefaultCacheMinuts +
                    ", Cache4IsWebCache=" + Cache4IsWebCache +
                    ", Cache4IsWebCache4RedisFail=" + Cache4IsWebCache4RedisFail +
                    ", Cache4PrefixKey='" + Cache4PrefixKey + '\'' +
                    ", Cache4WebCacheType=" + Cache4WebCacheType +
                    ", CheckType=" + CheckType +
                    ", CommendTimeOut4Second=" + CommendTimeOut4Second +
                    ", ConnectTimeOut4Second=" + ConnectTimeOut4Second +
                    ", ConnectionString4Key='" + ConnectionString4Key + '\'' +
                    ", ConnectionString4Pwd='" + ConnectionString4Pwd + '\'' +
                    ", ConnectionString4Server='" + ConnectionString4Server + '\'' +
                    ", ConnectionString4Sql='" + ConnectionString4Sql + '\'' +
                    ", ErrorInfo='" + ErrorInfo + '\'' +
                    ", HPC_CheckResult=" + HPC_CheckResult +
                    ", HPC_Content='" + HPC_Content + '\'' +
                    ", HPC_DateTime='" + HPC_DateTime + '\'' +
                    ", HPC_Logs='" + HPC_Logs + '\'' +
                    ", HPC_UpdateTime='" + HPC_UpdateTime + '\'' +
                    ", IsCheckNet=" + IsCheckNet +
                    ", IsConfigPath4Sql=" + IsConfigPath4Sql +
                    ", IsDecrypt4Sql=" + IsDecrypt4Sql +
                    ", IsReadCache=" + IsReadCache +
                    ", IsReadOnly4Sql=" + IsReadOnly4Sql +
                    ", ObjectSN='" + ObjectSN + '\'' +
                    ", PF_HomePage4Check='" + PF_HomePage4Check + '\'' +
                    ", PF_HomePage4CheckSelect='" + PF_HomePage4CheckSelect + '\'' +
                    ", ReadOnlyChance=" + ReadOnlyChance +
                    ", SecretEndStr4Sql='" + SecretEndStr4Sql + '\'' +
                    ", SecretNumber4Sql=" + SecretNumber4Sql +
                    '}';
        }
    }

    /**
     * Third copy of the 29-field check layout, held through N_NovelIntroCheck; keep it in step
     * with the two above when changing fields.
     */
    public static class NNovelIntroCheckBean implements Serializable{

        /**
         * Field order matches the other two check types, so toString output lines up across them.
         */
        private int Cache4DefaultCacheMinuts;
        private boolean Cache4IsWebCache;
        private boolean Cache4IsWebCache4RedisFail;
        private String Cache4PrefixKey;
        private int Cache4WebCacheType;
        private int CheckType;
        private int CommendTimeOut4Second;
        private int ConnectTimeOut4Second;
        private String ConnectionString4Key;
        private String ConnectionString4Pwd;
        private String ConnectionString4Server;
        private String ConnectionString4Sql;
        private String ErrorInfo;
        private int HPC_CheckResult;
        private String HPC_Content;
        private String HPC_DateTime;
        private String HPC_Logs;
        private String HPC_UpdateTime;
        /**
         * Booleans default to false, as in the other check types.
         */
        private boolean IsCheckNet;
        private boolean IsConfigPath4Sql;
        private boolean IsDecrypt4Sql;
        private boolean IsReadCache;
        private boolean IsReadOnly4Sql;
        private String ObjectSN;
        private String PF_HomePage4Check;
        private String PF_HomePage4CheckSelect;
        private int ReadOnlyChance;
        private String SecretEndStr4Sql;
        private int SecretNumber4Sql;

        /**
         * Accessors repeat the CoverCheckBean set one for one.
         */
        public int getCache4DefaultCacheMinuts() {
            return Cache4DefaultCacheMinuts;
        }

        public void setCache4DefaultCacheMinuts(int Cache4DefaultCacheMinuts) {
            this.Cache4DefaultCacheMinuts = Cache4DefaultCacheMinuts;
        }

        public boolean isCache4IsWebCache() {
            return Cache4IsWebCache;
        }

        public void setCache4IsWebCache(boolean Cache4IsWebCache) {
            this.Cache4IsWebCache = Cache4IsWebCache;
        }

        public boolean isCache4IsWebCache4RedisFail() {
            return Cache4IsWebCache4RedisFail;
        }

        public void setCache4IsWebCache4RedisFail(boolean Cache4IsWebCache4RedisFail) {
            this.Cache4IsWebCache4RedisFail = Cache4IsWebCache4RedisFail;
        }

        public String getCache4PrefixKey() {
            return Cache4PrefixKey;
        }

        public void setCache4PrefixKey(String Cache4PrefixKey) {
            this.Cache4PrefixKey = Cache4PrefixKey;
        }

        public int getCache4WebCacheType() {
            return Cache4WebCacheType;
        }

        public void setCache4WebCacheType(int Cache4WebCacheType) {
            this.Cache4WebCacheType = Cache4WebCacheType;
        }

        public int getCheckType() {
            return CheckType;
        }

        public void setCheckType(int CheckType) {
            this.CheckType = CheckType;
        }

        public int getCommendTimeOut4Second() {
            return CommendTimeOut4Second;
        }

        public void setCommendTimeOut4Second(int CommendTimeOut4Second) {
            this.CommendTimeOut4Second = CommendTimeOut4Second;
        }

        public int getConnectTimeOut4Second() {
            return ConnectTimeOut4Second;
        }

        public void setConnectTimeOut4Second(int ConnectTimeOut4Second) {
            this.ConnectTimeOut4Second = ConnectTimeOut4Second;
        }

        public String getConnectionString4Key() {
            return ConnectionString4Key;
        }

        public void setConnectionString4Key(String ConnectionString4Key) {
            this.ConnectionString4Key = ConnectionString4Key;
        }

        public String getConnectionString4Pwd() {
            return ConnectionString4Pwd;
        }

        public void setConnectionString4Pwd(String ConnectionString4Pwd) {
            this.ConnectionString4Pwd = ConnectionString4Pwd;
        }

        public String getConnectionString4Server() {
            return ConnectionString4Server;
        }

        public void setConnectionString4Server(String ConnectionString4Server) {
            this.ConnectionString4Server = ConnectionString4Server;
        }

        public String getConnectionString4Sql() {
            return ConnectionString4Sql;
        }

        public void setConnectionString4Sql(String ConnectionString4Sql) {
            this.ConnectionString4Sql = ConnectionString4Sql;
        }

        public String getErrorInfo() {
            return ErrorInfo;
        }

        public void setErrorInfo(String ErrorInfo) {
            this.ErrorInfo = ErrorInfo;
        }

        /**
         * Returns 0 when no result was set.
         */
        public int getHPC_CheckResult() {
            return HPC_CheckResult;
        }

        public void setHPC_CheckResult(int HPC_CheckResult) {
            this.HPC_CheckResult = HPC_CheckResult;
        }

        public String getHPC_Content() {
            return HPC_Content;
        }

        public void setHPC_Content(String HPC_Content) {
            this.HPC_Content = HPC_Content;
        }

        public String getHPC_DateTime() {
            return HPC_DateTime;
        }

        public void setHPC_DateTime(String HPC_DateTime) {
            this.HPC_DateTime = HPC_DateTime;
        }

        public String getHPC_Logs() {
            return HPC_Logs;
        }

        public void setHPC_Logs(String HPC_Logs) {
            this.HPC_Logs = HPC_Logs;
        }

        public String getHPC_UpdateTime() {
            return HPC_UpdateTime;
        }

        public void setHPC_UpdateTime(String HPC_UpdateTime) {
            this.HPC_UpdateTime = HPC_UpdateTime;
        }

        public boolean isIsCheckNet() {
            return IsCheckNet;
        }

        public void setIsCheckNet(boolean IsCheckNet) {
            this.IsCheckNet = IsCheckNet;
        }

        public boolean isIsConfigPath4Sql() {
            return IsConfigPath4Sql;
        }

        public void setIsConfigPath4Sql(boolean IsConfigPath4Sql) {
            this.IsConfigPath4Sql = IsConfigPath4Sql;
        }

        public boolean isIsDecrypt4Sql() {
            return IsDecrypt4Sql;
        }

        public void setIsDecrypt4Sql(boolean IsDecrypt4Sql) {
            this.IsDecrypt4Sql = IsDecrypt4Sql;
        }

        public boolean isIsReadCache() {
            return IsReadCache;
        }

        public void setIsReadCache(boolean IsReadCache) {
            this.IsReadCache = IsReadCache;
        }

        public boolean isIsReadOnly4Sql() {
            return IsReadOnly4Sql;
        }

        public void setIsReadOnly4Sql(boolean IsReadOnly4Sql) {
            this.IsReadOnly4Sql = IsReadOnly4Sql;
        }

        public String getObjectSN() {
            return ObjectSN;
        }

        public void setObjectSN(String ObjectSN) {
            this.ObjectSN = ObjectSN;
        }

        public String getPF_HomePage4Check() {
            return PF_HomePage4Check;
        }

        public void setPF_HomePage4Check(String PF_HomePage4Check) {
            this.PF_HomePage4Check = PF_HomePage4Check;
        }

        public String getPF_HomePage4CheckSelect() {
            return PF_HomePage4CheckSelect;
        }

        public void setPF_HomePage4CheckSelect(String PF_HomePage4CheckSelect) {
            this.PF_HomePage4CheckSelect = PF_HomePage4CheckSelect;
        }

        public int getReadOnlyChance() {
            return ReadOnlyChance;
        }

        public void setReadOnlyChance(int ReadOnlyChance) {
            this.ReadOnlyChance = ReadOnlyChance;
        }

        public String getSecretEndStr4Sql() {
            return SecretEndStr4Sql;
        }

        public void setSecretEndStr4Sql(String SecretEndStr4Sql) {
            this.SecretEndStr4Sql = SecretEndStr4Sql;
        }

        public int getSecretNumber4Sql() {
            return SecretNumber4Sql;
        }

        public void setSecretNumber4Sql(int SecretNumber4Sql) {
            this.SecretNumber4Sql = SecretNumber4Sql;
        }

        /**
         * Prints every field with the NNovelIntroCheckBean prefix; a null string field shows as
         * 'null' inside quotes.
         */
        @Override
        public String toString() {
            return "NNovelIntroCheckBean{" +
                    "Cache4DefaultCacheMinuts=" + Cache4DefaultCacheMinuts +
                    ", Cache4IsWebCache=" + Cache4IsWebCache +
                    ", Cache4IsWebCache4RedisFail=" + Cache4IsWebCache4RedisFail +
                    ", Cache4PrefixKey='" + Cache4PrefixKey + '\'' +
                    ", Cache4WebCacheType=" + Cache4WebCacheType +
                    ", CheckType=" + CheckType +
                    ", CommendTimeOut4Second=" + CommendTimeOut4Second +
                    ", ConnectTimeOut4Second=" + ConnectTimeOut4Second +
                    ", ConnectionString4Key='" + ConnectionString4Key + '\'' +
                    ", ConnectionString4Pwd='" + ConnectionString4Pwd + '\'' +
                    ", ConnectionString4Server='" + ConnectionString4Server + '\'' +
                    ", ConnectionString4Sql='" + ConnectionString4Sql + '\'' +
                    ", ErrorInfo='" + ErrorInfo + '\'' +
                    ", HPC_CheckResult=" + HPC_CheckResult +
                    ", HPC_Content='" + HPC_Content + '\'' +
                    ", HPC_DateTime='" + HPC_DateTime + '\'' +
                    ", HPC_Logs='" + HPC_Logs + '\'' +
                    ", HPC_UpdateTime='" + HPC_UpdateTime + '\'' +
                    ", IsCheckNet=" + IsCheckNet +
                    ", IsConfigPath4Sql=" + IsConfigPath4Sql +
                    ", IsDecrypt4Sql=" + IsDecrypt4Sql +
                    ", IsReadCache=" + IsReadCache +
                    ", IsReadOnly4Sql=" + IsReadOnly4Sql +
                    ", ObjectSN='" + ObjectSN + '\'' +
                    ", PF_HomePage4Check='" + PF_HomePage4Check + '\'' +
                    ", PF_HomePage4CheckSelect='" + PF_HomePage4CheckSelect + '\'' +
                    ", ReadOnlyChance=" + ReadOnlyChance +
                    ", SecretEndStr4Sql='" + SecretEndStr4Sql + '\'' +
                    ", SecretNumber4Sql=" + SecretNumber4Sql +
                    '}';
        }
    }

    /**
     * Concatenates every field into one line, ending with QianYueState. Nested check beans are
     * expanded through their own toString and lists through List.toString, so output length grows
     * with the number of tags. A null nested bean or list prints as the bare word null, because
     * string concatenation turns a null reference into "null" without throwing. For example, with
     * CoverCheck unset and Cover set to x, the output holds Cover='x' and CoverCheck=null.
     */
    @Override
    public String toString() {
        return "Get_BookInfoBean{" +
                "Cover='" + Cover + '\'' +
                ", CoverUrl='" + CoverUrl + '\'' +
                ", CoverCheck=" + CoverCheck +
                ", Gender=" + Gender +
                ", N_Announcement='" + N_Announcement + '\'' +
                ", N_AnnouncementCheck=" + N_AnnouncementCheck +
                ", N_Author='" + N_Author + '\'' +
                ", N_AuthorEnabled=" + N_AuthorEnabled +
                ", N_AuthorizeClass=" + N_AuthorizeClass +
                ", N_AuthorizeClassEnabled=" + N_AuthorizeClassEnabled +
                ", N_CommendCount=" + N_CommendCount +
                ", N_CuiGengToday=" + N_CuiGengToday +
                ", N_CuiGengYestoday=" + N_CuiGengYestoday +
                ", N_Favorite4Vip=" + N_Favorite4Vip +
                ", N_FavoriteCount=" + N_FavoriteCount +
                ", N_Hits=" + N_Hits +
                ", N_InputDate='" + N_InputDate + '\'' +
                ", N_IsAuthor=" + N_IsAuthor +
                ", N_IsAuthorEnabled=" + N_IsAuthorEnabled +
                ", N_IsFinish=" + N_IsFinish +
                ", N_IsFinishEnabled=" + N_IsFinishEnabled +
                ", N_IsPublish=" + N_IsPublish +
                ", N_IsPublishEnabled=" + N_IsPublishEnabled +
                ", N_IsVip=" + N_IsVip +
                ", N_LastUpdateDate='" + N_LastUpdateDate + '\'' +
                ", N_Match=" + N_Match +
                ", N_NovelClass=" + N_NovelClass +
                ", N_NovelClassEnabled=" + N_NovelClassEnabled +
                ", N_NovelIntro='" + N_NovelIntro + '\'' +
                ", N_NovelIntroCheck=" + N_NovelIntroCheck +
                ", N_NovelIntroEnabled=" + N_NovelIntroEnabled +
                ", N_NovelName='" + N_NovelName + '\'' +
                ", N_NovelNameEnabled=" + N_NovelNameEnabled +
                ", N_Rebate=" + N_Rebate +
                ", N_RewardCount4Month=" + N_RewardCount4Month +
                ", N_UserID='" + N_UserID + '\'' +
                ", E_NickName='" + E_NickName + '\'' +
                ", EditorQQ='" + EditorQQ + '\'' +
                ", N_WordCount=" + N_WordCount +
                ", N_WordMonthCount4Last=" + N_WordMonthCount4Last +
                ", NovelGirlCategoryID=" + NovelGirlCategoryID +
                ", NovelID=" + NovelID +
                ", NovelParentCategoryID='" + NovelParentCategoryID + '\'' +
                ", NovelParentCategoryName='" + NovelParentCategoryName + '\'' +
                ", NovelSubCategoryID='" + NovelSubCategoryID + '\'' +
                ", NovelSubCategoryName='" + NovelSubCategoryName + '\'' +
                ", TagSelected=" + TagSelected +
                ", TagSelectedObj=" + TagSelectedObj +
                ", QianYueState=" + QianYueState +
                '}';
    }
}
