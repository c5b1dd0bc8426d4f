/*
 * Drives account registration through signed, encrypted POSTs: verifying an account, sending an
 * SMS code, submitting the password with that code, and a one-step register with email. Each
 * method has its own attempt counter, so a call and its retries post at most twice: first to the
 * spare host, then to the node stored under netIp. A network error on attempt 1, or a -9 or 313
 * code, which first stores the server's enmode, starts the second attempt. verifyAccount leaves
 * its token and encrypted payload in fields that sendSmsCode posts unchanged, so verifyAccount
 * must run before sendSmsCode. Successful password and register responses carry an RSA-wrapped
 * key; the user JSON it decrypts is saved in the session before the view sees it.
 */
package com.solvovex.authorhelper.presenter;

import android.text.TextUtils;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.bean.UserBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.view.UserProfileView;
import com.solvovex.authorhelper.utils.GsonHelper;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.network.util.MD5;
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

public class RegisterPresenter2 extends BasePresenter<UserProfileView> {
    /**
     * One attempt counter per request method; they count independently.
     */
    int verifyRetries = 0;
    int smsRetries = 0;
    int pwdRetries = 0;
    int registerRetries = 0;

    /**
     * Token and encrypted payload last built by verifyAccount; sendSmsCode posts them as they are,
     * and before any verifyAccount both are null.
     */
    private String requestParams;
    private String token;
    /**
     * Raw sign and plain params from verifyAccount, kept so sendSmsCode can re-encrypt the payload
     * after an enmode change.
     */
    private String sendSign;
    private String sendRawParams;

    public void verifyAccount(UserInfoDto userInfo) {
        // The counter is read before it is incremented, unlike ChapterPresenter. The call (counter
        // 0) goes to the spare host, the retry (counter 1) to the netIp node, and a third entry
        // resets and shows code 9007.
        if (verifyRetries >= 2) {
            verifyRetries = 0;
            view.showCode(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }

        String url;
        if (verifyRetries == 1) {
            url = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        } else {
            url = Constants.GET_SPARE_NET("");
        }
        url += "/regist/Xml4SMSRegisterVerify.aspx?";
        verifyRetries++;

        long time = System.currentTimeMillis();
        Date nowDate = new Date(time);
        userInfo.setPublicDate(nowDate);
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        // The password field is sent empty; the payload carries only the user id, the sign and the
        // formatted time.
        String params = "userid=" + userInfo.getUsername() +
                "&password=" +
                "&sign=" + sign +
                "&time=" + TimeUtils.getNowString(time);
        // Written to fields rather than locals so sendSmsCode can post the same token and payload.
        token = CryptoHelper.getInstance().encryptKey(sign);
        requestParams = CryptoHelper.getInstance().encryptRequest(params, sign);
        sendSign = sign;
        sendRawParams = params;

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
                                verifyRetries = 0;
                                view.handleStringResult(info);
                            } else if (code == -9 || code == 313) { // 换个节点重试
                                SpHelper.getDefault().putInt("SP_ENMODE", info.getEnmode());
                                // Re-running rebuilds and overwrites the shared fields, so a later
                                // sendSmsCode uses the newest ones.
                                verifyAccount(userInfo);
                            } else {
                                verifyRetries = 0;
                                view.handleResponseError(info);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        super.onError(response);
                        if (view != null) {
                            // 切换到另一个节点再尝试
                            if (verifyRetries == 1) {
                                verifyAccount(userInfo);
                                return;
                            }
                            verifyRetries = 0;
                            String info = response.getException().getMessage();
                            LogUtils.log(info);
                            view.showErrorMessage(info);
                        }
                    }
                });


    }

    public void submitPassword(String smsCode, UserInfoDto userInfo, String channel) {
        if (pwdRetries >= 2) {
            pwdRetries = 0;
            view.showCode(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }

        String url;
        if (pwdRetries == 1) {
            url = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        } else {
            url = Constants.GET_SPARE_NET("");
        }
        url += "/regist/Xml4SMSRegisterPwd.aspx";
        pwdRetries++;

        long time = System.currentTimeMillis();
        Date nowDate = new Date(time);
        userInfo.setPublicDate(nowDate);
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        // Encoded as register() encodes it, so a + or % in the password reaches the server as typed.
        String password = userInfo.getPassword();
        try {
            // If encoding throws, the unencoded password is sent.
            password = URLEncoder.encode(password, "gb2312");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String params = "userid=" + userInfo.getUsername() +
                "&password=" + password +
                "&code=" + smsCode +
                "&sign=" + sign +
                "&time=" + TimeUtils.getNowString(time) +
                "&channel=" + channel;
        // These locals shadow the fields, so this method leaves the payload that sendSmsCode
        // reuses untouched.
        String token = CryptoHelper.getInstance().encryptKey(sign);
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
                                pwdRetries = 0;
                                // The response key is RSA-decrypted into a session key, which
                                // AES-decrypts the data into user JSON. The parsed UserBean is
                                // saved in the session before the view is shown it.
                                try {
                                    String data = info.getData();
                                    String key = info.getKey();
                                    if (info.getEnmode() != 0) {
                                        info.getEnmode();
                                    }

                                    // 解密
                                    String sessionKey = CryptoHelper.getInstance().rsaDecrypt(key);
                                    String json = CryptoHelper.getInstance().aesDecrypt(data, sessionKey);
                                    if (AppUtils.isApkInDebug()) {
                                        LogUtils.log("注册  ： json = " + json);
                                    }
                                    UserBean user = GsonHelper.fromJson(json, UserBean.class);
                                    UserSessionManager.getInstance().saveUserBean(user);
                                    if (view != null) {
                                        view.showUserInfo(user);
                                    }
                                } catch (Exception e) {
                                    // A decryption or parsing failure is shown as the exception
                                    // message; the counter was already reset above.
                                    e.printStackTrace();
                                    if (view != null) {
                                        view.showErrorMessage(e.getMessage());
                                    }
                                }

                            } else if (code == -9 || code == 313) { // 换个节点重试
                                SpHelper.getDefault().putInt("SP_ENMODE", info.getEnmode());
                                // Same arguments are resent; the retry re-encodes and re-signs
                                // with a new timestamp.
                                submitPassword(smsCode, userInfo, channel);
                            } else {
                                pwdRetries = 0;
                                view.handleResponseError(info);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        super.onError(response);
                        if (view != null) {
                            // 切换到另一个节点再尝试
                            if (pwdRetries == 1) {
                                submitPassword(smsCode, userInfo, channel);
                                return;
                            }
                            pwdRetries = 0;
                            String info = response.getException().getMessage();
                            LogUtils.log(info);
                            view.showErrorMessage(info);
                        }
                    }
                });
    }

    public void register(UserInfoDto userInfo, String channel) {
        // Same two-attempt cap and host order as verifyAccount.
        if (registerRetries >= 2) {
            registerRetries = 0;
            view.showCode(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }

        String url;
        if (registerRetries == 1) {
            url = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        } else {
            url = Constants.GET_SPARE_NET("");
        }
        url += "/App4DoInfoNewPage.aspx";
        registerRetries++;

        // t, and tid below, are sent as the fixed value 2.
        int t = 2;

        try {

            // One timestamp, lTime, feeds the public date, the enpassword hash and both the ts and
            // time fields, so all of them agree.
            long lTime = new Date().getTime();
            Date nowDate = new Date(lTime);
            userInfo.setPublicDate(nowDate);

            // enpassword is a double lowercase MD5. The inner hash covers a fixed prefix plus
            // username, password, email and lTime; the outer hash covers a second fixed prefix
            // plus the inner hex. A change of one millisecond in lTime changes both.
            String baseKey = "ENPASSWORD_INNER_SALT_PLACEHOLDER" + userInfo.getUsername() + userInfo.getPassword() + userInfo.getEmail() + lTime;

            String midKey = MD5.MD5(baseKey).toLowerCase();
            String key = "ENPASSWORD_OUTER_SALT_PLACEHOLDER" + midKey;
            String enPassword = MD5.MD5(key).toLowerCase();

            String nickName = userInfo.getNickname();
            // Only the nickname falls back to an empty string. A null username, password,
            // repassword or email makes URLEncoder.encode throw; the outer catch only prints that,
            // so no request is sent and the view is not told.
            if (TextUtils.isEmpty(nickName)) {
                nickName = "";
            }
            String data = "t=" + t +
                    "&userid=" + URLEncoder.encode(userInfo.getUsername(), "gb2312") +
                    "&nickname=" + URLEncoder.encode(nickName, "gb2312") +
                    "&password=" + URLEncoder.encode(userInfo.getPassword(), "gb2312") +
                    "&Repassword=" + URLEncoder.encode(userInfo.getRepassword(), "gb2312") +
                    "&enpassword=" + enPassword +
                    "&Email=" + URLEncoder.encode(userInfo.getEmail(), "gb2312") +
                    "&tid=2" +
                    "&ts=" + lTime +
                    "&time=" + TimeUtils.getNowString(lTime) +
                    "&channel=" + channel;
            // The sign is computed after the payload string is built, and the payload does not
            // contain it; it is used only for the token and the encryption.
            String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
            String token = CryptoHelper.getInstance().encryptKey(sign);
            String requestParams = CryptoHelper.getInstance().encryptRequest(data, sign);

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
                                    registerRetries = 0;
                                    try {
                                        String resultOk = info.getData();
                                        String key = info.getKey();
                                        String msg = info.getMsg();
                                        // The message is Base64-decoded. If it contains 邮件, it is
                                        // toasted, the view gets the submitted profile, and
                                        // decryption and session saving are skipped.
                                        msg = Base64Utils.getFromBASE64_2(msg);
                                        if (!TextUtils.isEmpty(msg) && msg.contains("邮件")) {
                                            ToastUtil.showShortToast(Base64Utils.getFromBASE64_2(info.getMsg()) + "");
                                            view.showProfile(userInfo);
                                            return;
                                        }
                                        // 解密
                                        String sessionKey = CryptoHelper.getInstance().rsaDecrypt(key);
                                        String json = CryptoHelper.getInstance().aesDecrypt(resultOk, sessionKey);
                                        if (AppUtils.isApkInDebug()) {
                                            LogUtils.log("注册 ： " + json);
                                        }
                                        // Same decrypt-and-save path as submitPassword; the user
                                        // is stored before showUserInfo.
                                        UserBean user = GsonHelper.fromJson(json, UserBean.class);
                                        UserSessionManager.getInstance().saveUserBean(user);
                                        view.showUserInfo(user);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        view.showErrorMessage(e.getMessage());
                                    }
                                } else if (code == -9 || code == 313) { // 换个节点重试
                                    SpHelper.getDefault().putInt("SP_ENMODE", info.getEnmode());
                                    // The retry builds a new lTime, so enpassword and ts are
                                    // recomputed.
                                    register(userInfo, channel);
                                } else {
                                    registerRetries = 0;
                                    view.handleResponseError(info);
                                }
                            }
                        }

                        @Override
                        public void onError(Response<BaseResponse<String>> response) {
                            super.onError(response);
                            if (view != null) {
                                // 切换到另一个节点再尝试
                                if (registerRetries == 1) {
                                    register(userInfo, channel);
                                    return;
                                }
                                registerRetries = 0;
                                String info = response.getException().getMessage();
                                LogUtils.log(info);
                                view.showErrorMessage(info);
                            }
                        }
                    });
        } catch (Exception e) {
            // Only errors while building the request arrive here; network failures reach onError.
            e.printStackTrace();
        }
    }

    public void sendSmsCode() {
        // Same two-attempt cap and host order as the other methods here.
        if (smsRetries >= 2) {
            smsRetries = 0;
            view.showCode(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));

            return;
        }

        String url;
        if (smsRetries == 1) {
            url = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        } else {
            url = Constants.GET_SPARE_NET("");
        }
        url += "/regist/Xml4SMSRegisterSend.aspx?";
        smsRetries++;


        // Nothing is signed here and no userId header is sent. The request carries whatever token
        // and payload the fields hold from verifyAccount or from the last enmode retry.
        OkGo.<BaseResponse<String>>post(url)
                .tag(this)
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
                                smsRetries = 0;
                                view.handleStringResponse(info);
                            } else if (code == -9 || code == 313) { // 换个节点重试
                                SpHelper.getDefault().putInt("SP_ENMODE", info.getEnmode());
                                // After the new enmode is stored, the payload is re-encrypted from
                                // the saved raw params and sign, and the retry posts that. The
                                // sign itself is not renewed, so its timestamp stays the one
                                // verifyAccount used.
                                token = CryptoHelper.getInstance().encryptKey(sendSign);
                                requestParams = CryptoHelper.getInstance().encryptRequest(sendRawParams, sendSign);
                                sendSmsCode();
                            } else {
                                smsRetries = 0;
                                view.handleResponseError(info);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        super.onError(response);
                        if (view != null) {
                            // 切换到另一个节点再尝试
                            if (smsRetries == 1) {
                                sendSmsCode();
                                return;
                            }
                            smsRetries = 0;
                            String info = response.getException().getMessage();
                            LogUtils.log(info);
                            view.showErrorMessage(info);
                        }
                    }
                });
    }


}
