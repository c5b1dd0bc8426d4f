// Stand-in for Mob SecVerify (com.mob.secverify), a one-tap sign-in service served by no registry
// here. It hands back the identity a run gives it through setSimIdentity, as the carrier would for
// the phone's SIM, and fails when none is given, as on a phone without a SIM. verify() opens a
// sign-in page (an Android Dialog over the activity of CommonProgressDialog) with the masked
// number; its login button, once the agreement is ticked, completes the sign-in.
package com.mob.secverify;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.ui.AuthorizePageAdapter;
import com.mob.secverify.ui.component.CommonProgressDialog;

import java.util.List;

public class SecVerify {
    /** The code a verify gets when no SIM can be verified. */
    private static final int CODE_NO_SIM = 6119140;
    /** The code a verify gets when there is no activity to open the page over. */
    private static final int CODE_NO_PAGE = 6119141;

    private static String simNumber;
    private static VerifyResult simResult;
    private static Class<? extends AuthorizePageAdapter> adapterClass = AuthorizePageAdapter.class;
    private static OAuthPageEventCallback.OAuthPageEventResultCallback pageEvents = new OAuthPageEventCallback.OAuthPageEventResultCallback();
    private static boolean autoFinish = true;
    private static Dialog page;

    /** Stand-in only: the SIM's number and the carrier's answer for it; null for a phone without a SIM. */
    public static void setSimIdentity(String phoneNumber, VerifyResult result) {
        simNumber = phoneNumber;
        simResult = phoneNumber == null ? null : result;
    }

    public static boolean isVerifySupport() {
        return simResult != null;
    }

    public static void setAdapterClass(Class<? extends AuthorizePageAdapter> clazz) {
        adapterClass = clazz;
    }

    public static void OtherOAuthPageCallBack(OAuthPageEventCallback callback) {
        pageEvents = new OAuthPageEventCallback.OAuthPageEventResultCallback();
        callback.initCallback(pageEvents);
    }

    public static void autoFinishOAuthPage(boolean auto) {
        autoFinish = auto;
    }

    public static void verify(final VerifyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity activity = CommonProgressDialog.getActivity();
                if (simResult == null) {
                    callback.onFailure(new VerifyException(CODE_NO_SIM, "no SIM that can be verified"));
                } else if (activity == null || activity.isFinishing()) {
                    callback.onFailure(new VerifyException(CODE_NO_PAGE, "no activity for the sign-in page"));
                } else {
                    openPage(activity, callback);
                }
            }
        });
    }

    public static void finishOAuthPage() {
        if (page == null) {
            return;
        }
        Dialog closing = page;
        page = null;
        UiLocationHelper.getInstance().record(closing.getWindow().getDecorView());
        closing.setOnCancelListener(null);
        closing.dismiss();
        if (pageEvents.pageClosed != null) {
            pageEvents.pageClosed.handle();
        }
    }

    private static String masked(String number) {
        return number.length() < 7 ? number : number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    private static void addAll(LinearLayout parent, List<View> views, final CustomViewClickListener listener) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view.getParent() != null) {
                ((LinearLayout) view.getParent()).removeView(view);
            }
            if (listener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v);
                    }
                });
            }
            parent.addView(view);
        }
    }

    private static void openPage(Activity activity, final VerifyCallback callback) {
        final VerifyResult result = simResult;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout titleLayout = new LinearLayout(activity);
        ImageButton back = new ImageButton(activity);
        back.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        titleLayout.addView(back);
        addAll(titleLayout, CustomUIRegister.titleBarViews, CustomUIRegister.titleBarListener);
        root.addView(titleLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView phoneText = new TextView(activity);
        phoneText.setText(masked(simNumber));
        root.addView(phoneText);
        Button loginBtn = new Button(activity);
        loginBtn.setText("登录");
        root.addView(loginBtn);
        final CheckBox agreement = new CheckBox(activity);
        agreement.setText("同意《认证服务条款》");
        root.addView(agreement);
        TextView otherLogin = new TextView(activity);
        otherLogin.setText("其他方式登录");
        root.addView(otherLogin);
        addAll(root, CustomUIRegister.bodyViews, CustomUIRegister.bodyListener);

        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Material_Light_NoActionBar);
        dialog.setContentView(root);
        page = dialog;
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                callback.onUserCanceled();
                finishOAuthPage();
            }
        });
        agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (pageEvents.checkboxStatusChanged != null) {
                    pageEvents.checkboxStatusChanged.handle(isChecked);
                }
            }
        });
        otherLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onOtherLogin();
                if (autoFinish) {
                    finishOAuthPage();
                }
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageEvents.loginBtnClicked != null) {
                    pageEvents.loginBtnClicked.handle();
                }
                if (!agreement.isChecked()) {
                    Toast.makeText(v.getContext(), "请先阅读并同意服务条款", Toast.LENGTH_SHORT).show();
                    return;
                }
                callback.onComplete(result);
                if (autoFinish) {
                    finishOAuthPage();
                }
            }
        });
        try {
            AuthorizePageAdapter adapter = adapterClass.getDeclaredConstructor().newInstance();
            adapter.attach(loginBtn, agreement);
            adapter.onCreate();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + adapterClass, e);
        }
        dialog.show();
        if (pageEvents.pageOpened != null) {
            pageEvents.pageOpened.handle();
        }
    }
}
