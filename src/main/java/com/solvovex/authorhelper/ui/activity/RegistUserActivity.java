/*
 * Runs the two-tab sign-up screen, with a ViewPager holding a phone page and an ordinary page
 * under a MagicIndicator tab strip and one register button that validates whichever page is
 * current. initObservers fills the titles and fragments, builds the indicator and pager adapter,
 * reads the channel, and wires the back button and agreement text, while initViews wires the
 * register button. On a tap the handler copies the current page's inputs into shared fields,
 * checks them, and hands off to registerByPhone or registerByEmail, which build a UserInfoDto and
 * call the presenter with the stored channel. Results return through showUserInfo, which saves a
 * local user record and opens MainActivity, or through showProfile, which opens the email
 * confirmation screen.
 */
package com.solvovex.authorhelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.bean.UserBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.model.UserDbManager;
import com.solvovex.authorhelper.model.UserModel;
import com.solvovex.authorhelper.presenter.RegisterPresenter2;
import com.solvovex.authorhelper.presenter.view.UserProfileView;
import com.solvovex.authorhelper.ui.fragment.regist.OrdinaryRegistFragment;
import com.solvovex.authorhelper.ui.fragment.regist.PhoneRegistFragment;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.utils.PagerFragmentAdapter;
import com.solvovex.authorhelper.utils.SoftInputAdjuster;
import com.solvovex.authorhelper.utils.StringCheckUtils;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.ActivityLauncher;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.NetworkUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.TimeUtils;
import com.solvovex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.titles.ScaleTransitionPagerTitleView;

/**
 * Implements UserProfileView itself, so presenter results come back through the overridden show
 * and handle methods. View fields are package-private so the binding class in this package can
 * assign them.
 */
public class RegistUserActivity extends BaseActivity<UserProfileView, RegisterPresenter2> implements UserProfileView {
    @BindView(R.id.cbox_agree)
    CheckBox cboxAgree;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.linearview)
    RelativeLayout linearview;
    private PhoneRegistFragment phoneFragment;
    @BindView(R.id.magic_indicator7)
    MagicIndicator magicIndicator;
    private OrdinaryRegistFragment ordinaryFragment;
    private SoftInputAdjuster viewHelper;
    private int registType;//1是手机号注册，2是普通注册
    /**
     * Filled by the register tap handler from the current page, and showUserInfo later reads
     * password from here. Email is only refreshed in ordinary mode.
     */
    private String userName, password, verifyCode, inviteCode, email;

    @BindView(R.id.register_btn)
    Button register_btn;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;

    /**
     * Checks run in a fixed order: network, agreement box, name, then password. The first failure
     * shows one toast and stops, so the user sees a single problem at a time.
     */
    private void bindRegisterButton() {
        register_btn.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected(context)) {
                    ToastUtil.showShortToast(getString(R.string.confirm_net_link));
                    return;
                }
                SoftInputAdjuster.hideKeyboard(RegistUserActivity.this);
                // Page 0 is the phone fragment and page 1 the ordinary one because initObservers
                // adds them in that order, so reordering the fragments changes which mode each
                // page selects.
                int typePosition = viewPager.getCurrentItem();
                if (!cboxAgree.isChecked()) {
                    ToastUtil.showShortToast("请先同意用户协议");
                    return;
                }
                if (typePosition == 0) {
                    registType = 1;
                    userName = phoneFragment.getUsername();
                    password = phoneFragment.getPassword();
                    verifyCode = phoneFragment.getVerifyCode();
                    inviteCode = phoneFragment.getPhoneCode();
                } else {
                    registType = 2;
                    userName = ordinaryFragment.getUsername();
                    password = ordinaryFragment.getPassword();
                    email = ordinaryFragment.getEmail();
                    verifyCode = ordinaryFragment.getVerifyCode();
                }
                // In ordinary mode an empty name stops here with please_enter_name. In phone mode
                // this test and the format test below are bypassed, and the number is checked
                // later by registerByPhone.
                if (!TextUtils.isEmpty(userName) || registType == 1) {
                    // && binds tighter than ||, so the whole name test is skipped when registType
                    // is 1. Ordinary names must be alphanumeric, with no Chinese, and 4 to 16
                    // characters long: "abc" (3) fails with login_uname_isChinese, while "abcd"
                    // passes.
                    if (!StringCheckUtils.containsChinese(userName) && StringCheckUtils.isAlphanumeric(userName)
                            && userName.length() >= 4 && userName.length() <= 16
                            || registType == 1) {
                        // Phone mode reaches this line with any value, so an empty phone number is
                        // caught here rather than by the name checks.
                        if (TextUtils.isEmpty(userName) && registType == 1) {
                            ToastUtil.showShortToast(getString(R.string.text154));
                            return;
                        }
                        if (TextUtils.isEmpty(password)) {
                            ToastUtil.showShortToast("请输入密码");
                            return;
                        }
                        // Applies to both modes: the password must be 6 to 16 characters with no
                        // space and no Chinese. "12345" fails on length and "abc 1234" fails on
                        // the space, both with text452.
                        if (password.length() < 6 || password.length() > 16
                                || password.contains(" ") || StringCheckUtils.containsChinese(password)) {
                            ToastUtil.showShortToast(getString(R.string.text452));
                            return;
                        }
                        if (password.contains("&")) {
                            ToastUtil.showShortToast("密码不能包含&符");
                            return;
                        }
                        if (registType == 1) {
                            registerByPhone(userName, password, inviteCode, verifyCode);
                        } else {
                            // The single password is sent as both the password and its
                            // confirmation.
                            registerByEmail(userName, password, password, verifyCode, email);
                        }
                    } else {
                        ToastUtil.showShortToast(getString(R.string.login_uname_isChinese));
                    }
                } else {
                    ToastUtil.showShortToast(getString(R.string.please_enter_name));
                }
            }
        }));
    }

    /**
     * Index-aligned page titles and pages, filled in initObservers and read by the indicator
     * adapter, the pager adapter and the header-title listener.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    /**
     * Builds the tab strip over titles, which initObservers fills before calling this. Any
     * exception is printed and swallowed, leaving the strip unconfigured while the pager itself
     * still works.
     */
    private void initMagicIndicator() {
        try {
            CommonNavigator commonNavigator = new CommonNavigator(AppUtils.getContext());
            commonNavigator.setAdjustMode(true); //自适应模式
            commonNavigator.setScrollPivotX(0.65f);
            commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // Null-safe count; the two titles give two tabs.
                    return titles == null ? 0 : titles.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // MODE_EXACTLY draws a fixed 40dp line rather than one matching the title
                    // width, 3dp high with 3dp rounding and a 3dp offset. The two interpolators
                    // make the line's ends move at different speeds during a swipe.
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setYOffset(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 3d));
                    indicator.setLineHeight(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 3d)); //线的宽度
                    indicator.setLineWidth(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 40d)); //线的长度
                    indicator.setRoundRadius(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 3d));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(ContextCompat.getColor(AppUtils.getContext(), R.color.color_00b551));
                    return indicator;
                }

                @Override
                public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int position) {
                    // Each title scales and switches between the grey and dark colors as its page
                    // is selected. Tapping a title jumps to its page without animation.
                    ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                    simplePagerTitleView.setText(titles.get(position));
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_999999));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333));
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewPager.setCurrentItem(position, false);
                        }
                    });
                    return simplePagerTitleView;
                }
            });
            magicIndicator.setNavigator(commonNavigator);

            LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
            // A ColorDrawable with no color set, reporting a 15dp intrinsic width, acts as fixed
            // spacing between the titles.
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            titleContainer.setDividerDrawable(new ColorDrawable() {
                @Override
                public int getIntrinsicWidth() {
                    return net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(RegistUserActivity.this, 15);
                }
            });

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    // During a swipe, position is the leftmost visible page, so the header shows
                    // that page's title. Dragging from page 1 toward page 0 switches it to the
                    // phone title as soon as page 0 comes into view.
                    if (titles != null && !titles.isEmpty()) {
                        String title = titles.get(position);
                        headerTitleTv.setText(title + "");
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    magicIndicator.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    magicIndicator.onPageScrollStateChanged(state);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Finishes the ordinary-mode checks on email and code, then builds the request with the
     * nickname set to the user name. An email longer than 50 characters gets the same format
     * message as a malformed one.
     */
    private void registerByEmail(String userName, String pass, String passconfirm, String code, String email) {
        if (TextUtils.isEmpty(email)) {
            ToastUtil.showShortToast(getString(R.string.please_enter_mail));
            return;
        }
        if (!(email.contains("@") && email.contains("."))) {
            ToastUtil.showShortToast(getString(R.string.mail_format_fail));
            return;
        }
        if (email.length() > 50) {
            ToastUtil.showShortToast(getString(R.string.mail_format_fail));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast(getString(R.string.please_enter_verycode_2));
            return;
        }
        UserInfoDto userInfoDto = new UserInfoDto();
        userInfoDto.setUsername(userName);
        userInfoDto.setNickname(userName);
        userInfoDto.setPassword(pass);
        userInfoDto.setRepassword(passconfirm);
        userInfoDto.setVerifyCode(code);
        userInfoDto.setEmail(email);
        // The dialog is hidden in showUserInfo and showProfile.
        showLoadingDialog();
        presenter.register(userInfoDto, channel);
    }

    /**
     * Phone-mode checks: the number must be all digits, contain no space, and be 11 characters
     * after trimming, so a 10-digit string fails. The code and inviteCode must both be non-empty.
     * Unlike the email path, the DTO carries no nickname or email, and inviteCode goes to
     * submitPassword as a separate argument.
     */
    private void registerByPhone(String phone, String pass, String inviteCode, String code) {
        if (!(StringCheckUtils.isInteger(phone) && !phone.contains(" ")
                && phone.trim().length() == 11)) {
            ToastUtil.showShortToast(getString(R.string.phone_not_support));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast(getString(R.string.please_enter_verycode_2));
            return;
        }
        if (TextUtils.isEmpty(inviteCode)) {
            ToastUtil.showShortToast(getString(R.string.text10057));
            return;
        }
        UserInfoDto userInfoDto = new UserInfoDto();
        userInfoDto.setUsername(phone);
        userInfoDto.setPassword(pass);
        userInfoDto.setVerifyCode(code);
        showLoadingDialog();
        presenter.submitPassword(inviteCode, userInfoDto, channel);
    }

    @Override
    public RegisterPresenter2 createPresenter() {
        return new RegisterPresenter2();
    }

    /**
     * This default holds until initObservers overwrites it from SpHelper's "channel" entry; both
     * presenter calls pass it along.
     */
    private String channel = "MAIN";

    @Override
    protected void initViews() {
        super.initViews();
        bindRegisterButton();
    }

    /**
     * Closes the loading dialog, then saves a UserModel built from the bean's id, the password
     * captured on the last tap and the current time string. It then sets the firstLogin flag,
     * opens MainActivity and leaves this screen through onBackClicked.
     */
    @Override
    public void showUserInfo(UserBean bean) {
        hideLoadingDialog();
        UserModel userModel = new UserModel();
        userModel.setUserName(bean.getId());
        userModel.setAvatar(password);
        userModel.setToken(TimeUtils.getNowString());
        UserDbManager.getInstance().getUserDao().save(userModel);
        SpHelper.getDefault().putBoolean("firstLogin", true);
        ActivityLauncher.startActivity(RegistUserActivity.this, MainActivity.class);
        onBackClicked();
    }

    /**
     * Order matters: titles and fragments are filled before initMagicIndicator and the adapter
     * read them. The phone page is added first so that index 0 means phone mode in the register
     * handler.
     */
    @Override
    protected void initObservers() {
        super.initObservers();
        headerTitleTv.setText("手机号注册");
        titles.add("手机号注册");
        titles.add("普通注册");
        phoneFragment = new PhoneRegistFragment();
        ordinaryFragment = new OrdinaryRegistFragment();
        fragments.add(phoneFragment);
        fragments.add(ordinaryFragment);
        initMagicIndicator();
        PagerFragmentAdapter pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (2), so both fragments stay alive and the register
        // handler can read either one whichever page is visible.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);

        // Attached to the root layout, the same view that onDestroy and the back button pass when
        // hiding the keyboard.
        viewHelper = new SoftInputAdjuster(this, linearview);
        viewHelper.attach();
        channel = SpHelper.getDefault().getString("channel");
        headerLeftTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftInputAdjuster.hideKeyboard(RegistUserActivity.this, linearview);
                onBackClicked();
            }
        }));
        setupAgreementText();

    }

    /**
     * Forwards the DTO under the "userInfo" key, which RegisterUserSendEmlActivity reads back in
     * applyTransition, so the key must match on both sides. This screen stays open behind the new
     * one.
     */
    @Override
    public void showProfile(UserInfoDto userInfo) {
        hideLoadingDialog();
        Intent intent = new Intent(RegistUserActivity.this, RegisterUserSendEmlActivity.class);
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }

    @Override
    public void showCode(int type, String msg) {
    }

    /**
     * Hiding the keyboard is wrapped so a failure there cannot stop super.onDestroy from running.
     */
    @Override
    protected void onDestroy() {
        try {
            SoftInputAdjuster.hideKeyboard(RegistUserActivity.this, linearview);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist_user;
    }

    @Override
    public void handleStringResponse(BaseResponse<String> response) {

    }

    @Override
    public void handleStringResult(BaseResponse<String> response) {

    }

    /**
     * Tapping the plain text toggles the checkbox, and two spans open the agreements in
     * WebActivity. The span ranges come from searching the layout text for the two bracketed
     * titles. If either title is missing, indexOf returns -1 and setSpan throws, so the catch
     * leaves the text without links while the toggle, set first, still works.
     */
    private void setupAgreementText() {
        try {
            tvXieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean checked = cboxAgree.isChecked();
                    cboxAgree.setChecked(!checked);
                }
            });
            String message = tvXieyi.getText().toString().trim();
            int indexYonghu = message.indexOf("《用户服务协议》");
            int indexYinsi = message.indexOf("《隐私权政策》");
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(message);
            SpHelper.getDefault().getStringWithDefault("channel", "MAIN");
            // 处理富文本
            ClickableSpan userAgreement = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", Constants.get_YongHuXieYi());
                    bundle.putString("title", "用户协议");
                    navigateTo(WebActivity.class, bundle);
                }

                // Draws the link in a fixed color with no underline and no bold.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#00B5B4"));
                    ds.setUnderlineText(false);
                    ds.setFakeBoldText(false);
                }
            };
            ClickableSpan privacy = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", Constants.get_YinSiXieYi());
                    bundle.putString("title", "隐私协议");
                    navigateTo(WebActivity.class, bundle);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#00B5B4"));
                    ds.setUnderlineText(false);
                    ds.setFakeBoldText(false);
                }
            };
            // The span lengths are the title lengths including the brackets: 8 characters for the
            // user agreement title and 7 for the privacy title.
            stringBuilder.setSpan(userAgreement, indexYonghu, indexYonghu + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(privacy, indexYinsi, indexYinsi + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The transparent highlight hides the tap background, and LinkMovementMethod is what
            // routes touches to the ClickableSpans.
            tvXieyi.setHighlightColor(getResources().getColor(android.R.color.transparent));
            tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
            tvXieyi.setText(stringBuilder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
