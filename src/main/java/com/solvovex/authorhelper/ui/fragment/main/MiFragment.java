/*
 * Shows the signed-in author's profile screen: name, nickname and photo from the stored session,
 * bank card details, score and priority figures, verification status and a contact link. Loading
 * runs as a chain. onRefresh fills the local user fields and asks the presenter for bank info,
 * showBankCardInfo then asks for honor info, and showHonorInfo asks for the verification status
 * that showHonorMessage renders. The swipe indicator is switched on in onRefresh and off when bank
 * info arrives or an error callback runs. String events from the event bus restart the chain, and
 * clicks open the bank, settings, instructions, message, verification and logout flows.
 */
package com.solvovex.authorhelper.ui.fragment.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenterFragment;
import com.solvovex.authorhelper.bean.BankCardInfoBean;
import com.solvovex.authorhelper.bean.Get_HonorInfoBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.AuthorProfilePresenter;
import com.solvovex.authorhelper.presenter.view.HonorView;
import com.solvovex.authorhelper.ui.activity.BankCardActivity;
import com.solvovex.authorhelper.ui.activity.LoginActivity;
import com.solvovex.authorhelper.ui.activity.MainActivity;
import com.solvovex.authorhelper.ui.activity.RealNameActivity;
import com.solvovex.authorhelper.ui.activity.RegistAuthorActivity;
import com.solvovex.authorhelper.ui.activity.SettingActivity;
import com.solvovex.authorhelper.ui.activity.UserInstructionsActivity;
import com.solvovex.authorhelper.ui.activity.WebActivity;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.view.iosdialog.IosDialog;
import com.solvovex.authorhelper.view.seekbar.ConfigBuilder;
import com.solvovex.authorhelper.view.seekbar.KBubbleSeekBar;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.ActivityLauncher;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.NetworkUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.StringUtils;
import com.solvovex.util.ToastUtil;
import com.solvovex.util.image.ImageLoader;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */

public class MiFragment extends BasePresenterFragment<HonorView, AuthorProfilePresenter> implements HonorView, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.img_picture)
    ImageView imgPicture;
    @BindView(R.id.mi_tv_bank_name)
    TextView miTvBankName;
    @BindView(R.id.mi_tv_bank_city)
    TextView miTvBankCity;
    @BindView(R.id.mi_tv_bank_num)
    TextView miTvBankNum;
    @BindView(R.id.linear_bank_view)
    LinearLayout linearBankView;
    @BindView(R.id.tv_yygh)
    TextView tvYygh;
    @BindView(R.id.tv_syyy)
    TextView tvSyyy;
    @BindView(R.id.tv_byyy)
    TextView tvByyy;
    @BindView(R.id.tv_mfz)
    TextView tvMfz;
    @BindView(R.id.tv_dqfs)
    TextView tvDqfs;
    @BindView(R.id.mi_seekbar)
    KBubbleSeekBar czdjSeekBar;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.bank_caed_view1)
    LinearLayout bankCaedView1;
    @BindView(R.id.bank_caed_view2)
    TextView bankCaedView2;
    @BindView(R.id.img_znxx)
    ImageView imgZnxx;
    @BindView(R.id.img_verified)
    ImageView imgVerified;
    @BindView(R.id.tv_verified)
    TextView tvVerified;
    /**
     * Contact row and its separator line, looked up by hand rather than bound; showHonorInfo shows
     * or hides both together.
     */
    private LinearLayout linearLxzb;
    private TextView lxznLine;
    /**
     * Holds the value already passed through Constants.start_kf; while it is empty, the contact
     * click shows a toast instead of opening WebActivity.
     */
    private String contactUrl;
    /**
     * Last status parsed in showHonorMessage, where 1 selects the verified badge; it is forwarded
     * to RealNameActivity when the verify prompt is clicked.
     */
    private int verifiedCode;

    /**
     * Stores param1 in the arguments under the key "agrs1", spelled as written, so any reader must
     * use the same key.
     */
    public static MiFragment newInstance(String param1) {
        MiFragment fragment = new MiFragment();
        Bundle args = new Bundle();
        args.putString("agrs1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        Button btn = rootView.findViewById(R.id.btn);
        Button btn1 = rootView.findViewById(R.id.btn1);

        if (AppUtils.isApkInDebug()) {
            hideViews(btn, btn1);
        } else {
            hideViews(btn, btn1);
        }
        // Opens author registration with no extras; btn1 below opens real-name verification the
        // same way.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(RegistAuthorActivity.class, null);

            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(RealNameActivity.class, null);

            }
        });
    }

    @Override
    protected void initView() {
        MainActivity mainActivity = (MainActivity) this.mActivity;
        linearLxzb = rootView.findViewById(R.id.mi_linear_lxzb);
        lxznLine = rootView.findViewById(R.id.mi_tv_lxzn_line);


        // Pulling down calls onRefresh, which restarts the whole loading chain from the stored
        // session.
        refreshLayout.setEnabled(true);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.touch_up));
        refreshLayout.setOnRefreshListener(this);


        // Consuming every touch keeps the seek bar display-only, so the user cannot drag it away
        // from the score showHonorInfo set.
        czdjSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });


        /**
         * 填写银行卡信息
         */
        bankCaedView2.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, only a toast appears and the bank card screen is not opened.
                if (!NetworkUtils.isConnected(context)) {
                    ToastUtil.showShortToast(getString(R.string.confirm_net_link));
                    return;
                }

                ActivityLauncher.startActivity(getActivity(), BankCardActivity.class);
            }
        }));

        /**
         * 联系专编
         */
        linearLxzb.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // contactUrl stays empty until showHonorInfo sets it, so a tap before the honor
                // data arrives gets this toast.
                if (TextUtils.isEmpty(contactUrl)) {
                    ToastUtil.showShortToast("连接不存在！");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", contactUrl);
                bundle.putString("title", "联系责编");
                navigateTo(WebActivity.class, bundle);
            }
        }));



        /**
         * 认证
         */
        tvVerified.setOnClickListener(new DebouncedClickListener(v -> {
            if (!NetworkUtils.isConnected(context)) {
                ToastUtil.showShortToast(getString(R.string.confirm_net_link));
                return;
            }

            Bundle bundle = new Bundle();
            // Passes the current status so RealNameActivity opens with it; before showHonorMessage
            // has run, this is the field default 0.
            bundle.putInt("verifiedCode", verifiedCode);

            navigateTo(RealNameActivity.class, bundle);
        }));
        /**
         * 认证
         */
        imgVerified.setOnClickListener(new DebouncedClickListener(v -> {
            // Tapping the badge runs the prompt's handler, so the same network check and extras
            // apply.
            tvVerified.performClick();

        }));
        // Starts the first load as soon as the listeners are wired.
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mi;
    }

    @Override
    protected AuthorProfilePresenter createPresenter() {
        return new AuthorProfilePresenter();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // Error paths must stop the spinner themselves, because on success only showBankCardInfo
        // turns it off.
        super.showErrorMessage(errorMessage);
        setRefreshing(false);
    }

    /**
     * Posting runs the change on the UI thread through the view's queue. The field is checked
     * again inside the Runnable because unbind can null it between posting and running.
     */
    public void setRefreshing(final boolean b) {
        try {
            if (refreshLayout != null) {
                refreshLayout.post(new Runnable() {
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(b);
                        } else {
                            LogUtils.log("刷新控件为null！");
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void handleResponseError(BaseResponse baseResponse) {
        super.handleResponseError(baseResponse);
        setRefreshing(false);
    }


    @Override
    public void showHonorInfo(Get_HonorInfoBean model) {
        try {
            // Requested first, so the verification status still loads even if reading the model
            // below throws and the catch swallows the exception.
            presenter.loadAuthentication();

            contactUrl = model.getContactUrl();
            if (TextUtils.isEmpty(contactUrl)) {
                hideViews(linearLxzb, lxznLine);

            } else {
                // Only a non-empty link goes through Constants.start_kf, and the transformed value
                // is what the contact click sends to WebActivity.
                contactUrl = Constants.start_kf(contactUrl);
                showViews(linearLxzb, lxznLine);

            }

            int level = model.getLevel();
            int a_Score4Month = model.getA_Score4Month();
            int a_Score4LastMonth = model.getA_Score4LastMonth();
            int a_Score = model.getA_Score();
            int nextScore = model.getNextScore();

            //约杆优先级
            tvYygh.setText(level + "");
            //本月预约
            tvSyyy.setText(a_Score4Month + "");
            //上月预约
            tvByyy.setText(a_Score4LastMonth + "");
            //当前得分
            tvDqfs.setText(a_Score + "");
            //满分值
            tvMfz.setText("/" + nextScore);

            // Scales the bar from 0 up to nextScore, with the current score as its progress. For
            // example, a_Score 60 and nextScore 100 show "60" and "/100" and a bar at 60 of 100.
            ConfigBuilder builder = czdjSeekBar.getConfigBuilder();
            builder.min(0);
            builder.max(nextScore);
            builder.progress(a_Score);
            builder.build();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 是否认证
     */
    @Override
    public void showHonorMessage(String value) {
        try {


            // Only 1 shows the verified badge and hides the prompt; every other parsed value shows
            // the unverified badge and the prompt.
            verifiedCode = StringUtils.toInt(value);
            if (verifiedCode == 1) {
                imgVerified.setBackgroundResource(R.mipmap.verified_on);
                hideViews(tvVerified);
            } else {
                imgVerified.setBackgroundResource(R.mipmap.verified_off);
                showViews(tvVerified);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the main thread because it touches views. "10001" reruns onRefresh in full. "10005"
     * or "10002" restarts the chain from the bank request with a loading view, only when a
     * username is stored, and skips the local user fields. Any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMsg(String msg) {
        if ("10001".equals(msg)) {
            onRefresh();
        } else if ("10005".equals(msg) || "10002".equals(msg)) {
            if (!TextUtils.isEmpty(UserSessionManager.getInstance().getUsername())) {
                showLoading();
                presenter.loadBankInfo();
            }

        }

    }


    @OnClick({R.id.btn_exit, R.id.mi_tv_bank_card, R.id.tv_read, R.id.img_znxx, R.id.img_picture, R.id.img_sz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                IosDialog dialog = new IosDialog(context);
                dialog.builder();
                dialog.setTitle("温馨提示");
                dialog.setMsg("请确定退出登录？");
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming blanks the stored username, password and verify code before
                        // the login screen opens; the cancel handler does nothing.
                        SpHelper.getDefault().putString("username", "");
                        SpHelper.getDefault().putString("password", "");
                        SpHelper.getDefault().putString("verifyCode", "");
                        navigateTo(LoginActivity.class, null);
                    }
                });
                dialog.show();
                break;

            /**
             * 修改银行卡信息
             */
            case R.id.mi_tv_bank_card:
                ActivityLauncher.startActivity(getActivity(), BankCardActivity.class);
                break;


            /**
             * 使用说明
             */
            case R.id.tv_read:
                ActivityLauncher.startActivity(getActivity(), UserInstructionsActivity.class);

                break;
            /**
             * 站内消息
             */
            case R.id.img_znxx:
                Bundle bundle = new Bundle();
                bundle.putString(WebActivity.EXTRA_URL, "https://author.example/Message2020.aspx?id=");
                bundle.putString(WebActivity.EXTRA_TITLE, "站内消息");
                // The messages page opens in WebActivity with type 1 along with its address and
                // title.
                bundle.putInt(WebActivity.EXTRA_TYPE, 1);
                navigateTo(WebActivity.class, bundle);
                break;

            /**
             * 头像
             */
            case R.id.img_picture:


                break;

            /**
             * 设置
             */
            case R.id.img_sz:
                ActivityLauncher.startActivity(getActivity(), SettingActivity.class);

                break;
            default:
                break;
        }
    }


    @Override
    public void handleHonorResponse(BaseResponse baseResponse) {
        try {
            handleResponseError(baseResponse);
            hideViews(bankCaedView1);
            showViews(bankCaedView2);
            bankCaedView2.setText("点击填写您的银行卡信息！");
            bankCaedView2.setFocusable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showHonorError(String error) {
        showErrorMessage(error);
    }


    @Override
    public void onRefresh() {

        setRefreshing(true);
        // Name, nickname and photo come from the stored session, so they show before any network
        // reply.
        UserInfoDto userInfoDto = UserSessionManager.getInstance().getStoredUserInfo();

        StringBuffer sb = new StringBuffer();
        sb.append("用户名 ： " + userInfoDto.getUsername());
        sb.append("\n 密码 : " + userInfoDto.getPassword());
        sb.append("\n 昵称 : " + userInfoDto.getNickname());
        sb.append("\n 验证码 : " + userInfoDto.getVerifyCode());
        sb.append("\n 登陆标记 : " + userInfoDto.getUser_identity());
        sb.append("\n 图片 : " + userInfoDto.getUserPhotoUrl());

        String username = userInfoDto.getUsername();

        // The stored nickname is Base64-encoded and is decoded before display.
        String nikeName = Base64Utils.getFromBASE64(userInfoDto.getNickname());

        String userPhotoUrl = userInfoDto.getUserPhotoUrl();

        String userIdentity = userInfoDto.getUser_identity();

        //用户名
        tvUserName.setText(username);
        //昵称
        tvNickName.setText(nikeName);
        //头像
        ImageLoader.load(userPhotoUrl, imgPicture);
        // With no stored username no request is sent, so the bank, honor and verification steps of
        // the chain do not run.
        if (!TextUtils.isEmpty(username)) {
            //获取银行卡信息
            presenter.loadBankInfo();
        }


    }

    @Override
    public void showBankCardInfo(BankCardInfoBean bVoBean) {
        // The spinner stops as soon as bank data arrives, before the honor request started below
        // has finished.
        hideLoading();
        setRefreshing(false);
        try {
            // Continues the chain whether or not the card data turns out to be usable.
            presenter.loadHonorInfo();

            if (bVoBean == null) {
                hideViews(bankCaedView1);
                showViews(bankCaedView2);
                bankCaedView2.setText("您还未填写银行卡信息！");
                bankCaedView2.setFocusable(true);
            } else {


                // Each field is normalized to empty when missing. For example, a null province
                // becomes "null" here and then "", and the prompt replaces the card view.
                String name = String.format("%s", bVoBean.getA_UserName4Bank());
                if (TextUtils.isEmpty(name) || "null".equals(name)) {
                    name = "";
                }

                String bank = String.format("%s", bVoBean.getA_BankNum());
                if (TextUtils.isEmpty(bank) || "null".equals(bank)) {
                    bank = "";
                }

                String city = String.format("%s", bVoBean.getAddressProvince());
                // String.format with %s turns null into the text "null", which TextUtils.isEmpty
                // does not catch. That is why each field is also compared against "null".
                if (TextUtils.isEmpty(city) || "null".equals(city)) {
                    city = "";
                }

                // The card view appears only when name, province and card number are all present.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(city) || TextUtils.isEmpty(bank)) {
                    hideViews(bankCaedView1);
                    showViews(bankCaedView2);
                    bankCaedView2.setText("您还未填写银行卡信息！");
                    bankCaedView2.setFocusable(true);
                } else {

                    showViews(bankCaedView1);
                    hideViews(bankCaedView2);
                    // Type 2 uses the 名称 label; every other type uses the 姓名 label.
                    if (bVoBean.getA_Type() == 2) {
                        miTvBankName.setText(String.format("%s", "名称：" + name));
                    } else {
                        miTvBankName.setText(String.format("%s", "姓名：" + name));
                    }

                    miTvBankCity.setText(String.format("%s", "省份：" + city));
                    miTvBankNum.setText(bank);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
