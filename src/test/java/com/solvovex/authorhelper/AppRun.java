package com.solvovex.authorhelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solvovex.stubserver.AccountStore;
import com.solvovex.stubserver.StubServer;
import com.solvovex.util.SpHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        SpHelper.getDefault().putBoolean2("user_protocol", true);
        SpHelper.getDefault().putString2("username", author);
        SpHelper.getDefault().putString2("password", account.pwd);
        SpHelper.getDefault().putString2("useridentity", account.identity);
        return account;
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

    /** Lets the main thread's clock run on, as time passes on a phone (countdowns, delayed posts). */
    public static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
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
