/*
 * Shows the page opened by the registration screen's showProfile callback. It receives the
 * UserInfoDto under the "userInfo" extra, displays its email, and offers buttons to open the mail
 * domain's web page, resubmit the DTO through the presenter, and open a fixed web page.
 * applyTransition stores the DTO, and initViews checks it and wires the buttons through
 * bindEvents. showProfile only closes the loading dialog that a resubmit opens.
 */
package com.solvovex.authorhelper.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.presenter.UserInfoUpdateRequest;
import com.solvovex.authorhelper.presenter.view.ProfileDtoView;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.utils.MessageUtils;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.SpHelper;
import com.solvovex.util.ToastUtil;

/**
 * 注册成功界面
 */
public class RegisterUserSendEmlActivity extends BaseActivity<ProfileDtoView, UserInfoUpdateRequest> implements ProfileDtoView {


    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.tv_eml)
    TextView tvEml;
    @BindView(R.id.btn_open_eml)
    Button btnOpenEml;
    @BindView(R.id.tv_send_eml_again)
    TextView tvSendEmlAgain;
    @BindView(R.id.tv_add_white)
    TextView tvAddWhite;

    private String email;
    private UserInfoDto userInfo;
    private String channel;

    @Override
    public void applyTransition(Intent intent) {
        super.applyTransition(intent);
        userInfo = (UserInfoDto) intent.getSerializableExtra("userInfo");

    }

    @Override
    protected void initViews() {
        super.initViews();
        // A null DTO, meaning a missing or wrong extra, closes the screen at once. Returning here
        // keeps bindEvents from wiring handlers that would read a null email.
        if (userInfo == null) {
            ToastUtil.showShortToast("获取用户信息失败！");
            finish();
            return;
        }
        email = userInfo.getEmail();
        // Falls back to MAIN when no channel is stored, and is sent with each resubmitted DTO.
        channel = SpHelper.getDefault().getStringWithDefault("channel", "MAIN");
        headerTitleTv.setText("普通注册");
        tvEml.setText(email + "");
        bindEvents();

    }

    @Override
    public void showProfile(UserInfoDto userInfo) {
        hideLoadingDialog();
    }

    @Override
    public UserInfoUpdateRequest createPresenter() {
        return new UserInfoUpdateRequest();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_user_send_eml;
    }


    private void bindEvents() {
        headerLeftTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        btnOpenEml.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Everything after the first @ is taken as the domain and appended to a fixed
                // mail-subdomain prefix: with the @ at index 4, the substring starts at 5. With no
                // @, index is -1 and the whole email becomes the domain.
                int index = email.indexOf("@");
                String url = "https://mail." + email.substring(index + 1, email.length());
                Bundle bundle = new Bundle();
                bundle.putString(WebActivity.EXTRA_TITLE, "邮箱激活");
                bundle.putString(WebActivity.EXTRA_URL, url);
                navigateTo(WebActivity.class, bundle);
            }
        }));
        tvSendEmlAgain.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opened here is closed in showProfile.
                showLoadingDialog();
                presenter.submitUserInfo(userInfo, channel);
            }
        }));
        tvAddWhite.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageUtils.openUrl(context, "https://u.site.example/regist/email.htm");
            }
        }));
    }
}
