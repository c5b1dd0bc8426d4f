/*
 * Shows a web page in a CustomWebView under a header bar, taking title, url and type from the
 * launching intent. handleIntent stores those values and shows a loading dialog. initViews then
 * builds the final url, attaches BrowserViewClient and BrowserChromeClient, and loads the page;
 * either client hides the dialog when loading ends. BrowserViewClient keeps http and https
 * navigation inside the view and turns tel links and certificate errors into dialogs.
 * BrowserChromeClient answers file pickers, geolocation and JavaScript dialogs, and its alert
 * handler sets pendingAction from keywords in the message, which handleAction carries out when the
 * user confirms.
 */
package com.solvovex.authorhelper.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.view.iosdialog.IosDialog;
import com.solvovex.util.AppUtils;
import com.solvovex.util.TimeUtils;
import com.solvovex.util.LogUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.StringUtils;
import com.solvovex.util.ToastUtil;
import com.solvovex.widget.webview.CustomWebView;

import java.net.URLEncoder;
import java.util.List;

public class WebActivity extends BaseActivity {

    public static String EXTRA_TITLE = "title";
    public static String EXTRA_URL = "url";
    public static String EXTRA_TYPE = "type";//1 附带登录参数请求

    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_right_img1)
    ImageView headerRightImg1;
    @BindView(R.id.header_right_img2)
    ImageView headerRightImg2;
    @BindView(R.id.webview)
    CustomWebView mWebView;

    private String title;
    /**
     * Starts as the intent's address; for type 1, initWebView appends loginParams to it before
     * loading.
     */
    private String url;
    private int type;
    private String loginParams;
    /**
     * Holds the extras for the next screen; each branch of handleAction replaces it with a new
     * Bundle.
     */
    private Bundle bundle;

    /**
     * 101 不做处理
     * 102 打开浏览器
     * 103 跳到验证码页面
     * 104 跳到登录重新登录
     */
    private int pendingAction = 0;    //数据返回后需要做的事


    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Expects handleIntent to have filled title, url and type already, because the header text and
     * the loaded page both come from them.
     */
    @Override
    public void initViews() {
        initWebView();
        headerTitleTv.setText(title);
        headerLeftTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        }));
    }

    /**
     * Only type 1 changes the url. The clients are attached before loadUrl so the first navigation
     * already goes through them.
     */
    private void initWebView() {
        if (type == 1) {
            try {
                // The uuid prefers a non-empty stored username over SP_UID. If both are empty, a
                // new id is generated and saved under SP_UID, so later visits reuse it.
                String uuid = SpHelper.getDefault().getString("SP_UID");
                if (!TextUtils.isEmpty(SpHelper.getDefault().getString("username"))) {
                    uuid = SpHelper.getDefault().getString("username");
                }
                if (TextUtils.isEmpty(uuid)) {
                    uuid = device.identity.uid.util.UidGenerator.generate();
                    SpHelper.getDefault().putString("SP_UID", uuid);
                }
                // Every parameter starts with '&', so the intent's url is expected to carry a
                // query string already. Text values are URL-encoded as gb2312, e.g. a username "ab
                // c" becomes "ab+c".
                loginParams = "&userId=" + URLEncoder.encode(SpHelper.getDefault().getStringWithDefault("username", ""), "gb2312") + "&Password="
                        + URLEncoder.encode(SpHelper.getDefault().getStringWithDefault("password", ""), "gb2312") + "&userIdentity="
                        + URLEncoder.encode(SpHelper.getDefault().getStringWithDefault("useridentity", ""), "gb2312") + "&sign="
                        + UserSessionManager.getInstance().createSign() + "&nickname="
                        + URLEncoder.encode(SpHelper.getDefault().getString("nickname"), "gb2312") + "&uuid="
                        + URLEncoder.encode(uuid, "gb2312") + "&device=android&appversion=" + AppUtils.getAppversion() + "&time="
                        + URLEncoder.encode(TimeUtils.getNowString(), "gb2312");
            } catch (Exception e) {
                // Any exception while building the parameters leaves loginParams empty, so the url
                // loads unchanged.
                loginParams = "";
                LogUtils.log("onRefresh : " + e);
                e.printStackTrace();

            }
            url = url + loginParams;
        }

        mWebView.setLifecycleOwner(this);
        mWebView.setWebViewClient(new BrowserViewClient(this));
        mWebView.setWebChromeClient(new BrowserChromeClient(mWebView, this));
        mWebView.loadUrl(url);
    }

    @Override
    public void handleIntent(Intent intent) {
        // The dialog stays until onPageFinished or a progress of 100 hides it.
        showLoadingDialog();
        title = intent.getStringExtra(EXTRA_TITLE);
        url = intent.getStringExtra(EXTRA_URL);
        // A missing type defaults to 0, which loads the url without login parameters.
        type = intent.getIntExtra(EXTRA_TYPE, 0);
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    /**
     * Removing the decor view's children detaches the WebView from the window before the activity
     * finishes.
     */
    @Override
    public void finish() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with history: the two titles checked close the screen outright, and other pages
        // step back in WebView history. Returning true consumes the key; without history the key
        // falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            if ("稿酬总览".equals(title) || "申请稿酬".equals(title)) {
                finish();
            } else {
                mWebView.goBack();// 后退
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs the follow-up chosen by onJsAlert. 102 opens a fixed address in an external browser,
     * 103 opens IdentiCodeActivity, and 104 opens LoginActivity with errorCode 104. Values 101, 0
     * and any others fall through the switch and do nothing.
     */
    private void handleAction(int pendingAction) {
        switch (pendingAction) {
            case 102:
                try {
                    Intent actionIntent = new Intent(Intent.ACTION_VIEW);
                    String builtUrl = "http://b.bookshop.example";
                    // 设置其data
                    Uri url = Uri.parse(builtUrl);
                    actionIntent.setData(url);
                    // Checks that some app resolves the VIEW intent before starting it; when none
                    // does, a toast is shown instead.
                    List<ResolveInfo> list = AppUtils.getContext().getPackageManager().queryIntentActivities(actionIntent, 0);
                    if (list != null && list.size() > 0) {
                        this.startActivity(actionIntent);
                    } else {
                        ToastUtil.showShortToast(getString(R.string.text10061));
                    }
                } catch (Exception e) {
                    ToastUtil.showShortToast("打开浏览器失败！");
                    e.printStackTrace();
                }
                break;
            case 103:
                bundle = new Bundle();
                navigateTo(IdentiCodeActivity.class, bundle);
                break;
            case 104:
                bundle = new Bundle();
                bundle.putInt("errorCode", 104);
                navigateTo(LoginActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding pause and resume keeps the WebView's processing in step with the activity's
        // lifecycle.
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    /**
     * Decides how each navigation is handled and reacts to load completion and errors, using the
     * activity to finish the screen, hide the loading dialog and host dialogs.
     */
    public static class BrowserViewClient extends WebViewClient {

        WebActivity activity;

        public BrowserViewClient(WebActivity activity) {
            this.activity = activity;
        }

        /**
         * http:// https://
         * 直接用常规网页的方式加载
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A jump to about:blank closes the screen; returning false lets the WebView load it as
            // the screen goes away.
            if ("about:blank".equals(url)) {
                activity.finish();
                return false;
            }
            String scheme = Uri.parse(url).getScheme();
            // A URL without a scheme is swallowed: returning true means the WebView does not load
            // it.
            if (scheme == null) {
                return true;
            }
            switch (scheme) {
                case "http":
                case "https":
                    // Reloading in this same view keeps http and https links here instead of
                    // handing them to another app.
                    view.loadUrl(url);
                    return true;//false用内核加载
                case "tel":
                    dialTelephone(view, url);
                    return true;
            }
            // Any other scheme, e.g. mailto:, also returns true, so nothing is opened.
            return true;
        }

        /**
         * 拨号
         */
        protected void dialTelephone(WebView view, String url) {
            final Context context = view.getContext();
            if (context == null) {
                return;
            }
            try {
                IosDialog dialog = new IosDialog(activity);
                dialog.setTitle("");
                dialog.setCancelable(false);
                // Shows the number without its prefix, e.g. "tel:123" reads "当前号码 123".
                dialog.setMsg(String.format("当前号码 %s", url.replace("tel:", "")));
                dialog.setPositiveButton("拨打", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call. FLAG_ACTIVITY_NEW_TASK allows the start from a
                        // context that is not an activity.
                        intent.setData(Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                    }
                });
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // API 24+ entry point; it turns the request into a string so both overloads share one
            // decision path.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            view.getUrl();
        }

        /**
         * 网页加载完成
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            activity.hideLoadingDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only failures of the main page are forwarded to the older overload; errors of
            // images, scripts and other subresources are ignored here.
            if (request.isForMainFrame()) {
                onReceivedError(
                        view,
                        error.getErrorCode(), error.getDescription().toString(),
                        request.getUrl().toString());
            }
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            final Context context = view.getContext();
            if (context == null) {
                return;
            }
            try {
                IosDialog dialog = new IosDialog(context);
                dialog.setTitle("");
                dialog.setCancelable(false);
                dialog.setMsg("当前网站安全证书已过期或不可信\n是否继续浏览");
                dialog.setPositiveButton("继续浏览", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        handler.proceed();
                    }
                });
                dialog.setNegativeButton("返回上一页", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        handler.cancel();
                    }
                });
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Answers the page's browser-side requests (progress, file choosing, geolocation and
     * JavaScript alert, confirm and prompt) through IosDialog instances and runtime permission
     * requests.
     */
    public static class BrowserChromeClient extends WebChromeClient {
        //定义一个警告框
        private IosDialog dialog;
        private final CustomWebView webView;
        WebActivity activity;

        public BrowserChromeClient(CustomWebView webView, WebActivity activity) {
            this.webView = webView;
            this.activity = activity;
            // The check runs after the fields are set, but a null webView still fails
            // construction.
            if (webView == null) {
                throw new IllegalArgumentException("are you ok?");
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Progress 100 is a second signal, besides onPageFinished, for hiding the loading
            // dialog.
            if (newProgress == 100) {
                activity.hideLoadingDialog();
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(
                WebView webView, final ValueCallback<Uri[]> filePathCallback,
                final FileChooserParams fileChooserParams) {
            // activity is declared as WebActivity, which extends BaseActivity, so this test fails
            // only when activity is null; returning false then tells the WebView no chooser is
            // shown.
            if (!(activity instanceof BaseActivity)) {
                return false;
            }
            // Storage read and write are requested together, and the chooser opens only when both
            // are granted.
            com.hjq.permissions.XXPermissions permissionRequest = com.hjq.permissions.XXPermissions.with(activity);
            permissionRequest.permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            permissionRequest.request(new com.hjq.permissions.OnPermissionCallback() {
                @Override
                public void onGranted(List<String> granted, boolean all) {
                    if (all) {
                        openFileChooser(activity, filePathCallback, fileChooserParams);
                    }
                }

                @Override
                public void onDenied(List<String> denied, boolean never) {
                    // A denial answers with null, so the page's file input is released rather than
                    // left waiting.
                    filePathCallback.onReceiveValue(null);
                }
            });
            // Returning true tells the WebView that this client owns filePathCallback and will
            // answer it.
            return true;
        }

        private void openFileChooser(
                BaseActivity activity, final ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            Intent intent = fileChooserParams.createIntent();
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            // MIME filters are added only when the first accept type is a non-empty string; e.g.
            // accept types {""} leave the intent unfiltered.
            if (acceptTypes != null && acceptTypes.length > 0 && acceptTypes[0] != null && !"".equals(acceptTypes[0])) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);
            }
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE);
            activity.startActivityWithCallback(
                    Intent.createChooser(intent, fileChooserParams.getTitle()),
                    (resultCode, data) -> {
                        Uri[] result = null;
                        // A single pick arrives in getData, and several picks arrive as ClipData,
                        // e.g. three files give a three-element array. Cancelling or returning no
                        // data yields null, which still answers the page.
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            Uri uri = data.getData();
                            if (uri != null) {
                                result = new Uri[]{uri};
                            } else {
                                ClipData clipData = data.getClipData();
                                if (clipData != null) {
                                    result = new Uri[clipData.getItemCount()];
                                    for (int i = 0; i < clipData.getItemCount(); i++) {
                                        ClipData.Item item = clipData.getItemAt(i);
                                        result[i] = item.getUri();
                                    }
                                }
                            }
                        }
                        filePathCallback.onReceiveValue(result);
                    });
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (activity == null) {
                return;
            }
            IosDialog dialog = new IosDialog(AppUtils.getContext());
            dialog.setTitle("");
            dialog.setCancelable(false);
            dialog.setMsg("当前网站需要获取您的地理位置");
            // Granting here only starts the runtime location request; the page's answer comes from
            // LocationPermissionCallback.
            dialog.setPositiveButton("授予", new LocationPermissionListener(this, callback, origin));
            // A refusal here is remembered for the origin, unlike a denied runtime permission,
            // which LocationPermissionCallback reports without remembering.
            dialog.setNegativeButton("拒绝", new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    //参数1是网站源，参数2是否允许，参数3是否记住该选择
                    callback.invoke(origin, false, true);
                }
            });
            dialog.show();
        }

        @Override
        public boolean onJsAlert(WebView view, final String url, final String message, final JsResult result) {
            // The keywords are checked in order and each match overwrites pendingAction, so the
            // last match wins; e.g. a message with both "验证码" and "重新登录" yields 104. A message
            // with none of them keeps the value an earlier alert set, because pendingAction is
            // written only in this method.
            if (!StringUtils.isEmpty(message) && message.contains("刷新本页面")) {
                activity.pendingAction = 101;
            }
            if (!StringUtils.isEmpty(message) && message.contains("被盗风险")) {
                //打开浏览器入口
                activity.pendingAction = 102;
            }
            if (!StringUtils.isEmpty(message) && message.contains("验证码")) {
                //打开验证码入口
                activity.pendingAction = 103;
            }
            if (!StringUtils.isEmpty(message) && message.contains("重新登录")) {
                //打开登录入口
                activity.pendingAction = 104;
            }
            dialog = new IosDialog(activity);
            dialog.builder();
            dialog.setTitle("温馨提示");
            dialog.setMsg(message);
            dialog.setPositiveButton("确认", new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Value 101 does nothing more. Any other value runs handleAction and then
                    // leaves the page through onBackClicked, including 0 when no keyword ever
                    // matched.
                    if (activity.pendingAction != 101) {
                        activity.handleAction(activity.pendingAction);
                        activity.onBackClicked();
                    }
                }
            });
            dialog.show();
            // The JavaScript alert is confirmed at once, so the page continues without waiting for
            // the button.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // Returning false without an activity leaves the confirm to the WebView's default
            // handling.
            if (activity == null) {
                return false;
            }
            // The result is answered only from the two buttons, and the dialog cannot be
            // cancelled, so the page's confirm() waits for one of them.
            try {
                IosDialog dialog = new IosDialog(AppUtils.getContext());
                dialog.setTitle("");
                dialog.setCancelable(false);
                dialog.setMsg(message);
                dialog.setPositiveButton("继续浏览", new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        //此函数作用是将结果返回js，点击继续浏览
                        result.confirm();
                    }
                });
                dialog.setNegativeButton("返回上一页", new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        //此函数作用是将结果返回js，点击返回上一页
                        result.cancel();
                    }
                });
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            if (activity == null) {
                return false;
            }
            try {
                final IosDialog dialog = new IosDialog(AppUtils.getContext());
                dialog.setTitle("");
                dialog.setEditHint(message);
                dialog.setCancelable(false);
                dialog.setPositiveButton("确认", new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        //此函数作用是将结果返回js，点击确认
                        String promptvResult = dialog.getInputText();
                        // The typed text becomes the return value of the page's prompt() call.
                        result.confirm(promptvResult);
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        //此函数作用是将结果返回js，点击取消
                        result.cancel();
                    }
                });
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }


}
