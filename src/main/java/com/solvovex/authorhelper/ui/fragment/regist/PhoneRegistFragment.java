/*
 * Runs a phone-number registration form: the username field, password, image captcha and SMS code.
 * Leaving the username field, or tapping the refresh icon or the captcha image, loads a fresh
 * captcha image through Glide from a URL built from the username. Tapping the get-code button
 * checks the phone number and captcha, then calls presenter.verifyAccount. On a 200 reply,
 * handleStringResult calls presenter.sendSmsCode, and a 200 reply to that in handleStringResponse
 * starts a 60-second countdown shown on the button. The countDownTimer field is shared state: it
 * is non-null only while a countdown runs, and the error callbacks re-enable the button only when
 * it is null.
 */
package com.solvovex.authorhelper.ui.fragment.regist;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenterFragment;
import com.solvovex.authorhelper.bean.UserBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.presenter.RegisterPresenter2;
import com.solvovex.authorhelper.presenter.view.UserProfileView;
import com.solvovex.authorhelper.ui.activity.RegistUserActivity;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.utils.StringCheckUtils;
import com.solvovex.authorhelper.utils.countdown.CountDownBuilder;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.NetworkUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.ToastUtil;

import java.net.URLEncoder;

/**
 * Implements UserProfileView, so the RegisterPresenter2 built in createPresenter can report
 * verification and SMS results through the callbacks below.
 */
public class PhoneRegistFragment extends BasePresenterFragment<UserProfileView, RegisterPresenter2> implements UserProfileView {

    @BindView(R.id.regedtuser)
    public EditText edtuser;
    @BindView(R.id.regedtpsd)
    public EditText edtpsd;
    @BindView(R.id.edtvalidatenum)
    public EditText tvVerifycode;
    @BindView(R.id.edit_phone_codes)
    public EditText editPhoneCodes;
    @BindView(R.id.cbox_pwd)
    CheckBox cbox_pwd;
    @BindView(R.id.iv_validateimg)
    ImageView iv_validateimg;
    @BindView(R.id.img_refresh)
    ImageView imgRefresh;
    @BindView(R.id.tv_get_codes)
    TextView tvGetCodes;
    @BindView(R.id.linear_tag_1)
    LinearLayout linear_tag_1;
    @BindView(R.id.linearview)
    LinearLayout linearview;

    /**
     * Set in handleStringResponse and cleared in onFinish and onDestroy. The error callbacks check
     * for null here so they don't re-enable the button mid-countdown.
     */
    private CountDownBuilder countDownTimer;
    /**
     * Assigned by a cast in initView, so the host must be a RegistUserActivity or the cast throws
     * ClassCastException. The username focus listener reads its viewPager.
     */
    private RegistUserActivity activity;

    /**
     * Picks the toast the username focus listener shows for a bad length: 1 shows text532, any
     * other value shows the generic username prompt.
     */
    int registType = 1;


    @Override
    public int getLayoutId() {
        return R.layout.phone_regist_fragment;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected RegisterPresenter2 createPresenter() {
        return new RegisterPresenter2();
    }

    /**
     * Set in initView and used for network checks and colour lookups, so these must not run before
     * initView.
     */
    private Context appContext;

    @Override
    protected void initView() {
        appContext = AppUtils.getContext();
        activity = (RegistUserActivity) getActivity();

        initListeners();
    }


    /**
     * Checks, in order, network, empty username, then Chinese characters or a length outside 4 to
     * 16. Each failed check shows a toast and returns before any request. The focus path passes
     * isMd5 true; the refresh path passes false, which adds &tid=2 to the URL.
     */
    private void loadValidateImage(String username, boolean isMd5) {
        try {
            if (!NetworkUtils.isConnected(appContext)) {
                ToastUtil.showShortToast(getString(R.string.confirm_net_link));
                return;
            }
            if (TextUtils.isEmpty(username)) {
                ToastUtil.showShortToast(getString(R.string.please_enter_success_username));
                return;
            }
            if (StringCheckUtils.containsChinese(username) || username.length() < 4 || username.length() > 16) {
                ToastUtil.showShortToast(getString(R.string.login_uname_isChinese));
                return;
            }

            // The host comes from the stored "netIp" int (default 1), and the username is
            // URL-encoded as UTF-8. The random m value makes each URL unique, for example
            // "...?userid=abcd&m=0.42", so Glide's URL-keyed memory cache can't return an old
            // captcha; disk caching is also off.
            String url = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1)) + "/validateimage.aspx?userid=" + URLEncoder.encode(username, "UTF-8") + "&m=" + Math.random();

            if (!isMd5)
                url += "&tid=2";
            DrawableTypeRequest<String> stringDrawableRequestBuilder = com.bumptech.glide.Glide.with(getActivity()).load(url);
            stringDrawableRequestBuilder.placeholder(R.mipmap.validate_load);//加载中显示的图片
            stringDrawableRequestBuilder.error(R.mipmap.validate_error);//失败显示的图片
            stringDrawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);//不缓存到SD卡
            // Both callbacks return false, so Glide still handles the request itself: it shows the
            // error drawable on failure and puts the image into iv_validateimg on success.
            stringDrawableRequestBuilder.listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });

            stringDrawableRequestBuilder.into(iv_validateimg);
        } catch (Exception e) {
            LogUtils.log("加载验证码：" + e);
            e.printStackTrace();
        }
    }

    private void initListeners() {

        // Acts only when the pager shows page 0 and the field loses focus. A 3-character name gets
        // a toast; a 4-to-16-character name goes on to loadValidateImage, which runs its own
        // checks again.
        edtuser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (activity.viewPager.getCurrentItem() != 0) {
                        return;
                    }
                    if (!hasFocus) {
                        String username = edtuser.getText().toString().trim();
                        if (TextUtils.isEmpty(username) || username.length() < 4 || username.length() > 16) {
                            if (registType == 1) {
                                ToastUtil.showShortToast(getString(R.string.text532));
                            } else {
                                ToastUtil.showShortToast(getString(R.string.please_enter_success_username));
                            }
                        } else {
                            loadValidateImage(username, true);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.log("edtuser 焦点监听 ：" + " hasFocus = " + hasFocus + " , e = " + e.toString());
                }
            }
        });

        // Same length rule as the focus listener, but always the generic toast, and the captcha
        // loads with isMd5 false. The debounced wrapper limits rapid repeated taps.
        imgRefresh.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = edtuser.getText().toString().trim();
                if (TextUtils.isEmpty(username) || username.length() < 4 || username.length() > 16) {
                    ToastUtil.showShortToast(getString(R.string.please_enter_success_username));
                } else {
                    loadValidateImage(username, false);
                }
            }
        }));

        iv_validateimg.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through imgRefresh's debounced listener, so tapping the captcha image
                // behaves exactly like tapping refresh.
                imgRefresh.performClick();
            }
        }));

        // 设置 密码是否可见
        cbox_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows plain text; unchecked installs a new masking transformation each
                // time.
                if (isChecked) {//如果选中，显示密码
                    edtpsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {//否则隐藏密码
                    // The anonymous TransformationMethod wraps the text in MaskedCharSequence, so
                    // each character is drawn as '*'; onFocusChanged does nothing.
                    edtpsd.setTransformationMethod(new TransformationMethod() {
                        @Override
                        public CharSequence getTransformation(CharSequence source, View view) {
                            return new MaskedCharSequence(source);
                        }

                        @Override
                        public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
                        }

                    });
                }
                // 光标移到末尾
                if (edtpsd.getText().toString().trim().length() > 0)
                    edtpsd.setSelection(edtpsd.getText().length());

            }
        });

        // 获取验证码
        tvGetCodes.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: network, non-empty phone, mobile-number format with exactly
                // 11 characters and no spaces, then a non-empty captcha. A 10-digit entry fails at
                // the length test with phone_not_support.
                if (!NetworkUtils.isConnected(appContext)) {
                    ToastUtil.showShortToast(getString(R.string.confirm_net_link));
                    return;
                }
                String username = edtuser.getText().toString().trim();
                String verifyCode = tvVerifycode.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.showShortToast("请输入手机号！");
                    return;
                }
                if (!StringCheckUtils.isMobileNumber(username) || username.contains(" ") || username.trim().length() != 11) {
                    ToastUtil.showShortToast(getString(R.string.phone_not_support));
                } else {
                    if (TextUtils.isEmpty(verifyCode)) {
                        ToastUtil.showShortToast(getString(R.string.please_enter_verycode_2));
                        return;
                    }
                    // The captcha is sent in lower case, so typing "AbC1" sends "abc1".
                    String variteCode = verifyCode.toLowerCase();
                    tvGetCodes.setText(R.string.verification);
                    // The button stays disabled while verification is pending, so repeat taps
                    // can't send a second verifyAccount. The result and error callbacks below
                    // re-enable it.
                    tvGetCodes.setEnabled(false);
                    //校验验证码
                    UserInfoDto dto = new UserInfoDto();
                    dto.setUsername(username);
                    dto.setVerifyCode(variteCode);
                    presenter.verifyAccount(dto);
                }
            }
        }));
    }

    /**
     * length and subSequence pass through to the wrapped source while charAt always returns '*'.
     * The field keeps the real length but shows only asterisks.
     */
    private class MaskedCharSequence implements CharSequence {
        private CharSequence text = null;

        public MaskedCharSequence(CharSequence source) {
            text = source;
        }

        @Override
        public int length() {
            return text.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return text.subSequence(start, end);
        }

        @Override
        public char charAt(int index) {
            return '*';
        }
    }


    /**
     * Each getter returns null when its view is unbound, which is also the case after the
     * binding's unbind. Username, captcha and phone code are trimmed; the password is returned as
     * typed, so its spaces count.
     */
    public String getUsername() {
        if (edtuser == null) {
            return null;
        }
        return edtuser.getText().toString().trim();
    }

    public String getPassword() {
        if (edtpsd == null) {
            return null;
        }
        return edtpsd.getText().toString();
    }

    public String getVerifyCode() {
        if (tvVerifycode == null) {
            return null;
        }
        return tvVerifycode.getText().toString().trim();
    }

    public String getPhoneCode() {
        if (editPhoneCodes == null) {
            return null;
        }
        return editPhoneCodes.getText().toString().trim();
    }


    /**
     * Required by UserProfileView; this form shows no profile data, so both bodies are empty.
     */
    @Override
    public void showUserInfo(UserBean bean) {

    }

    @Override
    public void showProfile(UserInfoDto data) {

    }

    /**
     * 校验验证码
     */
    @Override
    public void handleStringResult(BaseResponse<String> response) {
        try {
            // A 200 reply to verifyAccount keeps the button disabled, shows "getting" and asks the
            // presenter to send the SMS code. Any other reply re-enables it with "get again" and
            // shows the Base64-decoded server message.
            if (response != null && response.getCode() == 200) {
                tvGetCodes.setText(getString(R.string.getting));
                tvGetCodes.setEnabled(false);
                //开始执行获取验证码
                presenter.sendSmsCode();
            } else {
                tvGetCodes.setText(getString(R.string.get_again));
                tvGetCodes.setEnabled(true);
                ToastUtil.showShortToast(Base64Utils.getFromBASE64(response.getMsg()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorMessage(String mst) {
        try {
            if (tvGetCodes != null) {
                // Resets the button only when no countdown runs and its label isn't text10264. The
                // toast appears in every case.
                if (countDownTimer == null) {//没有在执行
                    if (!tvGetCodes.getText().equals(getString(R.string.text10264))) {
                        tvGetCodes.setText(R.string.get_again);
                        tvGetCodes.setEnabled(true);
                    }
                }
            }
            ToastUtil.showShortToast(mst);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCode(int responseErrorCode, String response) {
        // Ignores both arguments: it shows a fixed message and applies the same button-reset rule
        // as showErrorMessage.
        ToastUtil.showShortToast("验证失败，请重试！");
        if (countDownTimer == null) {//没有在执行
            if (!tvGetCodes.getText().equals(getString(R.string.text10264))) {
                tvGetCodes.setText(getString(R.string.get_again));
                tvGetCodes.setEnabled(true);
            }
        }
    }

    @Override
    public void handleResponseError(BaseResponse response) {
        try {
            if (response != null && tvGetCodes != null) {
                if (countDownTimer == null) {//没有在执行
                    if (!tvGetCodes.getText().equals(getString(R.string.text10264))) {
                        tvGetCodes.setText(R.string.get_again);
                        tvGetCodes.setEnabled(true);
                    }
                }
                // Decodes with getFromBASE64_2, while handleStringResult and handleStringResponse
                // use getFromBASE64.
                ToastUtil.showShortToast(Base64Utils.getFromBASE64_2(response.getMsg()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleStringResponse(BaseResponse<String> stringBaseResponse) {
        // On 200, builds a 60000 ms countdown with a 1000 ms interval. Each tick shows whole
        // seconds by integer division, so 59400 ms left shows "59 s", and keeps the button
        // disabled.
        if (stringBaseResponse.getCode() == 200) {

            countDownTimer = CountDownBuilder.create();
            countDownTimer.setMillisInFuture(60 * 1000);
            countDownTimer.setInterval(1000);
            countDownTimer.setTickListener(new CountDownBuilder.OnTickListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {

                        if (tvGetCodes != null) {
                            tvGetCodes.setText((millisUntilFinished / 1000) + " s");
                            tvGetCodes.setTextColor(androidx.core.content.ContextCompat.getColor(appContext, R.color.white));
                            tvGetCodes.setEnabled(false);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            countDownTimer.setFinishListener(new CountDownBuilder.OnFinishListener() {
                @Override
                public void onFinish() {
                    // Nulling the timer lets the error callbacks reset the button again, and a
                    // later successful send builds a fresh timer.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    tvGetCodes.setText(R.string.get_again);
                    tvGetCodes.setTextColor(androidx.core.content.ContextCompat.getColor(appContext, R.color.white));
                    tvGetCodes.setEnabled(true);
                }
            });
            // resume() is the only call here that sets the configured countdown going.
            countDownTimer.resume();
        } else {
            // A non-200 SMS reply gets no countdown; the decoded message is shown and the button
            // is re-enabled at once.
            ToastUtil.showShortToast(Base64Utils.getFromBASE64(stringBaseResponse.msg));
            tvGetCodes.setText(R.string.get_again);
            tvGetCodes.setEnabled(true);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling on destroy stops ticks from updating the button after the fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
