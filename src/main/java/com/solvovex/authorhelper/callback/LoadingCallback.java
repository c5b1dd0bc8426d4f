/*
 * Request callback that shows a modal loading dialog while a request runs and closes it when the
 * request finishes or after 10 seconds. The constructor builds the dialog and starts the
 * countdown, onStart shows the dialog, and onFinish hides it and cancels the countdown. On
 * timeout, if the dialog and its indicator are still visible, a toast appears and onFinish runs
 * early. A later real onFinish then finds nothing left to close.
 */
package com.solvovex.authorhelper.callback;

import android.content.Context;
import android.view.View;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.utils.countdown.CountDownBuilder;
import com.solvovex.util.ToastUtil;
import com.lzy.okgo.request.base.Request;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * 显示等待弹框的请求回调
 */
public class LoadingCallback<T> extends JsonCallback<T> {


    /**
     * The dialog is built and the 10 s countdown starts here in the constructor. The timer runs
     * from construction, not from when onStart() shows the dialog.
     */
    public LoadingCallback(Context context) {
        initDialog(context);
    }

    private androidx.appcompat.app.AlertDialog dialog;

    private AVLoadingIndicatorView loadingView;

    /**
     * 网络超时监听器
     */
    private CountDownBuilder timeoutWatcher;

    // 10S网络请求结束
    private void onTimeout() {
        onFinish();
    }

    private void initDialog(Context context) {
        timeoutWatcher = CountDownBuilder.create();
        // 10 * 1000 = 10000 ms.
        timeoutWatcher.setMillisInFuture(10 * 1000);
        timeoutWatcher.setFinishListener(new CountDownBuilder.OnFinishListener() {
            @Override
            public void onFinish() {
                // The timeout acts only while the dialog and indicator are both showing. If the
                // request already finished, onFinish cancelled the watcher first.
                if (null != dialog && dialog.isShowing()) {
                    if (null != loadingView && loadingView.isShown()) {
                        ToastUtil.showShortToast("网络不流畅，请切换网络重试！");
                        onTimeout();
                    }
                }
            }
        });
        timeoutWatcher.resume();

        //加载弹框
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.loading_dialog);
        View dialogView = View.inflate(context, R.layout.common_avloading, null);
        builder.setView(dialogView);
        loadingView = (AVLoadingIndicatorView) dialogView.findViewById(R.id.avi_loading);
        // A cancelable dialog can be dismissed with back. onFinish's isShowing check then skips
        // the dismiss.
        builder.setCancelable(true);
        dialog = builder.create();
    }

    /**
     * 网络请求完成后的回调
     */
    @Override
    public void onFinish() {
        // Dismissing only while the indicator is shown also makes a repeated onFinish call a no-op
        // for the dialog.
        if (null != dialog && dialog.isShowing()) {
            if (null != loadingView && loadingView.isShown()) {
                dialog.dismiss();
                loadingView.smoothToHide();
            }
        }
        // The watcher is cancelled and dropped, so a second call to onFinish() (after a timeout, for
        // example) skips this block.
        if (null != timeoutWatcher) {
            timeoutWatcher.cancel();
            timeoutWatcher = null;
        }
    }

    /**
     * 网络请求之前执行
     */
    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // The guard keeps a repeated onStart from showing the dialog twice. Nothing is shown if
        // building the view failed to find the indicator.
        if (null != dialog && !dialog.isShowing() && loadingView != null) {
            dialog.show();
            loadingView.smoothToShow();
        }
    }
}
