/*
 * Deletes a volume and creates a volume for a ChapterStateView, each as a signed POST with one
 * spare-host retry. Deletion sends the novel and volume ids through the session parameters.
 * Creation instead puts the fresh sign onto the PostVolumesWritingBean, serializes the bean to
 * JSON and encrypts that string with the sign. Both track attempts in their own field: they move
 * to the spare host on the second attempt after a network error or a 313/-9 code, and stop with
 * the 9007 prompt on a third. Neither request uses the OkGo cache.
 */
package com.solvovex.authorhelper.presenter;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.bean_old.PostVolumesWritingBean;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.presenter.view.ChapterStateView;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.utils.GsonHelper;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.SpHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Date;

/**
 * @description 卷请求
 */
public class VolumeRequest2 extends BasePresenter<ChapterStateView> {
    /**
     * Attempt count for writeVolume, from 0 to 2. It is reset on success, on a final failure, on
     * other codes, or when the guard trips.
     */
    int writeRetryCount = 0;
    /**
     * Attempt count for deleteVolume, kept separate so a failing delete never uses up a create's
     * retry.
     */
    int deleteRetryCount = 0;

    //删除卷
    public void deleteVolume(final String novelId, final int volumeId) {
        // With 2 attempts already made, the counter resets to 0 and the 9007 prompt is shown
        // instead of sending.
        if (deleteRetryCount >= 2) {
            deleteRetryCount = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        deleteRetryCount++;
        String url = (deleteRetryCount == 1 ? Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1)) : Constants.GET_SPARE_NET(""))
                + "/App4DelVol.aspx";
        //userId
        UserInfoDto userInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = userInfo.getUsername();
        //params
        HttpParams httpParams = UserSessionManager.getInstance().getParams();
        httpParams.put("novelId", novelId);
        // The volume id is sent under NVID.
        httpParams.put("NVID", volumeId);
        // The time is stamped before signing so the sign covers this attempt; the token and the
        // signed params are both derived from it.
        userInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        String token = CryptoHelper.getInstance().encryptKey(sign);
        String params = CryptoHelper.getInstance().buildSignedParams(httpParams, sign);
        PostRequest<BaseResponse<String>> responsePostRequest = OkGo.<BaseResponse<String>>post(url).tag(this)
                .headers("userId", userId).headers("token", token).params("", params);
        responsePostRequest.execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onError(Response<BaseResponse<String>> response) {
                super.onError(response);
                if (view != null) {
                    if (deleteRetryCount == 1) {//失败时，切换域名为2后重新请求
                        deleteVolume(novelId, volumeId);
                    } else {//重置切换次数
                        deleteRetryCount = 0;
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
                        // The reply data is only logged. The view is told with the ids that were
                        // sent, not with anything parsed from the body.
                        deleteRetryCount = 0;
                        //json
                        String data = body.getData();
                        LogUtils.log("data " + data);
                        view.showNodeStatus(novelId, volumeId);
                    } else if (code == 313 || code == -9) {
                        // The call is reissued without resetting the counter, so it uses the spare
                        // host and is the last attempt allowed.
                        SpHelper.getDefault().putInt("SP_ENMODE", body.getEnmode());
                        deleteVolume(novelId, volumeId);
                    } else {
                        deleteRetryCount = 0;//重置切换次数
                        view.handleResponseError(body);
                    }
                }
            }
        });
    }

    // 创建卷
    public void writeVolume(final PostVolumesWritingBean volume) {
        // The same two-attempt guard, on writeRetryCount.
        if (writeRetryCount >= 2) {
            writeRetryCount = 0;
            if (view != null) {
                view.showErrorMessage(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        writeRetryCount++;
        String url; //域名
        String urlPath; //路径
        if (writeRetryCount == 1) {  //首次请求使用主域名
            String netIp = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1));
            url = netIp;
        } else {  //重试时使用备用域名
            url = Constants.GET_SPARE_NET("");
        }
        urlPath = "/App4WriteVolume.aspx";
        url += urlPath;
        //userId
        UserInfoDto userInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = userInfo.getUsername();
        //params
        userInfo.setPublicDate(new Date(System.currentTimeMillis()));
        String sign = CryptoHelper.getInstance().signUserInfo(userInfo);
        String token = CryptoHelper.getInstance().encryptKey(sign);
        volume.setSign(sign);  //把签名后的字段, 直接和新建的卷信息一起传到服务端
        // setSign must run before toJson, or the serialized body would not carry this attempt's
        // sign.
        String poststr = GsonHelper.toJson(volume);
        // Unlike deleteVolume, this request does not use buildSignedParams or the session
        // parameters; the encrypted bean JSON is the whole payload.
        String params = CryptoHelper.getInstance().encryptRequest(poststr, sign);  //加密
        //网络请求
        PostRequest<BaseResponse<String>> responsePostRequest = OkGo.<BaseResponse<String>>post(url)
                .tag(this)
                .headers("userId", userId)
                .headers("token", token).params("", params);
        responsePostRequest.execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onError(Response<BaseResponse<String>> response) {
                super.onError(response);
                if (view != null) {
                    if (writeRetryCount == 1) {  //失败时，切换域名为2后重新请求
                        // The same bean object is reused on retry; its sign is overwritten with
                        // the new attempt's sign before it is serialized again.
                        writeVolume(volume);
                    } else {  //重置切换次数
                        writeRetryCount = 0;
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
                        // On success the view is asked to refresh rather than being handed the new
                        // volume.
                        writeRetryCount = 0;
                        String nodeId = body.getData();
                        LogUtils.log("response " + response.toString());
                        view.onRefresh();
                    } else if (code == 313 || code == -9) {
                        SpHelper.getDefault().putInt("SP_ENMODE", body.getEnmode());
                        // The call is reissued with the counter kept, so this attempt goes to the
                        // spare host.
                        writeVolume(volume);
                    } else {
                        writeRetryCount = 0;//重置切换次数
                        // Any other code goes to the view as the whole body.
                        view.handleResponseError(body);
                    }
                }
            }
        });
    }


}
