/*
 * Publishes two kinds of author text, a notice and a work's introduction, each by posting a
 * PostIntroBean to its own endpoint. Both methods follow the same sequence: pick a host, sign the
 * session's UserInfoDto stamped with the current time, put that signature on the bean, serialize
 * the bean to JSON, encrypt it with the signature, and post it with the user id and an encrypted
 * token in the headers. Each method has its own retry counter, so a retry of one does not use up
 * the other's attempts. A network error on the first attempt, or a 313/-9 reply, re-sends once to
 * the spare host.
 */
package com.solvovex.authorhelper.presenter;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.bean.PostIntroBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.view.SimpleActionView;
import com.solvovex.authorhelper.utils.GsonHelper;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.SpHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Date;

/**
 * 发布公告与作品简介
 */
public class PublishIntroPresenter extends BasePresenter<SimpleActionView> {
    /**
     * Attempts for the current announcement: 1 after the first send, 2 after the re-send. It is
     * reset to 0 on success, on an error code from the server, on the second network failure and
     * when the limit is hit.
     */
    int announceRetries = 0; // 请求重试计数
    /**
     * Same scheme as announceRetries, used only by publishNovelIntro.
     */
    int introRetries = 0; // 请求重试计数

    /**
     * 发布公告
     */
    public void publishAnnouncement(final PostIntroBean postIntroBean) {
        // Trace: a fresh call sees 0 and becomes 1; a re-send sees 1 and becomes 2; a third call
        // sees 2, resets to 0 and reports the 9007 prompt without sending.
        if (announceRetries >= 2) {
            announceRetries = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        announceRetries++;

        String  netBaseUrl;
        // The first attempt goes to the host selected by the stored netIp, default 1; the re-send
        // goes to the spare host.
        if (announceRetries == 1) {
            int netIp = SpHelper.getDefault().getInt("netIp", 1);
            netBaseUrl = Constants.GET_NET_IP_2(netIp);
        }else {
            netBaseUrl = Constants.GET_SPARE_NET("");
        }
        String netUrl = netBaseUrl + "/App4WriteAnnouncement.aspx";

        // 签名
        UserInfoDto userInfoDto = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = userInfoDto.getUsername();
        // The publish date is set immediately before signUserInfo reads the DTO.
        userInfoDto.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfoDto);
        // The token header is the encrypted form of the same signature that encrypts the body
        // below.
        String token = CryptoHelper.getInstance().encryptKey(sign);

        // Each attempt, re-sends included, writes a new sign onto the same bean, replacing the one
        // from the previous attempt.
        postIntroBean.setSign(sign);
        String jsonParams = GsonHelper.toJson(postIntroBean);
        String encryParams = CryptoHelper.getInstance().encryptRequest(jsonParams, sign);

        // The encrypted body is sent as one value under an empty parameter name.
        OkGo.<BaseResponse<String>>post(netUrl)
                .tag(this)
                .headers("userId", userId)
                .headers("token", token)
                .params("", encryParams)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        super.onSuccess(response);
                        // With no view attached, the reply is dropped and announceRetries is not
                        // reset.
                        if (view != null) {
                            BaseResponse<String> baseResponse = response.body();
                            int code = baseResponse.getCode();
                            switch (code) {
                                case 200:
                                    announceRetries = 0;
                                    view.onComplete();
                                    break;
                                // The server's encryption mode is saved under SP_ENMODE and the
                                // same bean is re-posted. If this was already the second attempt,
                                // the limit check ends it with the 9007 prompt.
                                case -9:// 更新加密模式后重试
                                case 313:
                                    SpHelper.getDefault().putInt("SP_ENMODE", baseResponse.getEnmode());
                                    publishAnnouncement(postIntroBean);
                                    break;
                                default:
                                    announceRetries = 0;
                                    view.handleResponseError(baseResponse);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        super.onError(response);
                        if (view != null) {
                            // Only the first attempt's network failure is retried; at count 2 the
                            // message is logged and shown.
                            if (announceRetries == 1) { // 请求错误重试
                                publishAnnouncement(postIntroBean);
                            } else {
                                announceRetries = 0;
                                String msg = response.getException().getMessage();
                                LogUtils.t(msg);
                                view.showErrorMessage(msg);
                            }
                        }
                    }
                });
    }

    /**
     * 发布作品简介
     */
    public void publishNovelIntro(final PostIntroBean postIntroBean) {
        // Same two-attempt limit as publishAnnouncement, counted in introRetries.
        if (introRetries >= 2) {
            introRetries = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        introRetries++;

        String  netBaseUrl;
        if (introRetries == 1) {
            int netIp = SpHelper.getDefault().getInt("netIp", 1);
            netBaseUrl = Constants.GET_NET_IP_2(netIp);
        }else {
            netBaseUrl = Constants.GET_SPARE_NET("");
        }
        // Differs from publishAnnouncement only in this endpoint and in its use of introRetries.
        String netUrl = netBaseUrl + "/App4WriteNovelIntro.aspx";

        // 签名
        UserInfoDto userInfoDto = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = userInfoDto.getUsername();
        // The timestamp is taken anew on every attempt, so a re-send carries a new signature and
        // token.
        userInfoDto.setPublicDate(new Date(System.currentTimeMillis()));

        String sign = CryptoHelper.getInstance().signUserInfo(userInfoDto);
        String token = CryptoHelper.getInstance().encryptKey(sign);

        // The sign must be on the bean before toJson so it ends up inside the encrypted body.
        postIntroBean.setSign(sign);
        String jsonParams = GsonHelper.toJson(postIntroBean);
        String encryParams = CryptoHelper.getInstance().encryptRequest(jsonParams, sign);

        OkGo.<BaseResponse<String>>post(netUrl)
                .tag(this)
                .headers("userId", userId)
                .headers("token", token)
                .params("", encryParams)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        super.onSuccess(response);
                        // As for announcements, a missing view means the reply is ignored and
                        // introRetries keeps its value.
                        if (view != null) {
                            BaseResponse<String> baseResponse = response.body();
                            int code = baseResponse.getCode();
                            switch (code) {
                                case 200:
                                    introRetries = 0;
                                    view.onComplete();
                                    break;
                                case -9:// 更新加密模式后重试
                                // The re-send passes through the limit check at the top, so a
                                // second 313/-9 reply ends with the 9007 prompt.
                                case 313:
                                    SpHelper.getDefault().putInt("SP_ENMODE", baseResponse.getEnmode());
                                    publishNovelIntro(postIntroBean);
                                    break;
                                default:
                                    introRetries = 0;
                                    view.handleResponseError(baseResponse);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        super.onError(response);
                        if (view != null) {
                            // A first-attempt failure is retried on the spare host; a second one
                            // resets the counter and reports the exception message.
                            if (introRetries == 1) { // 请求错误重试
                                publishNovelIntro(postIntroBean);
                            } else {
                                introRetries = 0;
                                String msg = response.getException().getMessage();
                                LogUtils.t(msg);
                                view.showErrorMessage(msg);
                            }
                        }
                    }
                });
    }

}
