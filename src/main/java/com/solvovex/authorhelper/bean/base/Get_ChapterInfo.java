/*
 * Holds one chapter's record as a flat set of private fields, each with a plain setter and getter,
 * and implements Serializable so an instance can pass through Java serialization. No method checks
 * or converts anything: any int, double, boolean or String, null included, is stored exactly as
 * given. A field that is never set keeps the Java default, so false, 0, 0.0 or null. Dates and
 * times are kept either as strings or as separate int parts, and nothing here parses or combines
 * them. toString is the only method that reads every field at once.
 */
package com.solvovex.authorhelper.bean.base;

import java.io.Serializable;

public class Get_ChapterInfo implements Serializable {
    /**
     * Field names keep mixed capitalization and prefixes such as NN_. Every accessor name and
     * every toString label is spelled from them, so renaming a field means renaming its pair of
     * accessors and its label too.
     */
    private boolean AutoSaveCountet;
    private boolean BtnAutoBuyEnabled;
    private boolean ChapterState;
    private int DangerCheckState;
    private String DangerText;
    private int DangerWordCount;
    private boolean ImageDel;
    private int ImageId;
    private boolean IsCanRepair;
    private boolean IsDangerChapter;
    private boolean IsVipNode;
    private String NN_Content;
    /**
     * Held as raw text. No date type or format is enforced here, and the same holds for
     * NN_PublicDate and startDate.
     */
    private String NN_InputDate;
    private boolean NN_IsCheck;
    private boolean NN_IsDel;
    private boolean NN_IsPublish;
    private String NN_Name;
    private int NN_OrderBy;
    /**
     * A double that defaults to 0.0. NN_Reaction is stored the same way, with no range check.
     */
    private double NN_Porn;
    private String NN_PublicDate;
    private double NN_Reaction;
    private int NN_SexClass;
    private int NN_SourceType;
    private int NN_WordCount;
    private int NN_WordCount4Old;
    private boolean NN_isPic;
    private int NovelID;
    private int NovelNodeID;
    private String NovelUrl;
    private boolean NovelVolumeEnabled;
    private int NovelVolumeID;
    private int ResultDangerClass;
    /**
     * StartMinute and StartSecond are stored separately from startHour and startDate, and any int
     * is accepted, including values outside clock ranges.
     */
    private int StartMinute;
    private int StartSecond;
    private int TempNodeID;
    /**
     * From here on the field names start lowercase. Their setters therefore need this., because
     * the parameter has the same name as the field.
     */
    private boolean btnSubmitEnabled;
    private boolean publicTime;
    private boolean publicTimeEnabled;
    private String startDate;
    private boolean startDateEnabled;
    private int startHour;
    private boolean startHourEnabled;

    /**
     * The assignment needs no this., because the parameter starts with a lowercase letter while
     * the field starts with a capital. Java names are case-sensitive, so the two never clash.
     */
    public void setAutoSaveCountet(boolean autoSaveCountet) {
        AutoSaveCountet = autoSaveCountet;
    }

    public boolean isAutoSaveCountet() {
        return AutoSaveCountet;
    }

    public void setBtnAutoBuyEnabled(boolean btnAutoBuyEnabled) {
        BtnAutoBuyEnabled = btnAutoBuyEnabled;
    }

    public boolean isBtnAutoBuyEnabled() {
        return BtnAutoBuyEnabled;
    }

    public void setChapterState(boolean chapterState) {
        ChapterState = chapterState;
    }

    public boolean isChapterState() {
        return ChapterState;
    }

    public void setDangerCheckState(int dangerCheckState) {
        DangerCheckState = dangerCheckState;
    }

    public int getDangerCheckState() {
        return DangerCheckState;
    }

    public void setDangerText(String dangerText) {
        DangerText = dangerText;
    }

    public String getDangerText() {
        return DangerText;
    }

    public void setDangerWordCount(int dangerWordCount) {
        DangerWordCount = dangerWordCount;
    }

    public int getDangerWordCount() {
        return DangerWordCount;
    }

    public void setImageDel(boolean imageDel) {
        ImageDel = imageDel;
    }

    public boolean isImageDel() {
        return ImageDel;
    }

    public void setImageId(int imageId) {
        ImageId = imageId;
    }

    public int getImageId() {
        return ImageId;
    }

    /**
     * Boolean accessors use the is prefix. A field whose name already starts with Is therefore
     * gets doubled names such as isIsCanRepair.
     */
    public void setIsCanRepair(boolean isCanRepair) {
        IsCanRepair = isCanRepair;
    }

    /**
     * Returns IsCanRepair as stored, and false if it was never set.
     */
    public boolean isIsCanRepair() {
        return IsCanRepair;
    }

    public void setIsDangerChapter(boolean isDangerChapter) {
        IsDangerChapter = isDangerChapter;
    }

    public boolean isIsDangerChapter() {
        return IsDangerChapter;
    }

    public void setIsVipNode(boolean isVipNode) {
        IsVipNode = isVipNode;
    }

    public boolean isIsVipNode() {
        return IsVipNode;
    }

    /**
     * Stores the content string as given, null included. No length limit applies.
     */
    public void setNN_Content(String nnContent) {
        NN_Content = nnContent;
    }

    public String getNN_Content() {
        return NN_Content;
    }

    public void setNN_InputDate(String nnInputDate) {
        NN_InputDate = nnInputDate;
    }

    public String getNN_InputDate() {
        return NN_InputDate;
    }

    public void setNN_IsCheck(boolean nnIsCheck) {
        NN_IsCheck = nnIsCheck;
    }

    public boolean isNN_IsCheck() {
        return NN_IsCheck;
    }

    public void setNN_IsDel(boolean nnIsDel) {
        NN_IsDel = nnIsDel;
    }

    public boolean isNN_IsDel() {
        return NN_IsDel;
    }

    public void setNN_IsPublish(boolean nnIsPublish) {
        NN_IsPublish = nnIsPublish;
    }

    public boolean isNN_IsPublish() {
        return NN_IsPublish;
    }

    public void setNN_Name(String nnName) {
        NN_Name = nnName;
    }

    public String getNN_Name() {
        return NN_Name;
    }

    public void setNN_OrderBy(int nnOrderBy) {
        NN_OrderBy = nnOrderBy;
    }

    public int getNN_OrderBy() {
        return NN_OrderBy;
    }

    public void setNN_Porn(double nnPorn) {
        NN_Porn = nnPorn;
    }

    public double getNN_Porn() {
        return NN_Porn;
    }

    public void setNN_PublicDate(String nnPublicDate) {
        NN_PublicDate = nnPublicDate;
    }

    public String getNN_PublicDate() {
        return NN_PublicDate;
    }

    public void setNN_Reaction(double nnReaction) {
        NN_Reaction = nnReaction;
    }

    public double getNN_Reaction() {
        return NN_Reaction;
    }

    public void setNN_SexClass(int nnSexClass) {
        NN_SexClass = nnSexClass;
    }

    public int getNN_SexClass() {
        return NN_SexClass;
    }

    public void setNN_SourceType(int nnSourceType) {
        NN_SourceType = nnSourceType;
    }

    public int getNN_SourceType() {
        return NN_SourceType;
    }

    public void setNN_WordCount(int nnWordCount) {
        NN_WordCount = nnWordCount;
    }

    public int getNN_WordCount() {
        return NN_WordCount;
    }

    public void setNN_WordCount4Old(int nnWordCount4Old) {
        NN_WordCount4Old = nnWordCount4Old;
    }

    public int getNN_WordCount4Old() {
        return NN_WordCount4Old;
    }

    public void setNN_isPic(boolean nnIsPic) {
        NN_isPic = nnIsPic;
    }

    public boolean isNN_isPic() {
        return NN_isPic;
    }

    public void setNovelID(int novelID) {
        NovelID = novelID;
    }

    public int getNovelID() {
        return NovelID;
    }

    public void setNovelNodeID(int novelNodeID) {
        NovelNodeID = novelNodeID;
    }

    public int getNovelNodeID() {
        return NovelNodeID;
    }

    public void setNovelUrl(String novelUrl) {
        NovelUrl = novelUrl;
    }

    public String getNovelUrl() {
        return NovelUrl;
    }

    public void setNovelVolumeEnabled(boolean novelVolumeEnabled) {
        NovelVolumeEnabled = novelVolumeEnabled;
    }

    public boolean isNovelVolumeEnabled() {
        return NovelVolumeEnabled;
    }

    public void setNovelVolumeID(int novelVolumeID) {
        NovelVolumeID = novelVolumeID;
    }

    public int getNovelVolumeID() {
        return NovelVolumeID;
    }

    public void setResultDangerClass(int resultDangerClass) {
        ResultDangerClass = resultDangerClass;
    }

    public int getResultDangerClass() {
        return ResultDangerClass;
    }

    public void setStartMinute(int startMinute) {
        StartMinute = startMinute;
    }

    public int getStartMinute() {
        return StartMinute;
    }

    public void setStartSecond(int startSecond) {
        StartSecond = startSecond;
    }

    public int getStartSecond() {
        return StartSecond;
    }

    public void setTempNodeID(int tempNodeID) {
        TempNodeID = tempNodeID;
    }

    public int getTempNodeID() {
        return TempNodeID;
    }

    /**
     * Without this. the line would assign the parameter to itself. The field would then stay false
     * no matter what value was passed in.
     */
    public void setBtnSubmitEnabled(boolean btnSubmitEnabled) {
        this.btnSubmitEnabled = btnSubmitEnabled;
    }

    public boolean isBtnSubmitEnabled() {
        return btnSubmitEnabled;
    }

    public void setPublicTime(boolean publicTime) {
        this.publicTime = publicTime;
    }

    public boolean isPublicTime() {
        return publicTime;
    }

    public void setPublicTimeEnabled(boolean publicTimeEnabled) {
        this.publicTimeEnabled = publicTimeEnabled;
    }

    public boolean isPublicTimeEnabled() {
        return publicTimeEnabled;
    }

    /**
     * Stores the string as given; nothing parses or validates it.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDateEnabled(boolean startDateEnabled) {
        this.startDateEnabled = startDateEnabled;
    }

    public boolean isStartDateEnabled() {
        return startDateEnabled;
    }

    /**
     * Any int is accepted, with no check against a 0 to 23 range.
     */
    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHourEnabled(boolean startHourEnabled) {
        this.startHourEnabled = startHourEnabled;
    }

    public boolean isStartHourEnabled() {
        return startHourEnabled;
    }

    @Override
    public String toString() {
        // Fields are listed in declaration order, as name=value pairs joined by commas. String
        // values are wrapped in single quotes, so a null NN_Name prints as NN_Name='null', while
        // primitives print bare, for example NN_WordCount=0. NN_Content is included in full, so
        // the result grows with the chapter text.
        return "Get_ChapterInfo{" +
                "AutoSaveCountet=" + AutoSaveCountet +
                ", BtnAutoBuyEnabled=" + BtnAutoBuyEnabled +
                ", ChapterState=" + ChapterState +
                ", DangerCheckState=" + DangerCheckState +
                ", DangerText='" + DangerText + '\'' +
                ", DangerWordCount=" + DangerWordCount +
                ", ImageDel=" + ImageDel +
                ", ImageId=" + ImageId +
                ", IsCanRepair=" + IsCanRepair +
                ", IsDangerChapter=" + IsDangerChapter +
                ", IsVipNode=" + IsVipNode +
                ", NN_Content='" + NN_Content + '\'' +
                ", NN_InputDate='" + NN_InputDate + '\'' +
                ", NN_IsCheck=" + NN_IsCheck +
                ", NN_IsDel=" + NN_IsDel +
                ", NN_IsPublish=" + NN_IsPublish +
                ", NN_Name='" + NN_Name + '\'' +
                ", NN_OrderBy=" + NN_OrderBy +
                ", NN_Porn=" + NN_Porn +
                ", NN_PublicDate='" + NN_PublicDate + '\'' +
                ", NN_Reaction=" + NN_Reaction +
                ", NN_SexClass=" + NN_SexClass +
                ", NN_SourceType=" + NN_SourceType +
                ", NN_WordCount=" + NN_WordCount +
                ", NN_WordCount4Old=" + NN_WordCount4Old +
                ", NN_isPic=" + NN_isPic +
                ", NovelID=" + NovelID +
                ", NovelNodeID=" + NovelNodeID +
                ", NovelUrl='" + NovelUrl + '\'' +
                ", NovelVolumeEnabled=" + NovelVolumeEnabled +
                ", NovelVolumeID=" + NovelVolumeID +
                ", ResultDangerClass=" + ResultDangerClass +
                ", StartMinute=" + StartMinute +
                ", StartSecond=" + StartSecond +
                ", TempNodeID=" + TempNodeID +
                ", btnSubmitEnabled=" + btnSubmitEnabled +
                ", publicTime=" + publicTime +
                ", publicTimeEnabled=" + publicTimeEnabled +
                ", startDate='" + startDate + '\'' +
                ", startDateEnabled=" + startDateEnabled +
                ", startHour=" + startHour +
                ", startHourEnabled=" + startHourEnabled +
                '}';
    }
}
