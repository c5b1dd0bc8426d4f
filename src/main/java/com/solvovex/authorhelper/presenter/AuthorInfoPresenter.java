/*
 * Loads, checks and saves author details for an AuthorInfoView through three signed POST requests:
 * author info, SMS code verification and author info update. Each request method builds its URL
 * from a server line chosen by its own retry counter. It then stamps and signs the stored user
 * info and derives the token and the encrypted parameters from that signature. Each callback
 * handles code 200, resends after saving the server's enmode on -9 or 313, and on a transport
 * error retries once before reporting. The counters are separate, so the three requests retry
 * independently of one another.
 */
package com.solvovex.authorhelper.presenter;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.bean.Get_AuthorInfoBean;
import com.solvovex.authorhelper.bean.UpdateAuthorInfoBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.view.AuthorInfoView;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Date;

public class AuthorInfoPresenter extends BasePresenter<AuthorInfoView> {
    /**
     * Each counter belongs to one request method and its callbacks; a value of 2 makes the next
     * entry stop with the 9007 prompt.
     */
    int authorInfoRetryCount = 0;
    int updateAuthorInfoRetryCount = 0;
    int smsRetryCount = 0;
    /**
     * 获取作者信息相关
     */
    public void loadAuthorInfo() {
        // Two attempts is the limit. The guard resets the counter, so the next user action starts
        // again on the first attempt.
        if (authorInfoRetryCount >= 2) {
            authorInfoRetryCount = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        String netUrl;
        // Because of the pre-increment, the first attempt uses the stored netIp line and the retry
        // uses the spare line.
        if (++authorInfoRetryCount == 1) {
            netUrl = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        } else {
            netUrl = Constants.GET_SPARE_NET("");
        }
        String url = netUrl + "/App4GetAuthorInfo.aspx";
        //网络请求
        UserInfoDto storedUserInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = storedUserInfo.getUsername();
        HttpParams params = UserSessionManager.getInstance().getParams();
        // A fresh timestamp before signing gives each attempt, a retry included, its own signature
        // and token.
        storedUserInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = com.solvovex.authorhelper.manager.CryptoHelper.getInstance().signUserInfo(storedUserInfo);
        String token = com.solvovex.authorhelper.manager.CryptoHelper.getInstance().encryptKey(sign);
        // The session parameters are signed together with the same signature used for the token
        // and are sent as the single empty-named parameter.
        String signParams = com.solvovex.authorhelper.manager.CryptoHelper.getInstance().buildSignedParams(params, sign);
        // The cache key holds the endpoint and userId with an empty novelId, so cached author info
        // is kept per user.
        String cacheKey = "/App4GetAuthorInfo.aspx?userId=" + userId + "&novelId=";
        OkGo.<BaseResponse<Get_AuthorInfoBean>>post(url)
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey(cacheKey)
                .headers("userId", userId)
                .headers("token", token)
                .params("", signParams)
                .execute(new JsonCallback<BaseResponse<Get_AuthorInfoBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Get_AuthorInfoBean>> response) {
                        super.onSuccess(response);
                        if (view == null) {
                            return;
                        }
                        BaseResponse<Get_AuthorInfoBean> body = response.body();
                        int code = body.getCode();
                        switch (code) {
                            case 200:
                                authorInfoRetryCount = 0;
                                Get_AuthorInfoBean data = body.getData();
                                // A null data is still passed to the view; the null check only
                                // guards the debug log.
                                if (AppUtils.isApkInDebug() && data != null) {
                                    LogUtils.log("data " + data.toString());
                                }
                                view.showAuthorInfo(data);
                                break;
                            case -9:
                            case 313:
                                // The cache entry is dropped before the resend, so a later load
                                // does not first show the reply that this code rejected.
                                CacheManager.getInstance().remove(cacheKey);
                                SpHelper.getDefault().putInt("SP_ENMODE", body.getEnmode());
                                loadAuthorInfo();
                                break;
                            default:
                                CacheManager.getInstance().remove(cacheKey);
                                authorInfoRetryCount = 0;
                                view.handleResponseError(body);
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Get_AuthorInfoBean>> response) {
                        super.onError(response);
                        if (view == null) {
                            return;
                        }
                        // For example, the cache gives 200 while the counter is 1 and
                        // onCacheSuccess puts the 1 back, so a network error here still gets the
                        // spare-line retry.
                        if (authorInfoRetryCount == 1) {
                            loadAuthorInfo();
                        } else {
                            authorInfoRetryCount = 0;
                            String message = response.getException().getMessage();
                            LogUtils.log(message);
                            view.showErrorMessage(message);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<Get_AuthorInfoBean>> response) {
                        // A cached reply takes the same code handling as a network one. A counter
                        // set back to 0 is then restored, since the network request is still
                        // pending.
                        int pendingCount = authorInfoRetryCount;
                        super.onCacheSuccess(response);
                        onSuccess(response);
                        if (authorInfoRetryCount == 0) {
                            authorInfoRetryCount = pendingCount;
                        }
                    }
                });
    }
    /**
     * 请求短信验证码
     *
     * @param mobile  手机号
     * @param smsCode 验证码
     */
    public void verifySmsCode(final String mobile, final String smsCode) {
        // Unlike the other guards, this one reports through showCode with 9007 and the prompt
        // text.
        if (smsRetryCount >= 2) {
            smsRetryCount = 0;
            view.showCode(9007,AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        String netUrl;
        // the line is chosen by the count before this attempt
        if (smsRetryCount == 1) {
            netUrl = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        } else {
            netUrl = Constants.GET_SPARE_NET("");
        }
        // The first attempt (count 0) therefore uses the spare line and the retry (count 1) uses
        // the netIp line, the reverse of the other two requests; the count is raised only after
        // the URL is built.
        String url = netUrl + "/App4GetSmsCode.aspx";
        smsRetryCount++;
        //网络请求
        UserInfoDto storedUserInfo = UserSessionManager.getInstance().getStoredUserInfo();
        storedUserInfo.getUsername();
        HttpParams params = UserSessionManager.getInstance().getParams();
        // The mobile number and code are sent as parameters named usermobile and verifycode and
        // signed with the rest. This request sends only the token header, with no userId.
        params.put("usermobile", mobile);
        params.put("verifycode", smsCode);
        storedUserInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = com.solvovex.authorhelper.manager.CryptoHelper.getInstance().signUserInfo(storedUserInfo);
        String token = com.solvovex.authorhelper.manager.CryptoHelper.getInstance().encryptKey(sign);
        String signParams = com.solvovex.authorhelper.manager.CryptoHelper.getInstance().buildSignedParams(params, sign);
        PostRequest<BaseResponse<String>> request = OkGo.<BaseResponse<String>>post(url).tag(this)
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
                // Results go to two different view methods: handleStringResponse for 200, and
                // handleStringResult for any other code except -9 and 313.
                switch (code) {
                    case 200:
                        smsRetryCount = 0;
                        view.handleStringResponse(body);
                        break;
                    case -9:
                    // After enmode is stored, the resend reuses the captured mobile and code. With
                    // the count now 1 it goes to the netIp line, and a further -9 or 313 hits the
                    // guard.
                    case 313:
                        SpHelper.getDefault().putInt("SP_ENMODE", body.getEnmode());
                        verifySmsCode(mobile, smsCode);
                        break;
                    default:
                        smsRetryCount = 0;
                        view.handleStringResult(body);
                        break;
                }
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                super.onError(response);
                if (view == null) {
                    return;
                }
                // A count of 1 means only the spare line has failed; a later failure is shown
                // through showWarning rather than showErrorMessage.
                if (smsRetryCount == 1) {
                    verifySmsCode(mobile, smsCode);
                } else {
                    smsRetryCount = 0;
                    String message = response.getException().getMessage();
                    LogUtils.log(message);
                    view.showWarning(message);
                }
            }
        });
    }
    /**
     * 保存作者信息
     * @param bean 数据
     * @param userName 姓名
     * @param userIdCard 证件号
     * @param userMobile 手机号
     * @param smsCode 验证码
     */
    public void updateAuthorInfo(UpdateAuthorInfoBean bean,final String userName,final String userIdCard,
                                 final String userMobile, final String smsCode) {
        if (updateAuthorInfoRetryCount >= 2) {
            updateAuthorInfoRetryCount = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        String netUrl;
        // This uses the same two-attempt scheme as loadAuthorInfo: 0 to 1 uses the netIp line, 1
        // to 2 uses the spare line, and a third entry shows the 9007 prompt.
        if (++updateAuthorInfoRetryCount == 1) {
            netUrl = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        } else {
            netUrl = Constants.GET_SPARE_NET("");
        }
        String url = netUrl + "/App4UpdateAuthorInfo.aspx";
        //网络请求
        UserInfoDto storedUserInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = storedUserInfo.getUsername();
        HttpParams params = UserSessionManager.getInstance().getParams();
        // The entered name, ID card number, mobile number and SMS code are added to the session
        // parameters under these names and signed with them.
        params.put("username",userName);
        params.put("useridcard",userIdCard);
        params.put("usermobile",userMobile);
        params.put("smscode",smsCode);
        storedUserInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = com.solvovex.authorhelper.manager.CryptoHelper.getInstance().signUserInfo(storedUserInfo);
        String token = com.solvovex.authorhelper.manager.CryptoHelper.getInstance().encryptKey(sign);
        String signParams = com.solvovex.authorhelper.manager.CryptoHelper.getInstance().buildSignedParams(params, sign);
        OkGo.<BaseResponse<String>>post(url).tag(this)
                .headers("userId", userId)
                .headers("token", token)
                .params("", signParams)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        super.onSuccess(response);
                        if (view == null) {
                            return;
                        }
                        BaseResponse<String> body = response.body();
                        // A null body stops with a toast and resets the counter. The next call
                        // then starts again on the first line.
                        if (body == null) {
                            updateAuthorInfoRetryCount = 0;
                            ToastUtil.showShortToast("body == null");
                            return;
                        }
                        int code = body.getCode();
                        switch (code) {
                            case 200:
                                // On 200 the data string is taken as a URL and passed to
                                // showFddUrl; debug builds also log it and show it in a toast.
                                String fddUrl = body.getData();
                                updateAuthorInfoRetryCount = 0;
                                if (AppUtils.isApkInDebug()) {
                                    LogUtils.log("fddUrl = " + fddUrl);
                                    ToastUtil.showShortToast("200 : " + fddUrl);
                                }
                                view.showFddUrl(fddUrl);
                                break;
                            case -9:
                            // The resend passes the same bean and entered values, so it differs
                            // from the earlier attempt only in timestamp, signature and server
                            // line.
                            case 313:
                                SpHelper.getDefault().putInt("SP_ENMODE", body.getEnmode());
                                updateAuthorInfo(bean,userName,userIdCard,userMobile,smsCode);
                                break;
                            default:
                                updateAuthorInfoRetryCount = 0;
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
                        // One transport retry goes to the spare line; a second failure resets the
                        // counter and shows the exception message.
                        if (updateAuthorInfoRetryCount == 1) {
                            updateAuthorInfo(bean,userName,userIdCard,userMobile,smsCode);
                        } else {
                            updateAuthorInfoRetryCount = 0;
                            String message = response.getException().getMessage();
                            LogUtils.log(message);
                            view.showErrorMessage(message);
                        }
                    }
                });
    }
}
