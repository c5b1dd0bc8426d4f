/*
 * Callbacks that give a screen the resulting UserBean, or report failure as a message or as the
 * whole response.
 */
package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.UserBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;

/**
 * 第三方账号设置密码（ThirdPartyLoginPresenter → EnterPasswordActivity）
 */
public interface UserInfoView {
    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);

    void showUserInfo(UserBean userBean);
}
