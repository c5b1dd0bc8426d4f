/*
 * Tests of RegistUserActivity's two sign-up tabs against StubServer. Before each test, open()
 * starts the server, opens the form and ticks the agreement box. tab shows a pager page and
 * returns its fragment's view. The phone test goes through the captcha, the SMS code and a
 * password and ends on MainActivity. The name and e-mail test ends on RegisterUserSendEmlActivity,
 * sends the mail again and opens the mail site.
 */
package com.solvovex.authorhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovex.authorhelper.AppRun;
import com.solvovex.authorhelper.Captcha;
import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.model.UserDbManager;
import com.solvovex.authorhelper.ui.activity.MainActivity;
import com.solvovex.authorhelper.ui.activity.RegistUserActivity;
import com.solvovex.authorhelper.ui.activity.RegisterUserSendEmlActivity;
import com.solvovex.authorhelper.ui.activity.WebActivity;
import com.solvovex.stubserver.AccountStore;
import com.solvovex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import androidx.fragment.app.Fragment;

/** Signing up by phone, and by user name and e-mail with its activation mail. */
@RunWith(RobolectricTestRunner.class)
public class RegistUserActivityTest {
    private RegistUserActivity register;

    @Before
    public void open() {
        StubServer.start();
        // Both tests submit with the agreement box ticked here.
        register = AppRun.open(RegistUserActivity.class, new Intent());
        ((CheckBox) register.findViewById(R.id.cbox_agree)).setChecked(true);
    }

    /**
     * Page 0 is read from the field phoneFragment and any other page from ordinaryFragment, by
     * reflection, so renaming those fields breaks this helper.
     */
    private View tab(int position) {
        // No smooth scroll; the short wait lets the page's view attach.
        register.viewPager.setCurrentItem(position, false);
        AppRun.wait(10);
        Fragment shown = ReflectionHelpers.getField(register, position == 0 ? "phoneFragment" : "ordinaryFragment");
        return shown.getView();
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void signUpWithAPhoneNumber() throws Exception {
        String phone = "13900000099";
        View page = tab(0);
        type(page, R.id.regedtuser, phone);
        // Captcha.read supplies the captcha answer for this phone.
        type(page, R.id.edtvalidatenum, Captcha.read(phone));
        TextView getCode = page.findViewById(R.id.tv_get_codes);
        getCode.performClick();
        // The server has issued the SMS code, and the button shows a countdown ending in " s".
        MainThread.idleUntil(() -> StubServer.get().code("sms", phone) != null && getCode.getText().toString().endsWith(" s"));
        assertFalse(getCode.isEnabled());
        type(page, R.id.edit_phone_codes, StubServer.get().code("sms", phone));
        type(page, R.id.regedtpsd, "pass+99");
        register.findViewById(R.id.register_btn).performClick();
        MainThread.idleUntil(register::isFinishing);

        assertEquals(MainActivity.class.getName(), AppRun.next(register).getComponent().getClassName());
        // The password is checked on the server account and in the first locally stored user row.
        assertEquals("pass+99", AccountStore.get().account(phone).password);
        assertEquals("pass+99", UserDbManager.getInstance().getUserDao().loadAll().get(0).getAvatar());
    }

    @Test
    public void signUpWithANameAndEmailThenSendTheMailAgain() throws Exception {
        View page = tab(1);
        type(page, R.id.regedtuser, "writer100");
        type(page, R.id.regedtpsd, "pass100");
        type(page, R.id.edtemail, "w100@mail.example");
        type(page, R.id.edtvalidatenum, Captcha.read("writer100"));
        register.findViewById(R.id.register_btn).performClick();
        // Waits for the next screen to be started rather than for the form to finish.
        MainThread.idleUntil(() -> shadowOf(register).peekNextStartedActivity() != null);

        RegisterUserSendEmlActivity sent = AppRun.follow(register);
        // The account stays inactive until the mailed link is used.
        assertFalse(AccountStore.get().account("writer100").activated);
        assertEquals("w100@mail.example", ((TextView) sent.findViewById(R.id.tv_eml)).getText().toString());
        sent.findViewById(R.id.tv_send_eml_again).performClick();
        // Sending again makes a second mail to the same address.
        MainThread.idleUntil(() -> AccountStore.get().mails("w100@mail.example").size() == 2);
        sent.findViewById(R.id.btn_open_eml).performClick();
        Intent mail = AppRun.next(sent);
        assertEquals(WebActivity.class.getName(), mail.getComponent().getClassName());
        assertEquals("https://mail.mail.example", mail.getStringExtra(WebActivity.EXTRA_URL));
    }
}
