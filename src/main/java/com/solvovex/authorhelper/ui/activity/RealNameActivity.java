/*
 * Runs the real-name verification screen for an author, collecting name, ID card number and phone
 * number and handing them to AuthorInfoPresenter, whose results come back through the
 * AuthorInfoView callbacks. Intent extras seed the name, ID and verifiedCode, and author info is
 * loaded from the presenter only if the name or ID is missing. Each time an ID is checked,
 * handleIdCard stores the age from IdCardUtils.getAge in idCardCheckResult and shows the captcha
 * and SMS section only for ages of 14 or under. Submit then reads that shared age to decide
 * whether an SMS code is required. The SMS flow goes from the captcha image, through
 * verifySmsCode, to a 60-second resend countdown, and showFddUrl ends the screen.
 */
package com.solvovex.authorhelper.ui.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.RequestListener;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.bean.Get_AuthorInfoBean;
import com.solvovex.authorhelper.bean.UpdateAuthorInfoBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.presenter.AuthorInfoPresenter;
import com.solvovex.authorhelper.presenter.view.AuthorInfoView;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.utils.IdCardUtils;
import com.solvovex.authorhelper.utils.StringCheckUtils;
import com.solvovex.authorhelper.utils.countdown.CountDownBuilder;
import com.solvovex.authorhelper.view.iosdialog.IosDialog;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.NetworkUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.ToastUtil;

import java.util.List;

public class RealNameActivity extends BaseActivity<AuthorInfoView, AuthorInfoPresenter> implements AuthorInfoView {

    private ImageView headerLeftView;
    private TextView titleView;
    private EditText userNameEdit, idCardEdit, phoneEdit;
    private LinearLayout phoneLayout;
    private EditText validateCodeEdit;
    private ImageView validateImage, refreshImage;
    private EditText smsCodeEdit;
    private TextView getCodeView;
    private Button submitButton;

    private String authorName;
    private String idCard;
    private String phone;
    /**
     * Read from the "verifiedCode" extra, defaulting to 0. Values 0 and 2 let handleIdCard toggle
     * the phone section, any other value locks the inputs there, and 1 or 2 lock them when author
     * info arrives.
     */
    private int verifiedCode;

    /**
     * Age from the last ID that handleIdCard accepted. It stays 0 until an ID of at least 14
     * characters is checked, so submit takes the SMS-code branch in that case.
     */
    private int idCardCheckResult = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name;
    }

    @Override
    public AuthorInfoPresenter createPresenter() {
        return new AuthorInfoPresenter();
    }

    @Override
    protected void findTipView() {
        super.findTipView();
        headerLeftView = findViewById(R.id.header_left_tv);
        titleView = findViewById(R.id.header_title_tv);
        ImageView headerRightImg1 = findViewById(R.id.header_right_img1);
        ImageView headerRightImg2 = findViewById(R.id.header_right_img2);
        userNameEdit = findViewById(R.id.edit_userName);
        idCardEdit = findViewById(R.id.edit_userIdcard);
        phoneEdit = findViewById(R.id.edit_phone);
        phoneLayout = findViewById(R.id.linear_phone_view);
        validateCodeEdit = findViewById(R.id.edtvalidatenum);
        validateImage = findViewById(R.id.iv_validateimg);
        refreshImage = findViewById(R.id.img_refresh);
        smsCodeEdit = findViewById(R.id.edit_ipone_code);
        getCodeView = findViewById(R.id.tv_get_codes);
        EditText userTelphoneEdit = findViewById(R.id.tv_userTelphone);
        submitButton = findViewById(R.id.btn_ok);
    }

    /**
     * Non-null only between a successful SMS request and the countdown's finish, which lets
     * showCode avoid re-enabling the button mid-countdown.
     */
    private CountDownBuilder countDownTimer;

    @Override
    protected void initListeners() {
        super.initListeners();
        headerLeftView.setOnClickListener(new DebouncedClickListener(v -> onBackClicked()));
        // Re-runs the age check when the ID field loses focus, so the phone section's visibility
        // follows an edited ID before submit.
        idCardEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // 处理失去焦点的操作
                    String idCard = idCardEdit.getText().toString();
                    if (!TextUtils.isEmpty(idCard)) {
                        handleIdCard(idCard);
                    }
                }
            }
        });
        // Tapping the image reloads the captcha without the tid parameter, while the refresh icon
        // adds tid=2.
        validateImage.setOnClickListener(new DebouncedClickListener(v -> loadValidateImage(true)));
        refreshImage.setOnClickListener(new DebouncedClickListener(v -> loadValidateImage(false)));
        // Checks run in order: network, non-empty phone, phone format, non-empty captcha. Each
        // failure shows a toast and stops, and only a full pass disables the button until a
        // presenter callback restores it.
        getCodeView.setOnClickListener(new DebouncedClickListener(v -> {
            if (!NetworkUtils.isConnected(context)) {
                ToastUtil.showShortToast(getString(R.string.confirm_net_link));
                return;
            }
            String phone = phoneEdit.getText().toString().trim();
            String verifiyCode = validateCodeEdit.getText().toString().trim();

            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShortToast("请输入手机号！");
                return;
            }

            // A phone number passes only if StringCheckUtils.isInteger accepts it, it has no space
            // and it is exactly 11 characters long. For example, a 10-digit number fails the
            // length test.
            boolean checkPhonenumber = StringCheckUtils.isInteger(phone);
            boolean checkPhonenumber2 = phone.contains(" ");
            boolean checkPhonenumber3 = phone.trim().length() == 11;
            if (!checkPhonenumber || checkPhonenumber2 || !checkPhonenumber3) {
                ToastUtil.showShortToast(getString(R.string.phone_not_support));
                return;
            }

            if (TextUtils.isEmpty(verifiyCode)) {
                ToastUtil.showShortToast(getString(R.string.please_enter_verycode_2));
                return;
            }

            getCodeView.setText(getString(R.string.getting));
            getCodeView.setEnabled(false);
            presenter.verifySmsCode(phone, verifiyCode);
        }));
        // Re-runs handleIdCard first so idCardCheckResult matches the current ID text even if the
        // field never lost focus.
        submitButton.setOnClickListener(new DebouncedClickListener(v -> {
            String idCard = idCardEdit.getText().toString();
            if (!TextUtils.isEmpty(idCard)) {
                handleIdCard(idCard);
            }
            authorName = userNameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(authorName)) {
                ToastUtil.showShortToast("请输入作家姓名");
                return;
            }

            RealNameActivity.this.idCard = idCardEdit.getText().toString().trim();
            if (TextUtils.isEmpty(RealNameActivity.this.idCard)) {
                ToastUtil.showShortToast("请输入身份证号");
                return;
            }

            phone = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShortToast("请输入手机号码");
                return;
            }

            String verifiyCode = null;
            UpdateAuthorInfoBean authorInfoBean = new UpdateAuthorInfoBean();
            // For age over 14 the bean gets name, ID and phone, and verifiyCode stays null.
            // Otherwise the bean stays empty and an SMS code is required. For example, getAge
            // returning 30 fills the bean, while 12 (or the unchecked 0) demands the code. The raw
            // values go to the presenter in both cases.
            if (idCardCheckResult > 14) {
                authorInfoBean.setUsername(authorName);
                authorInfoBean.setUseridcard(RealNameActivity.this.idCard);
                authorInfoBean.setUsermobile(phone);
            } else {
                verifiyCode = smsCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(verifiyCode)) {
                    ToastUtil.showShortToast("请输入短信验证码");
                    return;
                }
            }

            presenter.updateAuthorInfo(authorInfoBean, authorName, RealNameActivity.this.idCard, phone, verifiyCode);
            // Reached only after the request is sent, so a validation failure leaves the keyboard
            // open.
            dismissKeyboard();
        }));
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView.setText("实名认证");
        // Intent values fill the fields first. loadAuthorInfo runs only when the name or ID is
        // still empty, and its result arrives in showAuthorInfo.
        if (!TextUtils.isEmpty(authorName)) {
            userNameEdit.setText(authorName);
        }
        if (!TextUtils.isEmpty(idCard)) {
            idCardEdit.setText(idCard);
            handleIdCard(idCard);
        }
        if (TextUtils.isEmpty(authorName) || TextUtils.isEmpty(idCard)) {
            presenter.loadAuthorInfo();
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Missing extras give null strings, and a missing verifiedCode gives 0.
        authorName = intent.getStringExtra("name");
        idCard = intent.getStringExtra("userIdcard");
        verifiedCode = intent.getIntExtra("verifiedCode", 0);
    }

    @Override
    public void handleStringResult(BaseResponse<String> baseResponse) {
        // The error is reported, and then the get-code button is restored whatever the outcome.
        handleResponseError(baseResponse);
        getCodeView.setText(R.string.get_again);
        getCodeView.setEnabled(true);
    }

    @Override
    public void showCode(int code, String msg) {
        ToastUtil.showShortToast("验证失败，请重试！");
        // Restores the button only when no countdown is running and its label is not the text10264
        // string.
        if (countDownTimer == null && !getCodeView.getText().equals(getString(R.string.text10264))) {
            getCodeView.setText(getString(R.string.get_again));
            getCodeView.setEnabled(true);
        }
    }

    @Override
    public void handleStringResponse(BaseResponse<String> response) {
        // Code 200 starts a 60000 ms countdown with 1000 ms ticks. The builder is stored before
        // resume() so onFinish and showCode can see it.
        if (response.getCode() == 200) {
            CountDownBuilder builder = CountDownBuilder.create();
            countDownTimer = builder;
            builder.setMillisInFuture(60000L);
            builder.setInterval(1000L);
            builder.setTickListener(new CountDownBuilder.OnTickListener() {
                @Override
                public void onTick(long leftTime) {
                    try {
                        if (getCodeView != null) {
                            // Whole seconds left, e.g. leftTime 59000 shows "59 s". Exceptions
                            // from these view updates are swallowed.
                            getCodeView.setText((leftTime / 1000) + " s");
                            getCodeView.setTextColor(ContextCompat.getColor(context, R.color.white));
                            getCodeView.setEnabled(false);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            builder.setFinishListener(new CountDownBuilder.OnFinishListener() {
                @Override
                public void onFinish() {
                    // Clearing the reference lets showCode reset the button again and makes the
                    // next success build a fresh countdown.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    getCodeView.setText(R.string.get_again);
                    getCodeView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    getCodeView.setEnabled(true);
                }
            });
            builder.resume();
        }else{
            // Any non-200 code has its message run through Base64Utils.getFromBASE64 before it is
            // shown, and the button is re-enabled.
            ToastUtil.showShortToast(Base64Utils.getFromBASE64(response.msg));
            getCodeView.setText(R.string.get_again);
            getCodeView.setEnabled(true);
        }
    }

    @Override
    public void showAuthorInfo(Get_AuthorInfoBean get_authorInfoBean) {
        if (get_authorInfoBean == null) {
            return;
        }

        try {
            // verifiedCode 1 or 2 locks the three fields and hides submit. For 2, handleIdCard
            // below unlocks them again once an ID is set, while 1 stays locked.
            boolean isRealnameJJ = verifiedCode == 1 || verifiedCode == 2;

            if (isRealnameJJ) {
                setInputsEnabled(false);
            }

            String userName = get_authorInfoBean.getUserName();
            if (!TextUtils.isEmpty(userName)) {
                authorName = userName;
                userNameEdit.setText(authorName);
            }

            String userIdcard = get_authorInfoBean.getUserIdcard();
            if (!TextUtils.isEmpty(userIdcard)) {
                idCard = userIdcard;
                // setText does not move focus, so the focus listener won't fire and handleIdCard
                // is called directly.
                idCardEdit.setText(idCard);
                handleIdCard(idCard);
            }

            String userTelphone = get_authorInfoBean.getUserTelphone();
            // Empty server values leave the existing field contents and stored values unchanged.
            if (!TextUtils.isEmpty(userTelphone)) {
                phone = userTelphone;
                phoneEdit.setText(userTelphone);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showWarning(String msg) {
        showErrorMessage(msg);
        getCodeView.setText(R.string.get_again);
        getCodeView.setEnabled(true);
    }

    @Override
    public void showFddUrl(final String url) {
        // A non-empty url gets a non-cancelable dialog, and both of its buttons end in
        // onBackClicked. An empty or null url reports completion and goes back at once.
        if (!TextUtils.isEmpty(url)) {
            final IosDialog dialog = getIosDialog();
            dialog.setTitle("温馨提示");
            dialog.setMsg("您的信息已提交，未实名认证的作者无法创建作品，通过短信链接也可完成认证。请尽快实名。");
            dialog.setCancelable(false);
            dialog.setPositiveButton("去实名", new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到外部浏览器
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(url));
                        // Starts the activity only if the package manager finds a handler for the
                        // VIEW intent, and shows the text10061 toast otherwise.
                        List<ResolveInfo> list = AppUtils.getContext().getPackageManager().queryIntentActivities(intent, 0);
                        if (list != null && list.size() > 0) {
                            startActivity(intent);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.text10061));
                        }
                    } catch (Exception e) {
                        ToastUtil.showShortToast("打开浏览器失败！");
                        e.printStackTrace();
                    }
                    // Runs whether or not a browser opened.
                    onBackClicked();
                }
            }));
            dialog.setNegativeButton("取消", new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClicked();
                }
            }));
            dialog.show();
        } else {
            ToastUtil.showShortToast("已完成认证");
            onBackClicked();
        }
        // Runs right after the dialog is shown or the back call. A non-empty captcha entry is
        // saved in UserSessionManager.
        String verifyCode = validateCodeEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(verifyCode)) {
            UserSessionManager.getInstance().setVerifyCode(verifyCode);
        }
    }

    /**
     * Requires a network connection and a stored "username" preference. The host comes from
     * Constants.GET_NET_IP_2 using the "netIp" preference, which defaults to 1.
     */
    private void loadValidateImage(boolean tIdEnabled) {
        try {
            if (!NetworkUtils.isConnected(context)) {
                ToastUtil.showShortToast(getString(R.string.confirm_net_link));
                return;
            }
            String userId = SpHelper.getDefault().getString("username");
            if (TextUtils.isEmpty(userId)) {
                ToastUtil.showShortToast("获取用户名失败，请退出重新登录！");
                return;
            }
            // Math.random() makes each URL unique, so with the disk cache off every load is
            // fetched again rather than served from a cached image.
            String imgSrc = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1)) + "/validateimage.aspx?userid=" + userId + "&m=" + Math.random();
            if (!tIdEnabled) {
                imgSrc += "&tid=2";
            }

            com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE;

            com.bumptech.glide.DrawableTypeRequest<String> requestBuilder = com.bumptech.glide.Glide.with(this).load(imgSrc);
            requestBuilder.placeholder(R.mipmap.validate_load);
            requestBuilder.error(R.mipmap.validate_error);
            requestBuilder.diskCacheStrategy(diskCacheStrategy);

            // Both callbacks return false so Glide keeps its default handling, drawing the error
            // drawable on failure and the image on success.
            RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> requestListener = new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model,
                                 com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
                                 boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model,
                                 com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
                                 boolean isFromMemoryCache,
                                 boolean isFirstResource) {
                    return false;
                }
            };
            requestBuilder.listener(requestListener);
            requestBuilder.into(validateImage);

            // The refresh icon is shown once the request is issued, not when it succeeds.
            showViews(refreshImage);
        } catch (Exception e) {
            LogUtils.log("加载验证码：" + e);
            e.printStackTrace();
        }
    }

    /**
     * true enables the name, ID and phone fields and shows submit, and false disables them and
     * hides it. The captcha and SMS fields are not touched.
     */
    public void setInputsEnabled(boolean isRealnameJJ) {
        userNameEdit.setEnabled(isRealnameJJ);
        idCardEdit.setEnabled(isRealnameJJ);
        phoneEdit.setEnabled(isRealnameJJ);

        if (isRealnameJJ) {
            showViews(submitButton);
        } else {
            hideViews(submitButton);
        }
    }

    /**
     * Empty IDs or IDs shorter than 14 characters are ignored and leave idCardCheckResult
     * unchanged.
     */
    public void handleIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return;
        }

        if (idCard.length() < 14) {
            return;
        }

        idCardCheckResult = IdCardUtils.getAge(idCard);
        // verifiedCode 0 or 2 lets age pick the phone section, and any other value locks the
        // inputs.
        if (verifiedCode == 0 || verifiedCode == 2) {
            // 显示手机验证码
            if (idCardCheckResult > 14) {
                hideViews(phoneLayout);
            } else {
                showViews(phoneLayout);
                loadValidateImage(true);
            }
            // Undoes the lock showAuthorInfo applies for verifiedCode 2.
            if (verifiedCode == 2) setInputsEnabled(true);
        } else {
            setInputsEnabled(false);
        }
    }
}
