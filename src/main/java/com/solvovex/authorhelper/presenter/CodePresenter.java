package com.solvovex.authorhelper.presenter;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.view.PasswordView;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.SpHelper;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import com.lzy.okgo.OkGo;

import java.util.Date;

/**
 * Submits a verification code to the server in an encrypted, signed POST, reports the outcome to a
 * PasswordView, and retries once against a spare host. The retries field is shared across calls
 * and callbacks. The first attempt uses the host picked by the stored netIp index, the second uses
 * the spare host, and a third attempt is refused with a generic error. Success, retry codes and
 * other server errors each go to a different view method.
 */
public class CodePresenter extends BasePresenter<PasswordView> {
    /**
     * Counts the attempts in the current submission; reset to 0 whenever the sequence ends.
     */
    int retries = 0;

    public void submitCode(final String code) {
        // Catches a retry requested after the second attempt, for example a 313 reply to the
        // spare-host request: retries is already 2, so the sequence stops and the view gets the
        // generic network error.
        if (retries >= 2) {
            retries = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        String baseUrl;
        if (++retries == 1) {
            baseUrl = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        } else {
            baseUrl = Constants.GET_SPARE_NET("");
        }
        final String url = baseUrl + "/App4DoInfoNewPage.aspx";

        UserInfoDto userInfo = UserSessionManager.getInstance().getUserInfo();
        String userId = userInfo.getUsername();
        long timeMillis = System.currentTimeMillis();
        // Stamps the session's user info with the current time before it is signed.
        userInfo.setPublicDate(new Date(timeMillis));

        String data = "t=" + code;

        // The signature yields both the token header and the encryption of the form body, which is
        // sent as a single unnamed parameter.
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        String token = CryptoHelper.getInstance().encryptKey(sign);
        String urlParames = CryptoHelper.getInstance().encryptRequest(data, sign);
        PostRequest<BaseResponse<String>> postRequest = OkGo.<BaseResponse<String>>post(url)
                .headers("userId", userId)
                .headers("token", token)
                .params("", urlParames);
        postRequest.execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onError(Response<BaseResponse<String>> response) {
                super.onError(response);
                if (view != null) {
                    // retries is 1 only after the first attempt, so a failure there resubmits once
                    // to the spare host. A failure on the spare host resets the counter and shows
                    // the exception text.
                    if (retries == 1) {
                        submitCode(code);
                    } else {
                        retries = 0;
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
                    BaseResponse<String> bean = response.body();
                    int resultCode = bean.getCode();
                    if (resultCode == 200) {
                        retries = 0;
                        String data = bean.getData();
                        if (AppUtils.isApkInDebug()) {
                            LogUtils.log("data " + data);
                        }
                        view.onCodeSubmitted(bean);
                    } else if (resultCode == 313 || resultCode == -9) {//需要重试
                        //写入Enmode
                        SpHelper.getDefault().putInt("SP_ENMODE", bean.getEnmode());
                        // Saves the server's encryption mode, then resubmits. The next call goes
                        // to the spare host, or stops at the guard if this was already the second
                        // attempt.
                        submitCode(code);
                    } else {
                        retries = 0;
                        view.handleResponseError(bean);//其他错误交由视图显示
                    }
                }
            }
        });
    }
}
