/*
 * Logs in or registers through an external platform account. It builds a query-style string from
 * the platform's user and union ids and from the caller's code, password, nickname, tid and
 * channel. It encrypts that string with a signature over a UserInfoDto made from the given user,
 * verification code and password, then posts it. A 200 reply is decrypted into a UserBean, stored
 * in UserSessionManager and shown; a 313 reply saves the encryption mode and re-sends. retryCount
 * bounds the recursion to two requests, first to the configured host and then to the spare one.
 */
package com.solvovex.authorhelper.presenter;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.bean.PlatformBean;
import com.solvovex.authorhelper.bean.UserBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.view.UserInfoView;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.TimeUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.Date;

public class ThirdPartyLoginPresenter extends BasePresenter<UserInfoView> {

    /**
     * Attempts in the current third-party login: 1 after the first request, 2 after the re-send.
     * It is reset on success, on any other reply, after a second network failure and when the
     * limit is reached.
     */
    int retryCount = 0;

    public void loginThirdParty(final PlatformBean platformBean, final String user, final String verifyCode, final String code, final String pwd, final String nickname, final int tid, final String channel) {
        // Trace: the first call goes from 0 to 1; a re-send goes from 1 to 2; a third call sees 2,
        // resets to 0 and shows the 9007 prompt instead of posting.
        if (retryCount >= 2) {
            retryCount = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        retryCount++;

        String  netBaseUrl;
        if (retryCount == 1) {
            int netIp = SpHelper.getDefault().getInt("netIp", 1);
            netBaseUrl = Constants.GET_NET_IP_2(netIp);
        }else {
            netBaseUrl = Constants.GET_SPARE_NET("");
        }
        String netUrl = netBaseUrl + "/App4DoInfoNewPage.aspx";

        // A new DTO built from the arguments is signed here, rather than the one held by
        // UserSessionManager.
        UserInfoDto userInfoDto = new UserInfoDto();
        userInfoDto.setUsername(user);
        userInfoDto.setVerifyCode(verifyCode);
        userInfoDto.setPassword(pwd);
        long publicDateMill = System.currentTimeMillis();
        // The same millisecond value is used for the publish date and for the time parameter
        // below.
        userInfoDto.setPublicDate(new Date(publicDateMill));

        String jsonParams = null;
        try {
            // password and nickname are URL-encoded as gb2312. If that throws, the exception is only logged.
            jsonParams = "t=40&userthirdid=" + platformBean.getUserID() + "&unionid=" + platformBean.getUnionid() + "&code=" + code + "&password=" + URLEncoder.encode(pwd, "gb2312") + "&userid=" + user + "&nickname=" + URLEncoder.encode(nickname, "gb2312") + "&tid=" + tid + "&time=" + TimeUtils.getNowString(publicDateMill) + "&channel=" + channel;
        } catch (Exception e) {
            LogUtils.t("EnterPasswordPresenter ,三方登录，注册入库异常 ： " + e, null);
        }
        // The token goes out as a header, and the signature keys the encryption of the body
        // string.
        String sign = CryptoHelper.getInstance().signUserInfo(userInfoDto);
        String token = CryptoHelper.getInstance().encryptKey(sign);
        String encryParams = CryptoHelper.getInstance().encryptRequest(jsonParams,sign);

        // Unlike the other presenters' posts, this request carries no tag.
        OkGo.<BaseResponse<String>>post(netUrl)
                .headers("userId", user)
                .headers("token", token)
                .params("",encryParams)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<String> baseResponse = response.body();

                            // Only 313 triggers a re-send here. Every other outcome, a null body
                            // included, resets the counter and is handed to handleResponseError.
                            if(baseResponse != null && baseResponse.getCode() == 200){
                                retryCount = 0;
                                String data = baseResponse.getData();
                                String key = baseResponse.getKey();
                                // The reply's key is RSA-decrypted into an AES key, which decrypts
                                // the data into the user JSON.
                                String aesKey = CryptoHelper.getInstance().rsaDecrypt(key);
                                String resultData = CryptoHelper.getInstance().aesDecrypt(data,aesKey);
                                UserBean userBean = new Gson().fromJson(resultData, UserBean.class);
                                //存入用户信息
                                UserSessionManager.getInstance().saveUserBean(userBean);
                                view.showUserInfo(userBean);
                            }else if (baseResponse != null && baseResponse.getCode() == 313){
                                SpHelper.getDefault().putInt("SP_ENMODE", baseResponse.getEnmode());
                                loginThirdParty(platformBean, user, verifyCode, code, pwd, nickname, tid, channel);
                            }else {
                                retryCount = 0;
                                view.handleResponseError(baseResponse);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        super.onError(response);
                        if (view != null) {
                            // Only the first attempt's network failure is retried, and the re-send
                            // goes to the spare host.
                            if (retryCount == 1) { // 请求错误重试
                                loginThirdParty(platformBean, user, verifyCode, code, pwd, nickname, tid, channel);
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
