/*
 * Shows a full-screen splash that either asks the user to accept the service and privacy
 * agreements or, once accepted, runs a two-second countdown before moving on. onStart reads the
 * "user_protocol" flag. Accepting in the dialog saves that flag and calls jumpAfterDelay, which
 * starts the countdown only while mIsPause is still true, so one instance counts down at most
 * once. When the countdown finishes it answers a shortcut-creation launch, may broadcast a
 * shortcut install and writes device details into SpHelper. It then opens LoginActivity or
 * MainActivity depending on the stored credentials, and finishes.
 */
package com.solvovex.authorhelper.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.utils.AppInstallChecker;
import com.solvovex.authorhelper.utils.ScreenUtils;
import com.solvovex.authorhelper.utils.ShortcutUtils;
import com.solvovex.authorhelper.utils.countdown.CountDownBuilder;
import com.solvovex.authorhelper.view.dialog.AlertDialogHelper;
import com.solvovex.authorhelper.view.shape.ShapeTextView;
import com.solvovex.util.ActivityUtils;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.LogUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;

public class SplashActivity extends AppCompatActivity {

    /**
     * Holds the protocol dialog so that a repeated onStart can dismiss the one already showing
     * before building a new one.
     */
    AlertDialogHelper mAlertDialog = null;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts true and is set to false the first time the delayed runnable in jumpAfterDelay fires,
     * so later onStart calls or a second accept cannot start another countdown.
     */
    boolean mIsPause = true;

    /**
     * Kept so that onDestroy can cancel the countdown; it stays null until countdown() runs, for
     * example while the dialog is still open.
     */
    private CountDownBuilder mCountDownBuilder;
    /**
     * Found in initViews, and written by the tick listener, so initViews must have run before the
     * countdown starts.
     */
    private TextView tvTime;

    // 发送广播的函数
    private void sendBroadcast() {
        // The intent from ShortcutUtils is passed to the Context.sendBroadcast(Intent) overload,
        // not back into this no-argument method.
        Intent intent = ShortcutUtils.createInstallShortcutIntent(SplashActivity.this);
        // 发送广播
        sendBroadcast(intent);
    }


    private void startCountdown() {
        {
            countdown();
        }
    }

    public void countdown() {
        // The remaining seconds come from integer division, so 1999 ms left shows "1 s" and 2000
        // ms shows "2 s".
        mCountDownBuilder = CountDownBuilder.create().setMillisInFuture(2000).setInterval(1000).setTickListener(millisUntilFinished -> {
            tvTime.setText(millisUntilFinished / 1000 + " s");
        }).setFinishListener(() -> {
            // For a shortcut-creation launch, handleIntent sets the result and calls finish().
            // finish() does not leave this listener, so the steps below still run afterwards.
            handleIntent();
            // AppInstallChecker is asked about the app-name string resource, and only a false
            // answer sends the install-shortcut broadcast.
            if (!AppInstallChecker.isAppInstalled(SplashActivity.this,getResources().getString(R.string.app_name))) {
                sendBroadcast();  //这里申请生成快捷方式
            }

            // "p1" is removed and then rewritten, so each pass stores fresh values: SDK level, the
            // AppUtils.getIMEI value, screen height and width, brand, board and CPU ABI. Numbers
            // are turned into strings by concatenating them with "".
            SpHelper.getDefault().remove("p1");
            SpHelper.getDefault().putString(Constants.SP_SDK_IND, Build.VERSION.SDK_INT + "");
            SpHelper.getDefault().putString("p1", AppUtils.getIMEI());
            SpHelper.getDefault().putString("p2", ScreenUtils.getScreenHeight() + "");
            SpHelper.getDefault().putString("p3", Build.BRAND);
            SpHelper.getDefault().putString("p4", Build.BOARD);
            SpHelper.getDefault().putString("p5", ScreenUtils.getScreenWidth() + "");
            SpHelper.getDefault().putString(Constants.SP_CPUINFO, Build.CPU_ABI);


            String username = SpHelper.getDefault().getString("username");
            String password = SpHelper.getDefault().getString("password");
            // The route depends only on whether both stored values are non-blank; if either one is
            // blank, the user goes to the login screen.
            if (StringUtils.isBlank(username) || StringUtils.isBlank(password)) {
                Intent it = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(it);
            } else {
                Intent it = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(it);
            }
            // Finishing removes the splash, so pressing back on the next screen does not return
            // here.
            finish();
            });

        // The builder set up above is started here.
        mCountDownBuilder.resume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.prepare(this);

        // The fullscreen window flag and the system UI flags are applied before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        applySystemUiFlags();
        try {

            // A launch that only brought an existing task to the front finishes at once, and the
            // return skips setContentView and initViews.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
                return;
            }
        } catch (Exception e) {
            // An error while reading the launch intent is only logged, and startup goes on as
            // usual.
            LogUtils.logError("处理启动异常 ： " + e);
        }
        setContentView(R.layout.activity_aplash);
        initImmersionBar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destroying the activity before any countdown was built, such as
        // after refusing the agreement.
        if (mCountDownBuilder != null) mCountDownBuilder.cancel();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start. Until the agreement has been accepted the dialog is shown
        // again; after that the countdown is posted with no delay, and mIsPause keeps it from
        // running twice.
        boolean finished = SpHelper.getDefault().getBoolean("user_protocol", false);
        if (!finished) {
            showProtocolDialog();
        } else {
            jumpAfterDelay(0);
        }
    }

    private void showProtocolDialog() {
        try {
            // Dismissing the old dialog first stops dialogs from piling up when onStart runs more
            // than once.
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            // The two bracketed titles are put into the template, and indexOf then finds where
            // each one sits. Each span ends at its start plus the literal's length; for example, a
            // start of 10 with the 8-character service title covers 10 to 18.
            String content = String.format(getString(R.string.text10289), "《用户服务协议》", "《隐私权政策》");
            int startIndextYongHu = content.indexOf("《用户服务协议》");
            int startIndextYinSi = content.indexOf("《隐私权政策》");
            final View view = LayoutInflater.from(this).inflate(R.layout.user_protocol_dialog, null);
            TextView txtTitle = view.findViewById(R.id.txt_title);
            TextView txtMsg = view.findViewById(R.id.txt_msg);
            ShapeTextView cancelBtn = view.findViewById(R.id.stv_neg);
            ShapeTextView sureBtn = view.findViewById(R.id.stv_pos);
            cancelBtn.setText("拒绝");
            sureBtn.setText("同意");
            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
            SpHelper.getDefault().getStringWithDefault("channel", "MAIN");
            // Tapping the title opens WebActivity with the user-agreement URL and title; the
            // second span below does the same for the privacy policy.
            ClickableSpan yonghuxieyi = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent it = new Intent(SplashActivity.this, WebActivity.class);
                    it.putExtra("url", Constants.get_YongHuXieYi());
                    it.putExtra("title", "用户协议");
                    startActivity(it);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // The title is drawn in a fixed color, bold and without underline, over the
                    // default link style.
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#00B5B4"));
                    ds.setUnderlineText(false); //设置下划线
                    ds.setFakeBoldText(true);
                }
            };
            ClickableSpan yinsixieyi = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent it = new Intent(SplashActivity.this, WebActivity.class);
                    it.putExtra("url", Constants.get_YinSiXieYi());
                    it.putExtra("title", "隐私协议");
                    startActivity(it);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#00B5B4"));
                    ds.setUnderlineText(false); //设置下划线
                    ds.setFakeBoldText(true);
                }
            };
            // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of a title does not join
            // its clickable range.
            spannableString.setSpan(yonghuxieyi, startIndextYongHu, startIndextYongHu + "《用户服务协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(yinsixieyi, startIndextYinSi, startIndextYinSi + "《隐私权政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan
            // onClick handlers.
            txtMsg.setMovementMethod(LinkMovementMethod.getInstance());
            txtMsg.setText(spannableString);

            AlertDialogHelper.AlertDialogBuilder builder = AlertDialogHelper.createBuilder(SplashActivity.this, R.style.ProtocolDialog);
            // The dialog cannot be cancelled, so the user has to pick one of the two buttons.
            builder.setCancelable(false);
            builder.setView(view);
            mAlertDialog = builder.create();

            mAlertDialog.show();
            // Refusing closes the activity without saving the flag, so the dialog appears again on
            // the next launch.
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mAlertDialog.dismiss();
                        finish();
                    } catch (Exception e) {
                        LogUtils.logError("alertDialog -- e", e);
                    }
                }
            });
            sureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mAlertDialog.dismiss();
                        // The flag is saved before the jump, and the 500 ms delay lets the dialog
                        // close before the countdown begins.
                        SpHelper.getDefault().putBoolean("user_protocol", true);
                        jumpAfterDelay(500);
                    } catch (Exception e) {
                        LogUtils.logError("alertDialog -- e", e);
                    }
                }
            });

        } catch (Exception e) {
            LogUtils.logError("alertDialog -- e", e);
        }
    }

    public void jumpAfterDelay(int delay) {

        // The runnable runs on the main looper; once mIsPause is false, later calls post runnables
        // that do nothing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIsPause) {
                    mIsPause = false;
                    startCountdown();
                }
            }
        }, delay);
    }

    // 处理状态栏不隐藏问题
    protected void applySystemUiFlags() {
        // On API 16 to 18, View.GONE is passed as the visibility value. From API 19 on, the status
        // and navigation bars are hidden with the sticky immersive flag, so a swipe shows them
        // only for a moment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            //隐藏Android系统的状态栏
            decorView.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 如果是4.4以后的版本
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    protected void initImmersionBar() {

        // If the layout has status_bar_view, ImmersionBar uses it as the title bar; otherwise it
        // applies its default setup.
        View view = findViewById(R.id.status_bar_view);
        if (view != null) {
            ImmersionBar.with(this).titleBar(view).init();
        } else {
            ImmersionBar.with(this).init();
        }
    }

    private void initViews() {
        ImageView ivGuide = (ImageView) findViewById(R.id.image_guide);
        // The countdown tick listener writes into tvTime.
        tvTime = (TextView) findViewById(R.id.tv_time);
    }

    /**
     * 快捷方式短名
     */
    private void handleIntent() {
        //得到Intent
        Intent intent = getIntent();
        //得到Action
        String action = intent.getAction();

        // 如果是桌面快捷方式的话，将返回结果，让系统创建快捷方式
        if (Intent.ACTION_CREATE_SHORTCUT.equals(action)) {
            // For the launcher's create-shortcut request, the shortcut intent goes back as the
            // result and the activity closes.
            setResult(RESULT_OK, ShortcutUtils.createInstallShortcutIntent(SplashActivity.this));
            finish();
        }
    }
}
