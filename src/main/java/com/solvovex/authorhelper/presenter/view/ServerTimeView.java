/*
 * Callbacks for a screen that needs the server's time and the current user's info; failures arrive
 * as text or as the response.
 */
package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.ServerTimeBean;
import com.solvovex.authorhelper.bean.UserBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;

public interface ServerTimeView {
    void showServerTime(ServerTimeBean serverTimeBean);

    void showUserInfo(UserBean userBean);

    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);
}
