/*
 * Fetches three kinds of author data for a HonorView: bank card info, the authentication result as
 * a string, and honor info. Each uses a signed, encrypted OkGo POST and its own retry counter.
 * Every load method checks and raises its counter, picks a host from that count, stamps and signs
 * the stored user info, sends, and then routes the response code in its callback. A first network
 * error, or a -9 or 313 code, makes the callback call the same method again, so the counter is the
 * only state linking attempts. A 200 or a final error puts the counter back to 0.
 */
package com.solvovex.authorhelper.presenter;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.bean.BankCardInfoBean;
import com.solvovex.authorhelper.bean.Get_HonorInfoBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.view.HonorView;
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
import com.lzy.okgo.request.PostRequest;

import java.util.Date;

/**
 * Each counter allows two sends per round. For loadBankInfo, the first call takes bankRetryCount
 * from 0 to 1 and posts to the GET_NET_IP_2 host. A network error re-enters, the count becomes 2
 * and the GET_SPARE_NET host is used. A second error resets the count to 0 and shows the exception
 * message. A -9 or 313 at count 2 re-enters once more, finds the count at 2, resets it and shows
 * prompt_http_error_9007 without sending.
 */
public class AuthorProfilePresenter extends BasePresenter<HonorView> {


    /**
     * 银行卡信息
     */
    int bankRetryCount = 0;

    /**
     * Returns at once, because OkGo's execute is asynchronous. The result reaches the view later
     * through showBankCardInfo, showHonorError, handleHonorResponse or showErrorMessage.
     */
    public void loadBankInfo() {
        // The cap is checked before the increment, so the count used below is 1 on the first send
        // and 2 on the resend. It never goes past 2, because reaching the cap resets it to 0.
        if (bankRetryCount >= 2) {
            bankRetryCount = 0;
            if (view != null)
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        } else {
            bankRetryCount += 1;
        }
        // netIp defaults to 1 when nothing is stored under that key, and it only shapes the
        // first-attempt host.
        int netIp = SpHelper.getDefault().getInt("netIp",1);
        String strId = "";
        // Count 1 selects GET_NET_IP_2(netIp) and count 2 selects GET_SPARE_NET, which is given
        // the empty strId built just above.
        String netIpString = bankRetryCount == 1 ? Constants.GET_NET_IP_2(netIp) : Constants.GET_SPARE_NET(strId);
        String url = netIpString + "/App4GetAthorBankInfo.aspx";
        UserInfoDto userInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = userInfo.getUsername();
        final HttpParams params = UserSessionManager.getInstance().getParams();
        // The date is set on the stored user info right before signUserInfo, so each attempt,
        // including every resend, is signed at its own time instead of reusing an earlier sign.
        userInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        // One sign feeds both the token header, through encryptKey, and the encrypted params
        // below, so both come from the same signUserInfo call for this attempt.
        String key = CryptoHelper.getInstance().encryptKey(sign);
        String cipherData = CryptoHelper.getInstance().buildSignedParams(params, sign);

        // Tagging with the presenter lets OkGo cancel every request it started by that tag.
        PostRequest callCenterData = OkGo.post(url)
                .tag(this);
        callCenterData.headers("userId", userId);
        callCenterData.headers("token", key);
        // The whole encrypted payload goes out as a single parameter with an empty name.
        callCenterData.params("", cipherData, new boolean[0])
                .execute(new JsonCallback<BaseResponse<BankCardInfoBean>>() {
                    @Override
                    public void onError(Response<BaseResponse<BankCardInfoBean>> response) {
                        super.onError(response);
                        if (view != null) {
                            // Only the first attempt is retried here. After the spare-host attempt
                            // fails, the counter resets and the message from response.getException() is
                            // shown.
                            if (bankRetryCount == 1) {
                                loadBankInfo();
                            } else {
                                bankRetryCount = 0;
                                String msg = response.getException().getMessage();
                                LogUtils.log(msg);
                                view.showHonorError(msg);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<BankCardInfoBean>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<BankCardInfoBean> body = response.body();
                            // Codes other than 200, -9 and 313 reset the counter and hand the full
                            // body to handleHonorResponse, so the view decides what to show.
                            switch (body.getCode()) {
                                case 200:
                                    bankRetryCount = 0;
                                    BankCardInfoBean data = body.getData();
                                    view.showBankCardInfo(data);
                                    break;
                                case -9:
                                case 313:
                                    // The enmode from the body is saved under SP_ENMODE before
                                    // re-entering, so the resend is built after the new value is
                                    // stored. The re-entry still counts toward the two-send cap.
                                    int enmode = body.getEnmode();
                                    SpHelper.getDefault().putInt("SP_ENMODE", enmode);
                                    loadBankInfo();
                                    break;
                                default:
                                    bankRetryCount = 0;
                                    view.handleHonorResponse(body);
                                    break;
                            }

                        }
                    }
                });
    }

    /**
     * 作者认证
     */
    int authRetryCount = 0;

    /**
     * Follows the same flow as loadBankInfo but with its own authRetryCount, so bank and
     * authentication requests never spend each other's budget. A 200 passes the string data to
     * showHonorMessage.
     */
    public void loadAuthentication() {
        if (authRetryCount >= 2) {
            authRetryCount = 0;
            if (view != null)
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        } else {
            authRetryCount += 1;
        }
        int netIp = SpHelper.getDefault().getInt("netIp",1);
        String strId = "";
        String netIpString = authRetryCount == 1 ? Constants.GET_NET_IP_2(netIp) : Constants.GET_SPARE_NET(strId);
        String url = netIpString + "/App4GetAuthorAuthentication.aspx";
        UserInfoDto userInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = userInfo.getUsername();
        final HttpParams params = UserSessionManager.getInstance().getParams();
        userInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        String key = CryptoHelper.getInstance().encryptKey(sign);
        String cipherData = CryptoHelper.getInstance().buildSignedParams(params, sign);

        PostRequest callCenterData = OkGo.post(url)
                .tag(this);
        callCenterData.headers("userId", userId);
        callCenterData.headers("token", key);
        callCenterData.params("", cipherData, new boolean[0])
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        super.onError(response);
                        if (view != null) {
                            // Unlike the bank request, a final network error here goes to
                            // showErrorMessage, the same method used for the cap message.
                            if (authRetryCount == 1) {
                                loadAuthentication();
                            } else {
                                authRetryCount = 0;
                                String msg = response.getException().getMessage();
                                LogUtils.log(msg);
                                view.showErrorMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<String> body = response.body();
                            switch (body.getCode()) {
                                case 200:
                                    authRetryCount = 0;
                                    String data = body.getData();
                                    view.showHonorMessage(data);
                                    break;
                                case -9:
                                case 313:
                                    int enmode = body.getEnmode();
                                    SpHelper.getDefault().putInt("SP_ENMODE", enmode);
                                    // At count 1 this resend moves to the spare host. At count 2
                                    // it stops at the cap check and sends nothing.
                                    loadAuthentication();
                                    break;
                                default:
                                    authRetryCount = 0;
                                    view.handleResponseError(body);
                                    break;
                            }

                        }
                    }
                });
    }

    /**
     * 荣誉信息
     */
    int honorRetryCount = 0;

    /**
     * Uses FIRST_CACHE_THEN_REQUEST, so OkGo passes any stored body to onCacheSuccess first and
     * still sends the network request. The view can therefore get showHonorInfo twice: once from
     * cache and once fresh.
     */
    public void loadHonorInfo() {
        if (honorRetryCount >= 2) {
            honorRetryCount = 0;
            if (view != null)
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        } else {
            honorRetryCount += 1;
        }
        int netIp = SpHelper.getDefault().getInt("netIp",1);
        String strId = "";
        String netIpString = honorRetryCount == 1 ? Constants.GET_NET_IP_2(netIp) : Constants.GET_SPARE_NET(strId);
        String url = netIpString + "/App4GetHonorInfo.aspx";
        UserInfoDto userInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = userInfo.getUsername();
        final HttpParams params = UserSessionManager.getInstance().getParams();
        userInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        String key = CryptoHelper.getInstance().encryptKey(sign);
        String cipherData = CryptoHelper.getInstance().buildSignedParams(params, sign);

        // The key holds only the path and userId, with an empty novelId, so entries are kept per
        // user. BookInfoPresenter.loadHonorInfo builds the identical string, so both presenters
        // read and clear one shared cache entry.
        String cacheKey = "/App4GetHonorInfo.aspx?userId=" + userId + "&novelId=";
        PostRequest callCenterData = OkGo.post(url)
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey(cacheKey);
        callCenterData.headers("userId", userId);
        callCenterData.headers("token", key);
        callCenterData.params("", cipherData, new boolean[0])
                .execute(new JsonCallback<BaseResponse<Get_HonorInfoBean>>() {
                    @Override
                    public void onError(Response<BaseResponse<Get_HonorInfoBean>> response) {
                        super.onError(response);
                        if (view != null) {
                            // A network error leaves the cache entry in place, so the next call
                            // still shows the stored body first.
                            if (honorRetryCount == 1) {
                                loadHonorInfo();
                            } else {
                                honorRetryCount = 0;
                                String msg = response.getException().getMessage();
                                LogUtils.log(msg);
                                view.showErrorMessage(msg);
                            }
                        }
                    }

                    // Passes the cached response through the same code switch as onSuccess.
                    @Override
                    public void onCacheSuccess(Response<BaseResponse<Get_HonorInfoBean>> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Get_HonorInfoBean>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<Get_HonorInfoBean> body = response.body();
                            switch (body.getCode()) {
                                case 200:
                                    // A cached 200 keeps the count of the request still pending.
                                    if (!response.isFromCache()) {
                                        honorRetryCount = 0;
                                    }
                                    Get_HonorInfoBean data = body.getData();
                                    view.showHonorInfo(data);
                                    break;
                                case -9:
                                case 313:
                                    // The cacheKey is passed to CacheManager.remove before every
                                    // non-200 path. This happens both before a resend and on a
                                    // final error.
                                    CacheManager.getInstance().remove(cacheKey);
                                    int enmode = body.getEnmode();
                                    SpHelper.getDefault().putInt("SP_ENMODE", enmode);
                                    // A cached -9 or 313 also arrives here through onCacheSuccess.
                                    // The count then rises while the network request started by
                                    // the same call is still pending.
                                    loadHonorInfo();
                                    break;
                                default:
                                    // With the entry removed, the next call finds nothing stored
                                    // under this key and shows only the network result.
                                    CacheManager.getInstance().remove(cacheKey);
                                    honorRetryCount = 0;
                                    view.handleResponseError(body);
                                    break;
                            }

                        }
                    }
                });
    }
}
