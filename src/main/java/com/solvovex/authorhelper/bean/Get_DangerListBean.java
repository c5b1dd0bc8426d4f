/*
 * Holds the flagged nodes of one novel as a tree of serializable value objects. The outer object
 * names the novel and holds DangerNodeListBean entries, and each entry holds DangerLogInfoListBean
 * records. Values go in only through setters and come out through getters, with no checks and no
 * derived fields. Each toString calls its children's toString, so printing the outer object prints
 * every entry and every log record.
 */
package com.solvovex.authorhelper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The nested classes also implement Serializable so that the lists serialize with the outer
 * object. No serialVersionUID is declared, so changing the fields changes the one the runtime
 * derives.
 */
public class Get_DangerListBean implements Serializable {


    /**
     * N_NovelName, NovelID and ResultDangerClass also appear on every DangerNodeListBean. The
     * copies are independent, so setting the outer NovelID leaves each entry's NovelID unchanged.
     */
    private String N_NovelName;
    private int NovelID;
    private int ResultDangerClass;
    /**
     * Stored and returned by reference, and null until set, in which case toString prints
     * DangerNodeList=null.
     */
    private List<DangerNodeListBean> DangerNodeList;

    public List<DangerNodeListBean> getDangerNodeList() {
        return DangerNodeList;
    }

    public String getN_NovelName() {
        return N_NovelName;
    }

    public int getNovelID() {
        return NovelID;
    }

    public int getResultDangerClass() {
        return ResultDangerClass;
    }

    public void setDangerNodeList(List<DangerNodeListBean> DangerNodeList) {
        this.DangerNodeList = DangerNodeList;
    }

    public void setN_NovelName(String N_NovelName) {
        this.N_NovelName = N_NovelName;
    }

    public void setNovelID(int NovelID) {
        this.NovelID = NovelID;
    }

    public void setResultDangerClass(int ResultDangerClass) {
        this.ResultDangerClass = ResultDangerClass;
    }

    @Override
    public String toString() {
        return "Get_DangerListBean{" +
                "N_NovelName='" + N_NovelName + '\'' +
                ", NovelID=" + NovelID +
                ", ResultDangerClass=" + ResultDangerClass +
                ", DangerNodeList=" + DangerNodeList +
                '}';
    }

    /**
     * One node's entry. It is static nested, so it can be built and serialized without an outer
     * instance.
     */
    public static class DangerNodeListBean implements Serializable {

        /**
         * CheckStateName is stored as ready-made text; no code here maps it to or from a numeric
         * state.
         */
        private String CheckStateName;
        private String NN_Name;
        private int NovelNodeID;
        private String N_NovelName;
        private int NovelID;
        private int ResultDangerClass;
        private List<DangerLogInfoListBean> DangerLogInfoList;

        public String getCheckStateName() {
            return CheckStateName;
        }

        public List<DangerLogInfoListBean> getDangerLogInfoList() {
            return DangerLogInfoList;
        }

        public String getNN_Name() {
            return NN_Name;
        }

        public String getN_NovelName() {
            return N_NovelName;
        }

        public int getNovelID() {
            return NovelID;
        }

        public int getNovelNodeID() {
            return NovelNodeID;
        }

        public int getResultDangerClass() {
            return ResultDangerClass;
        }

        public void setCheckStateName(String CheckStateName) {
            this.CheckStateName = CheckStateName;
        }

        public void setDangerLogInfoList(List<DangerLogInfoListBean> DangerLogInfoList) {
            this.DangerLogInfoList = DangerLogInfoList;
        }

        public void setNN_Name(String NN_Name) {
            this.NN_Name = NN_Name;
        }

        public void setN_NovelName(String N_NovelName) {
            this.N_NovelName = N_NovelName;
        }

        public void setNovelID(int NovelID) {
            this.NovelID = NovelID;
        }

        public void setNovelNodeID(int NovelNodeID) {
            this.NovelNodeID = NovelNodeID;
        }

        public void setResultDangerClass(int ResultDangerClass) {
            this.ResultDangerClass = ResultDangerClass;
        }

        @Override
        public String toString() {
            // Prints DangerLogInfoList before N_NovelName, NovelID and ResultDangerClass, so the
            // output order differs from the order the fields are declared in.
            return "DangerNodeListBean{" +
                    "CheckStateName='" + CheckStateName + '\'' +
                    ", NN_Name='" + NN_Name + '\'' +
                    ", NovelNodeID=" + NovelNodeID +
                    ", DangerLogInfoList=" + DangerLogInfoList +
                    ", N_NovelName='" + N_NovelName + '\'' +
                    ", NovelID=" + NovelID +
                    ", ResultDangerClass=" + ResultDangerClass +
                    '}';
        }

        /**
         * One log record of an entry, with all three values kept as strings. NN_UpdateDate is
         * never parsed, so any date format passes through unchanged.
         */
        public static class DangerLogInfoListBean implements Serializable {

            private String LogInfo;
            private String NN_UpdateDate;
            private String ResultTypeName;

            public String getLogInfo() {
                return LogInfo;
            }

            public String getNN_UpdateDate() {
                return NN_UpdateDate;
            }

            public String getResultTypeName() {
                return ResultTypeName;
            }

            public void setLogInfo(String LogInfo) {
                this.LogInfo = LogInfo;
            }

            public void setNN_UpdateDate(String NN_UpdateDate) {
                this.NN_UpdateDate = NN_UpdateDate;
            }

            public void setResultTypeName(String ResultTypeName) {
                this.ResultTypeName = ResultTypeName;
            }

            @Override
            public String toString() {
                // All three strings are single-quoted, so a record with nothing set prints
                // LogInfo='null', NN_UpdateDate='null', ResultTypeName='null'.
                return "DangerLogInfoListBean{" +
                        "LogInfo='" + LogInfo + '\'' +
                        ", NN_UpdateDate='" + NN_UpdateDate + '\'' +
                        ", ResultTypeName='" + ResultTypeName + '\'' +
                        '}';
            }
        }
    }
}
