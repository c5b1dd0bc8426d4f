/*
 * Fetches the author's bank card details and submits new ones; each call signs the stored user
 * info and sends one encrypted body with userId and token headers. Both methods keep their own
 * attempt counter. The first attempt goes to the host chosen by the saved netIp setting and the
 * next to the spare host, and a network failure is retried once. A call made after two attempts
 * resets the counter and shows the 9007 prompt. A -9 or 313 reply stores the server's encryption
 * mode under SP_ENMODE and calls the method again, using up an attempt. Loading shows any cached
 * reply before the network one.
 */
package com.solvovex.authorhelper.presenter;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.bean.BankCardInfoBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.view.BankCardView;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.SpHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Date;

/**
 * 作者银行卡信息的查询与提交
 */
public class BankCardPresenter extends BasePresenter<BankCardView> {
    /**
     * Attempts made in the current sequence: 0 means idle, 1 means the first request is out, 2
     * means the spare host has been tried. Each counter goes back to 0 on a network success, on a
     * final error and when the cap below is hit.
     */
    int bankInfoRetryCount = 0;
    int writeRetryCount = 0;

    public void loadBankInfo() {
        // Reached only when a -9 or 313 reply re-enters after both attempts; a network error on
        // the second attempt ends in onError instead. Clearing the counter lets the next user
        // action start again on the primary host.
        if (bankInfoRetryCount >= 2) {
            bankInfoRetryCount = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        String url;
        // The pre-increment makes the first call see 1 and use the primary host; the re-entered
        // call sees 2 and uses the spare host.
        if (++bankInfoRetryCount == 1) {
            url = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        } else {
            url = Constants.GET_SPARE_NET("");
        }
        url += "/App4GetAthorBankInfo.aspx";

        // 生成签名与token
        UserInfoDto userInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = userInfo.getUsername();
        HttpParams params = UserSessionManager.getInstance().getParams();
        // The current time is set on the user info before signUserInfo reads it, and that one sign
        // feeds both the token and buildSignedParams, so all three belong to this attempt.
        userInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        String token = CryptoHelper.getInstance().encryptKey(sign);
        String encryptedParams = CryptoHelper.getInstance().buildSignedParams(params, sign);
        // The key is built from the user id alone, with novelId left empty, so each user has one
        // cached bank card entry; the branches below remove it by this same key.
        String cacheKey = "/App4GetAthorBankInfo.aspx?userId=" + userId + "&novelId=";
         // FIRST_CACHE_THEN_REQUEST delivers a cached body through onCacheSuccess before the
         // network body reaches onSuccess, so a 200 may update the view twice. The whole encrypted
         // payload is the value of one parameter with an empty name.
         OkGo.<BaseResponse<BankCardInfoBean>>post(url)
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey(cacheKey)
                .headers("userId", userId)
                .headers("token", token)
                .params("", encryptedParams, new boolean[0])
                .execute(new JsonCallback<BaseResponse<BankCardInfoBean>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }


                    @Override
                    public void onError(Response<BaseResponse<BankCardInfoBean>> response) {
                        super.onError(response);
                        if (view != null) {
                            // Only the first attempt is retried, on the spare host; a failure of
                            // the second logs and shows the exception message and ends the
                            // sequence.
                            if (bankInfoRetryCount == 1) {
                                loadBankInfo(); // 重试
                            } else {
                                bankInfoRetryCount = 0;
                                String message = response.getException().getMessage();
                                LogUtils.log(message);
                                view.showErrorMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<BankCardInfoBean>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<BankCardInfoBean> baseResponse = response.body();
                            int code = baseResponse.getCode();
                            // In the -9/313 branch the cached entry is removed before re-entering,
                            // because the next call would otherwise replay this same reply through
                            // onCacheSuccess and re-enter again.
                            if (code == 200) {
                                // A cached success keeps the count of the request still in flight.
                                if (!response.isFromCache()) {
                                    bankInfoRetryCount = 0;
                                }
                                BankCardInfoBean data = baseResponse.getData();
                                view.showBankCardInfo(data);
                            }else  if (code == -9 || code == 313) {
                                //更新加密模式，清除缓存后重试
                                CacheManager.getInstance().remove(cacheKey);
                                int enMode = baseResponse.getEnmode();
                                SpHelper.getDefault().putInt("SP_ENMODE", enMode);
                                loadBankInfo();
                            } else {
                                // Any other code goes to the view; dropping the cache entry keeps
                                // a cached copy of this reply from being shown on the next load.
                                CacheManager.getInstance().remove(cacheKey);
                                bankInfoRetryCount = 0;
                                view.handleResponseError(baseResponse);
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<BankCardInfoBean>> response) {
                        super.onCacheSuccess(response);
                        // Forwarding to onSuccess gives this response the same code handling as onSuccess.
                        onSuccess(response);
                    }
                });
    }




    /**
     * Unlike loading, no cache is used, and the caller's params object is passed unchanged to
     * every retry, so the body is rebuilt from it each time.
     */
    public void writeBankInfo(HttpParams params) {
        if (writeRetryCount >= 2) {
            writeRetryCount = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        String url;
        // Checked before the increment below: 0 selects the primary host and 1 the spare, the same
        // split as loadBankInfo's pre-increment.
        if (writeRetryCount == 0) {
            url = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        } else {
            url = Constants.GET_SPARE_NET("");
        }

        url += "/App4WriteAthorBank.aspx";

        // 生成签名与token
        writeRetryCount++;
        // The counter was incremented just above, so the callbacks see 1 for the first request and
        // 2 for the retry.
        UserInfoDto userInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = userInfo.getUsername();
        userInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        String token = CryptoHelper.getInstance().encryptKey(sign);
        String encryptedParams = CryptoHelper.getInstance().buildSignedParams(params, sign);
        OkGo.<BaseResponse<String>>post(url)
                .tag(this)
                .headers("userId", userId)
                .headers("token", token)
                .params("", encryptedParams, new boolean[0])
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        super.onError(response);
                        if (view != null) {
                            if (writeRetryCount == 1) {
                                writeBankInfo(params); // 重试
                            } else {
                                writeRetryCount = 0;
                                String message = response.getException().getMessage();
                                LogUtils.log(message);
                                view.showErrorMessage(message);
                            }
                        }
                    }


                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<String> baseResponse = response.body();
                            int code = baseResponse.getCode();
                            // On success the view shows the server's message field, not a data
                            // object.
                            if (code == 200) {
                                writeRetryCount = 0;
                                String bankInfoBean = baseResponse.getMsg();
                                view.showMessage(bankInfoBean);
                            }else if (code == -9|| code == 313) {
                                // There is no cache entry to clear here; the mode is stored and
                                // the write repeated, which takes the next attempt, so a mode
                                // change on the retry ends at the 9007 cap.
                                int enMode = baseResponse.getEnmode();
                                SpHelper.getDefault().putInt("SP_ENMODE", enMode);
                                writeBankInfo(params);
                            } else {
                                writeRetryCount = 0;
                                view.handleResponseError(baseResponse);
                            }
                        }
                    }
                });
    }
}
