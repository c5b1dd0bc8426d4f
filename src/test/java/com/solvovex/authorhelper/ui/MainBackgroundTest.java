/*
 * Checks work that MainActivity and the app do outside any screen action: the Flux4AdData count
 * requests and install flags on first open, the crash-report user id, leaving by pressing Back
 * twice, the network flag kept by NetworkUtils, and the daily log file. hits reads how many
 * Flux4AdData requests the stub server has recorded. back sends a full down-and-up Back key pair,
 * then calls AppRun.wait(0).
 */
package com.solvovex.authorhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.KeyEvent;

import com.solvovex.authorhelper.AppRun;
import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.ui.activity.MainActivity;
import com.solvovex.util.Constants;
import com.solvovex.util.NetworkUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.stubserver.StubServer;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** F3 install and open counts, F4 crash reporting, F5 double Back, network changes and the log file. */
@RunWith(RobolectricTestRunner.class)
public class MainBackgroundTest {

    private static int hits() {
        return StubServer.get().calls("/Flux4AdData.aspx").size();
    }

    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppRun.wait(0);
    }

    @Test
    public void countsAreSentOnceAndCrashReportsCarryTheUser() throws InterruptedException {
        AppRun.signIn("main1");
        int before = hits();
        AppRun.open(MainActivity.class, new Intent());
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The first open sends three count requests, sets the install flag, and stores today's
        // date as the latest open; the test waits until all of these hold.
        MainThread.idleUntil(() -> hits() == before + 3 && SpHelper.getDefault().getBoolean("hasBeenInstalledCUVersion1.0", false)
                && today.equals(SpHelper.getDefault().getString(Constants.SP_LATESTOPENDATE)));
        assertTrue(SpHelper.getDefault().getBoolean("hasBeenInstalled", false));
        assertEquals("main1", CrashReport.getUserId());

        // A second open on the same day sends nothing more: half a second later the count is still
        // three above the start.
        AppRun.open(MainActivity.class, new Intent());
        Thread.sleep(500);
        AppRun.wait(0);
        assertEquals(before + 3, hits());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws InterruptedException {
        AppRun.signIn("main2");
        // firstLogin is stored as true so the test can see it cleared when the app exits.
        SpHelper.getDefault().putBoolean("firstLogin", true);
        MainActivity main = AppRun.open(MainActivity.class, new Intent());
        back(main);
        // The first Back shows the toast. After 2.1 s the next Back counts as a first press again,
        // so only the third, within two seconds of the second, finishes the activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
        assertFalse(SpHelper.getDefault().getBoolean("firstLogin", true));
    }

    @Test
    public void aNetworkChangeIsRecordedAndTheLogFileIsWritten() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // null stands for no active network. The broadcasts go offline and then online, and the
        // static connected field must follow each one.
        NetworkInfo[] states = {null, online};
        for (NetworkInfo state : states) {
            shadowOf(connectivity).setActiveNetworkInfo(state);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            AppRun.wait(0);
            assertEquals(state != null, ReflectionHelpers.getStaticField(NetworkUtils.class, "connected"));
        }

        // No SD card is mounted here, so the recorder keeps its log beside the app's files.
        assertEquals(Environment.MEDIA_REMOVED, Environment.getExternalStorageState());
        // The log folder is the files directory path with "new" appended, then logs; the file name
        // is GPS- followed by today's date in yyyy-MM-dd form.
        File logs = new File(app.getFilesDir().getAbsolutePath() + "new", "logs");
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(new File(logs, "GPS-" + day + ".log").isFile());
    }
}
