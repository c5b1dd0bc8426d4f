/*
 * Robolectric test that runs a third-party account's phone binding against a stub server, then the
 * password screen that follows it. The bind screen gets a phone number, an image code read through
 * Captcha for that phone, and the SMS code the stub recorded. Confirming finishes the screen, and
 * the next activity is the password screen. Each password attempt goes through typeAndTap, which
 * sleeps first, so attempts are spaced. At the end the stub's account store and the saved
 * preference are checked.
 */
package com.solvovex.authorhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovex.authorhelper.AppRun;
import com.solvovex.authorhelper.Captcha;
import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.bean.PlatformBean;
import com.solvovex.authorhelper.ui.activity.BindPhoneActivity;
import com.solvovex.authorhelper.ui.activity.EnterPasswordActivity;
import com.solvovex.authorhelper.ui.activity.MainActivity;
import com.solvovex.stubserver.AccountStore;
import com.solvovex.stubserver.StubServer;
import com.solvovex.util.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A new QQ account binds a phone number, then sets its password. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    /**
     * Types a password, taps confirm and returns the latest toast text for the caller to compare.
     * Because the sleep comes before the click, consecutive calls never land inside the previous
     * tap's guard window.
     */
    private static String typeAndTap(EnterPasswordActivity screen, String password) throws InterruptedException {
        Thread.sleep(1000); // a tap after the button's one-second guard
        ((EditText) screen.findViewById(R.id.enter_psw)).setText(password);
        screen.findViewById(R.id.bind_yes).performClick();
        // Gives the click a short wait before the toast is read.
        AppRun.wait(10);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void bindAPhoneToANewQqAccountAndSetItsPassword() throws Exception {
        // Started first, so the codes the screen requests are recorded by the stub and can be read
        // back later.
        StubServer.start();
        PlatformBean qq = new PlatformBean();
        qq.setUserID("qq-98");
        qq.setUnionid("union-98");
        qq.setNickname("Writer 98");
        String phone = "13900000098";
        // The platform bean and tid travel as extras. The userID set above is the key later used
        // to find the created account.
        BindPhoneActivity bind = AppRun.open(BindPhoneActivity.class, new Intent().putExtra("platformBean", qq).putExtra("tid", 2));
        ((EditText) bind.findViewById(R.id.bind_phone)).setText(phone);
        ((EditText) bind.findViewById(R.id.bind_phone_localcode)).setText(Captcha.read(phone));
        TextView getCode = bind.findViewById(R.id.bind_get_code);
        getCode.performClick();
        // Waits for two things: the SMS code to be recorded for this phone, and the button to show
        // a countdown ending in " s". Checking only one could race the other.
        MainThread.idleUntil(() -> StubServer.get().code("sms", phone) != null && getCode.getText().toString().endsWith(" s"));
        assertFalse(getCode.isEnabled());
        // 61000 ms of waiting runs the countdown out, after which the button takes taps again.
        AppRun.wait(61000);
        assertTrue(getCode.isEnabled());
        ((EditText) bind.findViewById(R.id.bind_phone_vercode)).setText(StubServer.get().code("sms", phone));
        bind.findViewById(R.id.bind_yes).performClick();
        // The screen finishes on success, and only then is the next started activity read.
        MainThread.idleUntil(bind::isFinishing);

        EnterPasswordActivity password = AppRun.follow(bind);
        ((CheckBox) password.findViewById(R.id.cbox_agree)).setChecked(true);
        // A space gives the text452 message and an ampersand gives its own message. Neither
        // attempt finishes the screen.
        assertEquals(password.getString(R.string.text452), typeAndTap(password, "abc 123"));
        assertEquals("密码不能包含&符", typeAndTap(password, "abc&123"));
        // The valid password needs no toast check; the screen finishing is the sign of success.
        typeAndTap(password, "abc123");
        MainThread.idleUntil(password::isFinishing);
        assertEquals(MainActivity.class.getName(), AppRun.next(password).getComponent().getClassName());
        // The account is found by third-party id and must carry the phone, the password and the
        // nickname from the bean. The phone is also stored as the username preference.
        AccountStore.Account account = AccountStore.get().byThirdId("qq-98");
        assertEquals(phone, account.phone);
        assertEquals("abc123", account.password);
        assertEquals("Writer 98", account.nickname);
        assertEquals(phone, SpHelper.getDefault().getString("username"));
    }
}
