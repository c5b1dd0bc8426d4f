/*
 * Settings screen: it finds the header and row views, shows the app version, and sends row taps to
 * a web page, to a logout screen or to a version check run by VersionPresenter. The presenter
 * reports back through showProgress. That method builds an update dialog once and reuses it. The
 * dialog's confirm button queues a system download, and the download id is saved in SpHelper so
 * that the next download can cancel the earlier one. initListeners uses fields that findTipView
 * fills, so the base class must call findTipView first.
 */
package com.solvovex.authorhelper.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.presenter.VersionPresenter;
import com.solvovex.authorhelper.presenter.view.ProgressView;
import com.solvovex.authorhelper.service.download.DownloadManagerHelper;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.view.iosdialog.IosDialog;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.NetworkUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.ToastUtil;

public class SettingActivity extends BaseActivity<ProgressView, VersionPresenter> implements ProgressView {

    private ImageView backButton;
    private TextView titleText, versionText;
    private LinearLayout userAgreementLayout;
    private LinearLayout privacyPolicyLayout, checkUpdateLayout, logoutLayout;
    /**
     * Built on the first showProgress call and reused after that, so later calls only show it
     * again and keep the url and text from that first call.
     */
    private IosDialog updateDialog;

    @Override
    protected void findTipView() {
        super.findTipView();

        LinearLayout statusBarView = (LinearLayout) findViewById(R.id.status_bar_view);
        LinearLayout titleCommonView =
            (LinearLayout) findViewById(R.id.title_common_view); // 公共标题
        RelativeLayout appTitlebar = (RelativeLayout) findViewById(R.id.app_titlebar);
        backButton = (ImageView) findViewById(R.id.header_left_tv); // 后退
        titleText = (TextView) findViewById(R.id.header_title_tv); // 标题
        ImageView rightImageButton1 = (ImageView) findViewById(R.id.header_right_img1);
        ImageView rightImageButton2 = (ImageView) findViewById(R.id.header_right_img2);
        userAgreementLayout =
            (LinearLayout) findViewById(R.id.yhys_linear_setting);
        privacyPolicyLayout =
            (LinearLayout) findViewById(R.id.ysqzc_linear_setting);
        versionText = (TextView) findViewById(R.id.tv_bbh);
        checkUpdateLayout =
                (LinearLayout) findViewById(R.id.jcgx_linear_setting);
        logoutLayout =  (LinearLayout) findViewById(R.id.setting_zxzh);

        titleText.setText("用户设置");
        // Concatenating with an empty string turns the version into a String before setText. An
        // int passed directly would be taken as a resource id.
        versionText.setText(""+AppUtils.getAppversion());
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Back only finishes this activity.
        backButton.setOnClickListener(new DebouncedClickListener((new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        })));

        userAgreementLayout.setOnClickListener(new DebouncedClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WebActivity gets the page address under "url" and its header under "title". The
                // two document rows differ only in these two values.
                Bundle bundle = new Bundle();
                bundle.putString("url", Constants.get_YongHuXieYi()) ;
                bundle.putString("title", "用户服务协议");
                navigateTo(WebActivity.class, bundle);
            }
        }));

        privacyPolicyLayout.setOnClickListener(new DebouncedClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", Constants.get_YinSiXieYi()) ;
                bundle.putString("title", "隐私权政策");
                navigateTo(WebActivity.class, bundle);
            }
        }));

        checkUpdateLayout.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, a toast is shown and the presenter is not called at all.
                if (!NetworkUtils.isConnected(context)) {
                    ToastUtil.showShortToast(context.getString(R.string.confirm_net_link));
                    return;
                }
                // VersionPresenter answers through the ProgressView methods this activity
                // implements, such as showProgress.
                presenter.checkVersion();
            }
        }));

        // The logout screen opens with no extras.
        logoutLayout.setOnClickListener(new DebouncedClickListener(v -> navigateTo(LogoutUserActicity.class, null)));

    }

    @Override public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override public VersionPresenter createPresenter() {
        return new VersionPresenter();
    }

    /**
     * Created the first time a download starts, then kept for later downloads.
     */
    DownloadManagerHelper downloadManager;
    /**
     * Zero means no download is recorded. The id in use is the one read from SpHelper, so it
     * survives a new instance of this screen.
     */
    long downloadId=0L;
    private void startDownload(String url) {
        if(downloadManager==null)
            downloadManager= new DownloadManagerHelper(this);
        // Cancel a previous download before starting a new one
        downloadId = SpHelper.getDefault().getLong("downloadId",0);
        if(downloadId!=0L)
            downloadManager.cancelDownload(downloadId);

        // The app name is the notification title and "正在下载..." its description. The new id is
        // stored so the next call can cancel it.
        downloadId = downloadManager.enqueueDownload(url,AppUtils.getContext().getString(R.string.app_name),"正在下载...");
        SpHelper.getDefault().putLong("downloadId",downloadId);
    }

    @Override
    public void showProgress(String url, String content, int progress) {
        if (updateDialog == null) {
            View view1 = View.inflate(context, R.layout.dialog_loadapk, null);
            TextView text1 = view1.findViewById(R.id.text1);
            TextView text2 = view1.findViewById(R.id.text2);
            // Each "|" in the update text becomes a line break plus a space. For example, "a|b"
            // shows as "a" on one line and " b" on the next.
            text1.setText(content.replaceAll("\\|", "\n "));
            text2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // text2 acts as a link. A tap closes the dialog and opens url with whatever app
            // handles ACTION_VIEW.
            text2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            });
            // The layout's own button row is hidden, and the dialog's positive and negative
            // buttons are used instead.
            view1.findViewById(R.id.linear_btn).setVisibility(View.GONE);

            IosDialog iosDialog = new IosDialog(this);
            // builder() is called once, before the title, view and buttons are set.
            iosDialog.builder();
            updateDialog = iosDialog;
            iosDialog.setTitle(getString(R.string.update_remind));
            iosDialog.setView(view1);
            iosDialog.setPositiveButton(getString(R.string.text319), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    // The dialog is dismissed first, then the download is queued with the url
                    // captured when the dialog was built.
                    startDownload(url);
                }
            });
            // The negative listener does nothing by itself.
            iosDialog.setNegativeButton(getString(R.string.text320), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        // The dialog is shown only when it is not already visible, so repeated update reports do
        // not stack dialogs.
        if (updateDialog != null && !updateDialog.isShowing()) {
            updateDialog.show();
        }

    }
}
