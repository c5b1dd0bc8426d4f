/*
 * Callbacks for the bank-card screen: card data, raw failed responses, and two separate plain-text
 * channels for errors and other messages.
 */
package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.BankCardInfoBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;

/**
 * 银行卡信息（BankCardPresenter → BankCardActivity）
 */
public interface BankCardView {
    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);

    void showBankCardInfo(BankCardInfoBean bankCardInfoBean);

    void showMessage(String msg);
}
