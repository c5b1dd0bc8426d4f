/*
 * Wraps the system DownloadManager to start and cancel downloads of Android package files.
 * enqueueDownload builds a request that saves into the app's external Downloads folder and returns
 * the id DownloadManager assigns. Callers keep that id to pass later to cancelDownload or to match
 * the completion broadcast that DownloadReceiver handles.
 */
package com.solvovex.authorhelper.service.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class DownloadManagerHelper {
    /**
     * Kept for the object's lifetime to look up the download service and resolve the app's
     * external files directory.
     */
    private Context context;


    public DownloadManagerHelper(Context context) {
        this.context=context;
    }

    /**
     * 取消下载
     */
    public void cancelDownload(long downId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            // An IllegalArgumentException from remove is caught and only printed, so this call
            // does not throw it.
            downloadManager.remove(downId);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }



    /**
     * 下载更新
     *
     * @param downloadUrl 下载url
     * @return 下载id
     */
    public long enqueueDownload(String downloadUrl, String title, String describe) {
        long downloadApkId = 0;
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        //设置在什么网络情况下进行下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // 在下载进行中和下载完成后显示通知栏
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 设置文件存放路径
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, title);
        // The title also serves as the saved file's name in the Downloads folder set above.
        request.setTitle(title);
        request.setDescription(describe);
        request.setMimeType("application/vnd.android.package-archive");
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadApkId = downloadManager.enqueue(request);
        return downloadApkId;
    }

}
