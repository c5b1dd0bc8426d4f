/*
 * Asks the server to check a chapter's text for flagged content, and fetches the list of flagged
 * entries, for a DangerListView. Both requests are signed as in CatalogRequest: stamp the stored
 * user info with the current time, sign it, then derive the token header and the signed parameters
 * from that sign. Each method has its own attempt counter. The first try goes to the primary host;
 * after a network error or a 313/-9 code there is one retry on the spare host, and then the 9007
 * prompt. Neither reply is decrypted here: the check hands its raw body to the view, and the list
 * arrives already typed.
 */
package com.solvovex.authorhelper.presenter;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.bean.Get_DangerListBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.presenter.view.DangerListView;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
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
 * Results reach the DangerListView only while the view is set; every callback checks it first.
 */
public class DangerNodeRequest extends BasePresenter<DangerListView> {
    /**
     * Attempt count for loadDangerList, from 0 to 2. It is reset on a network 200, on a final
     * failure, on other codes, or when the guard trips.
     */
    int listRetryCount = 0;
    /**
     * Attempt count for checkDangerNode. That request has no cache, so only network replies change
     * it.
     */
    int checkRetryCount = 0;

    /**
     * 检测特定章节的敏感度
     */
    public void checkDangerNode(final String novelId, final String nodeId, final String checkInfo) {
        // A third consecutive attempt is refused. Example: a network error on try 1 retries as try
        // 2 on the spare host; a 313 reply there leads here, resets to 0 and shows the 9007
        // prompt.
        if (checkRetryCount >= 2) {
            checkRetryCount = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        checkRetryCount++;
        String url = (checkRetryCount == 1 ? Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1)) : Constants.GET_SPARE_NET(""))
                + "/App4DangerNode4Author.aspx";
        //userId
        UserInfoDto userInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = userInfo.getUsername();
        //params
        HttpParams httpParams = UserSessionManager.getInstance().getParams();
        httpParams.put("novelId", novelId);
        httpParams.put("NodeID", nodeId);
        // The text to check is Base64-encoded before it joins the parameters, so it travels as
        // Base64 inside the signed payload.
        httpParams.put("checkInfo", Base64Utils.getBASE64(checkInfo));
        userInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        String token = CryptoHelper.getInstance().encryptKey(sign);
        String params = CryptoHelper.getInstance().buildSignedParams(httpParams, sign);
        //网络请求
        PostRequest<BaseResponse<String>> responsePostRequest = OkGo.<BaseResponse<String>>post(url).tag(this)
                .headers("userId", userId).headers("token", token).params("", params);
        // No cacheMode is set, so every check goes to the network and reflects the text just sent.
        responsePostRequest.execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onError(Response<BaseResponse<String>> response) {
                super.onError(response);
                if (view != null) {
                    if (checkRetryCount == 1) {//失败时，切换域名为2后重新请求
                        checkDangerNode(novelId, nodeId, checkInfo);
                    } else {//重置切换次数
                        checkRetryCount = 0;
                        String string = response.getException().getMessage();
                        LogUtils.log(string);
                        view.showErrorMessage(string);
                    }
                }
            }

            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                super.onSuccess(response);
                if (view != null) {
                    BaseResponse<String> body = response.body();
                    int code = body.getCode();
                    if (code == 200) {
                        // On success the counter is reset and the whole body goes to the view,
                        // which reads the check result from it.
                        checkRetryCount = 0;
                        view.handleDangerResponse(body);
                    } else if (code == 313 || code == -9) {
                        // The counter is left as it is, so this reissue counts as the retry and
                        // goes to the spare host.
                        SpHelper.getDefault().putInt("SP_ENMODE", body.getEnmode());
                        checkDangerNode(novelId, nodeId, checkInfo);
                    } else {
                        checkRetryCount = 0;//重置切换次数
                        view.handleResponseError(body);
                    }
                }
            }
        });
    }


    /**
     * 获取敏感列表
     */
    public void loadDangerList() {
        // The same two-attempt guard, on listRetryCount.
        if (listRetryCount >= 2) {
            listRetryCount = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        listRetryCount++;
        String url; //域名
        String urlPath; //路径
        if (listRetryCount == 1) {  //首次请求使用主域名
            String netIp = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
            url = netIp;
        } else {  //重试时使用备用域名
            url = Constants.GET_SPARE_NET("");
        }
        urlPath = "/App4GetDangerList.aspx";
        url += urlPath;
        //userId
        UserInfoDto userInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = userInfo.getUsername();
        //params
        HttpParams httpParams = UserSessionManager.getInstance().getParams();
        userInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        String token = CryptoHelper.getInstance().encryptKey(sign);
        String params = CryptoHelper.getInstance().buildSignedParams(httpParams, sign);
        //网络请求
        String cacheKey = urlPath + "?userId=" + userId + "&novelId=";
        // Nothing is appended after novelId=, so there is one cached list per user, used for every
        // novel.
        PostRequest<BaseResponse<List<Get_DangerListBean>>> responsePostRequest = OkGo.<BaseResponse<List<Get_DangerListBean>>>post(url)
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheKey(cacheKey)
                .headers("userId", userId)
                .headers("token", token).params("", params);
        responsePostRequest.execute(new JsonCallback<BaseResponse<List<Get_DangerListBean>>>() {
            @Override
            public void onError(Response<BaseResponse<List<Get_DangerListBean>>> response) {
                super.onError(response);
                if (view != null) {
                    if (listRetryCount == 1) {
                        loadDangerList();
                    } else {
                        listRetryCount = 0;
                        String string = response.getException().getMessage();
                        LogUtils.log(string);
                        view.showErrorMessage(string);
                    }
                }
            }

            @Override
            public void onSuccess(Response<BaseResponse<List<Get_DangerListBean>>> response) {
                super.onSuccess(response);
                if (view != null) {
                    BaseResponse<List<Get_DangerListBean>> body = response.body();
                    int code = body.getCode();
                    if (code == 200) {
                        // Only the network reply clears the counter. Under
                        // FIRST_CACHE_THEN_REQUEST the cached reply comes first, while the network
                        // request is still in flight.
                        if (!response.isFromCache()) {
                            listRetryCount = 0;//重置切换次数
                        }
                        // The data field is already a typed list; there is no key or decryption
                        // step as in CatalogRequest.
                        List<Get_DangerListBean> data = body.getData();
                        view.showDangerList(data);
                    } else if (code == 313 || code == -9) {
                        // The cached list is deleted before the reissue, so the next load cannot
                        // show this reply from cache.
                        CacheManager.getInstance().remove(cacheKey);
                        SpHelper.getDefault().putInt("SP_ENMODE", body.getEnmode());
                        loadDangerList();
                    } else {
                        // Other codes also drop the cache entry, so only successful lists stay
                        // cached.
                        CacheManager.getInstance().remove(cacheKey);
                        listRetryCount = 0;//重置切换次数
                        view.handleResponseError(body);
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<List<Get_DangerListBean>>> response) {
                super.onCacheSuccess(response);
                // Cached lists take the same branches, so a cached non-200 also deletes its own
                // entry.
                onSuccess(response);
            }
        });
    }


}
