/*
 * Posts a chapter to the server and loads a novel's node form state, each as a signed, encrypted
 * POST. Both stamp the stored user info with the current time, sign it, encrypt that sign into the
 * token header and encrypt the request body with the same sign. Each method has its own attempt
 * counter: the first attempt goes to the node stored under netIp and the second to the spare host.
 * A network error, or a response code of -9 or 313, on the first attempt triggers the second. The
 * node form state request reads its cache first and then the network, and both responses go
 * through one handler.
 */
package com.solvovex.authorhelper.presenter;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.bean.Get_BookInfoBean;
import com.solvovex.authorhelper.bean.Get_NodeFormStateBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.bean_old.PostSendCharterBean;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.view.BookNodeView;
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

import java.util.Date;
import java.util.List;

public class ChapterPresenter extends BasePresenter<BookNodeView> {
    /**
     * Attempt counter for sendChapter, shared by a call and its recursive retries; while a request
     * is in flight it holds 1 or 2, the attempt being made.
     */
    int sendRetries = 0;
    /**
     * Same kind of counter for loadNodeFormState; the two methods never share a count.
     */
    int nodeFormRetries = 0;

    public void sendChapter(PostSendCharterBean charterBean) {

        // The cap is checked before the increment, so one call and its retries post at most twice.
        // The call sets the counter to 1, a retry sets it to 2, and a third entry lands here,
        // resets to 0 and reports the 9007 message.
        if (sendRetries >= 2) {
            sendRetries = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        sendRetries++;
        String url;
        // Attempt 1 targets the node numbered by the netIp preference (default 1); attempt 2
        // targets the spare host.
        if (sendRetries == 1) {
            url = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        } else {
            url = Constants.GET_SPARE_NET("");
        }

        url += "/App4WriteChapter.aspx";

        UserInfoDto userInfoDto = UserSessionManager.getInstance().getStoredUserInfo();

        String userId = userInfoDto.getUsername();
        userInfoDto.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfoDto);
        String token = CryptoHelper.getInstance().encryptKey(sign);

        // The one sign goes into the bean, the token header and the payload encryption, so all
        // three are rebuilt together on every attempt.
        charterBean.setSign(sign);
        String params = GsonHelper.toJson(charterBean);
        String requestParams = CryptoHelper.getInstance().encryptRequest(params, sign);

        // The encrypted JSON travels as a single form parameter with an empty name, next to the
        // userId and token headers.
        OkGo.<BaseResponse<List<Get_BookInfoBean>>>post(url)
                .tag(this)
                .headers("userId", userId)
                .headers("token", token)
                .params("", requestParams)
                .execute(new JsonCallback<BaseResponse<List<Get_BookInfoBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Get_BookInfoBean>>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<List<Get_BookInfoBean>> info = response.body();
                            int code = info.getCode();
                            if (code == 200) {
                                sendRetries = 0;
                                List<Get_BookInfoBean> data = info.getData();
                                Get_BookInfoBean bookInfoBean = null;
                                // Only the first book in the list is shown; null or empty data
                                // passes null to showBookInfo.
                                if (!(data == null || data.isEmpty())) {
                                    bookInfoBean = data.get(0);
                                }

                                view.showBookInfo(bookInfoBean);

                            } else if (code == -9 || code == 313) { // 换个节点重试
                                // The server's enmode is saved before retrying. The recursive call
                                // increments the counter, so if the second attempt also gets -9 or
                                // 313 the chain ends at the cap check.
                                SpHelper.getDefault().putInt("SP_ENMODE", info.getEnmode());
                                sendChapter(charterBean);
                            } else {
                                sendRetries = 0;
                                view.handleResponseError(info);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<Get_BookInfoBean>>> response) {
                        super.onError(response);
                        if (view != null) {
                            // 切换到另一个节点再尝试
                            if (sendRetries == 1) {
                                sendChapter(charterBean);
                                return;
                            }
                            sendRetries = 0;
                            String info = response.getException().getMessage();
                            LogUtils.log(info);
                            view.showErrorMessage(info);
                        }
                    }
                });
    }

    public void loadNodeFormState(String novelId) {
        // Reaching the cap here returns without telling the view, unlike sendChapter.
        if (nodeFormRetries >= 2) {
            nodeFormRetries = 0;
            return;
        }

        nodeFormRetries++;
        String url;
        if (nodeFormRetries == 1) {
            url = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
        } else {
            url = Constants.GET_SPARE_NET("");
        }
        url += "/App4GetNodeFormState.aspx";
        UserInfoDto userInfoDto = UserSessionManager.getInstance().getStoredUserInfo();

        String userId = userInfoDto.getUsername();
        // novelId joins the params from UserSessionManager, and the whole set is signed with the
        // fresh sign by buildSignedParams instead of being sent as JSON.
        HttpParams params = UserSessionManager.getInstance().getParams();
        params.put("novelId", novelId, new boolean[0]);
        userInfoDto.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfoDto);
        String token = CryptoHelper.getInstance().encryptKey(sign);

        String requestParams;
        requestParams = CryptoHelper.getInstance().buildSignedParams(params, sign);

        // The key combines user and novel but not the host, so both attempts read and clear the
        // same cached entry.
        String cacheKey = "/App4GetNodeFormState.aspx?userId=" + userId + "&novelId=" + novelId;
        OkGo.<BaseResponse<Get_NodeFormStateBean>>post(url)
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey(cacheKey)
                .headers("userId", userId)
                .headers("token", token)
                .params("", requestParams)
                .execute(new JsonCallback<BaseResponse<Get_NodeFormStateBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Get_NodeFormStateBean>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<Get_NodeFormStateBean> info = response.body();
                            int code = info.getCode();
                            if (code == 200) {
                                // With FIRST_CACHE_THEN_REQUEST a cached copy can arrive first.
                                // Only a network response resets the counter, so a network error
                                // after a cached 200 on attempt 1 still triggers the spare-host
                                // retry.
                                if (!response.isFromCache()) {
                                    nodeFormRetries = 0;
                                }
                                Get_NodeFormStateBean bookInfo = info.getData();
                                view.showNodeFormState(bookInfo);
                            } else if (code == -9 || code == 313) { // 换个节点重试
                                // The cached entry is dropped on -9/313 and on other error codes,
                                // so the next load does not start from it.
                                CacheManager.getInstance().remove(cacheKey);
                                SpHelper.getDefault().putInt("SP_ENMODE", info.getEnmode());
                                loadNodeFormState(novelId);
                            } else {
                                CacheManager.getInstance().remove(cacheKey);
                                nodeFormRetries = 0;
                                view.handleResponseError(info);
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<Get_NodeFormStateBean>> response) {
                        super.onCacheSuccess(response);
                        // Cached responses reuse the network handler; isFromCache tells them apart
                        // there.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<BaseResponse<Get_NodeFormStateBean>> response) {
                        super.onError(response);
                        if (view != null) {
                            // 切换到另一个节点再尝试
                            if (nodeFormRetries == 1) {
                                loadNodeFormState(novelId);
                                return;
                            }
                            nodeFormRetries = 0;
                            String info = response.getException().getMessage();
                            LogUtils.log(info);
                            view.showErrorMessage(info);
                        }
                    }
                });
    }
}
