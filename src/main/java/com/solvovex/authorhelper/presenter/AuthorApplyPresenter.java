/*
 * Sends an author application to the server and reports the outcome to an attached ActionView.
 * applyAuthorInfo picks a server line from applyRetryCount, signs the stored user info, puts the
 * signature into the bean, encrypts the bean's JSON and posts it. The callback finishes, re-enters
 * applyAuthorInfo for one more attempt, or reports an error. The shared counter is set back to 0
 * whenever the view is given a result, so the next application starts on the first line.
 */
package com.solvovex.authorhelper.presenter;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.bean_old.base.BaseJsonBean;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.view.ActionView;
import com.solvovex.authorhelper.utils.GsonHelper;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.SpHelper;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.Date;

public class AuthorApplyPresenter extends BasePresenter<ActionView> {
    int applyRetryCount = 0;

    /**
     * 申请作者请求
     */
    public void applyAuthorInfo(BaseJsonBean baseJsonBean) {
        // Stops after two attempts, for example when the spare line also answers -9 or 313, and
        // shows the 9007 prompt instead of sending a third request.
        if (applyRetryCount >= 2) {
            applyRetryCount = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        String netUrl;
        // The increment comes before the test, so the first attempt (0 to 1) uses the line
        // numbered by the stored netIp value, default 1, and the retry (1 to 2) uses the spare
        // line.
        if (++applyRetryCount == 1) {
            netUrl = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        } else {
            netUrl = Constants.GET_SPARE_NET("");
        }
        String url = netUrl + "/App4ApplyAuthorAddInfo.aspx";
        //网络请求
        UserInfoDto storedUserInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = storedUserInfo.getUsername();
        // The current time is stamped on the user info before signing, so each attempt, a retry
        // included, carries a new signature and token.
        storedUserInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(storedUserInfo);
        String token = CryptoHelper.getInstance().encryptKey(sign);
        baseJsonBean.setSign(sign);
        String json = GsonHelper.toJson(baseJsonBean);
        // The bean must already hold the signature when it is serialised, because the whole JSON
        // is then encrypted with that same signature and sent as one parameter with an empty name.
        String signParams = CryptoHelper.getInstance().encryptRequest(json, sign);
        PostRequest<BaseResponse<String>> request = OkGo.<BaseResponse<String>>post(url).tag(this)
                .headers("userId", userId)
                .headers("token", token)
                .params("", signParams);
        request.execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                super.onSuccess(response);
                if (view == null) {
                    return;
                }
                BaseResponse<String> body = response.body();
                int code = body.getCode();
                switch (code) {
                    case 200:
                        applyRetryCount = 0;
                        String data = body.getData();
                        if (AppUtils.isApkInDebug()) {
                            LogUtils.log("data " + data);
                        }
                        view.onComplete();
                        break;
                    // Both codes store the server's enmode under SP_ENMODE and resend without
                    // resetting the counter, so the resend goes to the spare line.
                    case -9:
                    case 313:
                        SpHelper.getDefault().putInt("SP_ENMODE", body.getEnmode());
                        applyAuthorInfo(baseJsonBean);
                        break;
                    default:
                        applyRetryCount = 0;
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
                // A count of 1 means only the first line was tried, so a transport error gets one
                // retry on the spare line; a failure there shows the exception message.
                if (applyRetryCount == 1) {
                    applyAuthorInfo(baseJsonBean);
                } else {
                    applyRetryCount = 0;
                    String message = response.getException().getMessage();
                    LogUtils.log(message);
                    view.showErrorMessage(message);
                }
            }
        });
    }
}
