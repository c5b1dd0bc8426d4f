/*
 * Asks the user to type an image verification code for the stored username, then repeats the login
 * with that code. Focusing the code field, or tapping the image or refresh icon, loads a fresh
 * code image with Glide. Submitting first fetches the server time; showServerTime then adds the
 * code to the session's user info and calls login. On success, showUserInfo saves the user, stores
 * the code and time in preferences, posts an EventBus event and closes the screen.
 */
package com.solvovex.authorhelper.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.bean.ServerTimeBean;
import com.solvovex.authorhelper.bean.UserBean;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.LoginPresenter;
import com.solvovex.authorhelper.presenter.view.ServerTimeView;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.NetworkUtil;
import com.solvovex.util.NetworkUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.StringUtils;
import com.solvovex.util.TimeUtils;
import com.solvovex.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

public class IdentiCodeActivity extends BaseActivity<ServerTimeView, LoginPresenter> implements ServerTimeView {

    @BindView(R.id.tv_username)
    EditText tvUsername;
    @BindView(R.id.img_refresh)
    ImageView refreshCode;
    @BindView(R.id.edit_verifycode)
    EditText editVerifycode;
    @BindView(R.id.iv_validateimg)
    ImageView ivValidateimg;

    /**
     * userName is read from preferences in initViews. verifyCode holds the trimmed input from
     * verifyInputCode until showServerTime and showUserInfo use it.
     */
    private String userName;
    private String verifyCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_indenticode;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * The refresh icon and the code image both request a new image.
     */
    @OnClick({R.id.btn_ok, R.id.img_refresh, R.id.iv_validateimg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The keyboard is hidden before validation, so it closes even when the code is
                // empty.
                dismissKeyboard();
                verifyInputCode();
                break;
            case R.id.img_refresh:
            case R.id.iv_validateimg:
                requestValidateImage(userName);
                break;
        }
    }


    private void loadValidateImage(boolean flag) {
        try {
            if (!NetworkUtils.isConnected(context)) {
                ToastUtil.showShortToast(getString(R.string.confirm_net_link));
                return;
            }
            // The host comes from the stored "netIp" index, which defaults to 1. The random m
            // value makes each URL distinct, so every request fetches a new image.
            String codeUrl = Constants.GET_NET_IP_2(SpHelper.getDefault().getInt("netIp", 1)) + "/validateimage.aspx?userid=" + userName + "&m=" + Math.random();
            // A false flag adds tid=2; requestValidateImage is the only caller here and always
            // passes false.
            if (!flag) {
                codeUrl = codeUrl + "&tid=2";
            }
            com.bumptech.glide.DrawableTypeRequest<String> load = Glide.with(this).load(codeUrl);
            load.placeholder(R.mipmap.validate_load);// 正在加载的图片
            load.error(R.mipmap.validate_error);// 错误时显示的图片
            // DiskCacheStrategy.NONE keeps a code image out of Glide's disk cache.
            load.diskCacheStrategy(DiskCacheStrategy.NONE);
            // Returning false from both callbacks lets Glide do its default handling: it sets the
            // image, or shows the error drawable.
            load.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            load.into(ivValidateimg);
        } catch (Exception e) {
            LogUtils.log("加载验证码：" + e);
            e.printStackTrace();
        }
    }

    /**
     * 判断并验证输入的验证码是否正确
     */
    private void verifyInputCode() {
        verifyCode = editVerifycode.getText().toString().trim();
        if (StringUtils.isEmpty(verifyCode)) {
            ToastUtil.showShortToast("请输入验证码！");
            return;
        }
        // The login continues in showServerTime once the presenter delivers the server time.
        presenter.loadServerTime();
    }

    /**
     * 请求验证码并加载
     *
     * @param userName
     */
    private void requestValidateImage(String userName) {
        // This checks connectivity with NetworkUtil, and loadValidateImage checks again with
        // NetworkUtils.
        if (!NetworkUtil.isNetworkConnected()) {
            showTip("");
            return;
        }

        loadValidateImage(false);
    }


    @Override
    public void initViews() {
        userName = SpHelper.getDefault().getString("username");
        tvUsername.setText(userName);
        tvUsername.setEnabled(false);
        // No image is loaded until the code field gains focus. The refresh icon and the image are
        // shown even when the username is empty.
        editVerifycode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showViews(refreshCode, ivValidateimg);
                    if (StringUtils.isEmpty(userName)) {
                        ToastUtil.showShortToast("请输入用户名！");
                        return;
                    }
                    requestValidateImage(userName);
                }
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        //解决键盘遮挡的解决方案
        ImmersionBar.with(this).keyboardEnable(true).init();
    }

    @Override
    public void showUserInfo(UserBean userBean) {
        hideLoadingDialog();
        ToastUtil.showShortToast("验证成功");
        UserSessionManager.getInstance().saveUserBean(userBean);
        // The entered code and the time it was accepted are saved as preferences under
        // "verifyCode" and "verifyCodeTime".
        SpHelper.getDefault().putString("verifyCode", verifyCode);
        SpHelper.getDefault().putString("verifyCodeTime", TimeUtils.getNowString());
        // The string "10002" is posted as the event for any EventBus subscriber registered for
        // String events.
        EventBus.getDefault().post("10002");
        onBackClicked();
    }

    @Override
    public void showServerTime(ServerTimeBean mServerTime) {
        showLoadingDialog();
        // The session's stored user info is reused with the new code attached, and the server time
        // is passed to login.
        UserInfoDto userInfoDto = UserSessionManager.getInstance().getUserInfo();
        userInfoDto.setVerifyCode(verifyCode);
        presenter.login(userInfoDto, mServerTime.getTime());
    }

    @Override
    public void handleIntent(Intent intent) {

    }
}
