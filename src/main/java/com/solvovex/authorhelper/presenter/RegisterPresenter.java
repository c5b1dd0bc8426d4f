/*
 * Sends the registration requests: binding a third-party platform account, sending the
 * registration SMS and verifying it. Each method signs and encrypts its request and keeps its own
 * attempt counter. That allows at most two attempts across two hosts, one retry after a network
 * error, a stored encryption mode and another attempt after a mode-change code, and the 9007 code
 * once both attempts are spent. verifySmsCode saves its token, body, sign and plaintext in fields
 * that sendSmsCode then sends, so sending reuses the last verification's request. A successful
 * bind decrypts the returned user, saves it to the session and passes it to the view.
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
import com.solvovex.authorhelper.presenter.view.UserAccountView;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.TimeUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Date;

/**
 * 注册短信的发送与验证，以及第三方平台账号绑定
 */
public class RegisterPresenter extends BasePresenter<UserAccountView> {
    /**
     * One counter per method, so the three calls retry independently; each goes back to 0 on a
     * final outcome or when its cap is hit.
     */
    int verifyRetryCount = 0;
    int sendRetryCount = 0;
    int registerRetryCount = 0;

    /**
     * Written by verifySmsCode and reused by sendSmsCode, which encrypts them again only after a
     * -9 or 313 changes the mode. Before the first verifySmsCode they are null.
     */
    private String tokenHeader;
    private String encryptedParams;
    /**
     * sendSign is the input to both encryptKey and encryptRequest, and sendRawParams is the
     * plaintext, so sendSmsCode can rebuild tokenHeader and encryptedParams without the user info.
     */
    private String sendSign;
    private String sendRawParams;

    /**
     * The arguments are final so the callbacks can pass them unchanged to a retry, which rebuilds
     * the time, sign and body from them.
     */
    public void bindPlatformAccount(final PlatformBean platform, final String userId, final String verifyCode, final String code, final int tid) {
        String apiUrl;
        if (registerRetryCount >= 2) {
            registerRetryCount = 0;
            if (view != null) {
                view.showCode(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // The first call counts 1 and uses the netIp host; the re-entered call counts 2 and uses
        // the spare host.
        if (++registerRetryCount == 1) {
            apiUrl = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        } else {
            apiUrl = Constants.GET_SPARE_NET("");
        }
        apiUrl += "/App4DoInfoNewPage.aspx";

        // 准备参数
        UserInfoDto userInfo = new UserInfoDto();
        userInfo.setUsername(userId);
        userInfo.setVerifyCode(verifyCode);
        long currentMs = System.currentTimeMillis();
        userInfo.setPublicDate(new Date(currentMs));
        // 构建请求参数
        String rawParams = "t=40"
                + "&userthirdid=" + platform.getUserID()
                + "&unionid=" + platform.getUnionid()
                + "&code=" + code
                + "&password=" // 空密码
                + "&userid=" + userId
                + "&tid=" + tid
                + "&time=" + TimeUtils.getNowString(currentMs);

        // 生成签名与token
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        String token = CryptoHelper.getInstance().encryptKey(sign);
        String encryptedParams = CryptoHelper.getInstance().encryptRequest(rawParams, sign);

        // The encrypted body is the value of one parameter with an empty name, while the userId
        // header carries the plain id.
        OkGo.<BaseResponse<String>>post(apiUrl)
                .headers("userId", userInfo.getUsername())
                .headers("token", token)
                .params("", encryptedParams, new boolean[0])
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        super.onError(response);
                        if (view != null) {
                            // After the first failure the bind is tried once more on the spare
                            // host; after the second the view gets an empty error message.
                            if (registerRetryCount == 1) {
                                bindPlatformAccount(platform, userId, verifyCode, code, tid); //重试
                            } else {
                                registerRetryCount = 0;
                                view.showErrorMessage("");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        super.onSuccess(response);
                        BaseResponse<String> baseResponse = response.body();
                        baseResponse.getCode();
                        baseResponse.getMsg();
                        if(view!=null) {
                            // On 200 the key field is RSA-decrypted to get the AES key, which then
                            // decrypts the data field into the JSON that Gson parses into the
                            // user.
                            if (baseResponse != null && baseResponse.getCode() == 200) {
                                registerRetryCount = 0;
                                String data = baseResponse.getData();
                                String key = baseResponse.getKey();
                                // 解密用户数据
                                String rsaDecrypt = CryptoHelper.getInstance().rsaDecrypt(key);
                                String aesDecrypt = CryptoHelper.getInstance().aesDecrypt(data, rsaDecrypt);
                                UserBean userBean = new Gson().fromJson(aesDecrypt, UserBean.class);
                                // 保存用户信息
                                UserSessionManager.getInstance().saveUserBean(userBean);
                                view.showUserInfo(userBean);
                            } else {
                                // A 302 clears the counter and logs the user out through the view.
                                // A -9 is not matched in this method and falls to the generic
                                // error branch.
                                if (baseResponse != null && (baseResponse.getCode() == 302)) {
                                    registerRetryCount = 0;
                                    view.onLogout();
                                } else if(baseResponse != null && baseResponse.getCode() == 313) {
                                    // A 313 stores the new encryption mode and calls again. The
                                    // counter still caps it at two attempts.
                                    int enMode = baseResponse.getEnmode();
                                    SpHelper.getDefault().putInt("SP_ENMODE", enMode);
                                    bindPlatformAccount(platform, userId, verifyCode, code, tid); //重试
                                }else{
                                    registerRetryCount = 0;
                                    view.handleResponseError(baseResponse);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 发送注册序号
     */
    public void sendSmsCode() {
        String url;
        if (sendRetryCount >= 2) {
            sendRetryCount = 0;
            if (view != null) {
                view.showCode(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // Here count 0 selects the spare host and count 1 the netIp host, so the first send goes
        // to the spare host and its retry to the primary.
        if (sendRetryCount == 1) {
            url = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        } else {
            url = Constants.GET_SPARE_NET("");
        }
        url += "/regist/Xml4SMSRegisterSend.aspx?";

        // Incremented after the host is chosen and before sending, so the callbacks see 1 for the
        // first attempt and 2 for the retry.
        sendRetryCount++;
        // Sends the token and params saved by the last verifySmsCode, so every retry resends
        // the same body, encrypted again when the mode changes.
        OkGo.<BaseResponse<String>>post(url)
                .tag(this)
                .headers("token", tokenHeader)
                .params("", encryptedParams, new boolean[0])
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        super.onError(response);
                        if (view != null) {
                            // Only the first failure triggers a retry, which resends the same
                            // saved body to the other host.
                            if (sendRetryCount == 1) {
                                sendSmsCode(); // 重试一次
                            } else {
                                sendRetryCount = 0;
                                String message = response.getException().getMessage();
                                LogUtils.log(message);
                                view.showErrorMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<String> baseResponse = response.body();
                            int code = baseResponse.getCode();
                            if (code == 200) {
                                sendRetryCount = 0;
                                view.handleStringResponse(baseResponse);
                            }else if (code == -9 || code == 313) {
                                // The saved params are encrypted again under the new mode before
                                // calling again.
                                int enMode = baseResponse.getEnmode();
                                SpHelper.getDefault().putInt("SP_ENMODE", enMode);
                                // sendSign is null until verifySmsCode has run; in that case the
                                // call is repeated with the fields unchanged.
                                if (sendSign != null) {
                                    tokenHeader = CryptoHelper.getInstance().encryptKey(sendSign);
                                    encryptedParams = CryptoHelper.getInstance().encryptRequest(sendRawParams, sendSign);
                                }
                                sendSmsCode();
                            }else {
                                sendRetryCount = 0;
                                view.handleResponseError(baseResponse);
                            }
                        }
                    }
                });
    }

    /**
     * 注册验证
     */
    public void verifySmsCode(UserInfoDto userInfo) {
        String url;
        // With two attempts spent, the counter is reset and 9007 is reported through showCode, as
        // the other methods in this presenter do.
        if (verifyRetryCount >= 2) {
            verifyRetryCount = 0;
            if (view != null) {
                view.showCode(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // As in sendSmsCode, count 0 uses the spare host and count 1 the netIp host.
        if (verifyRetryCount == 1) {
            url = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        } else {
            url = Constants.GET_SPARE_NET("");
        }
        url += "/regist/Xml4SMSRegisterVerify.aspx?";

        // 生成签名与token
        verifyRetryCount++;

        // Setting publicDate on the caller's object changes it. Since a retry passes the same
        // object, each attempt re-stamps it and builds a new sign.
        long currentMs= System.currentTimeMillis();
        userInfo.setPublicDate(new Date(currentMs));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        // The sign goes both inside the plaintext and into the encryption, and the time string
        // comes from the same currentMs as publicDate.
        String rawParams = "userid=" + userInfo.getUsername()
                + "&password=" // 空密码
                + "&sign=" + sign
                + "&time=" + TimeUtils.getNowString(currentMs);
        // These are saved before sending so sendSmsCode can reuse this request; every call,
        // retries included, overwrites them.
        tokenHeader = CryptoHelper.getInstance().encryptKey(sign);
        encryptedParams = CryptoHelper.getInstance().encryptRequest(rawParams, sign);
        sendSign = sign;
        sendRawParams = rawParams;

        OkGo.<BaseResponse<String>>post(url)
                .tag(this)
                .headers("userId", userInfo.getUsername())
                .headers("token", tokenHeader)
                .params("", encryptedParams, new boolean[0])
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        super.onError(response);
                        if (view != null) {
                            if (verifyRetryCount == 1) {
                                verifySmsCode(userInfo); // 重试一次
                            } else {
                                verifyRetryCount = 0;
                                String message = response.getException().getMessage();
                                LogUtils.log(message);
                                view.showErrorMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<String> baseResponse = response.body();
                            int code = baseResponse.getCode();
                            if (code == 200) {
                                verifyRetryCount = 0;
                                // Success goes to handleStringResult, a different view method from
                                // the handleStringResponse that sendSmsCode uses.
                                view.handleStringResult(baseResponse);
                            }else if (code == -9 || code == 313) {
                                // After the mode is stored, re-entering re-signs and re-encrypts
                                // everything and refreshes the fields that sendSmsCode sends.
                                int enMode = baseResponse.getEnmode();
                                SpHelper.getDefault().putInt("SP_ENMODE", enMode);
                                verifySmsCode(userInfo);
                            }else {
                                verifyRetryCount = 0;
                                view.handleResponseError(baseResponse);
                            }
                        }
                    }
                });
    }
}
