/*
 * Loads what a HonorCategoryView displays (book tags, parent categories and honor info) and
 * submits a book's details. Each of the four operations uses a signed, encrypted OkGo POST with
 * its own two-send retry counter. Every method checks and raises its counter, chooses the host by
 * that count, stamps and signs the stored user info, sends, and routes the response code in its
 * callback. A first network error, or a -9 or 313 code, calls the same method again. Tags and
 * categories are answered from cache when an entry exists, honor info shows the cache and then
 * fetches, and the submit sets no cache mode. A successful submit calls onRefresh on the view.
 */
package com.solvovex.authorhelper.presenter;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.bean.BookListTagBean;
import com.solvovex.authorhelper.bean.Get_BookCategoryBean;
import com.solvovex.authorhelper.bean.Get_HonorInfoBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.bean_old.PostBookInfoBean;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.view.HonorCategoryView;
import com.solvovex.authorhelper.utils.GsonHelper;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.SpHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Date;
import java.util.List;

/**
 * The four counters are separate instance fields, so each operation keeps its own budget. A round
 * ends with its counter back at 0 in four cases: on a 200, on a code outside 200, -9 and 313, on a
 * second network error, or at the cap.
 */
public class BookInfoPresenter extends BasePresenter<HonorCategoryView> {

    /**
     * 获取作品标签
     */
    int tagRetryCount = 0;

    /**
     * With IF_NONE_CACHE_REQUEST, OkGo answers from the entry stored under cacheKey when one
     * exists and sends nothing. The host chosen below only matters when that entry is missing.
     */
    public void loadBookTags() {
        // For example, the first call moves tagRetryCount from 0 to 1 and uses GET_NET_IP_2. An
        // error re-enters at 2 with GET_SPARE_NET, and a second error resets to 0. A -9 or 313 at
        // count 2 re-enters, meets this check, resets to 0 and shows prompt_http_error_9007.
        if (tagRetryCount >= 2) {
            tagRetryCount = 0;
            if (view != null)
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        } else {
            tagRetryCount += 1;
        }
        int netIp = SpHelper.getDefault().getInt("netIp",1);
        String strId = "";
        // Only count 1 and count 2 reach this point, because the check above returns at 2 before
        // incrementing past it.
        String netIpString = tagRetryCount == 1 ? Constants.GET_NET_IP_2(netIp) : Constants.GET_SPARE_NET(strId);
        String url = netIpString + "/App4GetListTag.aspx";
        UserInfoDto userInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = userInfo.getUsername();
        final HttpParams params = UserSessionManager.getInstance().getParams();
        // The date is stamped just before signing, so a resend is signed at its own time rather
        // than with the earlier attempt's sign.
        userInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        // The token header and the encrypted params both derive from this one sign.
        String key = CryptoHelper.getInstance().encryptKey(sign);
        String cipherData = CryptoHelper.getInstance().buildSignedParams(params, sign);

        // Keyed by path and userId only, so one stored tag list serves every later call for that
        // user until a non-200 code clears it.
        String cacheKey = "/App4GetListTag.aspx?userId=" + userId;
        PostRequest commonData = OkGo.post(url)
                .tag(this)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheKey(cacheKey);
        commonData.headers("userId", userId);
        commonData.headers("token", key);
        commonData.params("", cipherData, new boolean[0])
                .execute(new JsonCallback<BaseResponse<List<BookListTagBean>>>() {
                    @Override
                    public void onError(Response<BaseResponse<List<BookListTagBean>>> response) {
                        super.onError(response);
                        if (view != null) {
                            // The first failed attempt re-enters to try the spare host. A failure
                            // at count 2 resets and shows the message from response.getException().
                            if (tagRetryCount == 1) {
                                loadBookTags();
                            } else {
                                tagRetryCount = 0;
                                String msg = response.getException().getMessage();
                                LogUtils.log(msg);
                                view.showErrorMessage(msg);
                            }
                        }
                    }

                    // Passes onCacheSuccess's response through the same code switch as onSuccess, so a cached body with
                    // a non-200 code takes the same paths.
                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<BookListTagBean>>> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<List<BookListTagBean>>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<List<BookListTagBean>> body = response.body();
                            switch (body.getCode()) {
                                case 200:
                                    // A cached 200 also passes through here via onCacheSuccess and
                                    // resets the count. Under IF_NONE_CACHE_REQUEST no network
                                    // callback follows it, so this is where that round ends.
                                    tagRetryCount = 0;
                                    List<BookListTagBean> data = body.getData();
                                    view.showTags(data);
                                    break;
                                case -9:
                                case 313:
                                    // The cacheKey goes to CacheManager.remove before re-signing with
                                    // the new enmode and resending. At count 2 the resend hits the
                                    // cap instead.
                                    CacheManager.getInstance().remove(cacheKey);
                                    int enmode = body.getEnmode();
                                    SpHelper.getDefault().putInt("SP_ENMODE", enmode);
                                    loadBookTags();
                                    break;
                                default:
                                    // Clearing the entry here means a later call that finds no
                                    // entry sends a fresh request instead of replaying this body.
                                    CacheManager.getInstance().remove(cacheKey);
                                    tagRetryCount = 0;
                                    view.handleResponseError(body);
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * 获取作品分类
     */
    int categoryRetryCount = 0;

    /**
     * Follows the same flow as loadBookTags for parent categories. A stored category list ends the
     * round through onCacheSuccess without any network send.
     */
    public void loadParentCategories() {
        if (categoryRetryCount >= 2) {
            categoryRetryCount = 0;
            if (view != null)
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        } else {
            categoryRetryCount += 1;
        }
        int netIp = SpHelper.getDefault().getInt("netIp",1);
        String strId = "";
        String netIpString = categoryRetryCount == 1 ? Constants.GET_NET_IP_2(netIp) : Constants.GET_SPARE_NET(strId);
        String url = netIpString + "/App4GetParentCategory.aspx";
        UserInfoDto userInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = userInfo.getUsername();
        final HttpParams params = UserSessionManager.getInstance().getParams();
        userInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        String key = CryptoHelper.getInstance().encryptKey(sign);
        String cipherData = CryptoHelper.getInstance().buildSignedParams(params, sign);

        // Like the tag key, this holds only the path and userId, so categories are cached per
        // user.
        String cacheKey = "/App4GetParentCategory.aspx?userId=" + userId;
        PostRequest queryData = OkGo.post(url)
                .tag(this)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheKey(cacheKey);
        queryData.headers("userId", userId);
        queryData.headers("token", key);
        queryData.params("", cipherData, new boolean[0])
                .execute(new JsonCallback<BaseResponse<List<Get_BookCategoryBean>>>() {
                    @Override
                    public void onError(Response<BaseResponse<List<Get_BookCategoryBean>>> response) {
                        super.onError(response);
                        if (view != null) {
                            // Only the first attempt re-enters. At count 2 the round ends here
                            // with the exception message and the counter reset.
                            if (categoryRetryCount == 1) {
                                loadParentCategories();
                            } else {
                                categoryRetryCount = 0;
                                String msg = response.getException().getMessage();
                                LogUtils.log(msg);
                                view.showErrorMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<Get_BookCategoryBean>>> response) {
                        super.onCacheSuccess(response);
                        // Passing the cached response into onSuccess lets a stored 200 reset
                        // categoryRetryCount and show the list. A stored -9, 313 or other code
                        // takes the same clearing paths as a network reply.
                        onSuccess(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<List<Get_BookCategoryBean>>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<List<Get_BookCategoryBean>> body = response.body();
                            switch (body.getCode()) {
                                case 200:
                                    categoryRetryCount = 0;
                                    List<Get_BookCategoryBean> data = body.getData();
                                    view.showCategories(data);
                                    break;
                                case -9:
                                case 313:
                                    // Clearing first is needed because the re-entry also uses
                                    // IF_NONE_CACHE_REQUEST. With the entry still present, the
                                    // resend would be answered from the same stored body instead
                                    // of reaching the network.
                                    CacheManager.getInstance().remove(cacheKey);
                                    int enmode = body.getEnmode();
                                    // The new enmode is stored before re-entering, so it is saved
                                    // by the time the resend is built.
                                    SpHelper.getDefault().putInt("SP_ENMODE", enmode);
                                    loadParentCategories();
                                    break;
                                default:
                                    CacheManager.getInstance().remove(cacheKey);
                                    categoryRetryCount = 0;
                                    view.handleResponseError(body);
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * 荣誉信息
     */
    int honorRetryCount = 0;

    /**
     * Unlike the tag and category loads, this uses FIRST_CACHE_THEN_REQUEST, so a stored body is
     * shown first and the network request is still sent.
     */
    public void loadHonorInfo() {
        if (honorRetryCount >= 2) {
            honorRetryCount = 0;
            if (view != null)
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        } else {
            honorRetryCount += 1;
        }
        int netIp = SpHelper.getDefault().getInt("netIp",1);
        String strId = "";
        String netIpString = honorRetryCount == 1 ? Constants.GET_NET_IP_2(netIp) : Constants.GET_SPARE_NET(strId);
        String url = netIpString + "/App4GetHonorInfo.aspx";
        UserInfoDto userInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = userInfo.getUsername();
        final HttpParams params = UserSessionManager.getInstance().getParams();
        userInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        String key = CryptoHelper.getInstance().encryptKey(sign);
        String cipherData = CryptoHelper.getInstance().buildSignedParams(params, sign);

        // This string matches the one in AuthorProfilePresenter.loadHonorInfo, so data cached by
        // either presenter is shown first by the other, and a removal in either clears it for
        // both.
        String cacheKey = "/App4GetHonorInfo.aspx?userId=" + userId + "&novelId=";
        PostRequest callCenterData = OkGo.post(url)
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey(cacheKey);
        callCenterData.headers("userId", userId);
        callCenterData.headers("token", key);
        callCenterData.params("", cipherData, new boolean[0])
                .execute(new JsonCallback<BaseResponse<Get_HonorInfoBean>>() {
                    @Override
                    public void onError(Response<BaseResponse<Get_HonorInfoBean>> response) {
                        super.onError(response);
                        if (view != null) {
                            // A network error keeps the cache entry, so the cached data already
                            // shown stays on the view while the spare host is tried.
                            if (honorRetryCount == 1) {
                                loadHonorInfo();
                            } else {
                                honorRetryCount = 0;
                                String msg = response.getException().getMessage();
                                LogUtils.log(msg);
                                view.showErrorMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<Get_HonorInfoBean>> response) {
                        super.onCacheSuccess(response);
                        // A cached body only updates the view when its code is 200. It never
                        // touches honorRetryCount, clears the cache or re-enters, and leaves those
                        // to onSuccess for the network reply that follows.
                        BaseResponse<Get_HonorInfoBean> body = response.body();
                        if (view != null && body.getCode() == 200) {
                            view.showHonorInfo(body.getData());
                        }
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Get_HonorInfoBean>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<Get_HonorInfoBean> body = response.body();
                            switch (body.getCode()) {
                                case 200:
                                    // Unlike the cached path, a network 200 resets the count and
                                    // ends the round.
                                    honorRetryCount = 0;
                                    Get_HonorInfoBean data = body.getData();
                                    view.showHonorInfo(data);
                                    break;
                                case -9:
                                case 313:
                                    // The entry is removed before the resend, so the next cache
                                    // read under this key does not show the body that carried this
                                    // code.
                                    CacheManager.getInstance().remove(cacheKey);
                                    int enmode = body.getEnmode();
                                    SpHelper.getDefault().putInt("SP_ENMODE", enmode);
                                    loadHonorInfo();
                                    break;
                                default:
                                    // Clearing the entry before reporting the error means the next
                                    // call does not show this body from cache.
                                    CacheManager.getInstance().remove(cacheKey);
                                    honorRetryCount = 0;
                                    view.handleResponseError(body);
                                    break;
                            }

                        }
                    }
                });
    }

    /**
     * 提交作品信息
     */
    int submitRetryCount = 0;
    /**
     * Sets no cache mode, so every attempt goes to the network. The same bookInfo is captured by
     * both callbacks and passed back in on each retry.
     */
    public void submitBook(PostBookInfoBean bookInfo) {
        if (submitRetryCount >= 2) {
            submitRetryCount = 0;
            if (view != null)
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        } else {
            submitRetryCount += 1;
        }
        int netIp = SpHelper.getDefault().getInt("netIp",1);
        String strId = "";
        String netIpString = submitRetryCount == 1 ? Constants.GET_NET_IP_2(netIp) : Constants.GET_SPARE_NET(strId);
        String url = netIpString + "/App4WriteBook.aspx";
        UserInfoDto userInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = userInfo.getUsername();
        userInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        String key = CryptoHelper.getInstance().encryptKey(sign);
        // The sign is set on bookInfo before it becomes JSON, so the serialized body carries this
        // attempt's sign. On a resend the same object is given the newer sign.
        bookInfo.setSign(sign);
        String jsonString = GsonHelper.toJson(bookInfo);
        // encryptRequest takes both the JSON and the sign, so the encrypted body and the token
        // header come from the same signUserInfo call.
        String ciphertext = CryptoHelper.getInstance().encryptRequest(jsonString, sign);

        PostRequest addCategory = OkGo.post(url)
                .tag(this);
        addCategory.headers("userId", userId);
        addCategory.headers("token", key);
        addCategory.params("", ciphertext, new boolean[0])
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        super.onError(response);
                        if (view != null) {
                            if (submitRetryCount == 1) {
                                // The retry passes bookInfo again, so the resend rebuilds and
                                // re-encrypts its JSON with a fresh sign instead of reusing the
                                // earlier ciphertext.
                                submitBook(bookInfo);
                            } else {
                                submitRetryCount = 0;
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
                            BaseResponse<String> body = response.body();
                            switch (body.getCode()) {
                                case 200:
                                    submitRetryCount = 0;
                                    String data = body.getData();
                                    // The returned data is only logged. The view is not given it
                                    // and is told to reload through onRefresh.
                                    LogUtils.log("data " + data);
                                    view.onRefresh();
                                    break;
                                case -9:
                                case 313:
                                    int enmode = body.getEnmode();
                                    // The enmode is saved before submitBook runs again, so the
                                    // second attempt's sign and encrypted body are built after it
                                    // is stored. At count 2 that call stops at the cap.
                                    SpHelper.getDefault().putInt("SP_ENMODE", enmode);
                                    submitBook(bookInfo);
                                    break;
                                default:
                                    submitRetryCount = 0;
                                    // Any other code ends the round, and the whole body goes to
                                    // handleResponseError for the view to report.
                                    view.handleResponseError(body);
                                    break;
                            }
                        }
                    }
                });
    }
}
