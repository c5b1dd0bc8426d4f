/*
 * Base for presenter-backed screens. onCreate sets the layout, pushes the activity on the app
 * stack, binds ButterKnife, creates and attaches the presenter, then runs hooks in a fixed order:
 * immersion bar, tip view, transition and intent, toolbar, initViews, initData, initObservers,
 * initListeners. Shared helpers cover lazily built loading and iOS-style dialogs, a sliding tip
 * banner, error toasts, and turning server error codes into navigation. Result callbacks are keyed
 * by random request codes and fired from onActivityResult. onDestroy undoes the setup: it leaves
 * EventBus, cancels OkGo requests tagged with the presenter, closes the loading dialog, leaves the
 * stack, detaches the presenter and unbinds views.
 */
package com.solvovex.authorhelper.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.manager.LoadingDialog;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.ui.activity.BankCardActivity;
import com.solvovex.authorhelper.ui.activity.IdentiCodeActivity;
import com.solvovex.authorhelper.ui.activity.LoginActivity;
import com.solvovex.authorhelper.ui.activity.RealNameActivity;
import com.solvovex.authorhelper.ui.activity.RegistAuthorActivity;
import com.solvovex.authorhelper.utils.SoftInputAdjuster;
import com.solvovex.authorhelper.view.iosdialog.IosDialog;
import com.solvovex.util.ActivityLauncher;
import com.solvovex.util.ActivityStack;
import com.solvovex.util.ActivityUtils;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.LogUtils;
import com.solvovex.util.MessageUtil;
import com.solvovex.util.NetworkUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import com.lzy.okgo.OkGo;
import org.greenrobot.eventbus.EventBus;

import java.util.Random;

/**
 * V is the view type the presenter talks to. onCreate and onResume cast this activity to V without
 * a check, so a subclass must implement V. Otherwise the failure shows up only when the presenter
 * uses its view.
 */
public abstract class BaseActivity<V,T extends BasePresenter<V>>  extends AppCompatActivity {

    protected Context context;
    public T presenter;
    public  String tag;
    protected Unbinder unbinder;
    /**
     * Built on demand, and set back to null by hideLoadingDialog, so the next showLoadingDialog
     * builds a fresh one.
     */
    public LoadingDialog loadingDialog;
    /**
     * One dialog is reused by every handleResponseError prompt. Each use overwrites the previous
     * title, message and buttons.
     */
    public IosDialog iosDialog;
    public Toolbar toolbar;
    /**
     * Time of the last back press in milliseconds, read by exitOnDoubleBack.
     */
    private long lastBackPressTime;
    /**
     * Maps request codes to pending callbacks. It is created on the first startActivityWithOptions
     * call.
     */
    private SparseArray<ActivityResultCallback> activityResultCallbacks;

    public interface ActivityResultCallback {
        void onResult(int resultCode, Intent data);
    }

    public abstract int getLayoutId();
    public abstract T createPresenter();

    /**
     * The toolbar is set up only when the layout has common_toolbar. onToolbarCreated runs before
     * setSupportActionBar, so a subclass can change the toolbar before it becomes the action bar.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        if (toolbar != null) {
            onToolbarCreated();
            setSupportActionBar(toolbar);
            // The navigation arrow goes through onBackClicked rather than finish, so subclasses
            // can intercept it.
            if (showBackButton()) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(showBackButton());
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseActivity.this.onBackClicked();
                    }
                });
            }
        }
    }

    protected void addToActivityStack() {
        ActivityStack.getInstance().push(this);
    }

    protected void removeFromActivityStack() {
        ActivityStack.getInstance().finishActivity(this);
    }

    public void dismissKeyboard(){
        SoftInputAdjuster.hideKeyboard(this);
    }

    /**
     * Example: a press at t=0 shows the toast and records the time, and a second press at t=1500
     * ms closes every stacked activity. A second press at t=2500 ms only shows the toast again and
     * restarts the 2000 ms window.
     */
    protected void exitOnDoubleBack(){
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtil.showShortToast("再按一次退出程序");
        } else {
            // firstLogin is cleared only on this exit path.
            SpHelper.getDefault().putBoolean("firstLogin", false);
            ActivityStack.getInstance().finishAll();
        }
    }

    /**
     * Toolbar navigation and every screen that closes itself call this method. The home menu item calls finish directly.
     */
    public void onBackClicked() {
        finish();
    }

    /**
     * Returns null if building the dialog throws. The exception is logged, not rethrown.
     */
    public LoadingDialog getLoadingDialog(){
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
        }catch (Exception e){
            LogUtils.log("getDialog 异常 ： "  , e);
        }
        return loadingDialog;
    }

    /**
     * The transition is chosen from this activity's own launch intent, through EXTRA_TRANSITION,
     * not from the parameter. The parameter only reaches handleIntent. Unknown or empty values
     * keep the default window transition, and below API 21 no transition is set.
     */
    public void applyTransition(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String extra = getIntent().getStringExtra("EXTRA_TRANSITION");
            if (!TextUtils.isEmpty(extra)) {
                switch (extra) {
                    case "SLIDE_RIGHT":
                        Transition transition0 = TransitionInflater.from(this).inflateTransition(R.transition.slide_right);
                        getWindow().setEnterTransition(transition0);
                        break;
                    case "SLIDE_BOTTOM":
                        Transition transition1 = TransitionInflater.from(this).inflateTransition(R.transition.slide_bottom);
                        getWindow().setEnterTransition(transition1);
                        break;
                    case "FADE_FAST":
                        Transition transition2 = TransitionInflater.from(this).inflateTransition(R.transition.fade_fast);
                        getWindow().setEnterTransition(transition2);
                        break;
                    case "FADE_SLOW":
                        Transition transition3 = TransitionInflater.from(this).inflateTransition(R.transition.fade_slow);
                        getWindow().setEnterTransition(transition3);
                        break;
                    case "EXPLODE":
                        Transition transition4 = TransitionInflater.from(this).inflateTransition(R.transition.explode);
                        getWindow().setEnterTransition(transition4);
                        break;
                    case "EXPLODE_BOUNCE":
                        Transition transition5 = TransitionInflater.from(this).inflateTransition(R.transition.explode_bounce);
                        getWindow().setEnterTransition(transition5);
                        break;
                }
            }
        }
        if (intent != null) {
            handleIntent(intent);
        }
    }

    /**
     * The simple class name is computed once and cached in tag.
     */
    protected String getLogTag() {
        if (tag == null) {
            tag = this.getClass().getSimpleName();
        }
        return tag;
    }

    protected void hideViews(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Offline status comes first, whatever the message says. Otherwise substrings pick the toast
     * text in the order checked, so "Connection reset (ECONNRESET) ... timeout" shows the
     * ECONNRESET text. An empty message falls back to MessageUtil.help_error.
     */
    public void showErrorMessage(String msg){
        hideLoadingDialog();
        if (!NetworkUtils.isConnected(context)) {
            ToastUtil.showShortToast(context.getString(R.string.confirm_net_link));
        }else  if (!TextUtils.isEmpty(msg)) {
            if (msg.contains("ECONNRESET")) {
                ToastUtil.showShortToast("网络信号差，请检查网络链接！");
            } else if (msg.contains("network error")) {
                ToastUtil.showShortToast("请求失败，服务器错误！");
            } else if (msg.contains("No address associated with hostname")) {
                ToastUtil.showShortToast("请求失败，服务器错误！！");
            }else if (msg.contains("timeout")) {
                ToastUtil.showShortToast("请求超时，请检查网络！");
            }else {
                ToastUtil.showShortToast(msg);
            }
        } else {
            ToastUtil.showShortToast(MessageUtil.help_error);
        }
    }

    /**
     * The order of preference is the status_bar_view padding view, then the toolbar, then a plain
     * init. When called from onCreate, initToolbar has not yet assigned the toolbar field.
     */
    protected void initImmersionBar() {
        View v = findViewById(R.id.status_bar_view);
        if (v != null) {
            ImmersionBar.with(this).titleBar(v).init();
        } else {
            if (toolbar != null) {
                ImmersionBar.with(this).titleBar(toolbar).init();
            } else {
                ImmersionBar.with(this).init();
            }
        }
    }

    /**
     * The server message is Base64-decoded first. An empty message with any code other than 317 is
     * replaced by message116 and the code becomes 317. For example, code 101 with an empty msg
     * ends in a toast, not a login prompt.
     */
    public void handleResponseError(final BaseResponse response) {
        hideLoadingDialog();
        int code = response.getCode();

        String msg = Base64Utils.getFromBASE64_2(response.getMsg());
        if (TextUtils.isEmpty(msg) && code != 317) {
            msg = MessageUtil.message116;
            code = 317;
        }
        String message = msg.replaceAll("登陆", "登录");
        LogUtils.log(
                 "错误码统一处理  code = " + code + " , msg = " + message + " , 原信息  baseResponse = " + response.toString());
        // These codes and 108 ask for confirmation first. The positive button passes
        // response.getCode(), the original code, to handleErrorCode rather than the possibly
        // rewritten local code.
        if (code==101 || code==104 ||code==102||code==500 || code==301 || code==335 || code==336) {
            //需要重新登录或完善作者资料的错误码，弹框确认后跳转
            IosDialog dialog = getIosDialog();
            dialog.setTitle(AppUtils.getContext().getString(R.string.tips));
            dialog.setMsg(message);
            dialog.setNegativeButton(AppUtils.getContext().getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) { }
            });
            dialog.setPositiveButton(AppUtils.getContext().getString(R.string.bt_yes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleErrorCode(response.getCode());
                }
            });
            iosDialog.show();
        }else if (code==108){
            IosDialog dialog = getIosDialog();
            dialog.setTitle(AppUtils.getContext().getString(R.string.tips));
            dialog.setMsg("您距离作家只差一步，火速前往注册。");
            dialog.setNegativeButton(AppUtils.getContext().getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) { }
            });
            dialog.setPositiveButton(AppUtils.getContext().getString(R.string.bt_yes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleErrorCode(response.getCode());
                }
            });
            iosDialog.show();
        }else{
            if (AppUtils.isApkInDebug()) {
                ToastUtil.showShortToast(code + ":" + message);
            } else {
                ToastUtil.showShortToast(message);
            }
        }
    }

    /**
     * Subclasses return true to be registered with EventBus in onCreate. onDestroy unregisters
     * whenever a registration exists.
     */
    protected boolean useEventBus() {
        return false;
    }

    protected void initListeners() {}

    protected void initViews(){}

    protected void initData(){}

    protected void initObservers(){}

    /**
     * Returning true turns on home-as-up and routes navigation clicks to onBackClicked.
     */
    protected boolean showBackButton(){
        return false;
    }

    public void onToolbarCreated() {}

    protected void handleIntent(Intent intent){}

    private TextView tipView;

    /**
     * The tip view is optional. Without R.id.tv_tip, showTip does nothing.
     */
    protected void findTipView(){
        tipView = (TextView) findViewById(R.id.tv_tip);
    }

    /**
     * Each code maps to one target screen. 101 also clears the stored user session first. Both 102
     * and 104 open login with errorCode 104 in the extras. Unknown codes show a toast.
     */
    public void handleErrorCode(int code) {
        switch (code) {
            case 101://需要重新登录
                UserSessionManager.getInstance().clearUserData();
                navigateTo(LoginActivity.class,null);
                break;
            case 104:
                //需要重新登录
                Bundle bundle3 = new Bundle();
                bundle3.putInt("errorCode", 104);
                navigateTo(LoginActivity.class, bundle3);
                break;
            case 102://需要重新登录
                Bundle bundle2 = new Bundle();
                bundle2.putInt("errorCode", 104);
                navigateTo(LoginActivity.class,bundle2);
                break;
            case 500://去身份证页面
                navigateTo(IdentiCodeActivity.class,null);
                break;
            case 301://去身份证页面
                navigateTo(IdentiCodeActivity.class,null);
                break;
            case 335://去银行卡填写页面
                navigateTo(BankCardActivity.class,null);
                break;
            case 336://去实名认证页面
                navigateTo(RealNameActivity.class,null);
                break;
            case 108:
                //跳转到作者注册页
                navigateTo(RegistAuthorActivity.class,null);
                break;
            default:
                ToastUtil.showShortToast("code : " + code + " , 未处理错误！");
                break;
        }
    }

    /**
     * The dialog is built once through builder() and then reused. The method returns null if
     * construction throws.
     */
    public IosDialog getIosDialog() {
        try {
            if (iosDialog == null) {
                IosDialog dialog = new IosDialog(this);
                dialog.builder();
                iosDialog = dialog;
            }
        } catch (Exception e) {
            LogUtils.log("showIosDialog 异常 ： ", e);
        }
        return iosDialog;
    }


    /**
     * The tip slides down from one own-height above its place over 500 ms. After 2500 ms it slides
     * back up and is set to GONE. Empty text keeps whatever text the view already had.
     */
    public void showTip(String text) {
        if (tipView != null) {
            if (!TextUtils.isEmpty(text)) {
                tipView.setText(text);
            }
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(500);
            tipView.startAnimation(animation);
            tipView.setVisibility(View.VISIBLE);

            tipView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                            0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, -1);
                    animation.setDuration(500);
                    tipView.startAnimation(animation);
                    tipView.setVisibility(View.GONE);
                }
            }, 2500);
        }
    }

    public void startActivityWithOptions(Intent intent, Bundle options, ActivityResultCallback callback) {
        if (activityResultCallbacks == null) {
            activityResultCallbacks = new SparseArray<>(1);
        }
        // The code is drawn from 0 to 65535, the 16-bit range that startActivityForResult accepts
        // here. A pending callback that happens to share the code is replaced.
        int requestCode = new Random().nextInt((int) Math.pow(2, 16));
        activityResultCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode, options);
    }

    public void startActivityWithCallback(Intent intent, ActivityResultCallback callback) {
        startActivityWithOptions(intent, null, callback);
    }

    /**
     * Goes through getLoadingDialog when no dialog exists. Any failure, including a null dialog,
     * is logged and swallowed.
     */
    public void showLoadingDialog(){
        try {
            if (loadingDialog != null) {
                loadingDialog.showLoading();
            } else {
                loadingDialog = getLoadingDialog();
                loadingDialog.showLoading();
            }
        } catch (Exception e) {
            LogUtils.log("startLodingDialog error : " + e);
        }
    }

    public void navigateTo(Class<?> clazz,Bundle bundle){
        ActivityLauncher.startActivityWithExtras(bundle, this, clazz);
    }

    /**
     * A matching callback consumes the result and is removed, so it fires only once and super is
     * skipped. Codes without a callback go to the default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityResultCallbacks != null) {
            ActivityResultCallback callback = activityResultCallbacks.get(requestCode);
            if (callback != null) {
                callback.onResult(resultCode, data);
                activityResultCallbacks.remove(requestCode);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.prepare(this);
        setContentView(getLayoutId());
        // Being on ActivityStack lets exitOnDoubleBack close this screen through finishAll.
        addToActivityStack();
        this.context=this;
        if(AppUtils.isApkInDebug()){
            LogUtils.log(String.format("## %s onCrate", getLogTag()) + " , " + this.getClass().getSimpleName());
        }
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        unbinder = ButterKnife.bind(this);
        // createPresenter may return null. The attach, cancel and detach steps all check for null.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        initImmersionBar();
        findTipView();
        // The launch intent is passed along, so handleIntent sees the intent that started the
        // screen.
        applyTransition(getIntent());
        initToolbar();
        initViews();
        initData();
        initObservers();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // All cleanup shares one try, so an exception in one step skips the steps after it.
        // super.onDestroy still runs.
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            if(presenter !=null){
                // Cancels requests tagged with the presenter. detachView then also cancels
                // requests tagged with the view, this activity.
                OkGo.getInstance().cancelTag(presenter);
            }
            hideLoadingDialog();
            removeFromActivityStack();
            if(presenter !=null){
                presenter.detachView();
            }
            unbinder.unbind();
            dismissKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        //重新绑定View
        super.onResume();
        // attachView only reassigns the field, so attaching again after onCreate is harmless. It
        // restores the view if a presenter was detached while the screen stayed alive.
        if (presenter != null) {
            presenter.attachView((V) this);
        }
    }

    public void hideLoadingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismissLoading();
                // The reference is dropped so the next showLoadingDialog builds a new dialog
                // instead of reusing a dismissed one.
                loadingDialog = null;
            }
        } catch (Exception e) {
            LogUtils.log("stopLodingDialog error : " + e);
        }
    }

    protected void showViews(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
