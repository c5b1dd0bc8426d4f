/*
 * Collects the username, password, email and verification code for registration on one page of the
 * RegistUserActivity pager, and shows a verification image fetched from the server. When the
 * username field loses focus, or the refresh icon or the image is tapped, the username's length is
 * checked and the name is passed to loadValidateImage. That method builds the image URL from a
 * stored server index and loads the image with Glide. The checkbox switches the password field
 * between plain text and an asterisk mask. Other code reads the entries through the public
 * getters, and response errors are handed to the activity.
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

import java.net.URLEncoder;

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
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.NetworkUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.ToastUtil;

public class OrdinaryRegistFragment extends BasePresenterFragment<UserProfileView,
        RegisterPresenter2> implements UserProfileView {

    @BindView(R.id.regedtuser)
    public EditText edtuser;     //用户名
    @BindView(R.id.regedtpsd)
    public EditText edtpsd;      //用户密码
    @BindView(R.id.edtemail)
    public EditText email;       //邮 箱

    @BindView(R.id.edtvalidatenum)
    public EditText tvVerifycode;

    @BindView(R.id.cbox_pwd)
    CheckBox cbox_pwd;          //是否显示密码

    @BindView(R.id.iv_validateimg)
    ImageView iv_validateimg;   //验证码
    @BindView(R.id.img_refresh)
    ImageView imgRefresh;   //刷新验证码

    @BindView(R.id.linearview)
    LinearLayout linearview;

    private Context appContext;    // 上下文
    private RegistUserActivity activity;
    /**
     * Chooses which toast a too-short or too-long username shows when focus is lost: 1 uses
     * text532, and any other value uses the general username prompt. It starts at 2.
     */
    int mode = 2;
    @Override
    public int getLayoutId() {
        return R.layout.ordinary_regist_fragment;
    }
    @Override
    protected void initData() {
    }
    @Override
    protected void initView() {
        appContext = AppUtils.getContext();
        // The cast throws unless the fragment is hosted by RegistUserActivity. Both fields stay
        // null until initView has run.
        activity = (RegistUserActivity) getActivity();
        bindListeners();
    }

    private void bindListeners() {
        //用户名
        edtuser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {        //	焦点切换监听事件
                try {
                    // Focus can change while another page of the pager is showing, so nothing
                    // happens unless the pager is at position 1. This keeps the other page from
                    // raising a toast or an image request.
                    if (activity.viewPager.getCurrentItem() != 1) {
                        return;
                    }

                    // 注册 失去焦点
                    if (!hasFocus) {
                        String userName = edtuser.getText().toString().trim();
                        // The length bounds are inclusive: "abc" (3) and a 17-character name are
                        // rejected, while "abcd" (4) passes.
                        if (TextUtils.isEmpty(userName) || userName.length() < 4 || userName.length() > 16) {

                            if (mode == 1) {
                                ToastUtil.showShortToast(getString(R.string.text532));
                            } else {
                                ToastUtil.showShortToast(getString(R.string.please_enter_success_username));
                            }
                            return;
                        }

                        // true marks a load started by a focus change, so no tid parameter is
                        // added to the URL.
                        loadValidateImage(userName,true);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("edtuser 焦点监听 ： hasFocus = " + hasFocus + " , e = " + e.toString());
                }
            }
        });
        //刷新验证码
        imgRefresh.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mName = edtuser.getText().toString().trim();
                // The same 4 to 16 bounds apply here, but the toast is always the general username
                // prompt, whatever mode holds.
                if (TextUtils.isEmpty(mName) || mName.length() < 4 || mName.length() > 16) {
                    ToastUtil.showShortToast(getString(R.string.please_enter_success_username));
                    return;
                }

                loadValidateImage(mName,false);
            }
        }));
        //验证码
        iv_validateimg.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image reuses the refresh icon's listener, so the same checks run and
                // the load is made with isFocusChange false.
                imgRefresh.performClick();
            }
        }));
        cbox_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked){

                if (isChecked) {
                    // When checked, the password is shown as plain text.
                    edtpsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // When unchecked, a custom transformation masks each character through
                    // PasswordMaskSequence.
                    edtpsd.setTransformationMethod(new TransformationMethod() {
                        @Override
                        public CharSequence getTransformation(CharSequence source, View view) {
                            return new PasswordMaskSequence(source);
                        }

                        @Override
                        public void onFocusChanged(View view, CharSequence sequence, boolean focused, int direction, Rect previouslyFocusedRect) {

                        }

                    });
                }
                // Changing the transformation can move the cursor, so it is put back at the end.
                // The full length is used, so the cursor lands after any trailing spaces.
                if (edtpsd.getText().toString().trim().length()>0){
                    edtpsd.setSelection(edtpsd.getText().length());
                }
            }
        });
    }

    public String getEmail () {
        // Returns null once the view binding has been cleared; otherwise the text is trimmed.
        return email == null ? null : email.getText().toString().trim();
    }

    public String getPassword () {
        // Unlike the other getters, the password is not trimmed, so leading and trailing spaces
        // are kept.
        return edtpsd == null ? null : edtpsd.getText().toString();
    }

    public String getUsername () {
        return edtuser == null ? null : edtuser.getText().toString().trim();
    }

    @Override
    public void showErrorMessage (String msg){
        super.showErrorMessage(msg);


    }

    public String getVerifyCode () {
        return tvVerifycode == null ? null : tvVerifycode.getText().toString().trim();
    }

    private void loadValidateImage (String username,boolean isFocusChange){

        try {

            if (!NetworkUtils.isConnected(appContext)) {
                ToastUtil.showShortToast(getString(R.string.confirm_net_link));
                return;
            }

            if (TextUtils.isEmpty(username)) {
                ToastUtil.showShortToast(getString(R.string.please_enter_success_username));
                return;
            }

            // The bounds are checked again for every caller, and names that containsChinese flags
            // are also rejected. Both kinds of rejection show the same toast.
            if (StringCheckUtils.containsChinese(username)|| username.length()< 4 || username.length() > 16) {
                ToastUtil.showShortToast(getString(R.string.login_uname_isChinese));
                return;
            }

            // The stored index, which defaults to 1, selects the base address through
            // Constants.GET_NET_IP_2. The name is URL-encoded as UTF-8, and a random m value makes
            // each URL different, so Glide's memory cache never returns an earlier image.
            int netIp = SpHelper.getDefault().getInt("netIp", 1);
            String mUrl = Constants.GET_NET_IP_2(netIp) + "/validateimage.aspx?userid=" + URLEncoder.encode(username, "UTF-8") + "&m=" + Math.random();
            if(!isFocusChange){
                // Only loads started from the refresh icon or the image, where isFocusChange is
                // false, add tid=2.
                mUrl += "&tid=2";
            }

            DrawableTypeRequest<String> mBuilder;
            mBuilder = com.bumptech.glide.Glide.with(getActivity()).load(mUrl);
            mBuilder.placeholder(R.mipmap.validate_load);  //设置加载中的图片
            mBuilder.error(R.mipmap.validate_error);  //设置错误图片
            // With disk caching off as well, each load fetches a fresh image from the server.
            mBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);//禁止图片缓存

            // Both callbacks return false, which leaves Glide to show the loaded image or the
            // error drawable itself.
            mBuilder.listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            mBuilder.into(iv_validateimg);


        } catch (Exception e) {
            // This covers the checked encoding exception from URLEncoder and any failure while
            // building the request. The error is only logged, and the image view is left as it
            // was.
            LogUtils.e("加载验证码：" + e);
            e.printStackTrace();
        }
    }

    /**
     * Reports the source's real length and returns '*' for every charAt, so the field draws one
     * asterisk per typed character while cursor positions still match the real text. subSequence
     * is passed through to the source.
     */
    private class PasswordMaskSequence implements CharSequence {
        private CharSequence source;

        public PasswordMaskSequence (CharSequence source){
            this.source = source;
        }

        @Override
        public int length () {
            return source.length();
        }

        @Override
        public CharSequence subSequence ( int start, int end){
            return source.subSequence(start, end);
        }

        @Override
        public char charAt ( int index){
            return '*';
        }
    }

    @Override
    public void showCode ( int code, String msg){

    }
    @Override
    public void showProfile (UserInfoDto data){

    }
    @Override
    public void handleStringResponse (BaseResponse<String> response){

    }
    @Override
    public void handleStringResult (BaseResponse<String> data){

    }
    @Override
    public void handleResponseError (BaseResponse response){
        // If initView has not run yet, activity is null and the error is dropped.
        if (activity != null) {
            activity.handleResponseError(response);
        }
    }

    @Override
    public void showUserInfo (UserBean userBean){

    }

    @Override
    protected RegisterPresenter2 createPresenter () {
        return new RegisterPresenter2();
    }
}
