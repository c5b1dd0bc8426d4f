/*
 * Loads the revenue list in one signed POST, answered from the cache first and from the network
 * second. A network error or a 313/-9 answer calls fetchRevenue again, and the count moves that
 * call to the spare host. A call after two attempts ends with the 9007 message. The cached entry
 * is removed whenever the server answers with a code other than 200.
 */
package com.solvovex.authorhelper.presenter;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.bean.Get_RevenueCountBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.view.RevenueView;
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
import java.util.List;

/**
 * @description 稿酬统计请求: the author's books with their figures and the buttons of their pages.
 * Attempt 1 uses the primary host, attempt 2 the spare one, and there is no third.
 */
public class RevenueRequest extends BasePresenter<RevenueView> {
    /**
     * Attempts of the current load; a field, so shared by all calls on this presenter.
     */
    int revenueRetryCount = 0;

    /**
     * 获取作品统计
     */
    public void fetchRevenue() {
        // A third call in one load, for example a 313 on the spare attempt, resets the count and
        // shows 9007 without sending.
        if (revenueRetryCount >= 2) {
            revenueRetryCount = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        revenueRetryCount++;
        // Count 1 uses the host selected by the stored netIp (default 1), and count 2 the spare
        // host.
        String url = (revenueRetryCount == 1 ? Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1)) : Constants.GET_SPARE_NET(""))
                + "/App4GetRevenueCount.aspx";
        //userId
        UserInfoDto userInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = userInfo.getUsername();
        //params
        HttpParams httpParams = UserSessionManager.getInstance().getParams();
        // The date is set before signing, and the one sign feeds both the token header and the
        // encrypted params.
        userInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        String token = CryptoHelper.getInstance().encryptKey(sign);
        String params = CryptoHelper.getInstance().buildSignedParams(httpParams, sign);
        // Cache first, then network, so showRevenueCounts can run twice for one call.
        String cacheKey = "/App4GetRevenueCount.aspx?userId=" + userId;
        OkGo.<BaseResponse<List<Get_RevenueCountBean>>>post(url)
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheKey(cacheKey)
                .headers("userId", userId)
                .headers("token", token).params("", params)
                .execute(new JsonCallback<BaseResponse<List<Get_RevenueCountBean>>>() {
            @Override
            public void onError(Response<BaseResponse<List<Get_RevenueCountBean>>> response) {
                super.onError(response);
                if (view != null) {
                    if (revenueRetryCount == 1) {//失败时，切换域名为2后重新请求
                        fetchRevenue();
                    } else {
                        revenueRetryCount = 0;
                        String string = response.getException().getMessage();
                        LogUtils.log(string);
                        view.showErrorMessage(string);
                    }
                }
            }

            @Override
            public void onSuccess(Response<BaseResponse<List<Get_RevenueCountBean>>> response) {
                super.onSuccess(response);
                if (view != null) {
                    BaseResponse<List<Get_RevenueCountBean>> body = response.body();
                    int code = body.getCode();
                    if (code == 200) {
                        // A cached 200 arrives first; resetting the count there would make a later
                        // network error skip the spare host.
                        if (!response.isFromCache()) {
                            revenueRetryCount = 0;
                        }
                        view.showRevenueCounts(body.getData());
                    } else if (code == 313 || code == -9) {
                        // The cache entry is dropped and the enmode saved before resending, so the
                        // retry does not first replay the cached entry.
                        CacheManager.getInstance().remove(cacheKey);
                        SpHelper.getDefault().putInt("SP_ENMODE", body.getEnmode());
                        fetchRevenue();
                    } else {
                        // Any other code ends the load: cache entry and count are cleared, and the
                        // view gets the whole response.
                        CacheManager.getInstance().remove(cacheKey);
                        revenueRetryCount = 0;//重置切换次数
                        view.handleResponseError(body);
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<List<Get_RevenueCountBean>>> response) {
                super.onCacheSuccess(response);
                // Cached answers take the same code branches; isFromCache keeps the count as it
                // is.
                onSuccess(response);
            }
        });
    }
}
