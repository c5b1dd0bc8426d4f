/*
 * Serves as the shared base for presenter-driven fragments. onCreateView inflates or reuses a root
 * view from getLayoutId, then creates a presenter with createPresenter and attaches this fragment
 * to it as the view. onViewCreated binds ButterKnife, looks up the optional loading, tip, toolbar
 * and status-bar views, sets up the status bar, and then calls initView followed by initData.
 * onDestroyView undoes this work: it unbinds, detaches the presenter, leaves EventBus, cancels
 * OkGo requests tagged with this fragment and strips the view tree. Transport failures go through
 * showErrorMessage and server codes go through handleResponseError, which may show one shared
 * IosDialog whose confirm button routes through handleErrorCode to another screen.
 */
package com.solvovex.authorhelper.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.ui.activity.BankCardActivity;
import com.solvovex.authorhelper.ui.activity.IdentiCodeActivity;
import com.solvovex.authorhelper.ui.activity.LoginActivity;
import com.solvovex.authorhelper.ui.activity.RealNameActivity;
import com.solvovex.authorhelper.ui.activity.RegistAuthorActivity;
import com.solvovex.authorhelper.view.iosdialog.IosDialog;
import com.solvovex.util.ActivityLauncher;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.LogUtils;
import com.solvovex.util.MessageUtil;
import com.solvovex.util.NetworkUtils;
import com.solvovex.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.wang.avi.AVLoadingIndicatorView;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述 Fragemnt基类
 */
public abstract class BasePresenterFragment<V, T extends BasePresenter<V>> extends Fragment {


    /**
     * A new presenter is created on every onCreateView and detached in onDestroyView; it is null
     * when createPresenter returns null, and every use here checks for that.
     */
    public T presenter;
    /**
     * Set to the host activity in onCreateView; showErrorMessage uses it for the connectivity
     * check and the string lookup, so it is only valid once a view has been created.
     */
    protected Context context;
    /**
     * Found by R.id.avi_loading in onViewCreated; it stays null when the layout has no such view,
     * and showLoading and hideLoading then do nothing.
     */
    private AVLoadingIndicatorView loadingView;
    /**
     * Found by R.id.tv_tip in onViewCreated; showTipAnimation does nothing when the layout lacks
     * it.
     */
    private TextView tipView;
    /**
     * Cleared in onDestroyView, so onCreateView inflates a fresh one for each view creation.
     */
    protected View rootView;
    /**
     * The toolbar and statusBarView are looked up in onViewCreated before initStatusBar runs,
     * which uses whichever of them is present.
     */
    protected Toolbar toolbar;
    protected View statusBarView;
    /**
     * Created lazily by getIosDialog and kept afterwards, so every error dialog reuses this one
     * instance and overwrites its title, message and buttons.
     */
    public IosDialog iosDialog;

    /**
     * Set by ButterKnife.bind in onViewCreated and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Set in onAttach and again in onCreateView, and cleared in onDetach; navigateTo passes it as
     * the launching context.
     */
    protected FragmentActivity mActivity;

    /**
     * Runs last in onViewCreated, after initView, so the views prepared there are ready when data
     * is loaded.
     */
    protected abstract void initData();

    /**
     * Layout resource that onCreateView inflates once for each view lifetime.
     */
    public abstract int getLayoutId();

    /**
     * Called from onViewCreated after ButterKnife binding and the status bar setup, so bound
     * fields can be used here.
     */
    protected abstract void initView();

    /**
     * May return null for a fragment that needs no presenter; otherwise the result is attached
     * with this fragment as its view.
     */
    protected abstract T createPresenter();


    /**
     * 初始化状态栏显示
     */
    private void initStatusBar() {
        // Prefers an explicit status-bar view, then the toolbar, and falls back to
        // ImmersionBar.with(this).init() when the layout has neither.
        if (statusBarView != null) {
            ImmersionBar.setStatusBarView(this, statusBarView);
        } else if (toolbar != null) {
            ImmersionBar.setStatusBarView(this, toolbar);
        } else {
            ImmersionBar.with(this).init();
        }
    }

    /**
     * 释放View宽大引用
     *
     * @param view
     */
    private void releaseView(View view) {
        // Clearing the drawable callback stops the background from keeping a reference back to
        // this view.
        if (null != view.getBackground()) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // AdapterView rejects removeAllViews with UnsupportedOperationException, so its
            // subtree is left untouched.
            if (view instanceof AdapterView) return;
            // Depth-first: each child is released before this group removes all of its children.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                releaseView(child);
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Override this to return true to have onViewCreated register the fragment with the default
     * EventBus; onDestroyView unregisters it only if it is registered.
     */
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void onMessage(String mMsg) {
    }

    //返回宿主Activity
    public FragmentActivity getHostActivity() {
        return super.getActivity();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = (FragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshes context and mActivity from getActivity each time a view is built.
        context = mActivity = getHostActivity();
        // In the reuse branch, a kept root view that is still attached to an old container is
        // removed first, because a View can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null)
                viewGroup.removeView(rootView);
        }
        // The (V) cast is unchecked, so the fragment itself must implement V for the presenter's
        // calls on it to work.
        presenter = createPresenter();
        if (presenter != null)
            presenter.attachView((V) this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // unbinder is only assigned in onViewCreated, so this teardown expects that method to have
        // run.
        unbinder.unbind();
        if (presenter != null)
            presenter.detachView();
        // The isRegistered check covers fragments whose useEventBus returned false.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels every OkGo request tagged with this fragment, so their callbacks do not reach a
        // destroyed view.
        OkGo.getInstance().cancelTag(this);// 取消请求
        super.onDestroyView();
        // Strips the drawable callbacks and the child views from the old view tree after the
        // framework teardown.
        releaseView(getView());
        rootView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first so that the lookups and the subclass hooks below see bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        loadingView = view.findViewById(R.id.avi_loading);
        // Registration happens before initView and initData, so events posted during those calls
        // are received.
        if (useEventBus())
            EventBus.getDefault().register(this);
        statusBarView = view.findViewById(R.id.status_bar_view);
        toolbar = view.findViewById(R.id.toolbar);
        tipView = view.findViewById(R.id.tv_tip);
        // Depends on statusBarView and toolbar, which are found just above.
        initStatusBar();
        initView();
        initData();
    }



    /**
     * 页面跳转
     *
     * @param clz
     * @param bundle
     */
    public void navigateTo(Class<?> clz, Bundle bundle) {
        // mActivity is the launching context, so this relies on the fragment being attached;
        // handleErrorCode passes a null bundle for most targets.
        ActivityLauncher.startActivityWithExtras(bundle, mActivity, clz);
    }

    public void showTipAnimation(String tips) {
        TextView textView = tipView;
        if (textView != null) {
            // An empty or null tips leaves whatever text the view already shows.
            if (!TextUtils.isEmpty(tips))
                textView.setText(tips);
            // The view slides in from one of its own heights above (Y offset from -1 to 0 relative
            // to itself) over 500 ms.
            Animation translateUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
            translateUp.setDuration(500);
            textView.startAnimation(translateUp);

            textView.setVisibility(View.VISIBLE);
            // After 2500 ms the reverse slide (0 to -1) starts and the view is set to GONE, so the
            // whole sequence lasts about 3 seconds.
            textView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation translateDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
                    translateDown.setDuration(500);
                    tipView.startAnimation(translateDown);
                    tipView.setVisibility(View.GONE);
                }
            }, 2500);
        }
    }

    protected void showViews(View... views) {
        // Null arrays and null entries are skipped, so optional views can be passed without
        // checks.
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) view.setVisibility(View.VISIBLE);
            }
        }
    }


    protected void hideViews(View... views) {
        // GONE, unlike INVISIBLE, also gives up the views' layout space; nulls are skipped as in
        // showViews.
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) view.setVisibility(View.GONE);
            }
        }
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.smoothToShow();
        }
    }

    public void hideLoading() {
        // Hides only while the indicator is shown, so repeated calls start no extra hide
        // animation.
        if (loadingView != null && loadingView.isShown()) {
            loadingView.smoothToHide();
        }
    }



    /**
     * 显示错误消息
     *
     * @param msg
     */
    public void showErrorMessage(String msg) {
        // The loading indicator is hidden first, whatever message follows.
        hideLoading();
        // Being offline takes priority: the connection hint is shown and msg is ignored.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtil.showShortToast(context.getString(R.string.confirm_net_link));
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            // The checks run in order and the first matching substring wins; for example, "read
            // timeout, network error" shows the server-error text rather than the timeout text.
            if (msg.contains("ECONNRESET")) {
                ToastUtil.showShortToast("网络信号差，请检查网络链接！");
            } else if (msg.contains("network error")) {
                ToastUtil.showShortToast("请求失败，服务器错误！");
            } else if (msg.contains("No address associated with hostname")) {
                ToastUtil.showShortToast("请求失败，服务器错误！！");
            } else if (msg.contains("timeout")) {
                ToastUtil.showShortToast("请求超时，请检查网络！");
            } else {
                ToastUtil.showShortToast(msg);
            }
        } else {
            // An empty or null msg falls back to MessageUtil.help_error.
            ToastUtil.showShortToast(MessageUtil.help_error);
        }
    }

    /**
     * 处理后台BaseResponse错误请求
     *
     * @param baseResponse
     */
    public void handleResponseError(BaseResponse baseResponse) {
        hideLoading();
        try {
            // Any exception from decoding, dialog setup or toasting is caught below and only
            // printed.
            int errorCode = baseResponse.getCode();
            String errorInfo = Base64Utils.getFromBASE64_2(baseResponse.getMsg());
            // Empty decoded text on a code other than 317 is replaced by MessageUtil.message116,
            // and the code is forced to 317 so the toast branch runs; for example, code 101 with
            // an empty msg shows message116 as a toast instead of opening the login dialog.
            if (TextUtils.isEmpty(errorInfo) && errorCode != 317) {
                errorInfo = MessageUtil.message116;
                errorCode = 317;
            }
            errorInfo = errorInfo.replaceAll("登陆", "登录");
            // Logs the final code and text together with the raw response.
            LogUtils.log( "错误码统一处理  code = " + errorCode + " , msg = " + errorInfo + " , 原信息  baseResponse = " + baseResponse.toString());

            // The codes listed first open the shared dialog; 317 and every other code only show a
            // toast.
            switch (errorCode) {
                case 101:
                case 104:
                case 102:
                case 500:
                case 301:
                case 335:
                case 336:
                    // The shared dialog is refilled on each call, and the cancel listener is
                    // empty.
                    IosDialog iosDialog = getIosDialog();
                    iosDialog.setTitle(AppUtils.getContext().getString(R.string.tips));
                    iosDialog.setMsg(errorInfo);
                    iosDialog.setNegativeButton(AppUtils.getContext().getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                    // The confirm button routes by baseResponse.getCode(), which is the server's
                    // code as received, not the possibly rewritten errorCode.
                    iosDialog.setPositiveButton(AppUtils.getContext().getString(R.string.bt_yes), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    handleErrorCode(baseResponse.getCode());
                                }
                            });
                    this.iosDialog.show();
                    break;
                case 108:
                    iosDialog = getIosDialog();
                    iosDialog.setTitle(AppUtils.getContext().getString(R.string.tips));
                    // Code 108 ignores the server text and uses a fixed registration prompt.
                    iosDialog.setMsg("您距离作家只差一步，火速前往注册。");
                    iosDialog.setNegativeButton(AppUtils.getContext().getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                    iosDialog.setPositiveButton(AppUtils.getContext().getString(R.string.bt_yes), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    handleErrorCode(baseResponse.getCode());
                                }
                            });
                    this.iosDialog.show();
                    break;
                case 317:
                default:
                    // Debug builds prefix the code, for example "317:" followed by the text;
                    // release builds show the text alone.
                    if (AppUtils.isApkInDebug())
                        ToastUtil.showShortToast(errorCode + ":" + errorInfo);
                    else ToastUtil.showShortToast(errorInfo);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public IosDialog getIosDialog()
    {
        try
        {
            // The dialog is built once; builder() runs before the field is assigned, so a failure
            // there leaves iosDialog null and is only logged.
            if (iosDialog == null)
            {
                IosDialog dialog = new IosDialog(getActivity());
                dialog.builder();
                iosDialog = dialog;
            }
        }catch (Exception e)
        {
            LogUtils.logException("showIosDialog 异常 ： " , e);
        }

        // Can return null if creating the dialog failed.
        return iosDialog;
    }


    /**
     * Maps a server code to a destination screen; the dialog confirm buttons in
     * handleResponseError call it.
     */
    public void handleErrorCode(int errorCode) {
        switch (errorCode) {
            case 101:
                // Code 101 clears the stored user data before sending the user to login with no
                // extras.
                UserSessionManager.getInstance().clearUserData();
                navigateTo(LoginActivity.class, null);
                break;
            case 104:
            case 102:
                Bundle bundle = new Bundle();
                // Both 104 and 102 pass errorCode 104 to LoginActivity.
                bundle.putInt("errorCode", 104);
                navigateTo(LoginActivity.class, bundle);
                break;
            case 500:
            case 301:
                navigateTo(IdentiCodeActivity.class, null);
                break;
            case 108:
                navigateTo(RegistAuthorActivity.class, null);
                break;
            case 335:
                navigateTo(BankCardActivity.class, null);
                break;
            case 336:
                navigateTo(RealNameActivity.class, null);
                break;
            default:
                // A code with no screen mapped here only shows a toast with the code.
                ToastUtil.showShortToast("code : " + errorCode + " , 未处理错误！");
                break;
        }

    }

}
