/*
 * Loads the writing page's data over three independent POSTs, and every callback does nothing once
 * the view is null. The book list and the live class follow one cycle: bump their own count, pick
 * the host by it, stamp and sign the stored user info, POST, then branch. A network error or a
 * 313/-9 answer calls the same method again, so the count moves the next call to the spare host.
 * Only the book list is cached per user and answered from the cache before the network. The update
 * check has no count, no spare host and no onError of its own.
 */
package com.solvovex.authorhelper.presenter;

import com.solvovex.network.model.versionInfo.model.VersionInfoModel;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.bean.Get_AuthorBooks;
import com.solvovex.authorhelper.bean.Get_LiveClass;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.view.LiveClassView;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Date;
import java.util.List;

/**
 * @description 写作页请求: the author's books, the live-class notice and the update check. Each
 * request keeps its own attempt count; attempt 1 uses the primary host, attempt 2 the spare one.
 */
public class AuthorBookRequest extends BasePresenter<LiveClassView> {
    /**
     * Attempts in the current book-list load, 0 when idle: 1 means the primary host, 2 the spare.
     * A network 200, a final failure, another code or the guard put it back to 0.
     */
    int bookRetryCount = 0;
    /**
     * Same role for the live-class load, kept apart so one request's retries never change the
     * other's host.
     */
    int liveRetryCount = 0;

    /**
     * 获取作者作品列表, with each book's review and signing state
     */
    public void fetchBookDetails() {
        // A third call in one load lands here, for example after a 313 on the spare attempt: the
        // count is reset and the 9007 message shown, and nothing is sent.
        if (bookRetryCount >= 2) {
            bookRetryCount = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        bookRetryCount++;
        // Count 1 takes the primary host chosen by the stored netIp (default 1); count 2 takes the
        // spare host.
        String url = (bookRetryCount == 1 ? Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1)) : Constants.GET_SPARE_NET(""))
                + "/App4GetAuthorBooks.aspx";
        //userId
        UserInfoDto userInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = userInfo.getUsername();
        //params
        HttpParams httpParams = UserSessionManager.getInstance().getParams();
        // The date is set on the stored user info before signUserInfo reads it, and that one sign
        // yields both the token header and the encrypted params.
        userInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        String token = CryptoHelper.getInstance().encryptKey(sign);
        String params = CryptoHelper.getInstance().buildSignedParams(httpParams, sign);
        // Cache first, then network, so showAuthorBooks can run twice for one call.
        String cacheKey = "/App4GetAuthorBooks.aspx?userId=" + userId;
        OkGo.<BaseResponse<List<Get_AuthorBooks>>>post(url)
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheKey(cacheKey)
                .headers("userId", userId)
                .headers("token", token).params("", params)
                .execute(new JsonCallback<BaseResponse<List<Get_AuthorBooks>>>() {
            @Override
            public void onError(Response<BaseResponse<List<Get_AuthorBooks>>> response) {
                super.onError(response);
                // Trace: the first call sets count 1 on the primary host; an error re-enters with
                // count 2 on the spare host; a second error takes the else branch, resets to 0 and
                // shows the exception text.
                if (view != null) {
                    if (bookRetryCount == 1) {//失败时，切换域名为2后重新请求
                        fetchBookDetails();
                    } else {
                        bookRetryCount = 0;
                        String string = response.getException().getMessage();
                        LogUtils.log(string);
                        view.showErrorMessage(string);
                    }
                }
            }

            @Override
            public void onSuccess(Response<BaseResponse<List<Get_AuthorBooks>>> response) {
                super.onSuccess(response);
                if (view != null) {
                    BaseResponse<List<Get_AuthorBooks>> body = response.body();
                    int code = body.getCode();
                    if (code == 200) {
                        // A cached 200 comes before the network answer, so the count is kept;
                        // resetting it there would let a later network error skip the spare host
                        // and fail at once.
                        if (!response.isFromCache()) {
                            bookRetryCount = 0;
                        }
                        view.showAuthorBooks(body.getData());
                    } else if (code == 313 || code == -9) {
                        CacheManager.getInstance().remove(cacheKey);
                        SpHelper.getDefault().putInt("SP_ENMODE", body.getEnmode());
                        fetchBookDetails();
                    } else {
                        // Any other code ends the load: the cache entry and the count are cleared,
                        // and the whole response goes to the view.
                        CacheManager.getInstance().remove(cacheKey);
                        bookRetryCount = 0;//重置切换次数
                        view.handleResponseError(body);
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<List<Get_AuthorBooks>>> response) {
                super.onCacheSuccess(response);
                // Cached answers take the same code branches as network ones; isFromCache is what
                // keeps the count untouched on this path.
                onSuccess(response);
            }
        });
    }

    /**
     * 获取直播课通知. A popup on its own, so a failure is only logged.
     */
    public void fetchLiveClass() {
        // Unlike the book list, running out of attempts here is silent: the count is reset and the
        // view hears nothing.
        if (liveRetryCount >= 2) {
            liveRetryCount = 0;
            return;
        }
        liveRetryCount++;
        String url = (liveRetryCount == 1 ? Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1)) : Constants.GET_SPARE_NET(""))
                + "/App4GetLiveClass.aspx";
        UserInfoDto userInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = userInfo.getUsername();
        HttpParams httpParams = UserSessionManager.getInstance().getParams();
        userInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        String token = CryptoHelper.getInstance().encryptKey(sign);
        String params = CryptoHelper.getInstance().buildSignedParams(httpParams, sign);
        // No cache mode is set, so every call goes to the network and nothing has to be removed on
        // error codes.
        OkGo.<BaseResponse<Get_LiveClass>>post(url)
                .tag(this)
                .headers("userId", userId)
                .headers("token", token).params("", params)
                .execute(new JsonCallback<BaseResponse<Get_LiveClass>>() {
            @Override
            public void onError(Response<BaseResponse<Get_LiveClass>> response) {
                super.onError(response);
                if (view != null) {
                    // After the spare attempt fails, the error is only logged.
                    if (liveRetryCount == 1) {
                        fetchLiveClass();
                    } else {
                        liveRetryCount = 0;
                        LogUtils.log(response.getException().getMessage());
                    }
                }
            }

            @Override
            public void onSuccess(Response<BaseResponse<Get_LiveClass>> response) {
                super.onSuccess(response);
                if (view != null) {
                    BaseResponse<Get_LiveClass> body = response.body();
                    int code = body.getCode();
                    if (code == 200) {
                        liveRetryCount = 0;
                        view.showLiveClass(body.getData());
                    } else if (code == 313 || code == -9) {
                        SpHelper.getDefault().putInt("SP_ENMODE", body.getEnmode());
                        fetchLiveClass();
                    } else {
                        liveRetryCount = 0;
                        view.handleResponseError(body);
                    }
                }
            }
        });
    }

    /**
     * 检查更新, as VersionPresenter does; only a newer version reaches the view.
     */
    public void checkVersion() {
        // Only the primary host is used, with no attempt count; no onError is overridden, so a
        // failed check is left to JsonCallback alone.
        String url = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        url += "/App4GetVersionInfo.aspx?t=2";
        OkGo.<VersionInfoModel>post(url)
                .tag(this)
                .execute(new JsonCallback<VersionInfoModel>() {
                    @Override
                    public void onSuccess(Response<VersionInfoModel> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            VersionInfoModel versionInfo = response.body();
                            if (versionInfo.getCode() == 200) {
                                // This url is the decoded download address, separate from the
                                // request url above; down, info and version all arrive
                                // Base64-encoded.
                                String url = Base64Utils.getFromBASE64_2(versionInfo.down);
                                String content = Base64Utils.getFromBASE64_2(versionInfo.info);
                                // 按小数点分段比较版本号
                                String version = Base64Utils.getFromBASE64_2(versionInfo.version);
                                // Dots are stripped to give the view an integer: "2.10.1" becomes
                                // "2101" before toInt. The newer-or-not decision uses
                                // compareVersion on the full string instead.
                                int iServerVersion = StringUtils.toInt(version.replace(".", ""));
                                // Only a server version greater than the installed one reaches the
                                // view; an equal or older one leaves it silent.
                                if (AppUtils.compareVersion(version, AppUtils.getAppversion()) > 0) {
                                    view.showLiveProgress(url, content, iServerVersion);
                                }
                            }
                        }
                    }
                });
    }
}
