/*
 * Asks the server for the latest app version and Base64-decodes the download URL, release notes
 * and version. If that version is newer than the installed one, it passes them to the view;
 * otherwise it shows a toast.
 */
package com.solvovex.authorhelper.presenter;

import com.solvovex.network.model.versionInfo.model.VersionInfoModel;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.callback.JsonCallback;
import com.solvovex.authorhelper.presenter.view.ProgressView;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.SpHelper;
import com.solvovex.util.StringUtils;
import com.solvovex.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class VersionPresenter extends BasePresenter<ProgressView> {


    public void checkVersion() {

        // Only the netIp node is asked, once; there is no spare-host attempt.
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
                            int code = versionInfo.getCode();
                            // Non-200 codes are ignored silently, and the view is not called.
                            if (code == 200) {
                                String url = Base64Utils.getFromBASE64_2(versionInfo.down);
                                String content = Base64Utils.getFromBASE64_2(versionInfo.info);

                                // 按小数点分段转换成数值比较
                                String version = Base64Utils.getFromBASE64_2(versionInfo.version);
                                // iServerVersion simply drops the dots, so "1.2.10" becomes 1210,
                                // and that is what the view receives. The upgrade decision itself
                                // uses compareVersion on the dotted strings.
                                int iServerVersion = StringUtils.toInt(version.replace(".", ""));
                                if (AppUtils.compareVersion(version, AppUtils.getAppversion()) > 0) {
                                    // 需要升级
                                    view.showProgress(url, content, iServerVersion);
                                } else {
                                    ToastUtil.showShortToast("已经是最新版本");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<VersionInfoModel> response) {
                        // Request failures reach only the base callback; the view hears nothing.
                        super.onError(response);
                    }
                });
    }
}
