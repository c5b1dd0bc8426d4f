/*
 * Reports ad promotion events to the stats server with a GET carrying the id, app version and
 * platform. On success it records locally either that the app was installed or the date it was
 * last opened. Both methods hit the same endpoint with the same query and differ only in what they
 * write to shared preferences afterwards.
 */
package com.solvovex.authorhelper.presenter;

import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.SpHelper;
import com.solvovex.util.TimeUtils;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;

/**
 * 记录广告推广信息
 * 1、安装数
 * 2、在线数
 */

public class AdStatPresenter extends BasePresenter<Object> {
    /**
     * Formats the stored open date as an eight-digit year-month-day string.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * 记录安装数
     */
    public void recordInstall(final int id) {

        GetRequest<String> getRequest = OkGo.<String>get(Constants.GET_STATS_NET() + "/Flux4AdData.aspx?id=" + id + "&appversion=" + AppUtils.getAppversion() + "&type=Android")
                .tag(id);
        getRequest.execute(new StringCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // When the request ends, drops any request still tagged with this id from the
                // client.
                OkGo.getInstance().cancelTag(id);
            }

            @Override
            public void onSuccess(Response<String> response) {
                // The flags are written only on success, so a failed report leaves them unset. The
                // second key ends with the app version, so each version gets its own flag.
                SpHelper.getDefault().putBoolean("hasBeenInstalled", true);//标记已安装
                SpHelper.getDefault().putBoolean("hasBeenInstalledCUVersion" + AppUtils.getAppversion(), true);//记录当前版本号
            }
        });
    }

    /**
     * 记录最新的在线数
     */
    public void recordLatestOpen(final int id) {
        GetRequest<String> getRequest = OkGo.<String>get(Constants.GET_STATS_NET() + "/Flux4AdData.aspx?id=" + id + "&appversion=" + AppUtils.getAppversion() + "&type=Android");
        getRequest.execute(new StringCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // The open request carries no tag, so this cancels only a request tagged with the
                // same id, such as a pending install report.
                OkGo.getInstance().cancelTag(id);
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat("yyyyMMdd");
                }
                SpHelper.getDefault().putString(Constants.SP_LATESTOPENDATE, TimeUtils.getNowString(dateFormat));
            }
        });
    }
}
