/*
 * Both methods follow one cycle: bump their own count, pick the host by it, stamp and sign the
 * stored user info, POST the signed payload, then branch on a network error or on the answer code.
 * A network error or a 313/-9 answer calls the same method again, and the count sends that call to
 * the spare host. A third call in one load stops at the guard with the 9007 message. Only code 200
 * and the other codes end the cycle with a view callback and a reset count.
 */
package com.solvovex.authorhelper.presenter;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.bean.BankCardInfoBean;
import com.solvovex.authorhelper.bean.SignContractBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.view.BankAccountView;
import com.solvovex.authorhelper.utils.GsonHelper;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.SpHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Date;

/**
 * 签约申请：先查作者银行卡，再提交签约表单。两个请求各有计数器，首次走 netIp 线路，重试走备用线路。
 */
public class AuthorContractRequest extends BasePresenter<BankAccountView> {
    /**
     * Attempts in the bank-info load: 1 is the primary host, 2 the spare, and 0 again once the
     * load ends.
     */
    int bankRetryCount = 0;
    /**
     * A separate count for the contract submission, so a bank retry never shifts the submission's
     * host.
     */
    int signRetryCount = 0;

    /**
     * 银行卡信息
     */
    public void fetchBankInfo() {
        // Reached on a third call in one load, for example a 313 from the spare host: the count is
        // reset and the 9007 message shown, and nothing is sent.
        if (bankRetryCount >= 2) {
            bankRetryCount = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        String netUrl;
        // Pre-increment: the first call of a load sees 1 and uses the host selected by the stored
        // netIp (default 1).
        if (++bankRetryCount == 1) {
            netUrl = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        } else {
            netUrl = Constants.GET_SPARE_NET("");
        }
        String url = netUrl + "/App4GetAthorBankInfo.aspx";
        UserInfoDto storedUserInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = storedUserInfo.getUsername();
        HttpParams params = UserSessionManager.getInstance().getParams();
        // The date is set before signUserInfo reads the user info, and token and signParams both
        // come from that one sign.
        storedUserInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(storedUserInfo);
        String token = CryptoHelper.getInstance().encryptKey(sign);
        String signParams = CryptoHelper.getInstance().buildSignedParams(params, sign);
        OkGo.<BaseResponse<BankCardInfoBean>>post(url)
                .tag(this)
                .headers("userId", userId)
                .headers("token", token)
                .params("", signParams)
                .execute(new JsonCallback<BaseResponse<BankCardInfoBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<BankCardInfoBean>> response) {
                        super.onSuccess(response);
                        if (view == null) {
                            return;
                        }
                        BaseResponse<BankCardInfoBean> body = response.body();
                        // 200 ends the load with the card data. -9 and 313 save the enmode and
                        // resend, which the count moves to the spare host. Any other code ends the
                        // load with the raw response.
                        switch (body.getCode()) {
                            case 200:
                                bankRetryCount = 0;
                                view.showBankCardInfo(body.getData());
                                break;
                            case -9:
                            case 313:
                                SpHelper.getDefault().putInt("SP_ENMODE", body.getEnmode());
                                fetchBankInfo();
                                break;
                            default:
                                bankRetryCount = 0;
                                view.handleResponseError(body);
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<BankCardInfoBean>> response) {
                        super.onError(response);
                        if (view == null) {
                            return;
                        }
                        // Count 1 means only the primary host was tried, so this resend goes to
                        // the spare host; at count 2 the exception text is shown and the count
                        // cleared.
                        if (bankRetryCount == 1) {
                            fetchBankInfo();
                        } else {
                            bankRetryCount = 0;
                            String message = response.getException().getMessage();
                            LogUtils.log(message);
                            view.showErrorMessage(message);
                        }
                    }
                });
    }

    /**
     * 提交签约申请
     */
    public void signContract(final SignContractBean signContractBean) {
        // The same guard as fetchBankInfo, with its own count, so the two requests can fail
        // independently.
        if (signRetryCount >= 2) {
            signRetryCount = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        String netUrl;
        if (++signRetryCount == 1) {
            netUrl = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        } else {
            netUrl = Constants.GET_SPARE_NET("");
        }
        String url = netUrl + "/App4ApplyContract.aspx";
        UserInfoDto storedUserInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = storedUserInfo.getUsername();
        // Stamp and sign first, then write the sign into the bean before serializing, so the JSON
        // body carries the same sign the token was built from.
        storedUserInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(storedUserInfo);
        String token = CryptoHelper.getInstance().encryptKey(sign);
        signContractBean.setSign(sign);
        String json = GsonHelper.toJson(signContractBean);
        // Unlike fetchBankInfo, this encrypts the bean's JSON rather than the session's
        // HttpParams.
        String signParams = CryptoHelper.getInstance().encryptRequest(json, sign);
        OkGo.<BaseResponse<String>>post(url)
                .tag(this)
                .headers("userId", userId)
                .headers("token", token)
                .params("", signParams)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        super.onSuccess(response);
                        if (view == null) {
                            return;
                        }
                        BaseResponse<String> body = response.body();
                        switch (body.getCode()) {
                            case 200:
                                signRetryCount = 0;
                                // A successful answer carries its result in msg, not in data; the
                                // msg is Base64-decoded before showAccountNumber gets it.
                                view.showAccountNumber(Base64Utils.getFromBASE64_2(body.getMsg()));
                                break;
                            case -9:
                            case 313:
                                SpHelper.getDefault().putInt("SP_ENMODE", body.getEnmode());
                                // The retry resends the same bean object, and setSign on that
                                // attempt overwrites the earlier sign.
                                signContract(signContractBean);
                                break;
                            default:
                                signRetryCount = 0;
                                view.handleResponseError(body);
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        super.onError(response);
                        if (view == null) {
                            return;
                        }
                        // Count 1 means only the primary host was tried, so this resend goes to
                        // the spare host with the same bean.
                        if (signRetryCount == 1) {
                            signContract(signContractBean);
                        } else {
                            signRetryCount = 0;
                            String message = response.getException().getMessage();
                            LogUtils.log(message);
                            view.showErrorMessage(message);
                        }
                    }
                });
    }
}
