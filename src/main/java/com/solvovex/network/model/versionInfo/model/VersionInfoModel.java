package com.solvovex.network.model.versionInfo.model;

/**
 * 版本信息：down 下载地址、info 更新说明（"|" 换行）、version 版本号（"x.y.z"），均为 Base64。
 */
public class VersionInfoModel {
    private int code;
    public String down;
    public String info;
    public String version;

    public int getCode() {
        return code;
    }
}
