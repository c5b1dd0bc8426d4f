/*
 * Callbacks for a profile screen: bank card details, honor info and a status value each arrive
 * through their own method, and honor requests report errors on their own pair (showHonorError,
 * handleHonorResponse), apart from the general pair.
 */
package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.BankCardInfoBean;
import com.solvovex.authorhelper.bean.Get_HonorInfoBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;

/**
 * “我的”页：银行卡、荣誉、认证（AuthorProfilePresenter → MiFragment）
 */
public interface HonorView {
    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);

    void showBankCardInfo(BankCardInfoBean bankCardInfoBean);

    void showHonorError(String error);

    void handleHonorResponse(BaseResponse response);

    void showHonorInfo(Get_HonorInfoBean honorInfoBean);

    /**
     * @param value 认证状态，"1" 为已认证
     */
    void showHonorMessage(String value);
}
