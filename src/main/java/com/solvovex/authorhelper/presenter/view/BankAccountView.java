/*
 * Every AuthorContractRequest load ends in one of these: card data or the decoded contract msg on
 * 200, the raw response for other codes, or exception or 9007 text.
 */
package com.solvovex.authorhelper.presenter.view;

import com.solvovex.authorhelper.bean.BankCardInfoBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;

/**
 * 签约申请（AuthorContractRequest → SignContractActivity）
 */
public interface BankAccountView {
    void showErrorMessage(String msg);

    void handleResponseError(BaseResponse response);

    void showBankCardInfo(BankCardInfoBean bankCardInfoBean);

    void showAccountNumber(String msg);
}
