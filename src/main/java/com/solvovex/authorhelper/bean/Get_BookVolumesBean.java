/*
 * Holds a book's volume listing as a three-level tree of plain serializable value objects. The
 * outer object carries book-wide strings and a list of VolumesBean, and each VolumesBean carries a
 * list of NodeListBean. Data goes in only through the setters and comes out through the getters.
 * No method reads or changes any other field, so nothing keeps the levels consistent with each
 * other. Unset fields keep Java defaults: 0 for numbers, false for flags, and null for strings and
 * lists. Each toString calls its children's toString, so printing the outer object prints the
 * whole tree.
 */
package com.solvovex.authorhelper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The whole tree can be serialized only because both nested classes also implement Serializable;
 * default serialization fails with NotSerializableException when a serialized List holds elements
 * that are not serializable. No serialVersionUID is declared, so the runtime derives one from the
 * class shape. Adding, removing or retyping a field therefore changes it, and bytes written under
 * the earlier shape no longer read back.
 */
public class Get_BookVolumesBean implements Serializable {


    /**
     * btnSubmit, permission and novelWordCount are kept as strings, not numbers or flags. Nothing
     * here parses them, so a caller that wants the word count as a number must convert it and
     * handle null or non-numeric text itself.
     */
    private String btnSubmit;
    private String permission;
    private String novelWordCount;
    /**
     * The list reference is stored and returned as given, with no copy, so changes made through
     * getVolumes() show up in this object. It stays null until setVolumes is called, so callers
     * that iterate it must check for that.
     */
    private List<VolumesBean> volumes;

    public String getBtnSubmit() {
        return btnSubmit;
    }

    public String getNovelWordCount() {
        return novelWordCount;
    }

    public String getPermission() {
        return permission;
    }

    public List<VolumesBean> getVolumes() {
        return volumes;
    }

    public void setBtnSubmit(String btnSubmit) {
        this.btnSubmit = btnSubmit;
    }

    public void setNovelWordCount(String novelWordCount) {
        this.novelWordCount = novelWordCount;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    /**
     * Replaces the whole list. Passing null is accepted, and toString later prints it as
     * volumes=null.
     */
    public void setVolumes(List<VolumesBean> volumes) {
        this.volumes = volumes;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes even when null, so a missing permission
        // prints as permission='null'. The volumes list is appended through String.valueOf: it
        // prints as a bare null, or for an ArrayList of two volumes as [VolumesBean{...},
        // VolumesBean{...}].
        return "Get_BookVolumesBean{" +
                "btnSubmit='" + btnSubmit + '\'' +
                ", permission='" + permission + '\'' +
                ", novelWordCount='" + novelWordCount + '\'' +
                ", volumes=" + volumes +
                '}';
    }

    /**
     * One volume of the book, holding two text fields, several counters and identity numbers, two
     * flags and the list of its nodes. It is static nested, so it holds no reference to an
     * enclosing Get_BookVolumesBean and can be created and serialized on its own.
     */
    public static class VolumesBean implements Serializable {

        /**
         * These two flags are independent of the flags on the nodes in NodeList. Setting one here
         * does not change any NodeListBean.
         */
        private boolean EditEnabled;
        private boolean IsCanRepire;
        /**
         * NV_Info and NV_Name are the only text fields of a volume. Every other field is a
         * primitive, so a 0 or false cannot be told apart from a value that was never set.
         */
        private String NV_Info;
        private String NV_Name;
        /**
         * NV_OrderBy is only stored. Nothing in this class sorts NodeList or the outer volumes
         * list by it, so callers that need that order must sort the lists themselves.
         */
        private int NV_OrderBy;
        private int NV_Type;
        private int NV_VolumeCount;
        private int NV_WeekHits;
        /**
         * NV_WordCount is an int, while the book-wide novelWordCount is a String. Nothing adds the
         * node word counts into it, so the two totals can differ from each other and from what
         * NodeList contains.
         */
        private int NV_WordCount;
        /**
         * The identity numbers are plain ints copied in by whoever fills the object. They are not
         * checked against the NovelID and NovelVolumeID held by each node in NodeList.
         */
        private int NovelID;
        private int NovelNodeID;
        private int NovelParentCategoryID;
        private int NovelSubCategoryID;
        private int NovelVolumeID;
        private int NovelVolumeIndexID;
        /**
         * Nodes of this volume, stored by reference without copying; null until setNodeList is
         * called.
         */
        private List<NodeListBean> NodeList;

        public String getNV_Info() {
            return NV_Info;
        }

        public String getNV_Name() {
            return NV_Name;
        }

        public int getNV_OrderBy() {
            return NV_OrderBy;
        }

        public int getNV_Type() {
            return NV_Type;
        }

        public int getNV_VolumeCount() {
            return NV_VolumeCount;
        }

        public int getNV_WeekHits() {
            return NV_WeekHits;
        }

        public int getNV_WordCount() {
            return NV_WordCount;
        }

        public List<NodeListBean> getNodeList() {
            return NodeList;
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

        public int getNovelVolumeID() {
            return NovelVolumeID;
        }

        public int getNovelVolumeIndexID() {
            return NovelVolumeIndexID;
        }

        public boolean isEditEnabled() {
            return EditEnabled;
        }

        /**
         * This getter for the boolean IsCanRepire follows the JavaBeans is-prefix rule, which is
         * why its name reads isIsCanRepire. Renaming it changes the property name that JavaBeans
         * introspection derives from it.
         */
        public boolean isIsCanRepire() {
            return IsCanRepire;
        }

        public void setEditEnabled(boolean EditEnabled) {
            this.EditEnabled = EditEnabled;
        }

        public void setIsCanRepire(boolean IsCanRepire) {
            this.IsCanRepire = IsCanRepire;
        }

        public void setNV_Info(String NV_Info) {
            this.NV_Info = NV_Info;
        }

        public void setNV_Name(String NV_Name) {
            this.NV_Name = NV_Name;
        }

        public void setNV_OrderBy(int NV_OrderBy) {
            this.NV_OrderBy = NV_OrderBy;
        }

        public void setNV_Type(int NV_Type) {
            this.NV_Type = NV_Type;
        }

        public void setNV_VolumeCount(int NV_VolumeCount) {
            this.NV_VolumeCount = NV_VolumeCount;
        }

        public void setNV_WeekHits(int NV_WeekHits) {
            this.NV_WeekHits = NV_WeekHits;
        }

        public void setNV_WordCount(int NV_WordCount) {
            this.NV_WordCount = NV_WordCount;
        }

        public void setNodeList(List<NodeListBean> NodeList) {
            this.NodeList = NodeList;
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

        public void setNovelVolumeID(int NovelVolumeID) {
            this.NovelVolumeID = NovelVolumeID;
        }

        public void setNovelVolumeIndexID(int NovelVolumeIndexID) {
            this.NovelVolumeIndexID = NovelVolumeIndexID;
        }

        @Override
        public String toString() {
            // Lists every field in declaration order. NodeList comes last and expands each node
            // through NodeListBean.toString, so a volume with many nodes produces one long line.
            return "VolumesBean{" +
                    "EditEnabled=" + EditEnabled +
                    ", IsCanRepire=" + IsCanRepire +
                    ", NV_Info='" + NV_Info + '\'' +
                    ", NV_Name='" + NV_Name + '\'' +
                    ", NV_OrderBy=" + NV_OrderBy +
                    ", NV_Type=" + NV_Type +
                    ", NV_VolumeCount=" + NV_VolumeCount +
                    ", NV_WeekHits=" + NV_WeekHits +
                    ", NV_WordCount=" + NV_WordCount +
                    ", NovelID=" + NovelID +
                    ", NovelNodeID=" + NovelNodeID +
                    ", NovelParentCategoryID=" + NovelParentCategoryID +
                    ", NovelSubCategoryID=" + NovelSubCategoryID +
                    ", NovelVolumeID=" + NovelVolumeID +
                    ", NovelVolumeIndexID=" + NovelVolumeIndexID +
                    ", NodeList=" + NodeList +
                    '}';
        }

        /**
         * One node within a volume, holding names, dates kept as text, counters, flags and
         * separate time parts. Like its parent, it is a static nested, serializable bean whose
         * setters store values without checks.
         */
        public static class NodeListBean implements Serializable {

            /**
             * Every flag defaults to false. For example, a freshly built node reports
             * isNN_IsPublish() false and isBtnSubmitEnabled() false until those flags are set.
             */
            private boolean ChapterState;
            private boolean AutoSaveCountet;
            private boolean BtnAutoBuyEnabled;
            /**
             * DangerCheckState, DangerWordCount and ResultDangerClass are stored as given. No
             * method here derives one from another or from IsDangerChapter.
             */
            private int DangerCheckState;
            private int DangerWordCount;
            private boolean ImageDel;
            private int ImageId;
            private boolean IsCanRepair;
            private boolean IsDangerChapter;
            private boolean IsVipNode;
            /**
             * NN_InputDate and NN_PublicDate are kept as unparsed strings, so no date format is
             * checked. Comparing them as strings gives a date order only if the text format
             * happens to allow it.
             */
            private String NN_InputDate;
            private boolean NN_IsCheck;
            private boolean NN_IsDel;
            private boolean NN_IsPublish;
            private String NN_Name;
            private int NN_OrderBy;
            /**
             * NN_Porn and NN_Reaction are the only double fields. toString prints them through
             * Double.toString, so an unset value appears as 0.0 rather than 0.
             */
            private double NN_Porn;
            private String NN_PublicDate;
            private double NN_Reaction;
            private int NN_SexClass;
            private int NN_SourceType;
            /**
             * NN_WordCount and NN_WordCount4Old are two separate counts with no code relating
             * them. Updating one leaves the other unchanged.
             */
            private int NN_WordCount;
            private int NN_WordCount4Old;
            private boolean NN_isPic;
            /**
             * NovelID, NovelNodeID and NovelVolumeID repeat identity numbers that the enclosing
             * VolumesBean also holds. Nothing keeps them equal, so a node can carry a
             * NovelVolumeID different from that of the volume whose list contains it.
             */
            private int NovelID;
            private int NovelNodeID;
            private boolean NovelVolumeEnabled;
            private int NovelVolumeID;
            private int ResultDangerClass;
            /**
             * StartMinute, StartSecond and startHour are separate ints. Their setters take any
             * int, including negatives or minutes past 59, with no range check.
             */
            private int StartMinute;
            private int StartSecond;
            /**
             * TempNodeID is the only long field. Casting it to an int such as NovelNodeID keeps
             * only the low 32 bits, so any value above 2147483647 comes out changed.
             */
            private long TempNodeID;
            private boolean btnSubmitEnabled;
            private boolean publicTime;
            private boolean publicTimeEnabled;
            private boolean startDateEnabled;
            /**
             * startHour is declared among the lower-case flags but pairs with StartMinute and
             * StartSecond above. startDateEnabled and startHourEnabled are stored apart from those
             * values, and nothing clears the time parts when a flag is false.
             */
            private int startHour;
            private boolean startHourEnabled;

            public int getDangerCheckState() {
                return DangerCheckState;
            }

            public int getDangerWordCount() {
                return DangerWordCount;
            }

            public int getImageId() {
                return ImageId;
            }

            public String getNN_InputDate() {
                return NN_InputDate;
            }

            public String getNN_Name() {
                return NN_Name;
            }

            public int getNN_OrderBy() {
                return NN_OrderBy;
            }

            public double getNN_Porn() {
                return NN_Porn;
            }

            public String getNN_PublicDate() {
                return NN_PublicDate;
            }

            public double getNN_Reaction() {
                return NN_Reaction;
            }

            public int getNN_SexClass() {
                return NN_SexClass;
            }

            public int getNN_SourceType() {
                return NN_SourceType;
            }

            public int getNN_WordCount() {
                return NN_WordCount;
            }

            public int getNN_WordCount4Old() {
                return NN_WordCount4Old;
            }

            public int getNovelID() {
                return NovelID;
            }

            public int getNovelNodeID() {
                return NovelNodeID;
            }

            public int getNovelVolumeID() {
                return NovelVolumeID;
            }

            public int getResultDangerClass() {
                return ResultDangerClass;
            }

            public int getStartHour() {
                return startHour;
            }

            public int getStartMinute() {
                return StartMinute;
            }

            public int getStartSecond() {
                return StartSecond;
            }

            public long getTempNodeID() {
                return TempNodeID;
            }

            public boolean isAutoSaveCountet() {
                return AutoSaveCountet;
            }

            public boolean isBtnAutoBuyEnabled() {
                return BtnAutoBuyEnabled;
            }

            public boolean isBtnSubmitEnabled() {
                return btnSubmitEnabled;
            }

            public boolean isChapterState() {
                return ChapterState;
            }

            public boolean isImageDel() {
                return ImageDel;
            }

            public boolean isIsCanRepair() {
                return IsCanRepair;
            }

            public boolean isIsDangerChapter() {
                return IsDangerChapter;
            }

            public boolean isIsVipNode() {
                return IsVipNode;
            }

            public boolean isNN_IsCheck() {
                return NN_IsCheck;
            }

            public boolean isNN_IsDel() {
                return NN_IsDel;
            }

            public boolean isNN_IsPublish() {
                return NN_IsPublish;
            }

            public boolean isNN_isPic() {
                return NN_isPic;
            }

            public boolean isNovelVolumeEnabled() {
                return NovelVolumeEnabled;
            }

            public boolean isPublicTime() {
                return publicTime;
            }

            public boolean isPublicTimeEnabled() {
                return publicTimeEnabled;
            }

            public boolean isStartDateEnabled() {
                return startDateEnabled;
            }

            public boolean isStartHourEnabled() {
                return startHourEnabled;
            }

            public void setAutoSaveCountet(boolean AutoSaveCountet) {
                this.AutoSaveCountet = AutoSaveCountet;
            }

            public void setBtnAutoBuyEnabled(boolean BtnAutoBuyEnabled) {
                this.BtnAutoBuyEnabled = BtnAutoBuyEnabled;
            }

            public void setBtnSubmitEnabled(boolean btnSubmitEnabled) {
                this.btnSubmitEnabled = btnSubmitEnabled;
            }

            public void setChapterState(boolean ChapterState) {
                this.ChapterState = ChapterState;
            }

            public void setDangerCheckState(int DangerCheckState) {
                this.DangerCheckState = DangerCheckState;
            }

            public void setDangerWordCount(int DangerWordCount) {
                this.DangerWordCount = DangerWordCount;
            }

            public void setImageDel(boolean ImageDel) {
                this.ImageDel = ImageDel;
            }

            public void setImageId(int ImageId) {
                this.ImageId = ImageId;
            }

            public void setIsCanRepair(boolean IsCanRepair) {
                this.IsCanRepair = IsCanRepair;
            }

            public void setIsDangerChapter(boolean IsDangerChapter) {
                this.IsDangerChapter = IsDangerChapter;
            }

            public void setIsVipNode(boolean IsVipNode) {
                this.IsVipNode = IsVipNode;
            }

            public void setNN_InputDate(String NN_InputDate) {
                this.NN_InputDate = NN_InputDate;
            }

            public void setNN_IsCheck(boolean NN_IsCheck) {
                this.NN_IsCheck = NN_IsCheck;
            }

            public void setNN_IsDel(boolean NN_IsDel) {
                this.NN_IsDel = NN_IsDel;
            }

            public void setNN_IsPublish(boolean NN_IsPublish) {
                this.NN_IsPublish = NN_IsPublish;
            }

            public void setNN_Name(String NN_Name) {
                this.NN_Name = NN_Name;
            }

            public void setNN_OrderBy(int NN_OrderBy) {
                this.NN_OrderBy = NN_OrderBy;
            }

            public void setNN_Porn(double NN_Porn) {
                this.NN_Porn = NN_Porn;
            }

            public void setNN_PublicDate(String NN_PublicDate) {
                this.NN_PublicDate = NN_PublicDate;
            }

            public void setNN_Reaction(double NN_Reaction) {
                this.NN_Reaction = NN_Reaction;
            }

            public void setNN_SexClass(int NN_SexClass) {
                this.NN_SexClass = NN_SexClass;
            }

            public void setNN_SourceType(int NN_SourceType) {
                this.NN_SourceType = NN_SourceType;
            }

            public void setNN_WordCount(int NN_WordCount) {
                this.NN_WordCount = NN_WordCount;
            }

            public void setNN_WordCount4Old(int NN_WordCount4Old) {
                this.NN_WordCount4Old = NN_WordCount4Old;
            }

            public void setNN_isPic(boolean NN_isPic) {
                this.NN_isPic = NN_isPic;
            }

            public void setNovelID(int NovelID) {
                this.NovelID = NovelID;
            }

            public void setNovelNodeID(int NovelNodeID) {
                this.NovelNodeID = NovelNodeID;
            }

            public void setNovelVolumeEnabled(boolean NovelVolumeEnabled) {
                this.NovelVolumeEnabled = NovelVolumeEnabled;
            }

            public void setNovelVolumeID(int NovelVolumeID) {
                this.NovelVolumeID = NovelVolumeID;
            }

            public void setPublicTime(boolean publicTime) {
                this.publicTime = publicTime;
            }

            public void setPublicTimeEnabled(boolean publicTimeEnabled) {
                this.publicTimeEnabled = publicTimeEnabled;
            }

            public void setResultDangerClass(int ResultDangerClass) {
                this.ResultDangerClass = ResultDangerClass;
            }

            public void setStartDateEnabled(boolean startDateEnabled) {
                this.startDateEnabled = startDateEnabled;
            }

            /**
             * Stores the argument unchanged: setStartHour(25) stores 25, and getStartHour() then
             * returns 25.
             */
            public void setStartHour(int startHour) {
                this.startHour = startHour;
            }

            public void setStartHourEnabled(boolean startHourEnabled) {
                this.startHourEnabled = startHourEnabled;
            }

            public void setStartMinute(int StartMinute) {
                this.StartMinute = StartMinute;
            }

            public void setStartSecond(int StartSecond) {
                this.StartSecond = StartSecond;
            }

            public void setTempNodeID(long TempNodeID) {
                this.TempNodeID = TempNodeID;
            }

            @Override
            public String toString() {
                // Follows declaration order. Strings are quoted, so an unset NN_Name prints as
                // NN_Name='null', while the long TempNodeID and the ints print bare.
                return "NodeListBean{" +
                        "ChapterState=" + ChapterState +
                        ", AutoSaveCountet=" + AutoSaveCountet +
                        ", BtnAutoBuyEnabled=" + BtnAutoBuyEnabled +
                        ", DangerCheckState=" + DangerCheckState +
                        ", DangerWordCount=" + DangerWordCount +
                        ", ImageDel=" + ImageDel +
                        ", ImageId=" + ImageId +
                        ", IsCanRepair=" + IsCanRepair +
                        ", IsDangerChapter=" + IsDangerChapter +
                        ", IsVipNode=" + IsVipNode +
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
                        ", NovelVolumeEnabled=" + NovelVolumeEnabled +
                        ", NovelVolumeID=" + NovelVolumeID +
                        ", ResultDangerClass=" + ResultDangerClass +
                        ", StartMinute=" + StartMinute +
                        ", StartSecond=" + StartSecond +
                        ", TempNodeID=" + TempNodeID +
                        ", btnSubmitEnabled=" + btnSubmitEnabled +
                        ", publicTime=" + publicTime +
                        ", publicTimeEnabled=" + publicTimeEnabled +
                        ", startDateEnabled=" + startDateEnabled +
                        ", startHour=" + startHour +
                        ", startHourEnabled=" + startHourEnabled +
                        '}';
            }
        }
    }
}
