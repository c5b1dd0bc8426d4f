/*
 * Builds SplashActivity afresh in each test and checks the three ways out of it. Refusing the
 * protocol dialog finishes the activity and stores no consent. Agreeing stores "user_protocol" as
 * true, and the three-second countdown then starts LoginActivity. With consent and a username and
 * password already in SpHelper, the countdown starts MainActivity, whose four tab buttons must
 * each leave the expected fragment visible.
 */
package com.solvovex.authorhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.ui.activity.LoginActivity;
import com.solvovex.authorhelper.ui.activity.MainActivity;
import com.solvovex.authorhelper.ui.activity.SplashActivity;
import com.solvovex.authorhelper.ui.fragment.main.MiFragment;
import com.solvovex.authorhelper.ui.fragment.main.NewsFragment;
import com.solvovex.authorhelper.ui.fragment.main.StatisticsFragment;
import com.solvovex.authorhelper.ui.fragment.main.WritingFragment;
import com.solvovex.stubserver.StubServer;
import com.solvovex.util.SpHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The first start's protocol dialog, and the countdown that leads on. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void server() {
        // One server is started for the whole class, before any activity is built.
        StubServer.start();
    }

    private static SplashActivity launch() {
        // setup() takes the activity through create, start and resume, so its first dialog is
        // already up on return.
        return Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    private static Intent afterCountdown(SplashActivity splash) {
        // Moving the main looper's clock on by three seconds runs the countdown's delayed work;
        // the next started intent is what it launched, or null if it launched nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void refusingTheProtocolClosesTheSplash() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Preferences start empty in each Robolectric test, so user_protocol is unset and the
        // protocol dialog shows.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.stv_neg).performClick();
        assertTrue(splash.isFinishing());
        // Refusing writes no consent, so the default false comes back.
        assertFalse(SpHelper.getDefault().getBoolean("user_protocol", false));
    }

    @Test
    public void agreeingStoresItAndLeadsToTheLogin() {
        SplashActivity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.stv_pos).performClick();
        assertTrue(SpHelper.getDefault().getBoolean("user_protocol", false));
        assertEquals(LoginActivity.class.getName(), afterCountdown(splash).getComponent().getClassName());
    }

    @Test
    public void storedCredentialsLeadToTheMainScreenAndItsTabs() {
        // Consent and credentials are stored before launch, so no dialog shows and the countdown
        // leads to the main screen.
        SpHelper.getDefault().putBoolean("user_protocol", true);
        SpHelper.getDefault().putString("username", "writer");
        SpHelper.getDefault().putString("password", "secret1");
        Intent next = afterCountdown(launch());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built from the very intent the splash started, extras included.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // tabs and shown run in parallel: clicking tabs[i] must leave shown[i] visible.
        int[] tabs = {R.id.rbShop, R.id.rbMessage, R.id.rbMine, R.id.rbHome};
        Class<?>[] shown = {StatisticsFragment.class, NewsFragment.class, MiFragment.class, WritingFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Idling runs the fragment transaction that the click queued.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment visible = null;
            // The last visible fragment in the list is kept; if none is visible, visible stays
            // null and the assertion below throws.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    visible = f;
                }
            }
            assertEquals(shown[i], visible.getClass());
        }
    }
}
