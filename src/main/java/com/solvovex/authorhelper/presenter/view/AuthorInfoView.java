/*
 * Gives the real-name presenter three kinds of return: the decoded author info, raw BaseResponse
 * objects for the screen to read itself, and plain strings for errors, warnings, a coded message
 * and the page address.
 */
package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.Get_AuthorInfoBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;

/**
 * 实名认证（AuthorInfoPresenter → RealNameActivity）
 */
public interface AuthorInfoView {
    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);

    void showAuthorInfo(Get_AuthorInfoBean authorInfoBean);

    void showCode(int code, String msg);

    void handleStringResponse(BaseResponse<String> response);

    void handleStringResult(BaseResponse<String> response);

    void showWarning(String msg);

    /**
     * @param url 电子签约（实名）页面地址
     */
    void showFddUrl(String url);
}
