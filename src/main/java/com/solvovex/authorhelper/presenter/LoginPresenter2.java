/*
 * Drives the login flows of a HomeView (SMS one-key, third-party and account-password) plus a
 * server-time lookup. Each login builds a query string, signs user info, derives a token header
 * from the signature and posts the encrypted body. A 200 reply carries data that is decrypted with
 * an RSA-decrypted key, parsed into a UserBean, saved to the session and passed to the view. Each
 * login flow keeps its own retry counter, shared between calls and callbacks: attempt one uses the
 * host from the stored netIp index, attempt two the spare host, and a third is refused with a
 * generic error.
 */
package com.solvovex.authorhelper.presenter;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.bean.PlatformBean;
import com.solvovex.authorhelper.bean.ServerTimeBean;
import com.solvovex.authorhelper.bean.UserBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.view.HomeView;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.EncryptUtil;
import com.solvovex.util.LogUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.TimeUtils;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import com.lzy.okgo.OkGo;

import java.net.URLEncoder;
import java.util.Date;

/**
 * 短信快捷登录、第三方登录、账号密码登录及获取服务器时间
 */
public class LoginPresenter2 extends BasePresenter<HomeView> {
    /**
     * Attempt counters for the password, third-party and SMS flows. Each is reset to 0 when its
     * flow ends with success, final failure or a non-retry error.
     */
    int loginRetries = 0;
    int platformRetries = 0;
    public int smsRetries = 0;

    /*-----------短信快捷登录部分----------*/
    public void smsLogin(final String msg) {
        // Stops a retry that would be a third attempt, for example a 313 reply to the spare-host
        // request.
        if (smsRetries >= 2) {//最多请求2次
            smsRetries = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        String baseUrl;
        if (++smsRetries == 1) {
            baseUrl = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        } else {//重试时使用备用地址
            baseUrl = Constants.GET_SPARE_NET("");
        }
        final String url = baseUrl + "/regist/Xml4SMSOneKeyLogin.aspx";

        String data = "msg=" + msg;//待加密的参数

        // The SMS request is signed with the current session user but sent with an empty userId
        // header.
        String sign = CryptoHelper.getInstance().signUserInfo(UserSessionManager.getInstance().getUserInfo());
        String token = CryptoHelper.getInstance().encryptKey(sign);
        String urlParames = CryptoHelper.getInstance().encryptRequest(data, sign);

        PostRequest<BaseResponse<String>> postRequest = OkGo.<BaseResponse<String>>post(url)
                .headers("userId", "")
                .headers("token", token)
                .params("", urlParames);
        postRequest.execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onError(Response<BaseResponse<String>> response) {
                super.onError(response);
                if (view != null) {
                    if (smsRetries == 1) {//不成功就马上重试
                        smsLogin(msg);
                    } else {//已经重试过了，就不再重试了
                        smsRetries = 0;
                        // The view receives an empty string here rather than the exception text.
                        view.showErrorMessage("");
                    }
                }
            }

            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                super.onSuccess(response);
                BaseResponse<String> bean = response.body();
                int code = bean.getCode();
                bean.getMsg();
                if (view != null) {
                    // Only 200 and 313 are handled specially in this flow; a -9 reply falls
                    // through to the view's error handler without a retry.
                    if (bean != null && bean.getCode() == 200) {
                        smsRetries = 0;
                        String data = bean.getData();
                        String key = bean.getKey();

                        // The reply's key is RSA-decrypted first and then used as the AES key for
                        // the data, which yields the user JSON.
                        String decodeKey = CryptoHelper.getInstance().rsaDecrypt(key);
                        String json = CryptoHelper.getInstance().aesDecrypt(data, decodeKey);
                        if (AppUtils.isApkInDebug()) {
                            LogUtils.log("解析数据成功 json = " + json);
                        }
                        //解析数据
                        UserBean userBean = new Gson().fromJson(json, UserBean.class);
                        if (AppUtils.isApkInDebug()) {
                            LogUtils.log("解析数据成功 bean： " + userBean.toString());
                        }
                        //保存用户
                        UserSessionManager.getInstance().saveUserBean(userBean);
                        // The user is saved to the session before the view is told of success.
                        view.onLoginSuccess(userBean);
                    } else if (bean != null && bean.getCode() == 313) {//需要重试
                        //写入Enmode
                        SpHelper.getDefault().putInt("SP_ENMODE", bean.getEnmode());
                        smsLogin(msg);
                    } else {
                        smsRetries = 0;
                        view.handleResponseError(bean);//其他错误交由视图显示
                    }
                }
            }
        });
    }

    /*-----------第三方登录部分----------*/

    public void platformLogin(final PlatformBean platformBean) {
        if (platformRetries >= 2) {
            platformRetries = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        String baseUrl;
        if (++platformRetries == 1) {
            baseUrl = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        } else {
            baseUrl = Constants.GET_SPARE_NET("");
        }
        final String url = baseUrl + "/App4DoInfoNewPage.aspx";
        // Third-party login signs a fresh UserInfoDto that holds only the platform user id and the
        // current time, not the session user.
        UserInfoDto userInfo = new UserInfoDto();
        userInfo.setUsername(platformBean.getUserID());
        long timeMillis = System.currentTimeMillis();
        userInfo.setPublicDate(new Date(timeMillis));
        // Sends t=41 with the platform user id, union id and a time string built from the same
        // milliseconds stamped on the signed user.
        String data = "t=41&userthirdid=" + platformBean.getUserID()
                + "&unionid=" + platformBean.getUnionid() + "&time=" + TimeUtils.getNowString(timeMillis);

        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        String token = CryptoHelper.getInstance().encryptKey(sign);
        String urlParames = CryptoHelper.getInstance().encryptRequest(data, sign);

        PostRequest<BaseResponse<String>> postRequest = OkGo.<BaseResponse<String>>post(url)
                .headers("userId", userInfo.getUsername())
                .headers("token", token)
                .params("", urlParames);

        postRequest.execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onError(Response<BaseResponse<String>> response) {
                super.onError(response);
                if (view != null) {
                    if (platformRetries == 1) {
                        platformLogin(platformBean);
                    } else {
                        platformRetries = 0;
                        view.showErrorMessage("");
                    }
                }
            }

            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                super.onSuccess(response);
                BaseResponse<String> bean = response.body();
                int code = bean.getCode();
                String msg = bean.getMsg();
                if (view != null) {
                    // No reply code triggers a retry in this flow: 200 logs in, 302 hands the
                    // platform account back to the view, and anything else goes to the error
                    // handler.
                    if (code == 200) {
                        platformRetries = 0;
                        String data = bean.getData();
                        String key = bean.getKey();

                        String decodeKey = CryptoHelper.getInstance().rsaDecrypt(key);
                        String json = CryptoHelper.getInstance().aesDecrypt(data, decodeKey);

                        UserBean userBean = new Gson().fromJson(json, UserBean.class);
                        UserSessionManager.getInstance().saveUserBean(userBean);
                        view.onLoginSuccess(userBean);
                    }
                    //302：交由视图处理该第三方账号
                    else if (bean != null && bean.getCode() == 302) {
                        platformRetries = 0;
                        view.onPlatformNotBound(platformBean);
                    } else {
                        platformRetries = 0;
                        view.handleResponseError(bean);//其他错误交由视图显示
                    }
                }
            }
        });
    }

    /**
     * 获取服务器时间，不做备用地址重试
     */
    public void loadServerTime() {
        // A single GET to the primary host with no retry counter. The t=1 and time params are
        // signed with the session user stamped with the same time, then sent as one unnamed
        // parameter.
        long timeMillis = System.currentTimeMillis();
        HttpParams httpParams = new HttpParams();
        httpParams.put("t", 1);
        httpParams.put("time", TimeUtils.getNowString(timeMillis));

        UserInfoDto userInfo = UserSessionManager.getInstance().getUserInfo();
        userInfo.setPublicDate(new Date(timeMillis));

        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        String token = CryptoHelper.getInstance().encryptKey(sign);
        String data = CryptoHelper.getInstance().buildSignedParams(httpParams, sign);

        // t=1 appears both in the URL query and in the signed params.
        String url = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1)) + "/App4Android_InfoPage.aspx?t=1";


        OkGo.<BaseResponse<ServerTimeBean>>get(url)
                .headers("token", token)
                .params("", data)
                .execute(new JsonCallback<BaseResponse<ServerTimeBean>>() {
                    @Override
                    public void onError(Response<BaseResponse<ServerTimeBean>> response) {
                        super.onError(response);
                        if (null != view) {
                            // No spare host is tried here; any failure shows an empty message.
                            view.showErrorMessage("");
                        }
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<ServerTimeBean>> response) {
                        super.onSuccess(response);
                        BaseResponse<ServerTimeBean> bean = response.body();
                        //成功
                        if (null != view) {
                            // A missing body reaches the view as a null server time rather than as
                            // an error.
                            ServerTimeBean data = bean != null ? bean.getData() : null;
                            view.onServerTime(data);
                        }
                    }
                });
    }


    /**
     * 账号密码登录，返回-9或313时写入Enmode后重试，其他错误交由视图显示
     *
     * @param userInfo      登录用户
     * @param timestamp  用于加密密码的时间戳
     * @param serverTime 服务器时间
     */
    public void login(final UserInfoDto userInfo, final long timestamp, final String serverTime) {
        if (loginRetries >= 2) {
            loginRetries = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        String baseUrl;
        if (++loginRetries == 1) {
            baseUrl = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        } else {
            baseUrl = Constants.GET_SPARE_NET("");
        }
        final String url = baseUrl + "/App4DoInfoNewPage.aspx";
        // Exceptions thrown while building or starting the request, such as an unsupported charset
        // from URLEncoder, are caught below and only printed. The view gets no callback in that
        // case.
        try {
            String plainPassword = userInfo.getPassword();
            // The password is hashed with the caller's timestamp, then combined with the message
            // nonce and the current encryption mode into the resign value. Because timestamp is a
            // parameter, retries recompute both from the same timestamp.
            String pwd = EncryptUtil.EncryptPwd(plainPassword, "" + timestamp);
            String repwd = EncryptUtil.EncryptRePwd(pwd, userInfo.getMessage(), CryptoHelper.getInstance().getEncryptMode());

            // A separate request user keeps the caller's UserInfoDto unchanged. Its password is
            // then replaced by the hash and its date set to the timestamp before signing.
            UserInfoDto requestUser = new UserInfoDto();
            requestUser.setUsername(userInfo.getUsername());
            requestUser.setPassword(userInfo.getPassword());
            requestUser.setMessage(userInfo.getMessage());
            requestUser.setVerifyCode(userInfo.getVerifyCode());

            requestUser.setPublicDate(new Date(timestamp));
            requestUser.setPassword(pwd);
            requestUser.setRepassword(repwd);

            // Username, hashed password and resign are URL-encoded as GB2312. The plain password
            // is also sent Base64-encoded as pwdcode, and the caller's server time travels
            // alongside the local time string.
            String data =
                    "num=0&userid=" + URLEncoder.encode(requestUser.getUsername(), "gb2312") +
                            "&password=" + URLEncoder.encode(requestUser.getPassword(), "gb2312") +
                            "&tid=2" + "&ts=" + timestamp +
                            "&nonce=" + requestUser.getMessage() + "&resign=" + URLEncoder.encode(requestUser.getRepassword(), "gb2312") +
                            "&pwdcode=" + Base64Utils.getBASE64(plainPassword) +
                            "&serverTime=" + serverTime + "&time=" + TimeUtils.getNowString(timestamp);

            String sign = CryptoHelper.getInstance().signUserInfo(requestUser);
            String token = CryptoHelper.getInstance().encryptKey(sign);
            String urlParames = CryptoHelper.getInstance().encryptRequest(data, sign);
            // Tagged with this presenter so the client can cancel it by that tag.
            PostRequest<BaseResponse<String>> postRequest = OkGo.<BaseResponse<String>>post(url).tag(this)
                    .headers("userId", requestUser.getUsername())
                    .headers("token", token)
                    .params("", urlParames);

            postRequest.execute(new JsonCallback<BaseResponse<String>>() {
                @Override
                public void onError(Response<BaseResponse<String>> response) {
                    super.onError(response);
                    if (view != null) {
                        // A network failure on the first attempt resends the same arguments to the
                        // spare host; a failure on the second ends the flow with an empty message.
                        if (loginRetries == 1) {
                            login(userInfo, timestamp, serverTime);
                        } else {
                            loginRetries = 0;
                            view.showErrorMessage("");
                        }
                    }
                }

                @Override
                public void onSuccess(Response<BaseResponse<String>> response) {
                    super.onSuccess(response);
                    BaseResponse<String> bean = response.body();
                    int code = bean.getCode();
                    String msg = bean.getMsg();
                    if (view != null) {
                        if (code == 200) {
                            loginRetries = 0;
                            String key = bean.getKey();
                            String data = bean.getData();

                            String decodeKey = CryptoHelper.getInstance().rsaDecrypt(key);
                            String json = CryptoHelper.getInstance().aesDecrypt(data, decodeKey);
                            if (AppUtils.isApkInDebug()) {
                                LogUtils.log("登录信息json ： " + json);
                            }
                            //解析数据
                            UserBean userBean = new Gson().fromJson(json, UserBean.class);
                            //保存用户
                            UserSessionManager.getInstance().saveUserBean(userBean);

                            view.onLoginSuccess(userBean);
                        } else if (code == 313 || code == -9) {//需要重试
                            //写入Enmode,-9和313
                            SpHelper.getDefault().putInt("SP_ENMODE", bean.getEnmode());
                            // After the server's encryption mode is saved, the same arguments are
                            // resent. A second 313 or -9, on the spare host, ends at the guard
                            // with the generic error.
                            login(userInfo, timestamp, serverTime);
                        } else {
                            loginRetries = 0;
                            view.handleResponseError(bean);//其他错误交由视图显示
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
