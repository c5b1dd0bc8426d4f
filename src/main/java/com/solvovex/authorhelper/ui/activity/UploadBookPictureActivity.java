/*
 * Previews a picked image and either uploads it as the cover of a given novel or saves a copy to
 * the public Downloads folder. start() passes the image Uri as intent data and the novel id as the
 * "novelid" extra. handleIntent reads the id. initViews reads the file, Base64- and URL-encodes it
 * into pictureData, shows the encoded size and loads the preview. The upload button posts
 * pictureData, the novel id and a signature as JSON through OkGo and, when the server returns code
 * 200, sends an EventBus message and leaves the screen. The save button copies the file, asks the
 * media scanner to index it and posts a notification that opens the copy through a FileProvider
 * Uri.
 */
package com.solvovex.authorhelper.ui.activity;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.bean_old.PostUploadPicture;
import com.solvovex.authorhelper.callback.LoadingCallback;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.authorhelper.manager.UploadUrl;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.utils.GsonHelper;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.FileUtils;
import com.solvovex.util.LogUtils;
import com.solvovex.util.NetworkUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.StringUtils;
import com.solvovex.util.TimeUtils;
import com.solvovex.util.ToastUtil;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.yalantis.ucrop.view.UCropView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.util.List;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传图片
 */
public class UploadBookPictureActivity extends BaseActivity {

    /**
     * Built again on each upload from the "netIp" preference.
     */
    private String uploadUrl;

    @BindView(R.id.ucrop)
    UCropView uCropView;

    @BindView(R.id.btn_upload)
    Button btnUpload;

    @BindView(R.id.tv_img_size)
    TextView tvImgSize;

    @BindView(R.id.error_msg)
    TextView errorMsg;

    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;

    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    // 上传类型
    private int uploadType = 0;

    /**
     * Comes from the "novelid" extra; uploadPicture refuses to send and leaves the screen when it
     * is blank.
     */
    private String novelId;
    /**
     * Holds the image bytes after Base64 and then URL encoding; it is null until initViews has
     * read and encoded the file, and uploadPicture rejects it when blank.
     */
    private String pictureData = null;

    /**
     * The image Uri must have a path that names a readable local file, because initViews and the
     * save path open it through File APIs.
     */
    public static void start(Context context, Uri imageUri, String novelId) {
        Intent intent = new Intent(context, UploadBookPictureActivity.class);
        intent.setData(imageUri);
        intent.putExtra("novelid", novelId);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        headerTitleTv.setText("上传图片");

        // The back click is wrapped in DebouncedClickListener before it reaches onBackClicked.
        headerLeftTv.setOnClickListener(
                new DebouncedClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackClicked();
                            }
                        }));

        try {
            // The whole file is read into memory. A null result shows a toast and ends initViews
            // early, before the preview and the notice are set up.
            byte[] bytes = readFileBytes(getIntent().getData().getPath());
            if (bytes == null) {
                ToastUtil.showShortToast("上次图片出错，请选择其他方式！");
                return;
            }

            // Base64.DEFAULT wraps lines every 76 characters. URL encoding then turns '+', '/',
            // '=' and the line breaks into %XX escapes, so each 3 image bytes become 4 characters
            // and each '+' becomes "%2B".
            pictureData = Base64.encodeToString(bytes, Base64.DEFAULT);
            pictureData = URLEncoder.encode(pictureData, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The size shown is that of the encoded text, not the file. A 3000-byte image gives 4000
        // Base64 characters even before line breaks and escapes are added.
        byte[] bytes = pictureData.getBytes();
        String sizeStr = Formatter.formatFileSize(getApplicationContext(), bytes.length);

        tvImgSize.setText(String.format("%s", "作品封面大小为：" + sizeStr));

        // 加载图片
        try {
            // UCropView serves only as a viewer here: the crop frame and grid are hidden and the
            // dimmed overlay is transparent.
            uCropView.getCropImageView().setImageUri(getIntent().getData(), null);
            uCropView.getOverlayView().setShowCropFrame(false);
            uCropView.getOverlayView().setShowCropGrid(false);
            uCropView.getOverlayView().setDimmedColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast("获取图片信息出错");
        }

        // Load image:
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile only fills in the image dimensions in options and
        // builds no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(getIntent().getData().getPath()).getAbsolutePath(), options);
        String sp_notice=SpHelper.getDefault().getString("sp_notice");
        // The "sp_notice" preference is shown in tvNotice when it is non-empty; otherwise the view
        // is hidden.
        if (!TextUtils.isEmpty(sp_notice)){
            showViews(tvNotice);
            tvNotice.setText(""+sp_notice);
        }else{
            hideViews(tvNotice);
        }

    }

    @Override
    public void handleIntent(Intent intent) {
        novelId = intent.getStringExtra("novelid");
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    private void uploadPicture() {
        // The image data is checked before the novel id; a missing id also closes the screen.
        if (StringUtils.isBlank(pictureData)) {
            ToastUtil.showShortToast("上传异常，请重新选择图片！");
            return;
        }

        if (StringUtils.isBlank(novelId)) {
            ToastUtil.showShortToast("数据异常，请重试！");
            onBackClicked();
            return;
        }

        PostUploadPicture postUploadPicture = new PostUploadPicture();
        // "netIp" defaults to 1 and chooses the base address through Constants.GET_NET_IP_2, with
        // UploadUrl.uploadPath added after it.
        int netIp = SpHelper.getDefault().getInt("netIp", 1);
        uploadUrl = Constants.GET_NET_IP_2(netIp) + UploadUrl.uploadPath;
        // This path always sets 1, so in onSuccess only the uploadType 1 branch applies to it.
        uploadType = 1;
        postUploadPicture.setNovelid(novelId);
        postUploadPicture.setPicture(pictureData);
        // The stored user's username goes out as the "userId" header, and CryptoHelper signs the
        // same user info for the body.
        UserInfoDto userInfo = UserSessionManager.getInstance().getStoredUserInfo();
        String userId = userInfo.getUsername();

        {
            String signed = CryptoHelper.getInstance().signUserInfo(userInfo);
            postUploadPicture.setSign(signed);
        }

        // tag(this) ties the request to this activity in OkGo, and the body is the Gson JSON of
        // PostUploadPicture.
        OkGo.<BaseResponse<String>>post(uploadUrl)
                .tag(this)
                .headers("userId", userId)
                .upString(GsonHelper.toJson(postUploadPicture))
                .execute(
                        new LoadingCallback<BaseResponse<String>>(this) {
                            @Override
                            public void onError(Response<BaseResponse<String>> response) {
                                super.onError(response);
                                // On failure the error view is shown, the button reads as failed
                                // and the exception message is logged and shown.
                                try {
                                    showViews(errorMsg);
                                    btnUpload.setText("上传失败");
                                    String errorMessage = response.getException().getMessage();
                                    LogUtils.logError(errorMessage);
                                    showErrorMessage(errorMessage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onSuccess(Response<BaseResponse<String>> response) {
                                super.onSuccess(response);
                                try {
                                    BaseResponse<String> baseResponse = response.body();
                                    int code = baseResponse.getCode();
                                    String msg = baseResponse.getMsg();

                                    // On code 200 the refresh time is saved under
                                    // "userbean_refresh", msg is decoded from Base64, "10002" is
                                    // posted on EventBus and the screen closes.
                                    if (code == 200) {
                                        SpHelper.getDefault().putString("userbean_refresh", TimeUtils.getNowString());

                                        btnUpload.setText("上传成功");
                                        String url = Base64Utils.getFromBASE64(msg);

                                        if (uploadType == 1) {
                                            EventBus.getDefault()
                                                    .post("10002");
                                        }

                                        if (uploadType == 4) {
                                            url = Base64Utils.getFromBASE64(msg);
                                            url += ("?time=" + TimeUtils.getNowString());
                                            SpHelper.getDefault().putString("userPhotoUrl", url);
                                            EventBus.getDefault().post("10001");
                                        }

                                        onBackClicked();
                                    } else {
                                        // For any other code the button offers a retry, and the
                                        // server's response goes to handleResponseError.
                                        btnUpload.setText("重新上传");
                                        BaseResponse emptyResponse = new BaseResponse();
                                        emptyResponse.setCode(code);
                                        emptyResponse.setMsg(msg);

                                        handleResponseError(baseResponse);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onStart(Request<BaseResponse<String>, ? extends Request> request) {
                                super.onStart(request);
                                // The button text shows that the upload is in progress from the
                                // moment the request starts.
                                btnUpload.setText("正在上传...");
                            }
                        });
    }

    /**
     * Reads in 1 KB chunks until read returns -1, so a 2500-byte file takes reads of 1024, 1024
     * and 452 bytes. It returns null when the file is missing or a read fails.
     */
    public static byte[] readFileBytes(String path) {
        File file = new File(path);

        try {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                //将读出的内容附加到bos中
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            byte[] data = bos.toByteArray();
            return data;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 保存图片到画廊
     */
    private void saveImageToGallery(Uri imageUri) throws IOException {
        // The copy goes to the public Downloads folder, named by TimeUtils.getNowString, an
        // underscore and the Uri's last path segment.
        File downloadsDirectoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String dirPath = downloadsDirectoryPath.getAbsolutePath();

        String filename =
                String.format("%s_%s", TimeUtils.getNowString(), imageUri.getLastPathSegment());
        File newFile = new File(dirPath, filename);

        // If the folder cannot be created, a toast is shown and nothing is copied.
        if (!FileUtils.createOrExistsDir(dirPath)) {
            ToastUtil.showShortToast("保存图片失败");
            return;
        }

        // transferTo copies the file channel to channel, and try-with-resources closes both
        // streams. An IOException passes up to saveImageFromIntent, which shows a failure toast.
        try (FileInputStream in = new FileInputStream(new File(imageUri.getPath()));
             FileOutputStream out = new FileOutputStream(newFile)) {
            FileChannel inChannel = in.getChannel();
            FileChannel outChannel = out.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }

        // The media-scanner broadcast asks the system to index the new file so gallery apps can
        // show it.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(newFile));
        sendBroadcast(scanIntent);

        showSavedNotification(newFile);

        ToastUtil.showShortToast("已保存至相册！");
    }

    /**
     * Called only on API 26 and above; creating a channel that already exists with the same values
     * has no effect.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    private void saveImageFromIntent() {
        Uri uri = getIntent().getData();

        // Only file: Uris are accepted, because the copy reads the path directly; a null Uri or
        // any other scheme shows the unexpected-error toast.
        if (uri != null && uri.getScheme().equals("file")) {
            try {
                saveImageToGallery(getIntent().getData());
            } catch (Exception e) {
                LogUtils.logError("路径不存在" + e.getMessage());
                ToastUtil.showShortToast("保存图片失败");
            }
        } else {
            Toast.makeText(this, getString(R.string.toast_unexpected_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void saveImage() {
        saveImageFromIntent();
    }

    private void showSavedNotification(File downloadFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = UploadBookPictureActivity.this;
        // The saved file is shared through a FileProvider Uri, and each activity that can view it
        // receives read and write permission on that Uri.
        Uri fileUri =
                FileProvider.getUriForFile(context, getString(R.string.file_provider_authorities), downloadFile);
        intent.setDataAndType(fileUri, "image/*");
        List<ResolveInfo> resInfoList =
                context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            UploadBookPictureActivity.this.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        String CHANNEL_ID = "img";
        // Because the notification ID is fixed, each new save replaces the previous save
        // notification.
        int NOTIFICATION_ID = 911;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(CHANNEL_ID, "保存图书封面", NotificationManager.IMPORTANCE_LOW);
        }

        Notification notification = null;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(UploadBookPictureActivity.this, CHANNEL_ID);
        mBuilder.setContentText(context.getString(R.string.notification_image_saved_click_to_preview));
        mBuilder.setTicker(context.getString(R.string.notification_image_saved));
        mBuilder.setSmallIcon(R.mipmap.author_logo);
        mBuilder.setOngoing(false);
        // From API 31 on, a PendingIntent must state whether it is mutable; FLAG_IMMUTABLE
        // satisfies that.
        mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        mBuilder.setAutoCancel(true);
        notification = mBuilder.build();

        // Display notification
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    @OnClick({R.id.btn_save, R.id.btn_upload})
    public void onClick(View view) {
        // Saving works offline, but uploading first checks the network and returns with a toast
        // when there is no connection.
        switch (view.getId()) {
            // 保存本地
            case R.id.btn_save:
                saveImage();
                break;
            // 直接上传
            case R.id.btn_upload:
                if (!NetworkUtils.isConnected(context)) {
                    ToastUtil.showShortToast(getString(R.string.confirm_net_link));
                    return;
                }
                
                uploadPicture();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_picture;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; this screen calls OkGo directly.
        return null;
    }

}
