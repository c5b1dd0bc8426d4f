/*
 * Drives the settings screen's update check against a server whose current release each test sets
 * with AppEndpoints.release. A release no newer than the installed 1.0 must end in the "already
 * latest" toast. A newer one must show an offer dialog with its notes, and accepting it must queue
 * a DownloadManager request whose id is kept in SpHelper under "downloadId". The first test then
 * marks that download finished and broadcasts the completion itself, and expects an install intent
 * for it and the stored id reset to 0.
 */
package com.solvovex.authorhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.solvovex.authorhelper.AppRun;
import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.ui.activity.SettingActivity;
import com.solvovex.stubserver.AppEndpoints;
import com.solvovex.stubserver.StubServer;
import com.solvovex.util.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** F1: the update check of the settings, the download and the installer it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SettingsUpdateTest {

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws InterruptedException {
        AppRun.signIn("settings1");
        SettingActivity settings = AppRun.open(SettingActivity.class, new Intent());
        // The label shows the installed version, 1.0, which every release below is compared with.
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.tv_bbh)).getText().toString());
        // The same URL is offered twice below and must come back unchanged as the download
        // request's URI.
        String apk = StubServer.get().baseUrl() + "/download/AuthorHelper-1.1.apk";

        // A release equal to the installed version, with empty notes, must lead to the toast only.
        AppEndpoints.release("1.0", "", apk);
        settings.findViewById(R.id.jcgx_linear_setting).performClick();
        // The check answers asynchronously, so the main thread is pumped until the toast text
        // matches.
        MainThread.idleUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Notes are separated by '|'; the dialog shows "修正闪退|新增统计" as "修正闪退\n 新增统计", each later
        // note on a new line with one leading space.
        AppEndpoints.release("1.1", "修正闪退|新增统计", apk);
        Thread.sleep(1000); // a second tap on the row, which takes one tap a second
        settings.findViewById(R.id.jcgx_linear_setting).performClick();
        // Waits until a dialog exists and is also showing.
        MainThread.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("修正闪退\n 新增统计", ((TextView) offer.findViewById(R.id.text1)).getText().toString());
        AppRun.find("立即更新").performClick();

        Application app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The app stores the queued request's id here; the default of 0 only applies if nothing
        // was stored.
        long id = SpHelper.getDefault().getLong("downloadId", 0);
        DownloadManager.Request request = downloads.getRequest(id);
        assertEquals(apk, shadowOf(request).getUri().toString());
        // The request's title must be the app's name, 作家助手.
        assertEquals("作家助手", shadowOf(request).getTitle().toString());

        // The system finishes the download and tells the app.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The broadcast carries the id of the finished download and is limited to this app's
        // package.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id).setPackage(app.getPackageName()));
        AppRun.wait(0);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data URI ends with the download id, so it points at this very
        // download.
        assertTrue(install.getData().toString().endsWith("/" + id));
        // Reading with a default of -1 shows the key was written back as 0, not removed.
        assertEquals(0L, SpHelper.getDefault().getLong("downloadId", -1));
    }

    @Test
    public void anOlderVersionWithMorePartsIsNotOffered() {
        AppRun.signIn("settings2");
        SettingActivity settings = AppRun.open(SettingActivity.class, new Intent());
        // 0.9.9 has more dot-separated parts than 1.0 but is older, so no offer may follow.
        AppEndpoints.release("0.9.9", "", StubServer.get().baseUrl() + "/download/AuthorHelper-0.9.9.apk");
        settings.findViewById(R.id.jcgx_linear_setting).performClick();
        // Waits for either outcome, so a wrongly shown dialog ends the wait and the assertion
        // below reports it.
        MainThread.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null || ShadowDialog.getLatestDialog() != null);

        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
