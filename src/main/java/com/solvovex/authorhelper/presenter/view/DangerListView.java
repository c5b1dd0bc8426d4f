package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.Get_DangerListBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;

import java.util.List;

/**
 * What DangerNodeRequest shows on the news tab (NewsFragment).
 */
public interface DangerListView {
    void showDangerList(List<Get_DangerListBean> dangerList);

    /** The review report was taken: the whole answer, its msg in Base64. */
    void handleDangerResponse(BaseResponse response);

    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);
}
