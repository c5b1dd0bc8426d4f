/*
 * Fetches a novel's volume list and one chapter's content for a ChapterView. Both are signed POSTs
 * whose replies carry an RSA-wrapped key and an AES-encrypted JSON body. Each method counts its
 * attempts in its own field. The first attempt goes to the primary host chosen by the stored
 * "netIp" setting. A network error or a 313/-9 code sends a second attempt to the spare host, and
 * a third attempt is refused with the 9007 prompt. Cached and network replies go through the same
 * success handler, and result handling is skipped while the view is null.
 */
package com.solvovex.authorhelper.presenter;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.bean.Get_BookVolumesBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.bean.base.Get_ChapterInfo;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.presenter.view.ChapterView;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.authorhelper.manager.UserSessionManager;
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

/**
 * @description 目录请求
 */
public class CatalogRequest extends BasePresenter<ChapterView> {
    /**
     * Attempts made by loadChapterInfo in the current round, from 0 to 2. It is reset to 0 on a
     * network 200, on a final network failure, on any other error code, or when the guard trips.
     * It is kept apart from volumeRetryCount so one request never uses up the other's retries.
     */
    int chapterRetryCount = 0;
    /**
     * The same attempt counter for loadVolumeList. It lives on the presenter, so overlapping
     * volume loads on one instance share it.
     */
    int volumeRetryCount = 0;

    // 卷目录请求，失败后切换一次域名重试
    public void loadVolumeList(final String novelId, CacheMode cacheMode) {
        // This is the third attempt in a row, so it gives up. Trace: the first call moves 0→1 on
        // the primary host; a 313 reply calls again, moving 1→2 on the spare host; a second 313
        // arrives here with 2, resets to 0 and shows the 9007 prompt.
        if (volumeRetryCount >= 2) {
            volumeRetryCount = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // The count is raised before the URL is built, so 1 selects the primary host and 2 selects
        // the spare one.
        volumeRetryCount++;
        String url = (volumeRetryCount == 1 ? Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1)) : Constants.GET_SPARE_NET(""))
                + "/App4GetNodeList.aspx";
        //userId
        UserInfoDto userInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = userInfo.getUsername();
        //params
        HttpParams httpParams = UserSessionManager.getInstance().getParams();
        httpParams.put("novelId", novelId);
        // The timestamp has to be set before signUserInfo so that each attempt's signature covers
        // the moment it is sent. The token and the signed params both come from that one sign, so
        // it is computed first.
        userInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        String token = CryptoHelper.getInstance().encryptKey(sign);
        String params = CryptoHelper.getInstance().buildSignedParams(httpParams, sign);
        // Cache entries are kept per user and per novel, so another account or another book never
        // reads this cached list.
        String cacheKey = "/App4GetNodeList.aspx?userId=" + userId + "&novelId=" + novelId;
        PostRequest<BaseResponse<String>> responsePostRequest = OkGo.<BaseResponse<String>>post(url).tag(this)
                .cacheMode(cacheMode).cacheKey(cacheKey).headers("userId", userId).headers("token", token).params("", params);
        responsePostRequest.execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                LogUtils.log("OkGo -- onFinish = " + "onFinish");
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                super.onError(response);
                if (view != null) {
                    // Only the first attempt is retried here; the recursive call raises the
                    // counter to 2 and targets the spare host.
                    if (volumeRetryCount == 1) {//失败时，切换域名为2后重新请求
                        loadVolumeList(novelId, cacheMode);
                    } else {//重置切换次数
                        volumeRetryCount = 0;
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
                        if (!response.isFromCache()) {
                            volumeRetryCount = 0;
                        }
                        //解码
                        String key = body.getKey();
                        // The key is RSA-decrypted first because the plain key is what aesDecrypt
                        // needs to open data; neither value is usable without the other.
                        String data = body.getData();
                        //解码key
                        key = CryptoHelper.getInstance().rsaDecrypt(key);
                        //解码body
                        data = CryptoHelper.getInstance().aesDecrypt(data, key);
                        //json
                        if (AppUtils.isApkInDebug()) {
                            LogUtils.log("获取目录 ： " + data);
                        }
                        // When the cache mode delivers a cached copy first, showVolumeDetail can
                        // run twice for one load: once from cache and once from the network.
                        Get_BookVolumesBean book = GsonHelper.fromJson(data, Get_BookVolumesBean.class);
                        view.showVolumeDetail(book);
                    } else if (code == 313 || code == -9) {
                        // The server's enmode is stored under SP_ENMODE before the call is
                        // reissued. The counter is not reset, so this path also moves to the spare
                        // host and is bounded by the guard.
                        SpHelper.getDefault().putInt("SP_ENMODE", body.getEnmode());
                        loadVolumeList(novelId, cacheMode);
                    } else {
                        volumeRetryCount = 0; //重置切换次数
                        // Any other code goes to the view as the whole body.
                        view.handleResponseError(body);
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<String>> response) {
                super.onCacheSuccess(response);
                // The cache holds the still-encrypted body, so it takes the same decode path; a
                // cached 200 keeps the count, since the network request is still pending.
                onSuccess(response);
            }
        });
    }

    // 章节内容请求
    public void loadChapterInfo(final String novelId, final long tempNodeId, final int nodeId) {
        // The same two-attempt guard as loadVolumeList, on its own counter.
        if (chapterRetryCount >= 2) {
            chapterRetryCount = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        chapterRetryCount++;
        String url; //域名
        String urlPath; //路径
        if (chapterRetryCount == 1) {  //首次请求使用主域名
            String netIp = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
            url = netIp;
        } else {  //重试时使用备用域名
            url = Constants.GET_SPARE_NET("");
        }
        //userId
        UserInfoDto userInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = userInfo.getUsername();
        //params
        HttpParams httpParams = UserSessionManager.getInstance().getParams();
        httpParams.put("novelId", novelId);
        //nodeId
        if (nodeId == 0 && tempNodeId > 0) {  //自动保存的文章
            httpParams.put("tempNodeID", tempNodeId);
            urlPath = "/App4GetAutoSaveContent.aspx";
        } else {  //普通文章
            httpParams.put("NodeID", nodeId);
            urlPath = "/App4GetChapterInfo.aspx";
        }
        // urlPath is kept apart from the host because it also prefixes the cache key, which keeps
        // draft entries and chapter entries separate.
        url += urlPath;
        userInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        String token = CryptoHelper.getInstance().encryptKey(sign);
        String params = CryptoHelper.getInstance().buildSignedParams(httpParams, sign);
        //网络请求
        String cacheKey = urlPath + "?userId=" + userId + "&novelId=" + novelId + "&tempNodeID=" + tempNodeId + "&novelNodeID=" + nodeId;
        // The cache mode is fixed here. OkGo delivers any cached copy through onCacheSuccess and
        // then performs the network request.
        PostRequest<BaseResponse<String>> responsePostRequest = OkGo.<BaseResponse<String>>post(url)
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey(cacheKey)
                .headers("userId", userId)
                .headers("token", token).params("", params);
        responsePostRequest.execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onError(Response<BaseResponse<String>> response) {
                super.onError(response);
                if (view != null) {
                    if (chapterRetryCount == 1) {
                        loadChapterInfo(novelId, tempNodeId, nodeId);
                    } else {
                        chapterRetryCount = 0;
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
                        // Only a network 200 clears the counter. A cached 200 arrives while the
                        // real request is still running; clearing the counter then would leave it
                        // at 0, so a later network error would skip the spare-host retry and show
                        // the error at once.
                        if (!response.isFromCache()) {
                            chapterRetryCount = 0;//重置切换次数
                        }
                        //解码
                        String key = body.getKey();
                        String data = body.getData();
                        //解码key
                        key = CryptoHelper.getInstance().rsaDecrypt(key);
                        //解码body
                        data = CryptoHelper.getInstance().aesDecrypt(data, key);
                        //json
                        if (AppUtils.isApkInDebug()) {
                            LogUtils.log("新建章节 ： " + data);
                        }
                        // The view gets the parsed Get_ChapterInfo together with the ids this
                        // request was made with.
                        Get_ChapterInfo base = GsonHelper.fromJson(data, Get_ChapterInfo.class);
                        view.showChapter(base, novelId, tempNodeId, nodeId);
                    } else if (code == 313 || code == -9) {
                        // The cached copy under this key is dropped before the retry, so the next
                        // load does not replay this reply from cache.
                        CacheManager.getInstance().remove(cacheKey);
                        SpHelper.getDefault().putInt("SP_ENMODE", body.getEnmode());
                        loadChapterInfo(novelId, tempNodeId, nodeId);
                    } else {
                        // The entry is also dropped on any other error code, so a failed reply is
                        // not served from cache on the next open.
                        CacheManager.getInstance().remove(cacheKey);
                        chapterRetryCount = 0;//重置切换次数
                        view.handleResponseError(body);
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<String>> response) {
                super.onCacheSuccess(response);
                // Cached chapter bodies take the same onSuccess branches, so a cached non-200 also
                // removes its own entry.
                onSuccess(response);
            }
        });
    }


}
