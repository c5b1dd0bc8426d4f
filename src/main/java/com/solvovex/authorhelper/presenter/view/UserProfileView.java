/*
 * Holds the same methods as UserAccountView except onLogout, plus showProfile for a UserInfoDto,
 * so one presenter can drive a screen with codes, users, profiles, string responses and errors.
 */
package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.UserBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.dto.UserInfoDto;

/**
 * 注册：手机号注册与普通注册（RegisterPresenter2 → RegistUserActivity 及其两个 Fragment）
 */
public interface UserProfileView {
    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);

    void showCode(int code, String msg);

    void showUserInfo(UserBean userBean);

    void showProfile(UserInfoDto userInfo);

    void handleStringResponse(BaseResponse<String> response);

    void handleStringResult(BaseResponse<String> response);
}
