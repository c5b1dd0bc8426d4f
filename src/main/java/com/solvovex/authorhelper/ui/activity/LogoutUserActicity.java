/*
 * Shows the account-cancellation screen: a formatted list of consequences, an agreement checkbox
 * and a logout button that does nothing until the box is ticked. When there is a network
 * connection, tapping the button opens a centered confirmation popup. Confirming shows a loading
 * dialog and asks the CodePresenter to submit the request. The presenter's answer arrives in
 * onCodeSubmitted. On success it clears the stored credentials and the session and opens the login
 * screen; otherwise it passes the response to the shared error handling.
 */
package com.solvovex.authorhelper.ui.activity;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.CodePresenter;
import com.solvovex.authorhelper.presenter.view.PasswordView;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.view.AlignTextView;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.NetworkUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.ToastUtil;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

public class LogoutUserActicity extends BaseActivity<PasswordView, CodePresenter> implements PasswordView {
    private TextView titleText;
    private ImageView backButton;
    private Button logoutButton;
    private CheckBox agreeCheckBox;
    private AlignTextView logoutTipText;
    /**
     * Mirrors the checkbox and starts false, so the logout button does nothing until the user
     * ticks the agreement.
     */
    private boolean agreeChecked;
    /**
     * Rendered with Html.fromHtml: br tags break lines and font tags color the detail text grey,
     * with part of the last item in red.
     */
    String logoutTipHtml = "1、帐号相关信息将被清空 <br />" +
            "\t\t\t\t<font color='#666666'>个人资料和历史信息（包括头像、昵称、会员等级、浏览记录等）将被清空。</font>" +
            "<br />2、帐号内财产已结清 <br />" +
            "\t\t\t\t<font color='#666666'>注销后帐号内财产（包括但不限于vip点、月票等）将被清零。请您务必确认注销时帐号内vip点、代金券等财产余额为零，没有待结算资金问题。您确认：因账号注销产生的一切经济损失及其他后果由您本人承担，与星河阅读网无关。</font>" +
            "<br />3、已订购产品视为自动放弃 <br />" +
            "\t\t\t\t<font color='#666666'>该帐号已订购的电子书和音频等产品将视为自动放弃。</font>" +
            "<br />4、帐号注销后无法找回 <br />" +
            "\t\t\t\t<font color='#666666'>帐号注销后，即使您使用相同的手机号码再次注册，依旧无法找回之前的帐号信息，会以新的用户身份进行登录。</font>" +
            "<br />5、帐号注销找回期 <br />" +
            "\t\t\t\t<font color='#666666'>在您提交注销帐号后，会有(最长不超过三个月)的找回期，</font><font color='#FF5151'>找回期内该账号绑定的手机号、第三方账号会被冻结，无法绑定其他星河账号，</font><font color='#666666'>找回期过后可绑定其他星河账号</font>";
    String agreementHtml = "我同意并且已阅读<font color='#2D86E8'>注销协议</font>";

    /**
     * Removes the saved username, password and verifyCode entries and clears the in-memory session
     * before opening the login screen. It then calls onBackClicked, the same action as the title
     * bar's back arrow.
     */
    private void resetSessionAndGoToLogin() {
        SpHelper.getDefault().remove("username");
        SpHelper.getDefault().remove("password");
        SpHelper.getDefault().remove("verifyCode");
        UserSessionManager.getInstance().clearUserData();
        navigateTo(LoginActivity.class, null);
        onBackClicked();
    }

    @Override
    protected void findTipView() {
        super.findTipView();

        LinearLayout layout_bar = (LinearLayout) findViewById(R.id.status_bar_view);
        LinearLayout ss = (LinearLayout) findViewById(R.id.title_common_view);
        RelativeLayout titlelayout = (RelativeLayout) findViewById(R.id.app_titlebar);

        backButton = (ImageView) findViewById(R.id.header_left_tv);
        titleText = (TextView) findViewById(R.id.header_title_tv);
        ImageView backButton2 = (ImageView) findViewById(R.id.header_right_img1);
        ImageView backButton1 = (ImageView) findViewById(R.id.header_right_img2);
        TextView contactText1 = (TextView) findViewById(R.id.tv_tip);
        logoutTipText = (AlignTextView) findViewById(R.id.tv_logout_user);
        agreeCheckBox = (CheckBox) findViewById(R.id.chbox_zxxy);
        logoutButton = (Button) findViewById(R.id.btn_logout_user);

        logoutTipText.setText(Html.fromHtml(logoutTipHtml));
        agreeCheckBox.setText(Html.fromHtml(agreementHtml));
        // The button starts with the disabled-look background, which matches the unchecked state
        // the listener sets.
        logoutButton.setBackgroundResource(R.mipmap.btn_fillet_false);

        backButton.setOnClickListener(new DebouncedClickListener(v -> onBackClicked()));

        titleText.setText("注销账号");

        // Each toggle updates agreeChecked, the enabled flag and the background together, so all
        // three stay in step.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreeChecked = isChecked;
                logoutButton.setEnabled(isChecked);

                if (isChecked) {
                    logoutButton.setBackgroundResource(R.drawable.btn_bg_00b551_20);
                } else {
                    logoutButton.setBackgroundResource(R.mipmap.btn_fillet_false);
                }
            }
        });

        logoutButton.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unchecked click falls through with no feedback; only the checkbox listener
                // changes agreeChecked.
                if (!agreeChecked) {
                } else {
                    // Without a connection only a toast is shown and no popup opens.
                    boolean connected = NetworkUtils.isConnected(LogoutUserActicity.this);
                    if (!connected) {
                        ToastUtil.showShortToastRes(R.string.confirm_net_link);
                    } else {
                        // asCustom attaches the builder's settings to the popup before show is
                        // called on it.
                        com.lxj.xpopup.XPopup.Builder popupBuilder = new com.lxj.xpopup.XPopup.Builder(LogoutUserActicity.this);
                        BasePopupView popup = new LogoutUserActicity.LogoutConfirmPopup(context);
                        popupBuilder.asCustom(popup);
                        popup.show();
                    }
                }
            }
        }));
    }

    @Override
    public void onCodeSubmitted(BaseResponse<String> response) {
        // Hidden first, so the loading dialog opened by the confirm button closes on both success
        // and failure.
        hideLoadingDialog();

        int code = response.getCode();
        String msg = response.getMsg();

        // On code 200 the msg is read as Base64 text. If decoding gives an empty string, a default
        // success message is shown instead, and then the session is reset.
        if (code == 200) {
            String ss = Base64Utils.getFromBASE64_2(msg);
            ToastUtil.showShortToast(TextUtils.isEmpty(ss)?"注销成功！":ss);
            resetSessionAndGoToLogin();
        } else {
            handleResponseError(response);
        }
    }

    @Override
    public CodePresenter createPresenter() {
        return new CodePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logout_user_acticity;
    }

    /**
     * A non-static inner class, so the confirm button can reach the activity's presenter and
     * loading dialog.
     */
    class LogoutConfirmPopup extends CenterPopupView {
        public LogoutConfirmPopup(Context context) {
            super(context);
        }

        // Sets up the confirmation dialog's text and buttons
        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvContext = (TextView) findViewById(R.id.dialog_tv_conetxt);
            tvContext.setText("\t\t\t\t注销操作不可恢复，且绑定的手机号以及第三方账号不能绑定其他账号，是否继续？。");

            Button positiveBtn = (Button) findViewById(R.id.dialog_btn_pos);
            positiveBtn.setText("注销");
            positiveBtn.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading dialog stays up until onCodeSubmitted runs.
                    showLoadingDialog();
                    presenter.submitCode("45");
                    // The popup closes as soon as the request is sent, without waiting for the
                    // reply.
                    dismiss();
                }
            }));

            Button negativeBtn = (Button) findViewById(R.id.dialog_btn_neg);
            negativeBtn.setText("取消");
            // Cancel only closes the popup; no request is sent.
            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

        @Override
        protected int getImplLayoutId() {
            // The layout must contain dialog_tv_conetxt, dialog_btn_pos and dialog_btn_neg, which
            // onCreate looks up and uses without null checks.
            return R.layout.dialog_logout_user;
        }
    }
}
