/*
 * Holds one work's statistics and status for display: author and title, category IDs, word, hit,
 * favorite, comment and vote counts, sign-up and publish flags, plus a list of name/url button
 * entries. Each getter and setter returns or stores its field unchanged, with no checks and no
 * link between fields, so calls can come in any order. Fields never set keep Java defaults (null,
 * 0, false). Both this class and its nested button type implement Serializable, so a whole
 * instance, list included, can go through Java serialization when the list implementation supports
 * it.
 */
package com.solvovex.authorhelper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Accessor names come from the field names as spelled here, e.g. N_IsVip gives isN_IsVip and
 * setN_IsVip, so renaming a field means renaming its accessor pair to match.
 */
public class Get_RevenueCountBean implements Serializable {

    //封面图路径
    private String Cover;
    //0-男 1-女 2-未知
    private int Gender;
    //用户名0，用户笔名
    private String N_Author;
    //0-非签约  1-签约 2-版权合作 3-网络剧改编
    private int N_AuthorizeClass;
    //总评论数
    private int N_CommendCount;
    //今天催更
    private int N_CuiGengToday;
    //昨天催更
    private int N_CuiGengYestoday;
    //VIP收藏量
    private int N_Favorite4Vip;
    //总收藏量
    private int N_FavoriteCount;
    //点击量
    private int N_Hits;
    /**
     * Kept as a String and printed in quotes by toString like the other text fields; nothing in
     * this class reads or checks its content.
     */
    private String N_ImgSN;
    //入驻时间
    private String N_InputDate;
    //是否是作者
    private boolean N_IsAuthor;
    //true 已删除 false 未删除
    private boolean N_IsDel;
    //true 作者已完本 false 未完本
    private boolean N_IsFinish;
    //true 审核成功 false 审核失败
    private boolean N_IsPublish;
    //true vip false 普通注册
    private boolean N_IsVip;
    //最新上传章节的日期
    private String N_LastUpdateDate;
    //0 无录入征文, 1 待反馈, 2 已提交
    private int N_Match;
    //作品分类
    private int N_NovelClass;
    //作品名称
    private String N_NovelName;
    //稿费
    private int N_Rebate;
    //月投推荐票数量
    private int N_RewardCount4Month;
    //总字数
    private int N_WordCount;
    //月新增字数
    private int N_WordMonthCount;
    //上月新增字数
    private int N_WordMonthCount4Last;
    /**
     * Has no code list of its own; like the other category IDs it reads 0 when never set.
     */
    private int NovelGirlCategoryID;
    //作品id
    private int NovelID;
    //父分类
    private int NovelParentCategoryID;
    //子分类
    private int NovelSubCategoryID;
    /**
     * Nothing initialises this list, so it stays null until setButtonList is called and callers
     * that iterate it must check for null first.
     */
    private List<ButtonListBean> ButtonList;


    /**
     * String fields are wrapped in single quotes and numbers and booleans are printed bare, so a
     * fresh instance shows Cover='null', Gender=0, N_IsDel=false; ButtonList prints through the
     * list's toString, and each ButtonListBean entry appears in Object's default class@hash form
     * because the nested type does not override toString.
     */
    @Override
    public String toString() {
        return "Get_RevenueCount{" +
                "Cover='" + Cover + '\'' +
                ", Gender=" + Gender +
                ", N_Author='" + N_Author + '\'' +
                ", N_AuthorizeClass=" + N_AuthorizeClass +
                ", N_CommendCount=" + N_CommendCount +
                ", N_CuiGengToday=" + N_CuiGengToday +
                ", N_CuiGengYestoday=" + N_CuiGengYestoday +
                ", N_Favorite4Vip=" + N_Favorite4Vip +
                ", N_FavoriteCount=" + N_FavoriteCount +
                ", N_Hits=" + N_Hits +
                ", N_ImgSN='" + N_ImgSN + '\'' +
                ", N_InputDate='" + N_InputDate + '\'' +
                ", N_IsAuthor=" + N_IsAuthor +
                ", N_IsDel=" + N_IsDel +
                ", N_IsFinish=" + N_IsFinish +
                ", N_IsPublish=" + N_IsPublish +
                ", N_IsVip=" + N_IsVip +
                ", N_LastUpdateDate='" + N_LastUpdateDate + '\'' +
                ", N_Match=" + N_Match +
                ", N_NovelClass=" + N_NovelClass +
                ", N_NovelName='" + N_NovelName + '\'' +
                ", N_Rebate=" + N_Rebate +
                ", N_RewardCount4Month=" + N_RewardCount4Month +
                ", N_WordCount=" + N_WordCount +
                ", N_WordMonthCount=" + N_WordMonthCount +
                ", N_WordMonthCount4Last=" + N_WordMonthCount4Last +
                ", NovelGirlCategoryID=" + NovelGirlCategoryID +
                ", NovelID=" + NovelID +
                ", NovelParentCategoryID=" + NovelParentCategoryID +
                ", NovelSubCategoryID=" + NovelSubCategoryID +
                ", ButtonList=" + ButtonList +
                '}';
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String Cover) {
        this.Cover = Cover;
    }

    /**
     * Returns 0 when never set, which the field comment reads as male, so an unset value and an
     * explicit 0 cannot be told apart.
     */
    public int getGender() {
        return Gender;
    }

    public void setGender(int Gender) {
        this.Gender = Gender;
    }

    public String getN_Author() {
        return N_Author;
    }

    public void setN_Author(String N_Author) {
        this.N_Author = N_Author;
    }

    /**
     * An unset value reads as 0, the non-signed code, so a bean that was never filled looks like a
     * non-signed work.
     */
    public int getN_AuthorizeClass() {
        return N_AuthorizeClass;
    }

    public void setN_AuthorizeClass(int N_AuthorizeClass) {
        this.N_AuthorizeClass = N_AuthorizeClass;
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

    /**
     * Returned exactly as stored; this class neither parses nor validates the date text, so
     * callers must parse it themselves and allow for null.
     */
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

    /**
     * Defaults to false, meaning not deleted, when never set.
     */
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

    /**
     * Defaults to false, which the field comment reads as a failed review, even for a bean that
     * was never filled.
     */
    public boolean isN_IsPublish() {
        return N_IsPublish;
    }

    public void setN_IsPublish(boolean N_IsPublish) {
        this.N_IsPublish = N_IsPublish;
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

    public String getN_NovelName() {
        return N_NovelName;
    }

    public void setN_NovelName(String N_NovelName) {
        this.N_NovelName = N_NovelName;
    }

    /**
     * Held as an int, so the fee can only be whole units and cannot carry a fractional amount.
     */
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
     * Word and hit counts are ints and top out at 2,147,483,647.
     */
    public int getN_WordCount() {
        return N_WordCount;
    }

    public void setN_WordCount(int N_WordCount) {
        this.N_WordCount = N_WordCount;
    }

    public int getN_WordMonthCount() {
        return N_WordMonthCount;
    }

    public void setN_WordMonthCount(int N_WordMonthCount) {
        this.N_WordMonthCount = N_WordMonthCount;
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

    public int getNovelID() {
        return NovelID;
    }

    public void setNovelID(int NovelID) {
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

    /**
     * Returns the stored list itself, not a copy, so any change a caller makes to it shows up in
     * this bean.
     */
    public List<ButtonListBean> getButtonList() {
        return ButtonList;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes by the caller also
     * change this bean.
     */
    public void setButtonList(List<ButtonListBean> ButtonList) {
        this.ButtonList = ButtonList;
    }

    /**
     * Static nested, so an entry carries no reference to an enclosing Get_RevenueCountBean and can
     * be built on its own; it implements Serializable so the outer ButtonList can be serialized as
     * well.
     */
    public static class ButtonListBean implements Serializable{

        /**
         * Both strings are stored as given, with no check that url is a well-formed address.
         */
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
