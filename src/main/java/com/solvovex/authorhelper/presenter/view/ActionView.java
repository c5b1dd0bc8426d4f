/*
 * Three ways a request reports back: plain error text, a whole failed response, or onComplete with
 * no payload.
 */
package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.base.BaseResponse;

/**
 * 申请成为作者（AuthorApplyPresenter → RegistAuthorActivity）
 */
public interface ActionView {
    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);

    void onComplete();
}
