/*
 * Callbacks for a code submission: the screen gets either the server's string response or an
 * error.
 */
package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.base.BaseResponse;

/**
 * 注销账号（CodePresenter → LogoutUserActicity）
 */
public interface PasswordView {
    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);

    void onCodeSubmitted(BaseResponse<String> response);
}
