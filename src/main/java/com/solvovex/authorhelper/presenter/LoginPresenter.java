/*
 * Drives the login screen's two server calls. loadServerTime fetches the server's time with a
 * signed GET. login posts the encrypted credentials; on success it decrypts the returned user
 * record, stores it in UserSessionManager and passes it to the view. Both build a request the same
 * way: stamp the session's UserInfoDto with the current time, sign it, send an encrypted form of
 * the signature as the token header, and encrypt the parameters with that signature. login keeps
 * one counter, retryCount, across its recursive re-sends, so one login attempt makes at most two
 * requests, first to the configured host and then to the spare one.
 */
package com.solvovex.authorhelper.presenter;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.bean.ServerTimeBean;
import com.solvovex.authorhelper.bean.UserBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.view.ServerTimeView;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.TimeUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Date;

public class LoginPresenter extends BasePresenter<ServerTimeView> {

    /**
     * Attempts made in the current login: 0 when idle, 1 after the first request, 2 after the
     * re-send to the spare host. A 200 reply, another server error code, a second network failure
     * and the limit check each reset it to 0.
     */
    int retryCount = 0;

    /**
     * 获取服务器时间
     */
    public void loadServerTime() {

        // One timestamp feeds both the time parameter and the DTO's publish date, so the two carry
        // the same instant.
        long currentTimeMills = System.currentTimeMillis();
        HttpParams params = new HttpParams();
        params.put("t", 1);
        params.put("time", TimeUtils.getNowString(currentTimeMills));
        UserInfoDto userInfoDto = UserSessionManager.getInstance().getStoredUserInfo();
        userInfoDto.setPublicDate(new Date(currentTimeMills));
        // The signature is taken after the date is set, then used twice: encrypted into the token
        // header and as the key for the signed parameter string.
        String sign = CryptoHelper.getInstance().signUserInfo(userInfoDto);
        String token = CryptoHelper.getInstance().encryptKey(sign);
        String encryParams = CryptoHelper.getInstance().buildSignedParams(params, sign);

        // The host comes from the saved netIp choice, defaulting to 1; this call has no spare-host
        // fallback and no retry counter.
        String netUrl = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp",1)) + "/App4Android_InfoPage.aspx?t=1";

        // The whole signed string goes as a single value under an empty parameter name.
        OkGo.<BaseResponse<ServerTimeBean>>get(netUrl)
                .headers("token", token)
                .params("",encryParams)
                .execute(new JsonCallback<BaseResponse<ServerTimeBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ServerTimeBean>> response) {
                        super.onSuccess(response);
                        // A missing view or body ends the callback without telling anyone.
                        if (view != null && response.body() != null) {
                            ServerTimeBean serverTimeBean = response.body().getData();
                            view.showServerTime(serverTimeBean);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ServerTimeBean>> response) {
                        super.onError(response);
                        if (view != null) {
                            // The view receives the raw message of the exception carried by the
                            // failed response.
                            String msg = response.getException().getMessage();
                            view.showErrorMessage(msg);
                        }
                    }
                });
    }

    /**
     * 用户登录
     */
    public void login(final UserInfoDto userInfoDto, final String serverTime) {
        // Trace: the first call sees 0, passes and becomes 1. A network error or a 313/-9 reply
        // calls again with 1, which passes and becomes 2. A further re-send sees 2, resets to 0
        // and shows the 9007 prompt instead of sending.
        if (retryCount >= 2) {
            retryCount = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        retryCount++;

        String  netBaseUrl;
        // Only the first attempt uses the host chosen by netIp; the second always goes to the
        // spare host.
        if (retryCount == 1) {
            int netIp = SpHelper.getDefault().getInt("netIp", 1);
            netBaseUrl = Constants.GET_NET_IP_2(netIp);
        }else {
            netBaseUrl = Constants.GET_SPARE_NET("");
        }
        String netUrl = netBaseUrl + "/App4DoInfoNewPage.aspx";

        try {
            long currentTimeMills = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(currentTimeMills));
            // The query-style string is built before encryption, using the same millisecond value
            // as the publish date; serverTime is whatever the caller passes in, such as the value
            // loadServerTime delivered.
            String jsonParams = "num=2&userid=" + userInfoDto.getUsername() + "&password=" + userInfoDto.getPassword() + "&useridentity="+userInfoDto.getUser_identity()+"&serverTime="+serverTime+"&time="+TimeUtils.getNowString(currentTimeMills);
            String sign = CryptoHelper.getInstance().signUserInfo(userInfoDto);
            String token = CryptoHelper.getInstance().encryptKey(sign);
            // encryptRequest wraps this plain string with the signature, whereas loadServerTime
            // packs an HttpParams set with buildSignedParams.
            String encryParams = CryptoHelper.getInstance().encryptRequest(jsonParams,sign);

            // Tagging with the presenter lets OkGo address this presenter's requests together by
            // tag.
            OkGo.<BaseResponse<String>>post(netUrl)
                    .tag(this)
                    .headers("userId", userInfoDto.getUsername())
                    .headers("token", token)
                    .params("",encryParams)
                    .execute(new JsonCallback<BaseResponse<String>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<String>> response) {
                            super.onSuccess(response);
                            BaseResponse<String> baseResponse = response.body();
                            int code = baseResponse.getCode();
                            String msg = baseResponse.getMsg();
                            // If the view is gone the reply is ignored and retryCount keeps its
                            // value, so the next login call counts on from there.
                            if (view != null) {
                                switch (code) {
                                    case 200:
                                        retryCount = 0;
                                        String key = baseResponse.getKey();
                                        String data = baseResponse.getData();

                                        // The reply carries its own key: RSA-decrypting getKey
                                        // yields an AES key, which then decrypts getData into the
                                        // user JSON.
                                        String aesKey = CryptoHelper.getInstance().rsaDecrypt(key);
                                        String resultJson = CryptoHelper.getInstance().aesDecrypt(data,aesKey);
                                        // The decrypted JSON is logged only in debug builds.
                                        if (AppUtils.isApkInDebug()) {
                                            LogUtils.t("登录信息json ： " + resultJson);
                                        }
                                        UserBean userBean = new Gson().fromJson(resultJson, UserBean.class);
                                        //存入用户信息
                                        UserSessionManager.getInstance().saveUserBean(userBean);
                                        view.showUserInfo(userBean);
                                        break;
                                    // Both codes store the server's encryption mode under
                                    // SP_ENMODE, then re-send with the same DTO and serverTime;
                                    // the re-send counts against the two-attempt limit.
                                    case -9:// 更新加密模式后重试
                                    case 313:
                                        SpHelper.getDefault().putInt("SP_ENMODE", baseResponse.getEnmode());
                                        login(userInfoDto, serverTime);
                                        break;
                                    default:
                                        retryCount = 0;
                                        view.handleResponseError(baseResponse);
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onError(Response<BaseResponse<String>> response) {
                            super.onError(response);
                            if (view != null) {
                                // Only a failure of the first attempt is re-sent; a failure at
                                // count 2 resets the counter and reports.
                                if (retryCount == 1) { // 请求错误重试
                                    login(userInfoDto, serverTime);
                                } else {
                                    retryCount = 0;
                                    String msg = response.getException().getMessage();
                                    view.showErrorMessage(msg);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // An exception while building, signing, encrypting or sending is only printed; the
            // view gets no callback and retryCount stays raised.
            e.printStackTrace();
        }
    }
}
