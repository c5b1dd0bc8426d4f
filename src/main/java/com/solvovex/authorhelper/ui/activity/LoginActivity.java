/*
 * Runs the login screen with three routes: username, password and image captcha; QQ or WeChat
 * authorization through ShareSDK; and one-tap phone verification through SecVerify. A password
 * login starts in validateAndLogin, which stores the trimmed inputs in fields and asks the
 * presenter for the server time. onServerTime then builds the request from those fields, and
 * onLoginSuccess records the account locally before leaving. Third-party logins hand a
 * PlatformBean to the presenter, and onPlatformNotBound passes it on to BindPhoneActivity. A local
 * accounts table prefills the form and feeds the drop-down picker built by the inner adapter, and
 * the errorCode intent extra changes several paths when it equals 104.
 */
package com.solvovex.authorhelper.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solvovex.authorhelper.MyApplication;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.bean.PlatformBean;
import com.solvovex.authorhelper.bean.ServerTimeBean;
import com.solvovex.authorhelper.bean.UserBean;
import com.solvovex.authorhelper.model.UserDbManager;
import com.solvovex.authorhelper.model.UserModel;
import com.solvovex.authorhelper.presenter.LoginPresenter2;
import com.solvovex.authorhelper.presenter.view.HomeView;
import com.solvovex.authorhelper.secverify.CustomUiFactory;
import com.solvovex.authorhelper.secverify.SecVerifyAdapter;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.utils.SoftInputAdjuster;
import com.solvovex.authorhelper.utils.StringCheckUtils;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.network.util.MD5;
import com.solvovex.util.ActivityLauncher;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.MessageUtil;
import com.solvovex.util.NetworkUtils;
import com.solvovex.util.PhoneUtil;
import com.solvovex.util.SpHelper;
import com.solvovex.util.StringUtils;
import com.solvovex.util.TimeUtils;
import com.solvovex.util.ToastUtil;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.mob.secverify.CustomUIRegister;
import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.UiLocationHelper;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Serves both as the presenter's HomeView, which receives the server time, the login result and
 * the unbound-platform case, and as the ShareSDK PlatformActionListener for QQ and WeChat
 * authorization.
 */
public class LoginActivity extends BaseActivity<HomeView, LoginPresenter2> implements HomeView, PlatformActionListener {

    @BindView(R.id.linearview)
    LinearLayout linearView;
    @BindView(R.id.cbox_agree)
    CheckBox cboxAgree;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.linear_xy)
    LinearLayout linearXy;
    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.relative_zc)
    RelativeLayout relativeZc;
    @BindView(R.id.iv_validateimg)
    ImageView ivValidateimg;
    @BindView(R.id.edit_verifycode)
    EditText editVerifyCode;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.popupwindow)
    ImageButton ImageButton_popupwindow;
    @BindView(R.id.show_pwd)
    CheckBox showPwd;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.other_linear_1)
    LinearLayout other_linear_1;
    @BindView(R.id.other_linear_2)
    LinearLayout other_linear_2;
    @BindView(R.id.img_refresh)
    ImageView refreshCode;
    @BindView(R.id.username_clear)
    ImageView usernameClear;


    /**
     * Set by saveOrUpdateAccount while it scans matching rows. It is reset at the start of each
     * call, so an earlier result cannot suppress an insert.
     */
    boolean recordFound = false;
    private ListView popupListView;
    private PopupWindow popupWindow;
    private myAdapter adapter;
    /**
     * An empty value makes loginWithPlatformBean stop with a toast instead of calling the
     * presenter.
     */
    String userId; //第三方登录id
    /**
     * loginWithWechat stores 1 and loginWithQQ stores 2. These differ from the channel numbers
     * used by loginByChannel, where 1 is QQ and 2 is WeChat.
     */
    int thirdPartyType;//1-微信 2-QQ
    /**
     * username, password and verifyCode are filled by validateAndLogin; username is also set by
     * focus listeners and the account picker. onServerTime and saveOrUpdateAccount read them
     * later, so they must hold the submitted values when those run.
     */
    private String username;
    private String password;
    private String verifyCode;
    /**
     * Read from the launching intent and 0 when the extra is absent. With 104, the username is
     * locked, the picker refuses to switch accounts and Back leaves directly. With any positive
     * value, a successful login posts an EventBus message instead of opening MainActivity.
     */
    private int errorCode;
    @BindView(R.id.linear_username)
    LinearLayout linearUsername;
    /**
     * Created when the activity is constructed on the UI thread, so runnables posted from SDK
     * callbacks run on that thread.
     */
    private Handler handler = new Handler();

    private SoftInputAdjuster keyboardAdjuster;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    private LinearLayout weixinLayout;
    private LinearLayout qqLayout;
    private LinearLayout phoneLayout;


    /**
     * Installs the views built by CustomUiFactory on the SecVerify authorization page, with no
     * title-bar customization. loginWithPhone calls it before every verification.
     */
    private void registerCustomUi() {
        CustomUIRegister.addCustomizedUi(CustomUiFactory.buildCustomViews(MobSDK.getContext()), null);
        CustomUIRegister.addTitleBarCustomizedUi(null, null);
    }

    /**
     * Wires focus, click and touch behavior for the form. qqLayout, weixinLayout and phoneLayout
     * are assigned only in findTipView, so that must run before this method or the channel
     * listeners below throw NullPointerException.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListeners2() {
        // 用户名焦点变化监听
        editUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                try {
                    // When a non-empty username field loses focus, a fresh captcha is loaded for
                    // that name, because the captcha URL is keyed by the username.
                    if (!hasFocus) {
                        username = editUsername.getText().toString().trim();
                        if (!StringUtils.isEmpty(username)) {
                            showViews(refreshCode, ivValidateimg);//用户名框失去焦点时，显示并刷新验证码
                            refreshValidateImage(true);
                        }
                    } else {
                        // Focus on the username field shows the clear icon, which empties both the
                        // username and the password.
                        showViews(usernameClear);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 密码焦点变化监听
        editPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showViews(showPwd);
                }
            }
        });
        // 验证码焦点变化监听
        editVerifyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                try {
                    // Re-reads the username on every focus change, but only shows the captcha
                    // views when focus is gained; it does not reload the image.
                    username = editUsername.getText().toString().trim();
                    if (hasFocus) {
                        if (!StringUtils.isEmpty(username)) {
                            showViews(refreshCode, ivValidateimg);//验证码框获得焦点时，显示验证码
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ivValidateimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the refresh icon's click, so the tap goes through onClick's
                // empty-username check and then refreshValidateImage(false).
                refreshCode.performClick();//点击验证码图片时刷新验证码
            }
        });
        // 禁止密码框长按、选择和复制
        editPwd.setLongClickable(false);
        editPwd.setTextIsSelectable(false);
        editPwd.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // onCreateActionMode returns false, which cancels the selection menu, so cut, copy and
        // paste never appear for the password.
        editPwd.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        showPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示
                    editPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏
                    editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //光标移到末尾
                if (editPwd.getText().toString().trim().length() > 0) {
                    // The end position comes from the untrimmed text, so the cursor lands after
                    // any trailing spaces. When the field is blank or holds only spaces, the
                    // selection is left untouched.
                    editPwd.setSelection(editPwd.getText().length());
                }
            }
        });
        // Any touch on the scroll area closes the account drop-down. Returning false lets the
        // ScrollView still handle the gesture.
        scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // Channel numbers are 1 for QQ, 2 for WeChat and 3 for one-tap phone verification;
        // loginByChannel dispatches on them.
        qqLayout.setOnClickListener(new DebouncedClickListener(v -> {
            loginByChannel(1);
        }));
        weixinLayout.setOnClickListener(new DebouncedClickListener(v -> {
            loginByChannel(2);
        }));
        phoneLayout.setOnClickListener(new DebouncedClickListener(v -> {
            loginByChannel(3);
        }));
    }

    /**
     * 保存登录信息
     */
    private void saveLoginRecord() {
        // Inserts a new row for the current username. The password goes in the avatar column and
        // the current time string in the token column. initViews and the picker later compare that
        // time with now to decide whether to refill the password.
        UserModel userModel = new UserModel();
        userModel.setUserName(username);
        userModel.setAvatar(password);
        userModel.setToken(TimeUtils.getNowString());
        UserDbManager.getInstance().getUserDao().insert(userModel);
    }

    /**
     * 登录前验证输入
     */
    private void validateAndLogin() {
        // The values are kept in fields because onServerTime builds the request from them later.
        // Checks run in the order username, password, captcha, and the first empty one stops with
        // a toast.
        username = editUsername.getText().toString().trim();
        password = editPwd.getText().toString().trim();
        verifyCode = editVerifyCode.getText().toString().trim();

        if (StringUtils.isEmpty(username)) {
            ToastUtil.showShortToast("请输入用户名！");
            return;
        }

        if (StringUtils.isEmpty(password)) {
            ToastUtil.showShortToast("请输入密码！");
            return;
        }

        if (StringUtils.isEmpty(verifyCode)) {
            ToastUtil.showShortToast("请输入验证码！");
            return;
        }

        // Nothing is sent to the login endpoint here. The login continues only when the server
        // time comes back through onServerTime.
        presenter.loadServerTime();
    }

    /**
     * 通过第三方平台用户信息直接登录
     *
     * @param type 平台类型
     */
    private void loginWithPlatformBean(PlatformBean platformBean, int type) {
        userId = platformBean.getUserID();
        platformBean.getNickname();
        thirdPartyType = type;
        // An empty platform user id ends the attempt with a prompt to retry. Otherwise the loading
        // dialog is shown and stays up until the presenter reports back.
        if (TextUtils.isEmpty(userId)) {
            ToastUtil.showShortToast("授权失败，请重新点击登录");
        } else {
            showLoadingDialog();
            presenter.platformLogin(platformBean);
        }
    }

    /**
     * 授权登录
     *
     * @param platform QQ或微信
     * @param type     平台类型
     */
    private void authorizeWithPlatform(Platform platform, int type) {
        // The type is stored first because onComplete and onPlatformNotBound read it after the
        // asynchronous authorization returns.
        thirdPartyType = type;// 保留平台类型
        platform.removeAccount(true); //登陆后删除保存的用户信息
        platform.SSOSetting(false); //SSO授权，传false默认是客户端授权
        platform.setPlatformActionListener(this); //设置监听
        // 检查客户端是否安装
        if (!platform.isClientValid()) {
            // If the QQ or WeChat client is not installed, the attempt stops here; the listener
            // set above stays registered on the platform.
            Toast.makeText(this, "请先下载客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        // 检查授权状态并处理登录
        if (platform.isAuthValid()) {
            platform.getDb().getUserId();
            platform.getDb().getUserName();
            // When the platform still reports a valid authorization, its stored record is exported
            // as JSON and mapped to PlatformBean, so login proceeds without a new authorization
            // round.
            String data = platform.getDb().exportData();
            PlatformBean bean = new Gson().fromJson(data, PlatformBean.class);

            loginWithPlatformBean(bean, type);
        } else {
            // Starts authorization and the user-info fetch. The outcome arrives in onComplete,
            // onCancel or onError of this activity.
            platform.showUser(null);
        }
    }


    /**
     * 滚动 scrollview，使 view 底部显示在可见区域之内
     *
     * @param margin 可见区域的底部
     * @param view   需要显示的 view
     */
    private void scrollViewToView(int margin, View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);

        // This is the distance the view's bottom sits below the visible area: its screen top plus
        // measured height minus margin. Example: top at y=1000, height 120, visible bottom 1100
        // gives 20, so the ScrollView moves 20 px further. Zero or less means the view is already
        // visible and nothing scrolls.
        final int scrollTo = loc[1] - margin + view.getMeasuredHeight();
        if (scrollTo > 0) {
            final int target = scrollview.getScrollY() + scrollTo;
            // Delayed 100 ms so the scroll lands after the layout pass caused by the keyboard. The
            // target is computed now, from the current scrollY.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        scrollview.scrollTo(0, target);
                    } catch (Exception e) {
                        LogUtils.logError("scrollview.scrollTo error ", e);
                    }
                }
            }, 100);
        }
    }

    private void setSecVerifyAdapter() {
        // Must be set before SecVerify.verify so the authorization page uses SecVerifyAdapter.
        // loginWithPhone sets it on every attempt.
        SecVerify.setAdapterClass(SecVerifyAdapter.class);
    }

    private void registerKeyboardListener() {
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Hidden height is the full display height minus the visible frame height.
                // Example: a 1920 px display with frame top 60 and bottom 1100 hides 880 px. That
                // exceeds 1920/3 = 640, so the keyboard counts as shown.
                int screenMetricsHeight = getWindow().getDecorView().getContext().getResources().getDisplayMetrics().heightPixels;
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                int hideScreenHeight = screenMetricsHeight - rect.bottom + rect.top;
                boolean keyboardShow = hideScreenHeight > screenMetricsHeight / 3;
                if (keyboardShow) {
                    try {
                        // The view to reveal depends on the focused field: the login button for
                        // username or captcha, the agreement row for the password.
                        if (editUsername.isFocused()) {
                            scrollViewToView(rect.bottom, loginBtn);
                        }
                        if (editPwd.isFocused()) {
                            scrollViewToView(rect.bottom, linearXy);
                        }
                        if (editVerifyCode.isFocused()) {
                            scrollViewToView(rect.bottom, loginBtn);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Added to the decor view's observer, so it runs on every global layout and not only on
        // keyboard changes; the threshold check above filters those.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * Loads the captcha image for the typed username into ivValidateimg. userControl is true from
     * focus loss, the saved-account fill and the picker. It is false from the refresh icon, which
     * appends tid=2 to the URL.
     */
    private void refreshValidateImage(boolean userControl) {
        try {
            if (!NetworkUtils.isConnected(context)) {
                ToastUtil.showShortToast(getString(R.string.confirm_net_link));
                return;
            }
            String chechName = editUsername.getText().toString().trim();
            if (TextUtils.isEmpty(chechName)) {
                ToastUtil.showShortToast(getString(R.string.please_enter_success_username));
                return;
            }
            // Names containing Chinese characters, or shorter than 4 or longer than 16 characters,
            // are rejected before any request. For example, "abc" (3 characters) only gets the
            // toast.
            if (StringCheckUtils.containsChinese(chechName) || chechName.length() < 4 || chechName.length() > 16) {
                ToastUtil.showShortToast(getString(R.string.login_uname_isChinese));
                return;
            }
            // The netIp preference, defaulting to 1, selects the server base path through
            // Constants.
            int netIp = SpHelper.getDefault().getInt("netIp", 1);
            String path = Constants.GET_NET_IP_2(netIp);
            // The username is URL-encoded, and the random m parameter makes every URL distinct, so
            // an earlier image is not reused from a memory cache.
            String url = path + "/validateimage.aspx?userid=" + URLEncoder.encode(chechName, "UTF-8") + "&m=" + Math.random();
            if (!userControl) {
                url = url + "&tid=2";
            }
            DrawableTypeRequest<String> mBuilder = Glide.with(this).load(url);
            mBuilder.placeholder(R.mipmap.validate_load);
            mBuilder.error(R.mipmap.validate_error);
            // Disk caching is also off, so each load fetches a new captcha from the server.
            mBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
            // Both callbacks return false, so Glide still shows the error drawable on failure and
            // sets the loaded image itself.
            mBuilder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            mBuilder.into(ivValidateimg);
        } catch (Exception e) {
            LogUtils.log("加载验证码：" + e);
            e.printStackTrace();
        }

    }

    /**
     * Closes the SecVerify authorization page and its progress dialog. It is called from every
     * VerifyCallback outcome and from onDestroy; exceptions are caught and printed so the caller
     * continues.
     */
    private void finishVerifyPage(int result) {
        try {
            SecVerify.finishOAuthPage();
            CommonProgressDialog.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean verifySupported = false;
    private int verifyState = 0;

    private void startOneKeyVerify() {
        // This dialog is dismissed only through finishVerifyPage. Each of the four VerifyCallback
        // methods below calls it.
        CommonProgressDialog.showProgressDialog(LoginActivity.this);
        // Registers the page-event callbacks before verify starts. The autoFinishOAuthPage(false)
        // setting in loginWithPhone leaves closing the page to this class.
        SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
            @Override
            public void initCallback(OAuthPageEventCallback.OAuthPageEventResultCallback oAuthPageEventResultCallback) {

                oAuthPageEventResultCallback.pageOpenCallback(new OAuthPageEventCallback.PageOpenedCallback() {

                    @Override
                    public void handle() {
                    }
                });

                /**
                 * 登录按钮事件回调
                 */
                oAuthPageEventResultCallback.loginBtnClickedCallback(new OAuthPageEventCallback.LoginBtnClickedCallback() {

                    @Override
                    public void handle() {
                    }

                });

                /**
                 * 协议页面关闭事件回调
                 */
                oAuthPageEventResultCallback.agreementPageClosedCallback(new OAuthPageEventCallback.AgreementPageClosedCallback() {

                    @Override
                    public void handle() {
                    }
                });

                /**
                 * 协议页面打开事件回调
                 */
                oAuthPageEventResultCallback.agreementPageOpenedCallback(new OAuthPageEventCallback.AgreementClickedCallback() {

                    @Override
                    public void handle() {
                    }
                });

                /**
                 * 自定义协议1被点击
                 */
                oAuthPageEventResultCallback.cusAgreement1ClickedCallback(new OAuthPageEventCallback.CusAgreement1ClickedCallback() {

                    @Override
                    public void handle() {
                    }
                });

                /**
                 * 自定义协议2被点击
                 */
                oAuthPageEventResultCallback.cusAgreement2ClickedCallback(new OAuthPageEventCallback.CusAgreement2ClickedCallback() {

                    @Override
                    public void handle() {
                    }
                });

                /**
                 * 协议check框状态变化
                 */
                oAuthPageEventResultCallback.checkboxStatusChangedCallback(new OAuthPageEventCallback.CheckboxStatusChangedCallback() {

                    @Override
                    public void handle(boolean checked) {
                    }

                });

                /**
                 * 授权页面关闭回调
                 */
                oAuthPageEventResultCallback.pageCloseCallback(new OAuthPageEventCallback.PageClosedCallback() {

                    @Override
                    public void handle() {
                        HashMap<String, List<Integer>> locations = UiLocationHelper.getInstance().getViewLocations();
                        if (locations == null) {
                            return;
                        }

                        for (String tag : locations.keySet()) {
                            List<Integer> location = locations.get(tag);
                            if (location != null && location.size() > 0) {
                                for (Integer value : location) {
                                    value.intValue();
                                }
                            }
                        }

                    }
                });

            }


        });

        SecVerify.verify(new VerifyCallback() {
            @Override
            public void onOtherLogin() {
                finishVerifyPage(1171);
            }

            @Override
            public void onUserCanceled() {
                finishVerifyPage(1178);
            }

            @Override
            public void onFailure(VerifyException e) {
                if (verifyState == 1) {
                    SecVerify.finishOAuthPage();
                }
                LogUtils.log("秒验 -- verify failed: " + e);
                // Builds a log message from the code, the message and the cause's message. The
                // toast shows only the message and code and points the user to password login.
                int code = e.getCode();
                String desc = e.getMessage();
                Throwable throwable = e.getCause();

                String throwMsg = null;
                if (throwable != null) {
                    throwMsg = throwable.getMessage();
                }
                String msg = "错误码: " + code + "\n" + "错误信息: " + desc;
                ToastUtil.showShortToast("请求出错，请使用用户名密码登录！（" + desc + ":" + code + ")");
                if (!TextUtils.isEmpty(throwMsg)) {
                    msg += "\n详细信息: " + throwMsg;
                }
                LogUtils.log("秒验 -- verify failed: " + e + " , msg = " + msg);
                finishVerifyPage(1545);
            }

            @Override
            public void onComplete(VerifyResult data) {
                // The page and dialog are closed before the result is used. A null result closes
                // them without any login request.
                finishVerifyPage(1184);
                if (data != null) {
                    LogUtils.log("秒验 -- 获取json成功，执行登录逻辑");
                    // The verification result's JSON is the payload for the presenter's one-tap
                    // login.
                    presenter.smsLogin(data.toJSONString());
                }

            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // MobSDK is initialised before the listeners are wired, because those listeners start the
        // ShareSDK and SecVerify logins.
        MyApplication.getInstance().initMobSdk();
        initListeners2();
    }

    @Override
    public void initViews() {
        editUsername.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        editVerifyCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        //获取上次登录成功的账号
        String userName = SpHelper.getDefault().getString("loginName");

        // When a last login name is saved, it is prefilled and the saved-accounts table is
        // searched for it; an empty table is treated as no rows.
        if (!StringUtils.isEmpty(userName)) {
            editUsername.setText(userName);

            List<UserModel> accounts = UserDbManager.getInstance().getUserDao().loadAll();
            if (accounts == null || accounts.isEmpty()) {
                accounts = Collections.emptyList();
            }
            // The password and captcha are prefilled only for a row with the same name whose saved
            // time is at most 7 days old (span unit 86400000 ms) and whose saved password is
            // non-empty. The loop stops at the first such row; otherwise the password stays empty.
            for (int i = 0; i < accounts.size(); i++) {
                UserModel account = accounts.get(i);
                if (account.getUserName().equals(userName)) {
                    long days = TimeUtils.getTimeSpan(account.getToken(), TimeUtils.getNowString(), 86400000);
                    if (days <= 7L) {
                        if (!StringUtils.isEmpty(account.getAvatar())) {
                            editPwd.setText(account.getAvatar());
                            refreshValidateImage(true);//自动填写密码并获取验证码
                            break;
                        }
                    }
                }
            }
        }
        // The two extra rows are hidden for every user and shown again only when the last login
        // name equals test_account.
        hideViews(other_linear_1, other_linear_2);

        if (!TextUtils.isEmpty(userName)) {
            if ("test_account".equals(userName)) {
                showViews(other_linear_1, other_linear_2);
            }
        }
        // The adapter is attached to linearView and detached in onDestroy. The global-layout
        // listener registered next handles scrolling to the focused field.
        keyboardAdjuster = new SoftInputAdjuster(this, linearView);
        keyboardAdjuster.attach();
        registerKeyboardListener();
    }

    @Override
    public void handleIntent(Intent intent) {
        // For 104, the username cannot be edited and the agreement row, register row and picker
        // button are hidden. The agreement box is pre-checked because the login button and
        // loginByChannel both refuse to proceed while it is unchecked.
        errorCode = intent.getIntExtra("errorCode", 0);
        if (errorCode == 104) {
            editUsername.setEnabled(false);
            hideViews(linearXy, relativeZc, ImageButton_popupwindow);
            cboxAgree.setChecked(true);
        }
    }

    @Override
    public void onLoginSuccess(UserBean data) {
        try {
            // Tags crash reports with the server's user id. Any failure here is caught so the rest
            // of the success path still runs.
            CrashReport.setUserId(AppUtils.getContext(), data.getId());//登录成功后为bug跟踪设置用户信息
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs before navigation so the typed credentials are stored. If the username field is
        // empty, as can happen after a third-party login, it does nothing.
        saveOrUpdateAccount();
        // With any positive errorCode, success is broadcast on EventBus as the string 10002
        // instead of setting firstLogin and opening MainActivity. onBackClicked runs in both
        // cases.
        if (errorCode > 0) {
            EventBus.getDefault().post("10002");
        } else {
            //成功登录
            SpHelper.getDefault().putBoolean("firstLogin", true);
            ActivityLauncher.startActivity(this, MainActivity.class);
        }

        onBackClicked();
    }

    /**
     * 保存或更新本地账号记录
     */
    private void saveOrUpdateAccount() {
        // Skipped when there is no username. Otherwise the first row whose name equals username
        // exactly gets the new password and time. If no row matched, saveLoginRecord inserts one,
        // so repeated logins under the same name update one row.
        if (TextUtils.isEmpty(username)) {
            return;
        }
        try {
            recordFound = false;
            // The name is bound as a query parameter. The loop re-checks with equals, which is
            // case-sensitive.
            List<UserModel> accounts = UserDbManager.getInstance().getUserDao().queryRaw("WHERE userName = ?", username);
            if (!accounts.isEmpty()) {
                for (int i = 0; i < accounts.size(); i++) {
                    UserModel account = accounts.get(i);
                    if (account.getUserName().equals(username)) {
                        account.setAvatar(password);
                        account.setToken(TimeUtils.getNowString());
                        UserDbManager.getInstance().getUserDao().update(account);
                        recordFound = true;
                        break;
                    }
                }
            }
            if (!recordFound) {
                saveLoginRecord();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlatformNotBound(PlatformBean bean) {
        // The platform account is not tied to a user yet. The bean and the stored platform type go
        // to BindPhoneActivity, and this screen finishes, so the login must be completed there.
        hideLoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("platformBean", bean);
        bundle.putInt("tid", thirdPartyType);
        ActivityLauncher.startActivityWithExtras(bundle, this, BindPhoneActivity.class);
        finish();
    }

    public void loginByChannel(int type) {
        //1 qq 2 wx 3ipone
        LogUtils.log("三方登录 otherLog channle = " + type);
        // Checks run in this order: network, on-screen agreement box, then the preference and
        // device checks inside each login method.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtil.showShortToast(getString(R.string.confirm_net_link));
            return;
        }
        if (!cboxAgree.isChecked()) {
            ToastUtil.showShortToast("请先同意用户协议");
            return;
        }
        switch (type) {
            case 1:
                loginWithQQ();
                break;
            case 2:
                loginWithWechat();
                break;
            case 3:
                loginWithPhone();
                break;
        }
        // The drop-down and keyboard are closed after dispatch even when the chosen method
        // returned early. An unknown type only does this cleanup.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        dismissKeyboard();
    }

    public void loginWithQQ() {
        // Besides the on-screen box, the user_protocol preference must already be true. Otherwise
        // a message from a string resource is shown and nothing starts.
        if (!SpHelper.getDefault().getBoolean("user_protocol", false)) {
            ToastUtil.showShortToast(AppUtils.getContext().getString(R.string.text1451));
            return;
        }
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        // QQ is recorded as type 2, the value later sent to BindPhoneActivity as tid.
        authorizeWithPlatform(platform, 2);
    }

    public void loginWithWechat() {
        if (!SpHelper.getDefault().getBoolean("user_protocol", false)) {
            ToastUtil.showShortToast(AppUtils.getContext().getString(R.string.text1451));
            return;
        }
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // WeChat is recorded as type 1.
        authorizeWithPlatform(platform, 1);
    }

    // 一键登录功能启动
    public void loginWithPhone() {
        if (!SpHelper.getDefault().getBoolean("user_protocol", false)) {
            ToastUtil.showShortToast(AppUtils.getContext().getString(R.string.text1451));
            return;
        }

        // One-tap verification is refused when no SIM is ready or mobile data is off, each case
        // with its own toast.
        if (!PhoneUtil.isSimReady()) {
            ToastUtil.showShortToast("手机没有SIM卡");
            return;
        }
        if (!PhoneUtil.isMobileDataEnabled()) {
            ToastUtil.showShortToast("请打开流量开关");
            return;
        }

        // The UI customization and adapter are set before the support check and the verify call.
        registerCustomUi();
        setSecVerifyAdapter();
        SecVerify.autoFinishOAuthPage(false);//授权页不由SDK自动关闭，由finishVerifyPage关闭

        verifySupported = SecVerify.isVerifySupport();
        // When the environment is unsupported, the user is pointed to password login and no
        // progress dialog is opened.
        if (verifySupported) {
            startOneKeyVerify();
        } else {
            Toast.makeText(this, "当前环境不支持，请选择密码登录!", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.tv_forgot, R.id.tv_register, R.id.img_refresh, R.id.login_btn, R.id.popupwindow, R.id.username_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                dismissKeyboard();
                // The keyboard is closed first; then the agreement box must be checked before
                // validateAndLogin runs its own field checks.
                if (!cboxAgree.isChecked()) {
                    ToastUtil.showShortToast("请先同意用户协议");
                    return;
                }
                validateAndLogin();
                break;
            case R.id.popupwindow:
                //查询本地数据库中账户
                List<UserModel> accounts = UserDbManager.getInstance().getUserDao().loadAll();
                // With an empty saved-accounts table, the picker never opens.
                if (accounts.isEmpty()) {
                    ToastUtil.showShortToast(getResources().getString(R.string.login_user_info));
                    return;
                }
                // With errorCode 104, switching accounts through the picker is refused.
                if (errorCode == 104) {
                    ToastUtil.showShortToast("异地登录不允许切换账号");
                    return;
                }
                // The button toggles, and a null popupWindow means the drop-down is closed. The
                // adapter and its ListView are built once and reused. Each opening creates a new
                // PopupWindow as wide as the username row and anchored below it.
                if (popupWindow == null) {
                    if (adapter == null) {
                        adapter = new myAdapter(context);
                        popupListView = new ListView(this);
                        popupListView.setAdapter(adapter);
                        popupWindow = new PopupWindow(popupListView, linearUsername.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.showAsDropDown(linearUsername);
                    } else {
                        adapter.notifyDataSetChanged();
                        popupWindow = new PopupWindow(popupListView, linearUsername.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.showAsDropDown(linearUsername);
                    }

                } else {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                break;
            case R.id.tv_forgot:
                // Forgot-password opens the in-app web page with a fixed URL and title.
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://account.example/Regist/UserID.aspx?flag=1");
                bundle.putString("title", "忘记密码");
                navigateTo(WebActivity.class, bundle);
                break;
            case R.id.tv_register:
                navigateTo(RegistUserActivity.class, null);
                break;
            case R.id.img_refresh:
                // The refresh icon needs a username because the captcha URL is built from it; the
                // refresh then appends tid=2.
                if (StringUtils.isEmpty(editUsername.getText().toString().trim())) {
                    ToastUtil.showShortToast("请输入账号！");
                    return;
                }
                refreshValidateImage(false);
                break;
            case R.id.username_clear:
                // Clearing the username also clears the password, so a saved password is never
                // left paired with a different name.
                editUsername.setText("");
                editPwd.setText("");//重置密码框
                break;
        }
    }

    @Override
    protected void findTipView() {
        super.findTipView();
        // The three login-channel layouts are looked up here rather than bound by annotation, and
        // initListeners2 dereferences them.
        qqLayout = findViewById(R.id.iv_qq);
        weixinLayout = findViewById(R.id.iv_weixin);
        phoneLayout = findViewById(R.id.iv_ipone);
    }

    @Override
    public LoginPresenter2 createPresenter() {
        return new LoginPresenter2();
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        // The agreement text's links and tap-to-toggle behavior are set up as part of observer
        // initialisation.
        setupAgreementText();
    }

    /**
     * 设置协议文本
     */
    private void setupAgreementText() {
        try {
            // A tap anywhere on the agreement text toggles the checkbox. Taps on the two titles
            // are handled by their spans, which open web pages instead.
            tvXieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //切换checkbox状态
                    boolean checked = cboxAgree.isChecked();
                    cboxAgree.setChecked(!checked);
                }
            });

            String str = tvXieyi.getText().toString().trim();
            // Both titles are searched for in the text from the layout. If either is missing,
            // indexOf gives -1, setSpan throws, and the catch leaves the text plain while the
            // toggle listener stays set.
            int indexXy1 = str.indexOf("《用户服务协议》");
            int indexXy2 = str.indexOf("《隐私权政策》");
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            SpHelper.getDefault().getStringWithDefault("channel", "MAIN");

            ClickableSpan xy1Span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", Constants.get_YongHuXieYi());
                    bundle.putString("title", "用户协议");
                    navigateTo(WebActivity.class, bundle);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#00B5B4"));
                    ds.setUnderlineText(false);//去掉下划线
                    ds.setFakeBoldText(false);
                }
            };
            ClickableSpan xy2Span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Bundle bundleVivo = new Bundle();
                    bundleVivo.putString("url", Constants.get_YinSiXieYi());
                    bundleVivo.putString("title", "隐私协议");
                    navigateTo(WebActivity.class, bundleVivo);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#00B5B4"));
                    ds.setUnderlineText(false);//去掉下划线
                    ds.setFakeBoldText(false);
                }
            };
            // 8 and 7 are the character lengths of the two titles including their brackets, so
            // each span covers exactly one title.
            style.setSpan(xy1Span, indexXy1, indexXy1 + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(xy2Span, indexXy2, indexXy2 + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight keeps a tapped link from leaving a colored background.
            tvXieyi.setHighlightColor(getResources().getColor(android.R.color.transparent));
            tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());//设置超链接可以生效
            tvXieyi.setText(style);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServerTime(ServerTimeBean data) {
        // A null reply ends the attempt with a message tagged <ServerTime>; no loading dialog has
        // been shown on this path.
        if (null != data) {
            if (!TextUtils.isEmpty(verifyCode)) {
                verifyCode = verifyCode.toLowerCase();//验证码转换为小写
            }
            String serverTime = data.getTime();
            UserInfoDto userInfo = new UserInfoDto();
            userInfo.setUsername(username);
            userInfo.setPassword(password);
            // message is the MD5 digest of the current millisecond time as a decimal string, so it
            // differs on each attempt.
            userInfo.setMessage(MD5.getMessageDigest(String.valueOf(System.currentTimeMillis()).getBytes()));
            userInfo.setVerifyCode(verifyCode);

            // Both the device's own timestamp and the server time are passed to presenter.login.
            long timestamp = new Date().getTime();
            showLoadingDialog();
            presenter.login(userInfo, timestamp, serverTime);
        } else ToastUtil.showShortToast(MessageUtil.message116 + "<ServerTime>");
    }

    /*---------------------------------授权登录---------------------------------*/
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Posted through handler so the bean handling and the loading dialog run on the UI thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The platform type comes from the field set in authorizeWithPlatform, not from
                // the platform argument.
                String data = platform.getDb().exportData();
                PlatformBean bean = new Gson().fromJson(data, PlatformBean.class);

                loginWithPlatformBean(bean, thirdPartyType);
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Cancel and error only show a toast. No loading dialog has been opened on these paths, so
        // there is nothing to close.
        ToastUtil.showShortToast("授权取消");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.showShortToast("授权失败");
    }

    @Override
    protected void onDestroy() {
        try {
            // Closes any verification page and its dialog, detaches the keyboard adjuster and
            // closes the drop-down before the base class tears down.
            finishVerifyPage(163);
            if (keyboardAdjuster != null) {
                keyboardAdjuster.detach();
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 按两次返回键退出
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Only Back is handled. With errorCode 104 it goes straight to onBackClicked; otherwise
        // exitOnDoubleBack decides. The method returns false for every key and never calls super.
        if (i == KeyEvent.KEYCODE_BACK) {
            if (errorCode == 104) {
                onBackClicked();
            } else {
                exitOnDoubleBack();
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is closed each time the screen returns to the foreground.
        dismissKeyboard();
    }

    //本地保存的登录账号列表
    public class myAdapter extends BaseAdapter {
        private Context context;
        private List<UserModel> accounts;
        /**
         * Overwritten by each getView call. Each row's own holder is kept in that row's tag.
         */
        ViewHolder holder;

        public myAdapter(Context context) {
            this.context = context;
            // The row list is loaded from the database here and reloaded only after a delete.
            accounts = UserDbManager.getInstance().getUserDao().loadAll();
        }

        @Override
        public int getCount() {
            return accounts.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the UserModel; code needing the account indexes accounts
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Rows are recycled: a row is inflated and bound only when convertView is null;
            // otherwise the holder stored in its tag is reused.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.popup, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final UserModel account = accounts.get(position);
            holder.mQQ.setText(account.getUserName());
            // Picking an account fills its name. The saved password is filled only if it was saved
            // less than 7 days ago and is non-empty; otherwise a toast asks for it and the field
            // keeps its current text. The drop-down then closes and a captcha for the chosen name
            // loads.
            holder.mQQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editUsername.setText(account.getUserName());//选定历史账号后更新用户名
                    long days = TimeUtils.getTimeSpan(account.getToken(), TimeUtils.getNowString(), 86400000);
                    if (days >= 7L) {
                        ToastUtil.showShortToast("状态超时，请重新输入密码！");
                    } else {
                        if (!StringUtils.isEmpty(account.getAvatar())) {
                            editPwd.setText(account.getAvatar());//自动填写密码
                        }
                    }
                    popupWindow.dismiss();
                    popupWindow = null;
                    // username is updated to the picked name so it matches the field before the
                    // captcha request.
                    username = editUsername.getText().toString().trim();
                    refreshValidateImage(true);//同时刷新验证码

                }
            });

            holder.delete.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     // The row is removed by its database id, then the
                                                     // whole list is reloaded and the popup refreshed.
                                                     // When no accounts remain, the popup is dismissed.
                                                     boolean result = UserDbManager.getInstance().getUserDao().deleteByKey(accounts.get(position).getId());
                                                     if (result) {
                                                         accounts = UserDbManager.getInstance().getUserDao().loadAll();
                                                         myAdapter.this.notifyDataSetChanged();
                                                         popupWindow.update();
                                                         if (null == accounts || accounts.isEmpty()) {
                                                             popupWindow.dismiss();
                                                         }
                                                     }
                                                 }
                                             }
            );
            return convertView;
        }

        /**
         * ButterKnife.bind fills the three fields through the
         * LoginActivity$myAdapter$ViewHolder_ViewBinding class.
         */
        class ViewHolder {
            @BindView(R.id.mQQ)
            TextView mQQ;
            @BindView(R.id.delete)
            ImageView delete;
            @BindView(R.id.popup_linear)
            LinearLayout popupLinear;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public int getLayoutId() {
        // The activity_login_new layout supplies every view bound by the annotations above.
        return R.layout.activity_login_new;
    }
}
