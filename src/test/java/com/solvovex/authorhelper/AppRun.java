package com.solvovex.authorhelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.solvovex.authorhelper.ui.activity.LoginActivity;

import com.solvovex.stubserver.AccountStore;
import com.solvovex.stubserver.StubServer;
import com.solvovex.util.SpHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** What a run of the app's screens needs: the stand-in server, a signed-in author, and the screens Android would start. */
public class AppRun {

    /** An account the server knows, with the session a login leaves on the device (its user name, pwd and identity). */
    public static AccountStore.Account signIn(String author) {
        StubServer.start();
        AccountStore.Account account = AccountStore.get().add(author, "secret1", null);
        account.pwd = "pwd-" + author;
        account.identity = "uit-" + author;
        account.author = new HashMap<>();
        SpHelper.getDefault().putBoolean("user_protocol", true);
        SpHelper.getDefault().putString("username", author);
        SpHelper.getDefault().putString("password", account.pwd);
        SpHelper.getDefault().putString("useridentity", account.identity);
        return account;
    }

    /** Logs in from the login screen with the captcha the server shows, as a person would; the screen, once it closes. */
    public static LoginActivity logIn(String name, String password) throws Exception {
        StubServer.start();
        SpHelper.getDefault().putBoolean("user_protocol", true);
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.edit_username)).setText(name);
        ((EditText) login.findViewById(R.id.edit_pwd)).setText(password);
        ((EditText) login.findViewById(R.id.edit_verifycode)).setText(Captcha.read(name));
        ((CheckBox) login.findViewById(R.id.cbox_agree)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        MainThread.idleUntil(login::isFinishing);
        return login;
    }

    /** Starts a screen as Android does: created, started, resumed and shown. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The screen that {@code from} asked Android to start, or null. */
    public static Intent next(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the screen that {@code from} asked for. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        Intent intent = next(from);
        return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Taps the Me tab; returns once its loads (bank card, honor, then real name) have set the verified mark. */
    public static void meTab(Activity main) {
        main.findViewById(R.id.rbMine).performClick();
        MainThread.idleUntil(() -> main.findViewById(R.id.img_verified) != null
                && ReflectionHelpers.<Integer>getField(main.findViewById(R.id.img_verified), "mBackgroundResource") != 0);
    }

    /** Lets the main thread's clock run on, as time passes on a phone (countdowns, delayed posts). */
    public static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The resource the view shows once Glide's load into it has ended, well or not: the layout's
     * image, -1 for a picture from the site (made from no resource), 0 for none.
     */
    public static int loadedImage(ImageView view) {
        MainThread.idleUntil(() -> {
            wait(10);
            Request load = (Request) view.getTag();
            return load != null && (load.isComplete() || load.isFailed());
        });
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The shown view reading exactly this text in a shown dialog, the latest dialog first, or null. */
    public static View find(String text) {
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(dialogs);
        for (Dialog dialog : dialogs) {
            if (!dialog.isShowing()) continue;
            ArrayList<View> found = new ArrayList<>();
            dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (view.isShown() && ((TextView) view).getText().toString().equals(text)) return view;
            }
        }
        return null;
    }

    /** Taps the button (or any view) showing this text in a shown dialog (see find), once it shows. */
    public static void tap(String text) {
        MainThread.idleUntil(() -> find(text) != null);
        find(text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A browser on the phone, which takes the web pages the app hands to the system. */
    public static void browser() throws Exception {
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }
}
