/*
 * Runs the password step of a third-party login: it checks the typed password against local rules
 * and passes it, with the platform account, phone, verification codes, nickname, tid and channel,
 * to ThirdPartyLoginPresenter. handleIntent fills the login fields from intent extras, and
 * findTipView looks up the views, attaches the soft-input helper and starts the keyboard listener.
 * initListeners wires the agreement checkbox to the submit button's enabled state, and initXiaYi
 * makes the two agreement titles open WebActivity. A successful login comes back through
 * showUserInfo, which stores the user locally and opens MainActivity.
 */
package com.solvovex.authorhelper.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.bean.PlatformBean;
import com.solvovex.authorhelper.bean.UserBean;
import com.solvovex.authorhelper.model.UserDbManager;
import com.solvovex.authorhelper.model.UserModel;
import com.solvovex.authorhelper.presenter.ThirdPartyLoginPresenter;
import com.solvovex.authorhelper.presenter.view.UserInfoView;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.utils.SoftInputAdjuster;
import com.solvovex.authorhelper.utils.StringCheckUtils;
import com.solvovex.util.ActivityLauncher;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.TimeUtils;
import com.solvovex.util.ToastUtil;

public class EnterPasswordActivity extends BaseActivity<UserInfoView, ThirdPartyLoginPresenter> implements UserInfoView {

    ////////////////控件
    private RelativeLayout linearview;
    private ScrollView bscroll;
    private EditText enter_psw;
    private CheckBox cbox_pwd;
    private Button bind_yes;
    private LinearLayout linear_xy;
    private ImageView header_left_tv;
    private TextView header_title_tv;
    private CheckBox cbox_agree;
    private TextView tv_xieyi;
    /**
     * channel starts as "MAIN" and is overwritten in initXiaYi from the stored "channel"
     * preference, which also defaults to "MAIN". nickname comes from the platform bean, and on
     * submit it falls back to phone when empty.
     */
    private String nickname, channel = "MAIN";
    /**
     * Read from the "tid" intent extra, and 0 when that extra is absent.
     */
    private int tid;


    /**
     * Kept in a field so the layout listener created in initKeyboardListener stays referenced by
     * the activity.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    /**
     * Read from intent extras in handleIntent and passed unchanged to loginThirdParty; each is
     * null when its extra is missing.
     */
    private String phone, localVerCode, phoneVerCode;
    private PlatformBean platformBean;

    @Override
    public ThirdPartyLoginPresenter createPresenter() {
        return new ThirdPartyLoginPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enter_password;
    }


    /**
     * 处理用户协议
     */
    private void initXiaYi() {
        try {
            tv_xieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean isCheck = cbox_agree.isChecked();
                    cbox_agree.setChecked(!isCheck);

                }
            });
            String string = (tv_xieyi.getText().toString().trim());
            // indexOf returns -1 when a title is absent, so setSpan below throws; the catch
            // swallows it and the text stays plain, although the toggle listener above is already
            // set.
            int index1 = string.indexOf("《用户服务协议》");
            int index2 = string.indexOf("《隐私权政策》");
            ////创建一个 SpannableStringBuilder对象
            SpannableStringBuilder builder = new SpannableStringBuilder(string);
            // The preference is read here and not in handleIntent, so channel only changes once
            // initObservers has run.
            channel = SpHelper.getDefault().getStringWithDefault("channel", "MAIN");
            //设置部分文字点击事件
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", Constants.get_YongHuXieYi());
                        bundle.putString("title", "用户协议");
                        navigateTo(WebActivity.class, bundle);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#00B5B4"));
                    ds.setUnderlineText(false);
                    ds.setFakeBoldText(false);
                }
            };
            ClickableSpan clickableSpanYinSi = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    {
                        Bundle bundle = new Bundle();

                        bundle.putString("url", Constants.get_YinSiXieYi());

                        bundle.putString("title", "隐私协议");

                        navigateTo(WebActivity.class, bundle);

                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#00B5B4"));
                    ds.setUnderlineText(false);
                    ds.setFakeBoldText(false);
                }
            };

            // 8 and 7 are the character counts of 《用户服务协议》 and 《隐私权政策》 including the book-title
            // brackets, so each span covers exactly one title.
            builder.setSpan(clickableSpan, index1, index1 + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(clickableSpanYinSi, index2, index2 + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置高亮颜色
            tv_xieyi.setHighlightColor(getResources().getColor(android.R.color.transparent));
            //启用TextView的点击事件
            tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
            //设置文本内容
            tv_xieyi.setText(builder);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * rect_bottom is the bottom of the visible window frame. The scroll distance is how far the
     * view's bottom edge sits below it. Example: a view top at 1500 with height 120 and a frame
     * bottom at 1100 gives 1500 - 1100 + 120 = 520. Zero or a negative value means the view is
     * already visible, so nothing scrolls.
     */
    private void scrollToView(int rect_bottom, View view) {
        //获取view在屏幕中的位置
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int y = location[1];
        //这里这样计算要考虑 登录区域的在y轴上的坐标已经登录区域本身的高度  要不然不好计算
        int movey = y - rect_bottom + view.getMeasuredHeight();
        if (movey > 0) {
            // scrollTo takes an absolute offset, so the current scroll is added. Example: scrollY
            // 200 plus movey 520 scrolls to 720.
            final int finalMovey = bscroll.getScrollY() + movey;
            // The Handler is created on the UI thread, so the runnable runs on the main looper 100
            // ms later with the offset already computed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        bscroll.scrollTo(0, finalMovey);
                    } catch (Exception error) {
                        LogUtils.logError("scrollview.scrollTo error ", error);
                    }
                }
            }, 100);
        }
    }

    /**
     * 动态监听键盘
     */

    private void initKeyboardListener() {
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                DisplayMetrics displayMetrics = getWindow().getDecorView().getContext().getResources().getDisplayMetrics();
                int screenHeight = displayMetrics.heightPixels;

                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Example: screenHeight 2000 with a visible frame from 0 to 1200 gives a
                // difference of 800.
                int heightDifference = screenHeight - (rect.bottom - rect.top);


                // A gap larger than a third of the screen counts as the keyboard being open. With
                // the numbers above, 800 > 666, so this is true.
                boolean flag = heightDifference > (screenHeight / 3);

                if (flag) {

                    try {
                        // The screen scrolls only while the password field has focus, and it
                        // scrolls to bring the submit button above the keyboard.
                        if (enter_psw.isFocused()) {
                            scrollToView(rect.bottom, bind_yes);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            }
        };

        //获得activity最外层的视图
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // 设置标题栏标题文字
        header_title_tv.setText(getString(R.string.text10079));
        // 返回按钮点击事件
        header_left_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 密码可见切换监听
        cbox_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // When b is true, HideReturnsTransformationMethod shows the password as plain
                // text; otherwise it is masked with dots.
                if (b) {
                    enter_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    enter_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }

                // This places the cursor at the end of the text. It is skipped when the field is
                // empty or holds only spaces.
                if (enter_psw.getText().toString().trim().length() > 0) {
                    enter_psw.setSelection(enter_psw.getText().length());
                }

            }
        });
        // 用户协议复选框监听
        cbox_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // This listener is what enables or disables the submit button; linear_xy and
                // tv_xieyi both change its state by toggling the checkbox.
                if (b) {
                    bind_yes.setBackgroundResource(R.drawable.btn_bg_00b551_20);
                    bind_yes.setEnabled(true);


                } else {
                    bind_yes.setBackgroundResource(R.mipmap.btn_fillet_false);
                    bind_yes.setEnabled(false);


                }


            }
        });
        // 用户协议布局点击切换复选框
        linear_xy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setChecked fires the listener above, so the button's state follows the toggle.
                cbox_agree.setChecked(!cbox_agree.isChecked());


            }
        });
        // 绑定按钮点击事件（带防抖处理）
        bind_yes.setOnClickListener(new DebouncedClickListener(v -> {
            // The button is already disabled while the box is unchecked; this check repeats that
            // rule at submit time.
            if (!cbox_agree.isChecked()) {
                ToastUtil.showShortToast("请先同意用户协议");
                return;
            }
            Editable passwordEditable = enter_psw.getText();
            if (passwordEditable == null) {
                ToastUtil.showShortToast("请输入密码");
                return;
            }

            String password = passwordEditable.toString();
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showShortToast("请输入密码");
                return;
            }
            // The password must be 6 to 16 characters inclusive, with no space and no Chinese
            // characters. For example, "abc 1234" fails on the space and "abc12" fails on length.
            if (password.length() < 6 || password.length() > 16 || password.contains(" ") || StringCheckUtils.containsChinese(password)) {
                ToastUtil.showShortToast(getString(R.string.text452));
                return;
            }
            if (password.contains("&")) {
                ToastUtil.showShortToast("密码不能包含&符");
                return;
            }
            showLoadingDialog();
            // Inside the lambda, this is the activity itself, not the listener.
            SoftInputAdjuster.hideKeyboard(this);
            // An empty platform nickname, or no platform bean at all, sends the phone number as
            // the nickname.
            if (TextUtils.isEmpty(nickname)) {
                nickname = phone;
            }
            // Success returns through showUserInfo, which hides the loading dialog shown above.
            presenter.loginThirdParty(platformBean, phone, localVerCode, phoneVerCode, password, nickname, tid, channel);


        }));
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // When this extra is missing, platformBean stays null and nickname is not set, so the
        // phone fallback on submit applies.
        platformBean = (PlatformBean) intent.getSerializableExtra("platformBean");
        if (null != platformBean) {
            LogUtils.log("platformBean = " + platformBean.toString());
            platformBean.getUserID();
            nickname = platformBean.getNickname();

        }
        localVerCode = intent.getStringExtra("LocalVerCode");
        phoneVerCode = intent.getStringExtra("PhoneVerCode");
        phone = intent.getStringExtra("Phone");
        tid = intent.getIntExtra("tid", 0);
    }

    @Override
    public void showUserInfo(UserBean userBean) {
        hideLoadingDialog();
        UserModel userModel = new UserModel();
        // The local record takes the server user id as its name and the current time string as its
        // token.
        userModel.setUserName(userBean.getId());
        userModel.setToken(TimeUtils.getNowString());
        UserDbManager.getInstance().getUserDao().save(userModel);
        // The "firstLogin" flag is set to true for code that reads it after MainActivity starts.
        SpHelper.getDefault().putBoolean("firstLogin", true);
        ActivityLauncher.startActivity(this, MainActivity.class);
        // onBackClicked runs after MainActivity is started, so this screen leaves the stack behind
        // it.
        onBackClicked();
    }

    @Override
    protected void findTipView() {
        super.findTipView();
        linearview = (RelativeLayout) findViewById(R.id.linearview);
        bscroll = (ScrollView) findViewById(R.id.bscroll);
        RelativeLayout status_bar_view = (RelativeLayout) findViewById(R.id.status_bar_view);
        ImageView iv_login_logo = (ImageView) findViewById(R.id.iv_login_logo);
        enter_psw = (EditText) findViewById(R.id.enter_psw);
        cbox_pwd = (CheckBox) findViewById(R.id.cbox_pwd);
        bind_yes = (Button) findViewById(R.id.bind_yes);
        LinearLayout title_common_view = (LinearLayout) findViewById(R.id.title_common_view);
        linear_xy = (LinearLayout) findViewById(R.id.linear_xy);
        RelativeLayout app_titlebar = (RelativeLayout) findViewById(R.id.app_titlebar);
        header_left_tv = (ImageView) findViewById(R.id.header_left_tv);
        header_title_tv = (TextView) findViewById(R.id.header_title_tv);
        cbox_agree = (CheckBox) findViewById(R.id.cbox_agree);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        // attach here is paired with detach in onDestroy.
        layoutHelper = new SoftInputAdjuster(this, linearview);
        layoutHelper.attach();
        initKeyboardListener();
        // The button starts grey and disabled until the agreement checkbox listener enables it.
        bind_yes.setBackgroundResource(R.mipmap.btn_fillet_false);
        bind_yes.setEnabled(false);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        // initXiaYi also reads the channel preference, so it must run before a submit for the
        // stored channel to be used.
        initXiaYi();


    }

    /**
     * Created and attached in findTipView. It stays null if that method never ran, which is why
     * onDestroy checks it.
     */
    private SoftInputAdjuster layoutHelper;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (layoutHelper != null) {
            layoutHelper.detach();
        }

    }
}
