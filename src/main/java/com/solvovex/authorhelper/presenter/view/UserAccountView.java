/*
 * Callbacks through which a presenter reports a code with its message, a user, a logout, two kinds
 * of string response, and errors as text or as the raw response.
 */
package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.UserBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;

/**
 * 第三方账号绑定手机号（RegisterPresenter → BindPhoneActivity）
 */
public interface UserAccountView {
    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);

    void showCode(int code, String msg);

    void showUserInfo(UserBean userBean);

    void onLogout();

    void handleStringResponse(BaseResponse<String> response);

    void handleStringResult(BaseResponse<String> response);
}
