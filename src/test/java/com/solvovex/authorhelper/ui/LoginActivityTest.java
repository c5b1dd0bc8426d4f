/*
 * Tests LoginActivity against the stub server. It covers name, password and captcha login, the
 * checks that stop a login, remembered accounts, re-login after a session conflict, QQ and WeChat
 * login, one-tap phone login, and the web pages linked from the screen. Before each test the
 * server is started and the user_protocol preference is stored as true. Most tests open the screen
 * and fill its fields through type and fill, then click through tap. They read the next started
 * intent with AppRun.next and check the SpHelper preferences and the user table that a successful
 * login writes.
 */
package com.solvovex.authorhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovex.authorhelper.AppRun;
import com.solvovex.authorhelper.Captcha;
import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.bean.PlatformBean;
import com.solvovex.authorhelper.model.UserDbManager;
import com.solvovex.authorhelper.ui.activity.BindPhoneActivity;
import com.solvovex.authorhelper.ui.activity.LoginActivity;
import com.solvovex.authorhelper.ui.activity.MainActivity;
import com.solvovex.authorhelper.ui.activity.WebActivity;
import com.solvovex.stubserver.AccountStore;
import com.solvovex.stubserver.StubServer;
import com.solvovex.util.SpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import com.mob.secverify.SecVerify;
import com.mob.secverify.datatype.VerifyResult;

/** The login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The screen under test. Each test assigns it before calling type, tap or fill, which all read
     * it.
     */
    private LoginActivity login;

    @Before
    public void start() {
        StubServer.start();
        SpHelper.getDefault().putBoolean("user_protocol", true);
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /**
     * Clicks the view, calls AppRun.wait(10), and returns the latest toast. If this click shows no
     * toast, the returned text is whatever toast an earlier step left, or null if there was none.
     */
    private String tap(int id) {
        login.findViewById(id).performClick();
        AppRun.wait(10);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The captcha field gets the code that Captcha.read returns for the same name, so the name and
     * its captcha always match.
     */
    private void fill(String name, String password, boolean agree) throws Exception {
        type(R.id.edit_username, name);
        type(R.id.edit_pwd, password);
        type(R.id.edit_verifycode, Captcha.read(name));
        ((CheckBox) login.findViewById(R.id.cbox_agree)).setChecked(agree);
    }

    /**
     * AppRun.logIn hands back the screen it used. That screen is kept in login so later steps can
     * read it, and the result is the intent the screen started next.
     */
    private Intent loginAs(String name, String password) throws Exception {
        login = AppRun.logIn(name, password);
        return AppRun.next(login);
    }

    @Test
    public void logInWithNamePasswordAndCaptcha() throws Exception {
        AccountStore.get().add("writer91", "secret91", null);
        Intent next = loginAs("writer91", "secret91");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("writer91", SpHelper.getDefault().getString("username"));
        assertEquals(AccountStore.get().account("writer91").identity, SpHelper.getDefault().getString("useridentity"));
        // The test expects the password to be stored in the remembered user row's avatar field.
        assertEquals("secret91", UserDbManager.getInstance().getUserDao().loadAll().get(0).getAvatar());
    }

    @Test
    public void theAgreementAnEmptyFieldOrAWrongCaptchaStopTheLogin() throws Exception {
        AccountStore.get().add("writer92", "secret92", null);
        login = AppRun.open(LoginActivity.class, new Intent());
        // Captcha image requests are counted first, so the wait below notices the request caused
        // by leaving the name field.
        int images = StubServer.get().calls("/validateimage.aspx").size();
        login.findViewById(R.id.edit_username).requestFocus();
        type(R.id.edit_username, "writer92");
        login.findViewById(R.id.edit_pwd).requestFocus(); // leaving the name loads its captcha
        MainThread.idleUntil(() -> StubServer.get().calls("/validateimage.aspx").size() > images);
        assertTrue(login.findViewById(R.id.iv_validateimg).isShown());
        fill("writer92", "secret92", false);
        // With every field filled but the agreement unchecked, the agreement toast comes first.
        assertEquals("请先同意用户协议", tap(R.id.login_btn));
        ((CheckBox) login.findViewById(R.id.cbox_agree)).setChecked(true);
        type(R.id.edit_pwd, "");
        // An empty password is refused before any request is made, with its own toast.
        assertEquals("请输入密码！", tap(R.id.login_btn));
        type(R.id.edit_pwd, "secret92");
        // Picks a code that is certain to differ from the one the server issued: 1111 if the
        // issued code is 0000, otherwise 0000.
        type(R.id.edit_verifycode, "0000".equals(StubServer.get().code("captcha", "writer92")) ? "1111" : "0000");
        login.findViewById(R.id.login_btn).performClick();
        // String.valueOf turns a missing toast into "null", so the contains check never throws
        // while the test waits.
        MainThread.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("验证码错误"));
        // A rejected captcha leaves the screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void pickARememberedAccountAndForgetOne() throws Exception {
        AccountStore.get().add("writer93", "secret93", null);
        loginAs("writer93", "secret93");
        login = AppRun.open(LoginActivity.class, new Intent());
        // Reopening the screen refills the password of the account that logged in last.
        assertEquals("secret93", ((EditText) login.findViewById(R.id.edit_pwd)).getText().toString());
        type(R.id.edit_username, "");
        type(R.id.edit_pwd, "");
        tap(R.id.popupwindow);
        // popupListView is a private field, so it is read by reflection. Calling getView(0) on its
        // adapter builds the first remembered account's row directly, with no layout pass.
        ListView list = ReflectionHelpers.getField(login, "popupListView");
        View row = list.getAdapter().getView(0, null, list);
        // Tapping the row's mQQ view fills both fields back from the remembered account.
        row.findViewById(R.id.mQQ).performClick();
        assertEquals("writer93", ((EditText) login.findViewById(R.id.edit_username)).getText().toString());
        assertEquals("secret93", ((EditText) login.findViewById(R.id.edit_pwd)).getText().toString());

        tap(R.id.popupwindow);
        // The row's delete view removes the account, leaving the user table empty.
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
        assertTrue(UserDbManager.getInstance().getUserDao().loadAll().isEmpty());
    }

    @Test
    public void logInAgainAfterASessionConflict() throws Exception {
        AccountStore.get().add("writer94", "secret94", null);
        SpHelper.getDefault().putString("loginName", "writer94");
        // With errorCode 104 the name is taken from the loginName preference and the field is
        // locked, so only the password and captcha are typed.
        login = AppRun.open(LoginActivity.class, new Intent().putExtra("errorCode", 104));
        assertFalse(login.findViewById(R.id.edit_username).isEnabled());
        assertEquals("writer94", ((EditText) login.findViewById(R.id.edit_username)).getText().toString());
        type(R.id.edit_pwd, "secret94");
        type(R.id.edit_verifycode, Captcha.read("writer94"));
        login.findViewById(R.id.login_btn).performClick();
        MainThread.idleUntil(() -> login.isFinishing());
        // After this login the screen finishes without starting another activity, yet it still
        // stores the new identity.
        assertNull(AppRun.next(login));
        assertEquals(AccountStore.get().account("writer94").identity, SpHelper.getDefault().getString("useridentity"));
    }

    private Intent platformLogin(int icon) {
        // Stores loginName and ticks the agreement, checks that other_linear_1 is shown, then
        // clicks the icon and returns the intent started once the screen finishes.
        SpHelper.getDefault().putString("loginName", "test_account");
        login = AppRun.open(LoginActivity.class, new Intent());
        ((CheckBox) login.findViewById(R.id.cbox_agree)).setChecked(true);
        assertTrue(login.findViewById(R.id.other_linear_1).isShown());
        login.findViewById(icon).performClick();
        MainThread.idleUntil(() -> login.isFinishing());
        return AppRun.next(login);
    }

    @Test
    public void logInWithQqOrWechat() {
        // wx-95 is linked to writer95, so WeChat login goes straight to MainActivity. qq-96
        // belongs to no account, so QQ login opens BindPhoneActivity with tid 2 and the platform's
        // user id.
        AccountStore.get().add("writer95", "secret95", null).thirdIds.add("wx-95");
        ShareSDK.setClientAccount(Wechat.NAME, "wx-95", "Writer 95", "union-95");
        assertEquals(MainActivity.class.getName(), platformLogin(R.id.iv_weixin).getComponent().getClassName());
        assertEquals("writer95", SpHelper.getDefault().getString("username"));

        ShareSDK.setClientAccount(QQ.NAME, "qq-96", "Writer 96", "union-96");
        Intent bind = platformLogin(R.id.iv_qq);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(2, bind.getIntExtra("tid", 0));
        assertEquals("qq-96", ((PlatformBean) bind.getSerializableExtra("platformBean")).getUserID());
    }

    /**
     * A depth-first search that returns the first view of the given type, with the root itself
     * checked first; it returns null if there is none. The loop condition also ends the search at
     * once when the root is not a ViewGroup.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void oneTapLoginWithThePhonesNumber() {
        AccountStore.get().add("writer97", "secret97", "13900000097");
        // The SDK is given this number's SIM identity with a carrier token from the account store.
        // The telephony shadow then reports a ready SIM with mobile data on for the default data
        // subscription.
        SecVerify.setSimIdentity("13900000097", new VerifyResult("op", AccountStore.get().carrierToken("13900000097"), "CMCC"));
        TelephonyManager sim = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(sim).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(sim).setDataEnabled(true);
        shadowOf(sim).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), sim);
        SpHelper.getDefault().putString("loginName", "test_account");
        login = AppRun.open(LoginActivity.class, new Intent());
        ((CheckBox) login.findViewById(R.id.cbox_agree)).setChecked(true);
        login.findViewById(R.id.iv_ipone).performClick();
        AppRun.wait(10);
        // The verification page is the latest dialog. Its first CheckBox and first Button are
        // found by type, ticked and clicked.
        View page = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(page, CheckBox.class).setChecked(true);
        find(page, Button.class).performClick();
        MainThread.idleUntil(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), AppRun.next(login).getComponent().getClassName());
        assertEquals("writer97", SpHelper.getDefault().getString("username"));
    }

    /**
     * Opens the intent in WebActivity, then checks the header title and the URL the WebView last
     * loaded.
     */
    private void assertWebPage(Intent intent, String title, String url) {
        WebActivity web = AppRun.open(WebActivity.class, intent);
        assertEquals(title, ((TextView) web.findViewById(R.id.header_title_tv)).getText().toString());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void forgotPasswordAndAgreementPagesOpenInTheWebScreen() {
        login = AppRun.open(LoginActivity.class, new Intent());
        tap(R.id.tv_forgot);
        assertWebPage(AppRun.next(login), "忘记密码", "http://account.example/Regist/UserID.aspx?flag=1");
        TextView agreement = login.findViewById(R.id.tv_xieyi);
        // The agreement text carries clickable spans. The first opens the user agreement and the
        // second the privacy policy, each checked against its URL from Constants.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        links[0].onClick(agreement);
        assertWebPage(AppRun.next(login), "用户协议", com.solvovex.util.Constants.get_YongHuXieYi());
        links[1].onClick(agreement);
        assertWebPage(AppRun.next(login), "隐私协议", com.solvovex.util.Constants.get_YinSiXieYi());
    }
}
