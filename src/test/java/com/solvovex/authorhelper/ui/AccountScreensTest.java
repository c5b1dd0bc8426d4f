/*
 * Runs the account screens under Robolectric against the local server and the in-memory account
 * store. deleteAccount walks from the settings screen to the deletion request. The server's answer
 * decides what comes next: the account is deleted, a captcha confirmation is asked for, or a
 * dialog redirects elsewhere. afterTheDialog confirms such a dialog and returns the intent it
 * started. Each test signs in its own account first and changes that account's store entry to
 * steer what the server answers.
 */
package com.solvovex.authorhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solvovex.authorhelper.AppRun;
import com.solvovex.authorhelper.Captcha;
import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.ui.activity.BankCardActivity;
import com.solvovex.authorhelper.ui.activity.IdentiCodeActivity;
import com.solvovex.authorhelper.ui.activity.LoginActivity;
import com.solvovex.authorhelper.ui.activity.LogoutUserActicity;
import com.solvovex.authorhelper.ui.activity.MainActivity;
import com.solvovex.authorhelper.ui.activity.RealNameActivity;
import com.solvovex.authorhelper.ui.activity.RegistAuthorActivity;
import com.solvovex.authorhelper.ui.activity.SettingActivity;
import com.solvovex.stubserver.AccountStore;
import com.solvovex.stubserver.StubCall;
import com.solvovex.stubserver.StubServer;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;

/** Identity confirmation and the error-code redirects, logging out, deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /** Settings, then the deletion screen with its box ticked and its confirmation tapped. */
    private static LogoutUserActicity deleteAccount() throws Exception {
        // Follows the path a user takes. The request is sent only after the box is ticked and the
        // confirmation dialog is answered.
        SettingActivity settings = AppRun.open(SettingActivity.class, new Intent());
        settings.findViewById(R.id.setting_zxzh).performClick();
        LogoutUserActicity delete = AppRun.follow(settings);
        ((CheckBox) delete.findViewById(R.id.chbox_zxxy)).setChecked(true);
        delete.findViewById(R.id.btn_logout_user).performClick();
        // Advances the main thread so the confirmation dialog is showing before its button is
        // tapped.
        AppRun.wait(10);
        AppRun.tap("注销");
        return delete;
    }

    @Test
    public void deleteTheAccountFromTheSettings() throws Exception {
        AppRun.signIn("writer101");
        LogoutUserActicity delete = deleteAccount();
        MainThread.idleUntil(delete::isFinishing);
        // On success the screen finishes into login, the store no longer holds the account, and
        // the stored user name is empty.
        assertEquals(LoginActivity.class.getName(), AppRun.next(delete).getComponent().getClassName());
        assertNull(AccountStore.get().account("writer101"));
        assertEquals("", SpHelper.getDefault().getString("username"));
    }

    @Test
    public void confirmIdentityWithACaptchaWhenTheServerAsks() throws Exception {
        AccountStore.Account account = AppRun.signIn("writer102");
        // Makes the server ask for a captcha instead of deleting at once; passing the check has to
        // clear the flag again.
        account.mustVerify = true;
        LogoutUserActicity delete = deleteAccount();
        MainThread.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing() && AppRun.find("为了您的账号安全，请输入验证码") != null);
        AppRun.tap(delete.getString(R.string.bt_yes));

        IdentiCodeActivity identity = AppRun.follow(delete);
        assertEquals("writer102", ((EditText) identity.findViewById(R.id.tv_username)).getText().toString());
        assertFalse(identity.findViewById(R.id.tv_username).isEnabled());
        // The captcha can only be read once the screen has fetched its image, which is when the
        // server issues the code.
        MainThread.idleUntil(() -> StubServer.get().code("captcha", "writer102") != null); // the screen's image has come
        ((EditText) identity.findViewById(R.id.edit_verifycode)).setText(Captcha.read("writer102"));
        // Cut to whole seconds, because the server time is given to the second: a tap at 12,345 ms
        // counts from 12,000 ms.
        long tapped = System.currentTimeMillis() / 1000 * 1000;
        identity.findViewById(R.id.btn_ok).performClick();
        MainThread.idleUntil(identity::isFinishing);
        assertFalse(account.mustVerify);
        StubCall relogin = null;
        // Keeps the last re-login (num=2) for this user, which is the one sent after the captcha
        // was accepted.
        for (StubCall call : StubServer.get().calls("/App4DoInfoNewPage.aspx")) {
            if ("2".equals(call.param("num")) && "writer102".equals(call.param("userid"))) relogin = call;
        }
        // the server time fetched on the tap goes with the re-login
        long serverTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(relogin.param("serverTime")).getTime();
        assertTrue(serverTime >= tapped && serverTime <= System.currentTimeMillis());
        // The re-login stores the account's identity in preferences, and the account is still in
        // the store.
        assertEquals(account.identity, SpHelper.getDefault().getString("useridentity"));
        assertNotNull(AccountStore.get().account("writer102"));
    }

    /**
     * Waits until a dialog with this message exists, taps its yes button and returns the intent
     * the screen started next.
     */
    private static Intent afterTheDialog(android.app.Activity screen, String message) {
        MainThread.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppRun.find(message) != null);
        AppRun.tap(screen.getString(R.string.bt_yes));
        return AppRun.next(screen);
    }

    @Test
    public void theServersCodesRedirect() throws Exception {
        AccountStore.Account account = AppRun.signIn("writer103");
        // An identity that differs from the one the app holds makes the server report a login on
        // another device, which leads to the login screen with errorCode 104.
        account.identity = "logged-in-elsewhere";
        Intent relogin = afterTheDialog(deleteAccount(), "您的账号已在其他设备登录，请重新登录");
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        assertEquals(104, relogin.getIntExtra("errorCode", 0));

        // An unknown user name gives the expired-login dialog instead. Login then opens with no
        // errorCode, and the stored identity is cleared.
        SpHelper.getDefault().putString("username", "nobody103");
        Intent login = afterTheDialog(deleteAccount(), "登录已失效，请重新登录");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(login.hasExtra("errorCode"));
        assertEquals("", SpHelper.getDefault().getString("useridentity"));

        // With no author record, opening the Me tab offers the author sign-up screen.
        AppRun.signIn("writer104").author = null;
        MainActivity main = AppRun.open(MainActivity.class, new Intent());
        main.findViewById(R.id.rbMine).performClick();
        Intent apply = afterTheDialog(main, "您距离作家只差一步，火速前往注册。");
        assertEquals(RegistAuthorActivity.class.getName(), apply.getComponent().getClassName());

        // Codes 335 and 336 are handed to the screen directly, with the same message, so only the
        // code can choose between the bank card and real-name screens.
        BaseResponse<String> answer = new BaseResponse<>();
        answer.setMsg(Base64Utils.getBASE64("请先填写银行卡信息"));
        answer.setCode(335);
        main.handleResponseError(answer);
        assertEquals(BankCardActivity.class.getName(), afterTheDialog(main, "请先填写银行卡信息").getComponent().getClassName());
        answer.setCode(336);
        main.handleResponseError(answer);
        assertEquals(RealNameActivity.class.getName(), afterTheDialog(main, "请先填写银行卡信息").getComponent().getClassName());
    }

    @Test
    public void logOutFromTheMeTab() throws Exception {
        AppRun.signIn("writer105");
        MainActivity main = AppRun.open(MainActivity.class, new Intent());
        main.findViewById(R.id.rbMine).performClick();
        // Each wait lets the tab switch, and then the exit dialog, settle before the next tap.
        AppRun.wait(10);
        main.findViewById(R.id.btn_exit).performClick();
        AppRun.wait(10);
        AppRun.tap("确认");
        // Logging out ends on the login screen, with both the stored user name and password empty.
        assertEquals(LoginActivity.class.getName(), AppRun.next(main).getComponent().getClassName());
        assertEquals("", SpHelper.getDefault().getString("username"));
        assertEquals("", SpHelper.getDefault().getString("password"));
    }
}
