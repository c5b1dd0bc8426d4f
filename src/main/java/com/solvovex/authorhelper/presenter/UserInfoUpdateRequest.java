/*
 * Builds one query string from the user's name, email, time and channel, encrypts it with a fresh
 * sign and POSTs it; on success the view gets showProfile. A network error or a 313/-9 answer
 * resends with the same userInfo and channel, and the count moves that resend to the spare host. A
 * third call stops with the 9007 message.
 */
package com.solvovex.authorhelper.presenter;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.authorhelper.presenter.view.ProfileDtoView;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.TimeUtils;
import com.solvovex.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.Date;

/**
 * 普通注册后重新发送激活邮件
 */
public class UserInfoUpdateRequest extends BasePresenter<ProfileDtoView> {
    /**
     * Attempts in the current send: 1 is the primary host, 2 the spare, and it is reset when the
     * send ends.
     */
    int sendRetries = 0;

    /**
     * userInfo and channel are final so the callbacks can resend them unchanged.
     */
    public void submitUserInfo(final UserInfoDto userInfo, final String channel) {
        if (sendRetries >= 2) {
            sendRetries = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        String url;
        if (++sendRetries == 1) {
            url = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        } else {
            url = Constants.GET_SPARE_NET("");
        }
        url += "/App4SendRegistEmail.aspx";

        try {
            long time = System.currentTimeMillis();
            userInfo.setPublicDate(new Date(time));
            // Name and email are percent-encoded as gb2312; the formatted time and the channel are
            // appended as they are.
            String params = "userid=" + URLEncoder.encode(userInfo.getUsername(), "gb2312") +
                    "&Email=" + URLEncoder.encode(userInfo.getEmail(), "gb2312") +
                    "&time=" + TimeUtils.getNowString(time) +
                    "&channel=" + channel;
            // The sign is taken after setPublicDate with the same millisecond value that fills the
            // time= field.
            String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
            String token = CryptoHelper.getInstance().encryptKey(sign);
            // The whole query string is encrypted with the sign and sent as one unnamed param.
            String requestParams = CryptoHelper.getInstance().encryptRequest(params, sign);

            OkGo.<BaseResponse<String>>post(url)
                    .tag(this)
                    .headers("userId", userInfo.getUsername())
                    .headers("token", token)
                    .params("", requestParams)
                    .execute(new JsonCallback<BaseResponse<String>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<String>> response) {
                            super.onSuccess(response);
                            if (view != null) {
                                BaseResponse<String> info = response.body();
                                int code = info.getCode();
                                if (code == 200) {
                                    sendRetries = 0;
                                    // The server's success text arrives Base64-encoded in msg and
                                    // is decoded for the toast.
                                    ToastUtil.showShortToast(Base64Utils.getFromBASE64_2(info.getMsg()) + "");
                                    // The view gets back the same userInfo object, now carrying
                                    // the new publicDate.
                                    view.showProfile(userInfo);
                                } else if (code == -9 || code == 313) { // 换个节点重试
                                    SpHelper.getDefault().putInt("SP_ENMODE", info.getEnmode());
                                    submitUserInfo(userInfo, channel);
                                } else {
                                    sendRetries = 0;
                                    view.handleResponseError(info);
                                }
                            }
                        }

                        @Override
                        public void onError(Response<BaseResponse<String>> response) {
                            super.onError(response);
                            if (view != null) {
                                if (sendRetries == 1) {
                                    submitUserInfo(userInfo, channel);
                                    return;
                                }
                                sendRetries = 0;
                                String info = response.getException().getMessage();
                                LogUtils.log(info);
                                view.showErrorMessage(info);
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches the checked exception of URLEncoder and anything else thrown while building
            // or sending; it is only printed, and the view gets no callback.
            e.printStackTrace();
        }
    }
}
