/*
 * Loads the volume list of one work for the current user. loadVolumes signs the session's
 * UserInfoDto, adds novelId to the session's base parameters and posts them with a cache key built
 * from user id and novel id. OkGo therefore first delivers any stored reply for that pair through
 * onCacheSuccess, then asks the network. Both cached and network replies go through onSuccess,
 * which decrypts a 200 reply into a Get_BookVolumesBean for the view. retryCount limits one load
 * to two requests, first to the configured host and then to the spare one.
 */
package com.solvovex.authorhelper.presenter;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.bean.Get_BookVolumesBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.view.VolumesDetailView;
import com.solvovex.authorhelper.utils.GsonHelper;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.SpHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Date;

public class VolumeListPresenter extends BasePresenter<VolumesDetailView> {

    /**
     * Attempts in the current load: 1 after the first request, 2 after the re-send. It is reset on
     * a 200 or another error code, after a second failure and when the limit is reached.
     */
    int retryCount = 0;

    /**
     * 获取作品分卷
     */
    public void loadVolumes(final String novelId) {
        // Trace: the first call goes from 0 to 1; a re-send goes from 1 to 2; a third call sees 2,
        // resets to 0 and shows the 9007 prompt without posting.
        if (retryCount >= 2) {
            retryCount = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        retryCount++;

        String  netBaseUrl;
        // Only the first attempt uses the netIp host, default 1; the re-send uses the spare host.
        if (retryCount == 1) {
            int netIp = SpHelper.getDefault().getInt("netIp", 1);
            netBaseUrl = Constants.GET_NET_IP_2(netIp);
        }else {
            netBaseUrl = Constants.GET_SPARE_NET("");
        }
        String netUrl = netBaseUrl + "/App4GetNodeList.aspx";

        // 签名
        UserInfoDto userInfoDto = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = userInfoDto.getUsername();
        // novelId is added to the parameter set returned by getParams before that set is signed
        // and packed into one string.
        HttpParams params = UserSessionManager.getInstance().getParams();
        params.put("novelId", novelId);
        userInfoDto.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfoDto);
        String token = CryptoHelper.getInstance().encryptKey(sign);
        String encryParams = CryptoHelper.getInstance().buildSignedParams(params, sign);

        // The key holds only the path, user id and novel id, not the token or the time, so every
        // load of the same work by the same user hits the same cache entry.
        String cacheKey = "/App4GetNodeList.aspx" + "?" + "userId" + "=" + userId + "&" + "novelId" + "=" + novelId;
        OkGo.<BaseResponse<String>>post(netUrl)
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey(cacheKey)
                .headers("userId", userId)
                .headers("token", token)
                .params("",encryParams)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Logged when each request completes, whether it succeeded or failed.
                        LogUtils.t("OkGo -- onFinish = " + "onFinish");
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        super.onSuccess(response);
                        // No view means the reply is dropped and retryCount stays as it is.
                        if (view != null) {
                            BaseResponse<String> baseResponse = response.body();
                            int code = baseResponse.getCode();
                            switch (code) {
                                case 200:
                                    retryCount = 0;
                                    String key = baseResponse.getKey();
                                    String data = baseResponse.getData();
                                    // The reply's key is RSA-decrypted into an AES key that
                                    // decrypts the data into the volume JSON; that JSON is logged
                                    // only in debug builds.
                                    String aesKey = CryptoHelper.getInstance().rsaDecrypt(key);
                                    String resultJson = CryptoHelper.getInstance().aesDecrypt(data,aesKey);
                                    if (AppUtils.isApkInDebug()) {
                                        LogUtils.t("分卷 ： " + resultJson);
                                    }
                                    Get_BookVolumesBean get_bookVolumesBean = GsonHelper.fromJson(resultJson, Get_BookVolumesBean.class);
                                    view.showVolumeDetail(get_bookVolumesBean);
                                    break;
                                // The encryption mode goes to SP_ENMODE and the load re-sends
                                // through the limit check, so a second such reply ends with the
                                // 9007 prompt.
                                case -9:// 更新加密模式后重试
                                case 313:
                                    SpHelper.getDefault().putInt("SP_ENMODE", baseResponse.getEnmode());
                                    loadVolumes(novelId);
                                    break;
                                default:
                                    retryCount = 0;
                                    view.handleResponseError(baseResponse);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<String>> response) {
                        super.onCacheSuccess(response);
                        // Cached responses go through the same handling as network ones, but the
                        // counter is kept for the network request that follows.
                        int pendingCount = retryCount;
                        onSuccess(response);
                        // Example: with retryCount at 1, a cached 200 reply makes onSuccess reset
                        // it to 0; it is put back to 1, so a failure of the network request that
                        // follows still gets its one retry. If the cached reply triggered a
                        // re-send, the counter is not 0 and is left alone.
                        if (retryCount == 0) {
                            retryCount = pendingCount;
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        super.onError(response);
                        if (view != null) {
                            // A first-attempt network failure is re-sent to the spare host; a
                            // second one resets the counter, logs the message and shows it.
                            if (retryCount == 1) { // 请求错误重试
                                loadVolumes(novelId);
                            } else {
                                retryCount = 0;
                                String msg = response.getException().getMessage();
                                LogUtils.t(msg);
                                view.showErrorMessage(msg);
                            }
                        }
                    }

                });
    }

}
