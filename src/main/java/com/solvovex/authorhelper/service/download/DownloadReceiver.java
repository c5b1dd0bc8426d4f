/*
 * Reacts to DownloadManager broadcasts. When a download finishes, it asks the system to open the
 * file as an Android package for installation; when the notification is tapped, it opens the
 * system downloads list. Both startActivity calls add FLAG_ACTIVITY_NEW_TASK because a receiver's
 * Context is not an Activity.
 */
package com.solvovex.authorhelper.service.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solvovex.util.SpHelper;
import com.solvovex.util.ToastUtil;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // -1 is the fallback when the extra is missing; getUriForDownloadedFile then finds no
            // matching download and returns null, so nothing is launched.
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            //下载完成开始安装
            installApk(context, downloadApkId);
        } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            //点击通知栏打开下载列表
            Intent intents = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intents);
        }
    }

    /**
     * 安装apk
     */
    private static void installApk(Context context, long downloadApkId) {
        // The stored "downloadId" is reset to 0 before any check, so it is cleared even when the
        // URI is null or the install launch fails.
        SpHelper.getDefault().putLong("downloadId", 0L);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Intent install = new Intent(Intent.ACTION_VIEW);
        // 获取下载文件的Uri
        Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadApkId);
        if (downloadFileUri != null) {
            // If launching the installer throws, the user sees a toast asking for a manual update
            // instead of a crash.
            try {
                install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
            } catch (Exception e) {
                ToastUtil.showShortToast("安装失败，请选择手动更新！");
            }
        }
    }


}
