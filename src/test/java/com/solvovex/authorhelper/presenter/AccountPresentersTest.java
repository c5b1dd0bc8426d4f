/*
 * Drives the login and phone sign-up presenters against the local server and reads what they hand
 * back to their views. Every view callback is appended to one shared list, and each step runs the
 * main thread until the list reaches the length it expects. The server's per-path call log and its
 * switchable encrypt mode show how a login is retried. The sign-up tests start with verified,
 * which leaves one entry in the list, so their later counts start from one.
 */
package com.solvovex.authorhelper.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solvovex.authorhelper.Captcha;
import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.bean.PlatformBean;
import com.solvovex.authorhelper.bean.ServerTimeBean;
import com.solvovex.authorhelper.bean.UserBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.presenter.view.HomeView;
import com.solvovex.authorhelper.presenter.view.UserProfileView;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.stubserver.AccountStore;
import com.solvovex.stubserver.StubCall;
import com.solvovex.stubserver.StubServer;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountPresentersTest {
    /**
     * Shared by the login view and by any sign-up view made in verified, in the order the
     * presenters called them.
     */
    private final List<Object> shown = new ArrayList<>();
    private final StubServer server = StubServer.get();
    private final LoginPresenter2 login = new LoginPresenter2();

    @Before
    public void setUp() {
        login.attachView(new HomeView() {
            public void showErrorMessage(String msg) { shown.add(msg); }
            public void handleResponseError(BaseResponse response) { shown.add(response); }
            public void onLoginSuccess(UserBean userBean) { shown.add(userBean); }
            public void onPlatformNotBound(PlatformBean platformBean) { shown.add(platformBean); }
            public void onServerTime(ServerTimeBean serverTimeBean) { shown.add(serverTimeBean); }
        });
    }

    /**
     * Clears the list before sending, so the first entry is this login's answer: a UserBean on
     * success, a BaseResponse when the server refuses, or a message string.
     */
    private Object login(String name, String password, String captcha) {
        UserInfoDto user = new UserInfoDto();
        user.setUsername(name);
        user.setPassword(password);
        user.setVerifyCode(captcha);
        user.setMessage("nonce");
        shown.clear();
        login.login(user, System.currentTimeMillis(), "");
        MainThread.idleUntil(() -> !shown.isEmpty());
        return shown.get(0);
    }

    /**
     * Refusal texts come Base64-encoded in the msg field; this turns them back into plain text.
     */
    private static String msg(Object response) {
        return Base64Utils.getFromBASE64_2(((BaseResponse<?>) response).getMsg());
    }

    @Test
    public void loginIsSentAgainOnceInTheServersNewModeAndStopsAfterTheSecond() throws Exception {
        AccountStore.get().add("writer41", "secret41", null);
        String captcha = Captcha.read("writer41");
        int seen = calls().size();
        // The login goes out in mode 1 (asserted below), and in mode 2 the server answers it with
        // -9, which starts the retry.
        server.setEncryptMode(2);
        try {
            UserInfoDto user = new UserInfoDto();
            user.setUsername("writer41");
            user.setPassword("secret41");
            user.setVerifyCode(captcha);
            login.login(user, System.currentTimeMillis(), "");
            // the first answer waits on the main thread while the server changes its mode again
            long end = System.currentTimeMillis() + 10000;
            // Polls from the test thread, so the server has logged and answered the first call
            // (its code is set) before the main thread handles that answer; the test fails after
            // ten seconds.
            while (calls().size() == seen || calls().get(seen).code == null) {
                assertTrue(System.currentTimeMillis() < end);
                Thread.sleep(5);
            }
            // With the mode switched now, the retry sent in mode 2 is refused with -9 as well, so
            // the checks below show what the presenter does after its second try.
            server.setEncryptMode(3);
            MainThread.idleUntil(() -> !shown.isEmpty());
        } finally {
            // Put back to mode 1 even when the test fails, because the other tests send in the
            // default mode.
            server.setEncryptMode(1);
        }

        List<StubCall> calls = calls();
        assertEquals(seen + 2, calls.size());
        assertEquals(1, calls.get(seen).mode);
        assertEquals(2, calls.get(seen + 1).mode);
        // Only two calls are made: the second one, in mode 2, got -9 again, and the view was shown
        // the 9007 error text instead of a third request being sent.
        assertEquals(Integer.valueOf(-9), calls.get(seen + 1).code);
        assertEquals(AppUtils.getContext().getString(R.string.prompt_http_error_9007), shown.get(0));
    }

    private List<StubCall> calls() {
        return server.calls("/App4DoInfoNewPage.aspx");
    }

    @Test
    public void aWrongPasswordOrCaptchaIsRefused() throws Exception {
        AccountStore.get().add("writer42", "secret42", null);
        String captcha = Captcha.read("writer42");

        // The same captcha serves all three logins. The wrong password is refused first, then the
        // wrong captcha, and the third login returns the user whose id is the name.
        assertEquals("用户名或密码错误", msg(login("writer42", "secret24", captcha)));
        assertEquals("验证码错误", msg(login("writer42", "secret42", captcha + "1")));
        assertEquals("writer42", ((UserBean) login("writer42", "secret42", captcha)).getId());
    }

    @Test
    public void anUnboundQqIdIsAnswered302() {
        PlatformBean qq = new PlatformBean();
        qq.setUserID("QQ-OPENID-43");
        qq.setUnionid("QQ-UNION-43");
        login.platformLogin(qq);
        MainThread.idleUntil(() -> !shown.isEmpty());

        assertSame(qq, shown.get(0));
        List<StubCall> calls = calls();
        assertEquals(Integer.valueOf(302), calls.get(calls.size() - 1).code);
    }

    /** A phone sign-up whose captcha the server has checked. */
    private RegisterPresenter2 verified(String phone) throws Exception {
        // The sign-up view writes into the same list. verifyAccount's answer is its first entry,
        // so after this helper shown.size() is 1 and the later steps wait for 2, 3 and 4.
        RegisterPresenter2 register = new RegisterPresenter2();
        register.attachView(new UserProfileView() {
            public void showErrorMessage(String msg) { shown.add(msg); }
            public void handleResponseError(BaseResponse response) { shown.add(response); }
            public void showCode(int code, String msg) { shown.add(msg); }
            public void showUserInfo(UserBean userBean) { shown.add(userBean); }
            public void showProfile(UserInfoDto userInfo) { shown.add(userInfo); }
            public void handleStringResponse(BaseResponse<String> response) { shown.add(response); }
            public void handleStringResult(BaseResponse<String> response) { shown.add(response); }
        });
        UserInfoDto dto = new UserInfoDto();
        dto.setUsername(phone);
        dto.setVerifyCode(Captcha.read(phone));
        register.verifyAccount(dto);
        MainThread.idleUntil(() -> shown.size() == 1);
        return register;
    }

    @Test
    public void anSmsCodeThatDoesNotMatchIsRefused() throws Exception {
        String phone = "13800000044";
        RegisterPresenter2 register = verified(phone);
        register.sendSmsCode();
        MainThread.idleUntil(() -> shown.size() == 2);
        // The SMS code the server issued for this phone on sendSmsCode.
        String sms = server.code("sms", phone);

        UserInfoDto user = new UserInfoDto();
        user.setUsername(phone);
        user.setPassword("pass44");
        // Picks a six-digit code that is sure to differ from the real one.
        String wrong = sms.equals("000000") ? "111111" : "000000";
        register.submitPassword(wrong, user, "MAIN");
        MainThread.idleUntil(() -> shown.size() == 3);
        register.submitPassword(sms, user, "MAIN");
        MainThread.idleUntil(() -> shown.size() == 4);

        // The entries in order are: verifyAccount's answer (0), sendSmsCode's 200 (1), the refusal
        // of the wrong code (2), and the user made with the right code (3).
        assertEquals(200, ((BaseResponse<?>) shown.get(1)).getCode());
        assertEquals("短信验证码错误", msg(shown.get(2)));
        assertEquals(phone, ((UserBean) shown.get(3)).getId());
    }

    @Test
    public void anSmsCodeIsSentWhenTheServersModeChangesAfterTheCaptcha() throws Exception {
        String phone = "13800000045";
        RegisterPresenter2 register = verified(phone);
        // The mode changes between the captcha check and the SMS request. The send still ends with
        // 200, and the server holds a code for the phone.
        server.setEncryptMode(2);
        try {
            register.sendSmsCode();
            MainThread.idleUntil(() -> shown.size() == 2);
        } finally {
            server.setEncryptMode(1);
        }

        List<StubCall> calls = server.calls("/regist/Xml4SMSRegisterSend.aspx");
        assertEquals(Integer.valueOf(200), calls.get(calls.size() - 1).code);
        assertEquals(200, ((BaseResponse<?>) shown.get(1)).getCode());
        assertNotNull(server.code("sms", phone));
    }
}
