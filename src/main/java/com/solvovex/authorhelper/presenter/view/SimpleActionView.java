/*
 * Callbacks for a one-shot submission: onComplete on success, otherwise an error text or the
 * failed response.
 */
package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.base.BaseResponse;

/**
 * 提交简介或公告（PublishIntroPresenter → EditIntroActivity）
 */
public interface SimpleActionView {
    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);

    void onComplete();
}
