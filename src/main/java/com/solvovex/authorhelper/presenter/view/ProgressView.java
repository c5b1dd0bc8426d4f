package com.solvovex.authorhelper.presenter.view;

/**
 * 版本更新（VersionPresenter → SettingActivity）
 */
public interface ProgressView {
    /**
     * @param url     新版本下载地址
     * @param content 更新说明
     * @param version 新版本号（去掉小数点后的数值）
     */
    void showProgress(String url, String content, int version);
}
