/*
 * Callbacks a presenter uses to hand login results to its screen: an error text, a failed
 * response, the signed-in user, a platform account with no binding, or the server's time.
 */
package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.PlatformBean;
import com.solvovex.authorhelper.bean.ServerTimeBean;
import com.solvovex.authorhelper.bean.UserBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;

/**
 * 登录页：账号密码、第三方及短信快捷登录（LoginPresenter2 → LoginActivity）
 */
public interface HomeView {
    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);

    void onLoginSuccess(UserBean userBean);

    void onPlatformNotBound(PlatformBean platformBean);

    void onServerTime(ServerTimeBean serverTimeBean);
}
