/*
 * Binds a phone number to a third-party platform account in three steps. First an image captcha is
 * loaded from the server for the typed number. Next an SMS code is requested after that captcha is
 * checked. Last a bind request carries the platform data from the launching intent. Click and
 * focus listeners check the input and call the RegisterPresenter, whose results come back through
 * the UserAccountView callbacks; those update the get-code button, start a 60-second countdown or
 * move on to another screen. While the shared countDown field is non-null, the error callbacks
 * leave the get-code button alone, and a global layout listener scrolls the form so the field
 * below the focused one stays above the soft keyboard.
 */
package com.solvovex.authorhelper.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.bean.PlatformBean;
import com.solvovex.authorhelper.bean.UserBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.model.UserDbManager;
import com.solvovex.authorhelper.model.UserModel;
import com.solvovex.authorhelper.presenter.RegisterPresenter;
import com.solvovex.authorhelper.presenter.view.UserAccountView;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.utils.SoftInputAdjuster;
import com.solvovex.authorhelper.utils.StringCheckUtils;
import com.solvovex.authorhelper.utils.countdown.CountDownBuilder;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.ActivityLauncher;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.NetworkUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.TimeUtils;
import com.solvovex.util.ToastUtil;

import java.net.URLEncoder;

public class BindPhoneActivity extends BaseActivity<UserAccountView, RegisterPresenter> implements UserAccountView {
    private RelativeLayout rootLayout;
    private ScrollView scrollView;
    private EditText phoneInput;
    private EditText localCodeInput;
    private EditText phoneCodeInput;
    private Button submitButton;
    private ImageView backButton;
    private TextView titleText;
    private TextView getCodeButton;
    private ImageView localCodeImage;
    private ImageView refreshCodeImage;
    /**
     * phoneNumber, localCode and phoneCode hold the last trimmed values read by the click
     * handlers; localCode is lowercased before it is stored.
     */
    private String phoneNumber;
    private String localCode;
    private String phoneCode;
    /**
     * Comes from the launching intent, 0 when the extra is absent, and is passed unchanged to the
     * bind request and to EnterPasswordActivity.
     */
    private int tid;
    /**
     * Non-null only while an SMS countdown runs; the finish listener and onDestroy set it back to
     * null, and the error callbacks test it before touching the get-code button.
     */
    private CountDownBuilder countDown;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private SoftInputAdjuster progressHelper;
    private PlatformBean platformBean;

    //判断指定控件是否被键盘遮挡，遮挡时滚动
    private void scrollToView(int i, View view) {
        // i is the bottom of the visible window frame. offset is how far the view's bottom edge
        // sits below it. A view at top 1500 with height 100 and a visible bottom of 1400 gives
        // 200, so the ScrollView scrolls 200 further. Zero or less means the view is already
        // visible.
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int offset = loc[1] - i + view.getMeasuredHeight();
        if (offset > 0) {
            // The target is fixed now, from the current scroll position, and applied 100 ms later
            // on a Handler tied to the calling thread's looper; a failure inside scrollTo is
            // logged instead of thrown.
            final int target = scrollView.getScrollY() + offset;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        scrollView.scrollTo(0, target);
                    } catch (Exception e) {
                        LogUtils.log("scrollview.scrollTo error ", e);
                    }

                }
            }, 100);

        }
    }

    //全局事件监听 监听键盘是否出现
    private void registerLayoutListener() {
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screenHeight = getWindow().getDecorView().getContext().getResources().getDisplayMetrics().heightPixels;
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.bottom - rect.top;
                // The keyboard counts as shown when the hidden part of the screen is more than a
                // third of its height: a 1920 px screen with a visible frame 1100 px tall gives
                // 820, above 640, so scrolling runs, while a 1800 px frame gives 120 and nothing
                // happens.
                int offset = screenHeight - displayHeight;
                if (offset > screenHeight / 3) {
                    try {
                        //判断哪个控件被遮挡 需要滚动
                        if (phoneInput.isFocused()) {
                            scrollToView(rect.bottom, phoneCodeInput);
                        }
                        if (localCodeInput.isFocused()) {
                            scrollToView(rect.bottom, phoneCodeInput);
                        }
                        if (phoneCodeInput.isFocused()) {
                            scrollToView(rect.bottom, submitButton);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 根据手机号加载验证码
     *
     * @param phone
     * @param isPass true 直接加载验证码  false 点击刷新按钮加载验证码（附加 tid=2）
     */
    private void loadCaptcha(String phone, boolean isPass) {
        try {
            if (NetworkUtils.isConnected(context)) {
                // Without a connection only a toast appears; the number must also be non-empty,
                // contain no Chinese characters and be 4 to 16 characters long, or a toast is
                // shown and no request is made.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShortToast(getString(R.string.please_enter_success_username));
                    return;
                }
                if (StringCheckUtils.containsChinese(phone) || phone.length() < 4 || phone.length() > 16) {
                    ToastUtil.showShortToast(getString(R.string.login_uname_isChinese));
                    return;
                }
                String tmp;
                // The host comes from Constants.GET_NET_IP_2 keyed by the stored netIp setting, 1
                // when unset; the phone is URL-encoded and m gets a fresh random value, so each
                // load has a distinct URL and, with DiskCacheStrategy.NONE, fetches a new image.
                tmp = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1)) +
                        "/validateimage.aspx?userid=" + URLEncoder.encode(phone, "UTF-8") + "&m=" + Math.random();
                if (!isPass) {
                    tmp += "&tid=2";
                }

                com.bumptech.glide.DrawableTypeRequest<String> mGlideRequest =
                        com.bumptech.glide.Glide.with(this)
                                .load(tmp);
                mGlideRequest.placeholder(R.mipmap.validate_load)
                        .error(R.mipmap.validate_error)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                // Both callbacks return false, so Glide keeps its own handling: the error drawable
                // on failure and the loaded image set into localCodeImage on success.
                mGlideRequest.listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e,
                                     String model,
                                     com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
                                     boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                     String model,
                                     com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
                                     boolean isFirstResource,
                                     boolean isCached) {
                        return false;
                    }
                }).into(localCodeImage);

            } else {
                ToastUtil.showShortToast(getString(R.string.confirm_net_link));
            }
        } catch (Exception ex) {
            // Any exception, including an encoding failure, is only logged.
            LogUtils.log("加载验证码：" + ex);
        }
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void onLogout() {
        // Reads the inputs straight from the fields, not from the cached phoneNumber, localCode
        // and phoneCode, and hands them with the platform data and tid to EnterPasswordActivity
        // before calling onBackClicked.
        Bundle bundle = new Bundle();
        bundle.putSerializable("platformBean", platformBean);
        bundle.putString("LocalVerCode", localCodeInput.getText().toString().trim());
        bundle.putString("PhoneVerCode", phoneCodeInput.getText().toString().trim());
        bundle.putString("Phone", phoneInput.getText().toString().trim());
        bundle.putInt("tid", tid);
        ActivityLauncher.startActivityWithExtras(bundle, this, EnterPasswordActivity.class);
        onBackClicked();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        titleText.setText("绑定手机号");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //刷新验证码事件
        refreshCodeImage.setOnClickListener(new DebouncedClickListener(view -> {
            // Only a trimmed number of exactly 11 characters reloads the captcha, with tid=2 added
            // to the URL; for example a 10-character number gets the invalid-number toast instead.
            phoneNumber = phoneInput.getText().toString().trim();
            if (!TextUtils.isEmpty(phoneNumber.trim()) && (TextUtils.isEmpty(phoneNumber) || phoneNumber.trim().length() == 11)) {
                loadCaptcha(phoneNumber, false);
            } else {
                ToastUtil.showShortToast("请输入正确手机号");
            }
        }));
        //获取验证码事件
        getCodeButton.setOnClickListener(new DebouncedClickListener(view -> {
            phoneNumber = phoneInput.getText().toString().trim();
            // Requires a non-empty number of exactly 11 characters that StringCheckUtils.isInteger
            // accepts and that has no spaces, plus a non-empty image code, which is lowercased
            // before sending.
            if (!TextUtils.isEmpty(phoneNumber.trim()) && StringCheckUtils.isInteger(phoneNumber) && !phoneNumber.contains(" ") && (TextUtils.isEmpty(phoneNumber) || phoneNumber.trim().length() == 11)) {
                String verifyCode = localCodeInput.getText().toString().trim().toLowerCase();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtil.showShortToast("请输入验证码");
                    return;
                }
                // The button is disabled and relabelled before the request, so repeated taps
                // cannot start a second check; only the response and error callbacks enable it
                // again.
                getCodeButton.setText(R.string.verification);
                getCodeButton.setEnabled(false);

                // Only the username and the image code go to verifySmsCode; sendSmsCode is called
                // separately, in handleStringResult.
                UserInfoDto userInfo = new UserInfoDto();
                userInfo.setUsername(phoneNumber);
                userInfo.setVerifyCode(verifyCode);
                presenter.verifySmsCode(userInfo);
            } else {
                ToastUtil.showShortToast("请输入正确手机号");
            }
        }));
        //提交按钮事件
        submitButton.setOnClickListener(new DebouncedClickListener(view -> {
            phoneNumber = phoneInput.getText().toString().trim();
            if (!TextUtils.isEmpty(phoneNumber.trim()) && StringCheckUtils.isInteger(phoneNumber) && !phoneNumber.contains(" ") && (TextUtils.isEmpty(phoneNumber) || phoneNumber.trim().length() == 11)) {
                // After the same phone check as the get-code button, both codes must be non-empty;
                // the image code is lowercased, the SMS code only trimmed.
                localCode = localCodeInput.getText().toString().trim().toLowerCase();
                if (TextUtils.isEmpty(localCode.trim())) {
                    ToastUtil.showShortToast("请输入验证码");
                    return;
                }
                phoneCode = phoneCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneCode.trim())) {
                    ToastUtil.showShortToast("请输入手机验证码");
                    return;
                }
                SoftInputAdjuster.hideKeyboard(this);
                // showUserInfo hides this dialog on success, and the error callbacks hide it on failure.
                showLoadingDialog();
                // tid from the intent travels with the bind request, and platformBean is passed as
                // read, null if the intent had none.
                presenter.bindPlatformAccount(platformBean, phoneNumber, localCode, phoneCode, tid);
            } else {
                ToastUtil.showShortToast("请输入正确手机号");
            }
        }));
        if (null != phoneInput) {
            //手机号输入框失去焦点时，手机号为11位则加载验证码
            phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Leaving the phone field with an 11-character number loads the captcha
                    // without tid and stores the number; the local phoneNumber shadows the field
                    // of the same name, hence the qualified assignment below.
                    if (!hasFocus) {
                        if (null != phoneInput) {
                            String phoneNumber = phoneInput.getText().toString().trim();
                            if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.trim().length() == 11) {
                                loadCaptcha(phoneNumber, true);
                                BindPhoneActivity.this.phoneNumber = phoneNumber;
                            }
                        }
                    }
                }
            });
        }

    }

    @Override
    public void handleResponseError(BaseResponse body) {
        // The dialog is hidden even when body is null; with a body, the get-code button gets its
        // retry label back only when no countdown runs and its text is not R.string.text10264, and
        // the server message is shown after Base64Utils.getFromBASE64_2.
        hideLoadingDialog();
        try {
            if (body != null) {
                if (getCodeButton != null) {
                    if (countDown == null && !getCodeButton.getText().equals(getString(R.string.text10264))) {
                        getCodeButton.setText(R.string.get_again);
                        getCodeButton.setEnabled(true);
                    }
                    ToastUtil.showShortToast(Base64Utils.getFromBASE64_2(body.getMsg()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        platformBean = (PlatformBean) intent.getSerializableExtra("platformBean");
        if (null != platformBean) {
            LogUtils.log("platformBean = " + platformBean.toString());
            String userid = platformBean.getUserID();
            String nickname = platformBean.getNickname();
        }
        // The platform log block only reads values; tid is the one other value taken from the
        // intent.
        tid = intent.getIntExtra("tid", 0);
    }

    @Override
    public void showUserInfo(UserBean resultString) {
        hideLoadingDialog();
        // After a successful bind the returned id is saved as the user name with the current time
        // string in the token field, firstLogin is set true, and MainActivity is started before
        // onBackClicked.
        UserModel userModel = new UserModel();
        userModel.setUserName(resultString.getId());
        userModel.setToken(TimeUtils.getNowString());
        UserDbManager.getInstance().getUserDao().save(userModel);
        SpHelper.getDefault().putBoolean("firstLogin", true);
        ActivityLauncher.startActivity(this, MainActivity.class);
        onBackClicked();
    }

    @Override
    public void showCode(int code, String msg) {
        // Ignores code and msg and shows a fixed failure toast; the button rule is the same as in
        // handleResponseError.
        hideLoadingDialog();
        ToastUtil.showShortToast("验证失败，请重试！");
        if (countDown == null && !getCodeButton.getText().equals(getString(R.string.text10264))) {
            getCodeButton.setText(getString(R.string.get_again));
            getCodeButton.setEnabled(true);
        }
    }

    @Override
    public void handleStringResponse(BaseResponse<String> body) {
        // Code 200 starts a countdown of 60,000 ms ticking every 1,000 ms; each tick shows the
        // whole seconds left, so 59,400 ms reads "59 s", and keeps the button disabled.
        if (body.getCode() == 200) {
            //倒计时
            countDown = CountDownBuilder.create();
            countDown.setMillisInFuture(60 * 1000);
            countDown.setInterval(1000);
            countDown.setTickListener(new CountDownBuilder.OnTickListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        if (null != getCodeButton) {
                            getCodeButton.setText(millisUntilFinished / 1000 + " s");
                            getCodeButton.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
                            getCodeButton.setEnabled(false);
                        }
                    } catch (Exception e) {
                    }

                }
            });
            countDown.setFinishListener(new CountDownBuilder.OnFinishListener() {
                @Override
                public void onFinish() {
                    // Clearing countDown here is what lets the error callbacks restore the button
                    // again.
                    if (countDown != null) {
                        countDown.cancel();
                        countDown = null;
                    }
                    getCodeButton.setText(R.string.get_again);
                    getCodeButton.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
                    getCodeButton.setEnabled(true);
                }
            });
            // resume is called only after both listeners are attached.
            countDown.resume();
        } else {
            // Other codes show the server message through getFromBASE64, not the _2 variant used
            // in handleResponseError, and make the button usable again.
            ToastUtil.showShortToast(Base64Utils.getFromBASE64(body.msg));
            getCodeButton.setText(R.string.get_again);
            getCodeButton.setEnabled(true);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void findTipView() {
        super.findTipView();
        backButton = (ImageView) findViewById(R.id.header_left_tv);
        titleText = (TextView) findViewById(R.id.header_title_tv);
        phoneInput = (EditText) findViewById(R.id.bind_phone);
        localCodeInput = (EditText) findViewById(R.id.bind_phone_localcode);
        phoneCodeInput = (EditText) findViewById(R.id.bind_phone_vercode);
        getCodeButton = (TextView) findViewById(R.id.bind_get_code);
        localCodeImage = (ImageView) findViewById(R.id.bind_img_local);
        refreshCodeImage = (ImageView) findViewById(R.id.bind_img_refersh);
        submitButton = (Button) findViewById(R.id.bind_yes);
        rootLayout = (RelativeLayout) findViewById(R.id.linearview);
        scrollView = (ScrollView) findViewById(R.id.bscroll);
        TextView bindtext = (TextView) findViewById(R.id.textview);
        //添加键盘监听
        progressHelper = new SoftInputAdjuster(this, rootLayout);
        progressHelper.attach();
        registerLayoutListener();
    }


    @Override
    public void handleStringResult(BaseResponse<String> body) {
        try {
            // Code 200 relabels the button and asks the presenter to send the SMS; the countdown
            // itself is started in handleStringResponse.
            if (null != body && body.getCode() == 200) {
                getCodeButton.setText(getString(R.string.getting));
                getCodeButton.setEnabled(false);
                //发送验证码
                presenter.sendSmsCode();
            } else {
                // Otherwise the button returns to its retry label and the decoded server message
                // is shown.
                getCodeButton.setText(getString(R.string.get_again));
                getCodeButton.setEnabled(true);
                ToastUtil.showShortToast(Base64Utils.getFromBASE64(body.getMsg()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown here stops further ticks from reaching the button, and the
        // SoftInputAdjuster attached in findTipView is detached.
        if (null != countDown) {
            countDown.cancel();
            countDown = null;
        }
        if (null != progressHelper) {
            progressHelper.detach();
        }
    }
}
