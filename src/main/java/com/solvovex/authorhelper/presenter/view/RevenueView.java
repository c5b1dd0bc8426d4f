/*
 * Callbacks that hand a screen a list of revenue counts, one bean per entry, or report a failure
 * as text or as the response.
 */
package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.Get_RevenueCountBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;

import java.util.List;

/**
 * What RevenueRequest shows on the statistics tab (StatisticsFragment).
 */
public interface RevenueView {
    void showRevenueCounts(List<Get_RevenueCountBean> revenue);

    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);
}
