/*
 * Deletes a volume, loads a novel's node form state and loads its encrypted node list, reporting
 * to a NodeFormView. Each method runs the same attempt scheme: its own counter picks the main
 * address for the first try and the spare one for the second, then the stored user is stamped and
 * signed and the signed parameters go out with userId and token headers. Code 200 feeds the view,
 * and codes 313 and -9 store the server's SP_ENMODE value and repeat the call. The node form state
 * path tells the view nothing on failure and only logs. The node list reply is itself encrypted
 * and is decrypted with a key sent alongside it.
 */
package com.solvovex.authorhelper.presenter;

import android.text.TextUtils;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.bean.Get_BookVolumesBean;
import com.solvovex.authorhelper.bean.Get_NodeFormStateBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.view.NodeFormView;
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

public class VolumeRequest extends BasePresenter<NodeFormView> {
    /**
     * Per-kind attempt counters shared by all calls on this presenter: 1 means the main address, 2
     * the spare one, and reaching 2 on entry ends the chain.
     */
    int nodeListRetries = 0;
    int deleteRetries   = 0;
    int nodeFormRetries = 0;


    /**
     * Deletes volume nvId of novelId and on success calls view.showNodeStatus with the same two
     * ids. There is no cache, so the 313 branch only stores the mode before resending.
     */
    public void deleteVolume(String novelId, final int nvId)
    {
        if(deleteRetries >= 2)
        {
            deleteRetries = 0;
            if (view != null) view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }

        deleteRetries +=1;
        // first attempt goes to the main address, the retry to the spare one
        int netIpNo = SpHelper.getDefault().getInt("netIp",1);
        String serviceNetAddr =  deleteRetries==1 ? Constants.GET_NET_IP_2(netIpNo) : Constants.GET_SPARE_NET("");
        String url = (serviceNetAddr + "/App4DelVol.aspx");

        UserInfoDto user = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = user.getUsername();

        HttpParams params = UserSessionManager.getInstance().getParams();
        params.put("novelId",novelId,new boolean[0]);
        // Both ids travel inside the signed parameters, not in the URL, and the volume id goes in
        // as an int.
        params.put("NVID",nvId,new boolean[0]);


        user.setPublicDate(new Date(System.currentTimeMillis()));

        String postSign = CryptoHelper.getInstance().signUserInfo(user);
        String key = CryptoHelper.getInstance().encryptKey(postSign);
        String requestParam = CryptoHelper.getInstance().buildSignedParams(params,postSign);



        PostRequest post = OkGo.<String>post(url)
                .tag(this)
                .headers("userId", userId)
                .headers("token", key)
                .params("", requestParam);

        post.execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response)
            {
                super.onSuccess(response);
                if (view == null) return;

                BaseResponse<String> body = response.body();
                int code = body.getCode();
                if (code == 200)
                {
                    deleteRetries = 0;
                    // The returned string is only logged, and the view gets the ids the call was
                    // made with.
                    String nodeId = body.getData();
                    LogUtils.log("data " + nodeId);
                    view.showNodeStatus(novelId,nvId);
                }
                else if( code == 313 || code ==-9)
                {
                    // the server asks for another encryption mode: store it and send again
                    SpHelper.getDefault().putInt("SP_ENMODE",body.getEnmode());
                    // A 313 on attempt 1 moves to the spare address. A 313 on attempt 2 re-enters
                    // with the counter at 2, which ends the chain with the prompt_http_error_9007
                    // message.
                    deleteVolume(novelId, nvId);
                }
                else
                {
                    deleteRetries = 0;
                    view.handleResponseError(body);
                }

            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                super.onError(response);
                if(view == null) return;

                if (deleteRetries == 1) {
                    deleteVolume(novelId,nvId);
                }
                else {
                    deleteRetries=0;
                    String msg = response.getException().getMessage();
                    LogUtils.log(msg);
                    view.showErrorMessage(msg);
                }

            }
        });
    }



    /**
     * Loads the node form state into view.showNodeFormState, cached reply first and network
     * second. Failures stay out of the view: running out of attempts returns silently, other codes
     * only clear cache and counter, and a failed spare attempt is only logged.
     */
    public void loadNodeFormState(String novelId)
    {
        if(nodeFormRetries >= 2) {
            nodeFormRetries = 0;
            return;
        }

        nodeFormRetries+=1;
        int netIpNo = SpHelper.getDefault().getInt("netIp",1);
        String serviceNetAddr = nodeFormRetries==1 ? Constants.GET_NET_IP_2(netIpNo) : Constants.GET_SPARE_NET("");
        String url = (serviceNetAddr + "/App4GetNodeFormState.aspx");

        UserInfoDto user = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = user.getUsername();


        HttpParams params = UserSessionManager.getInstance().getParams();
        params.put("novelId",novelId,new boolean[0]);

        user.setPublicDate(new Date(System.currentTimeMillis()));

        String postSign = CryptoHelper.getInstance().signUserInfo(user);
        String key = CryptoHelper.getInstance().encryptKey(postSign);
        String requestParam = CryptoHelper.getInstance().buildSignedParams(params,postSign);


        //caching setting
        String cacheKey = "/App4GetNodeFormState.aspx" + "?userId=" + userId + "&novelId=" + novelId;


        PostRequest post = OkGo.<String>post(url)
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey(cacheKey)
                .headers("userId", userId)
                .headers("token", key)
                .params("", requestParam);

        post.execute(new JsonCallback<BaseResponse<Get_NodeFormStateBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Get_NodeFormStateBean>> response)
            {
                super.onSuccess(response);
                if (view == null) return;

                BaseResponse<Get_NodeFormStateBean> body = response.body();
                int code = body.getCode();
                if (code == 200)
                {
                    // A cached 200 leaves the counter at 1, so if the network reply that follows
                    // fails, onError still sees 1 and retries on the spare address.
                    if (!response.isFromCache()) nodeFormRetries = 0;
                    Get_NodeFormStateBean data = body.getData();
                    view.showNodeFormState(data);
                }
                else if( code == 313 || code ==-9)
                {
                    CacheManager.getInstance().remove(cacheKey);
                    SpHelper.getDefault().putInt("SP_ENMODE",body.getEnmode());
                    loadNodeFormState(novelId);
                }
                else
                {
                    // Other codes drop the entry and reset the counter without calling the view.
                    CacheManager.getInstance().remove(cacheKey);
                    nodeFormRetries = 0;
                }

            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<Get_NodeFormStateBean>> response) {
                super.onCacheSuccess(response);
                // Cached bodies take the same path as fresh ones. A cached 200 leaves the
                // counter as it is.
                onSuccess(response);
            }

            @Override
            public void onError(Response<BaseResponse<Get_NodeFormStateBean>> response)
            {
                super.onError(response);
                if(view == null) return;

                // Only a failed first attempt is retried, and a second failure goes to the log
                // alone.
                if (nodeFormRetries == 1) {
                    loadNodeFormState(novelId);
                }
                else {
                    nodeFormRetries = 0;
                    LogUtils.log(response.getException().getMessage());
                }
            }
        });
    }

    /**
     * Loads the novel's volumes, parsed into Get_BookVolumesBean, and passes them to
     * view.showVolumes, cached reply first and network second.
     */
    public void loadNodeList(String novelId)
    {
        if(nodeListRetries >= 2) {
            nodeListRetries = 0;
            if (view != null) view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }

        nodeListRetries += 1;
        int netIpNo = SpHelper.getDefault().getInt("netIp",1);
        String serviceNetAddr =  nodeListRetries == 1 ? Constants.GET_NET_IP_2(netIpNo) : Constants.GET_SPARE_NET("");
        String url = (serviceNetAddr + "/App4GetNodeList.aspx");


        UserInfoDto user = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = user.getUsername();


        // remember the last novel id so that a call without one can fall back to it
        if(!TextUtils.isEmpty(novelId))
        {
            SpHelper.getDefault().putString("Exception_novelId",novelId);
        }
        if(TextUtils.isEmpty(novelId))
        {
            novelId = SpHelper.getDefault().getString("Exception_novelId");
        }



        HttpParams params = UserSessionManager.getInstance().getParams();
        params.put("novelId",novelId,new boolean[0]);


        user.setPublicDate(new Date(System.currentTimeMillis()));

        String postSign = CryptoHelper.getInstance().signUserInfo(user);
        String key = CryptoHelper.getInstance().encryptKey(postSign);
        String requestParam = CryptoHelper.getInstance().buildSignedParams(params,postSign);


        //caching setting
        String cacheKey = "/App4GetNodeList.aspx" + "?userId=" + userId + "&novelId=" + novelId;


        PostRequest post = OkGo.<String>post(url)
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey(cacheKey)
                .headers("userId", userId)
                .headers("token", key)
                .params("", requestParam);
        // novelId is reassigned above, so it is not effectively final and the callback cannot
        // capture it. This copy carries the resolved id into retries, which therefore never take
        // the fallback again.
        final String requestedNovelId = novelId;
        post.execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response){
                super.onSuccess(response);
                if (view == null) return;

                BaseResponse<String> body = response.body();
                int code = body.getCode();

                if (code == 200)
                {
                    if (!response.isFromCache()) nodeListRetries = 0;
                    // The reply holds an RSA-encrypted key beside the data. The key is decrypted
                    // first and then used to AES-decrypt the data, so the two steps cannot swap.
                    String key1 = body.getKey();
                    String data = body.getData();

                    key1 = CryptoHelper.getInstance().rsaDecrypt(key1);
                    data = CryptoHelper.getInstance().aesDecrypt(data, key1);

                    if(AppUtils.isApkInDebug()) LogUtils.log("章节内容 ： " + data);

                    // Cached replies go through the same decryption and parsing, because
                    // onCacheSuccess hands them to onSuccess.
                    Get_BookVolumesBean responseData = GsonHelper.fromJson(data,Get_BookVolumesBean.class);
                    view.showVolumes(responseData);
                }
                else if( code == 313 || code ==-9)
                {
                    CacheManager.getInstance().remove(cacheKey);
                    SpHelper.getDefault().putInt("SP_ENMODE",body.getEnmode());
                    // The retry uses the resolved id, which matches the cache entry just removed.
                    loadNodeList(requestedNovelId);
                }
                else
                {
                    CacheManager.getInstance().remove(cacheKey);
                    nodeListRetries = 0;
                    view.handleResponseError(body);
                }

            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<String>> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(Response<BaseResponse<String>> response)
            {
                super.onError(response);
                if(view == null) return;

                // Only a failed first attempt retries, again with the resolved id, and a failure
                // on the spare address shows the exception's message.
                if (nodeListRetries == 1) {
                    loadNodeList(requestedNovelId);
                }
                else {
                    nodeListRetries=0;
                    String msg = response.getException().getMessage();
                    LogUtils.log(msg);
                    view.showErrorMessage(msg);
                }
            }
        });
    }


}
