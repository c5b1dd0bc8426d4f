/*
 * Callbacks that deliver a UserInfoDto profile to a screen, or report failure as a message or a
 * raw response.
 */
package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.dto.UserInfoDto;

/**
 * 重新发送激活邮件（UserInfoUpdateRequest → RegisterUserSendEmlActivity）
 */
public interface ProfileDtoView {
    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);

    void showProfile(UserInfoDto userInfo);
}
