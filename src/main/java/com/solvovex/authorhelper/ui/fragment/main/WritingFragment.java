/*
 * Shows the signed-in author's books in a pull-to-refresh list and routes each book action to
 * other screens, with the presenter answering through the LiveClassView callbacks. Startup spins
 * the refresh indicator and asks the presenter for books; showAuthorBooks then fills the adapter
 * and either pops the signing prompt, at most once per day outside debug builds, or makes the
 * one-shot version check that can lead to the update dialog and a DownloadManager download. A
 * live-class popup is fetched when no stored end date exists or it lies before today; closing the
 * popup or saving its screenshot stores that date so the popup stays away until the date passes.
 * Changing a cover runs permission request, action sheet, gallery, uCrop and upload in order, with
 * bookName and novelId held in fields between those asynchronous steps.
 */
package com.solvovex.authorhelper.ui.fragment.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenterFragment;
import com.solvovex.authorhelper.bean.Get_AuthorBooks;
import com.solvovex.authorhelper.bean.Get_LiveClass;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.presenter.AuthorBookRequest;
import com.solvovex.authorhelper.presenter.view.LiveClassView;
import com.solvovex.authorhelper.service.download.DownloadManagerHelper;
import com.solvovex.authorhelper.ui.activity.BookInfoActivity;
import com.solvovex.authorhelper.ui.activity.EditChapterActivity;
import com.solvovex.authorhelper.ui.activity.MainActivity;
import com.solvovex.authorhelper.ui.activity.NewlyBookActivity;
import com.solvovex.authorhelper.ui.activity.SignContractActivity;
import com.solvovex.authorhelper.ui.activity.UploadBookPictureActivity;
import com.solvovex.authorhelper.ui.adapter.HorizontalBookAdapter;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.utils.permission.PermissionUtils;
import com.solvovex.authorhelper.view.iosdialog.IosActionSheetDialog;
import com.solvovex.authorhelper.view.iosdialog.IosDialog;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.image.ImageLoader;
import com.solvovex.util.LogUtils;
import com.solvovex.util.NetworkUtil;
import com.solvovex.util.NetworkUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.TimeUtils;
import com.solvovex.util.ToastUtil;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Acts both as the presenter's view and as the refresh listener, so each presenter result lands in
 * one of the overridden view methods below.
 */
public class WritingFragment extends BasePresenterFragment<LiveClassView, AuthorBookRequest> implements LiveClassView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_right_img1)
    ImageView headerRightImg1;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.linear_create_book)
    LinearLayout linear_create_book;
    @BindView(R.id.create)
    Button createNewBook;
    @BindView(R.id.card_permission)
    CardView cardPermission;
    @BindView(R.id.tv_permission_explanation)
    TextView tvPermissionExplanation;

    /**
     * Set in initView from mActivity; used as the owner of the IosDialogs and the download helper.
     */
    private MainActivity activity;
    private HorizontalBookAdapter bookAdapter;
    /**
     * Filled in initView and handed whole to both permission checkers and to XXPermissions in
     * requestPermissions.
     */
    private List<String> permissions;
    /**
     * Maps each permission to the line shown for it when buildPermissionMessage lists denied
     * permissions.
     */
    private Map<String, String> permissionDescriptions;
    /**
     * Last list delivered by showAuthorBooks; still null when initView first hands it to the
     * adapter.
     */
    List<Get_AuthorBooks> books;
    DownloadManagerHelper downloadHelper;
    /**
     * Built lazily on the first showSignDialog call and reused afterwards, together with the view
     * fields that follow it.
     */
    IosDialog signDialog;
    private TextView signTipText;
    private TextView bookNameText;
    private Button confirmButton;
    private View signDialogView;
    /**
     * Most recent live-class popup; onStart and saveScreenshot dismiss it if it is still around.
     */
    private BasePopupView livePopup;
    private ImageView closeImage;
    /**
     * Built once in showLiveProgress; later calls only show the existing dialog again.
     */
    private IosDialog updateDialog;

    /**
     * Stores the name under the key "agrs1"; nothing in this class reads it back.
     */
    public static WritingFragment newInstance(String name) {
        WritingFragment fragment = new WritingFragment();
        Bundle args = new Bundle();
        args.putString("agrs1", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_writing;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here.
        activity = (MainActivity) mActivity;
        hideViews(headerLeftTv);
        headerTitleTv.setText("星河作家助手");
        showViews(headerRightImg1);
        headerRightImg1.setImageResource(R.mipmap.book_add);

        // Fetches live-class info only when no end date is stored or the stored date is earlier
        // than today.
        if (isLiveTimeExpired()) {
            presenter.fetchLiveClass();
        }
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppUtils.getContext()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // books is normally still null here; real data reaches the adapter later through setBooks
        // in showAuthorBooks.
        bookAdapter = new HorizontalBookAdapter(context, books);
        recyclerView.setAdapter(bookAdapter);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.touch_up));
        refreshLayout.setOnRefreshListener(this);

        // Must run after the adapter exists, because it registers callbacks on bookAdapter.
        bindListeners();

        // The spinner set here is cleared by showAuthorBooks, showErrorMessage or
        // handleResponseError, whichever answers the fetch.
        setRefreshing(true);
        onRefresh();

        // These lists are needed only once a user taps a cover or the live-class popup, so
        // building them after the first fetch is enough.
        permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        permissionDescriptions = new HashMap<>();
        permissionDescriptions.put(Manifest.permission.CAMERA, "1.开启相机权限，访问相册");
        permissionDescriptions.put(Manifest.permission.READ_EXTERNAL_STORAGE, "2.开启访问本地存储权限，读取相册图片");
        permissionDescriptions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "");


    }

    @Override
    protected AuthorBookRequest createPresenter() {
        return new AuthorBookRequest();
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }
    /**
     * Reads the stored end date and compares it with today's date, both in the yyyy-MM-dd form of
     * dateFormat. If nothing is stored the answer is true. A stored day equal to today is not
     * strictly before it, so the result is false and the popup is not fetched again. An earlier
     * day gives true and also deletes the key, so the next popup close writes a fresh one. Any
     * exception leaves the default of true.
     */
    public boolean isLiveTimeExpired() {
        boolean isExpired = true;
        try {
            String saveTime = SpHelper.getDefault().getString("live_time");
            if (TextUtils.isEmpty(saveTime))
                return true;
            String nowTime = TimeUtils.getNowString(dateFormat);
            // The comparison is strict, so the popup stays suppressed for the whole of the stored
            // day itself.
            isExpired = isDateBefore(saveTime,nowTime,dateFormat);
            if (isExpired){
                SpHelper.getDefault().remove("live_time");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isExpired;
    }
    /**
     * Parses both strings with the given format and returns true when the first instant is
     * strictly earlier than the second in milliseconds.
     */
    public boolean isDateBefore(String date1, String date2, SimpleDateFormat dateFormat) {
        Date parsed1 = null;
        Date parsed2 = null;
        try {
            parsed1 = dateFormat.parse(date1);
            parsed2 = dateFormat.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        boolean firstBefore = parsed1.getTime() < parsed2.getTime();
        boolean secondBefore = parsed1.getTime() < parsed2.getTime();
        return firstBefore&&secondBefore;
    }

    /**
     * Same path as the header plus icon: it needs a network connection, then opens the new-book
     * screen.
     */
    @OnClick({R.id.create})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.create:
                if (!NetworkUtil.isNetworkConnected()) {
                    ToastUtil.showShortToastRes(R.string.confirm_net_link);
                    return;
                }
                navigateTo(NewlyBookActivity.class, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Whenever the fragment starts again, any live popup still on screen is closed.
        if (livePopup!=null&&livePopup.isShow()){
            livePopup.dismiss();
            LogUtils.print("liveXpop -- onStart");
        }
    }

    /**
     * Persists the end date received in the last showLiveClass call; isLiveTimeExpired reads it
     * back on a later initView.
     */
    public void saveLiveTime(){
        SpHelper.getDefault().putString("live_time",liveEndTime);
    }

    /**
     * Posting queues the change until the layout has handled its pending work; the inner null
     * check covers a view unbound before the Runnable runs.
     */
    public void setRefreshing(final boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(enable);
                    }
                }
            });
        }
    }

    /**
     * 下拉刷新的回调接口
     */
    @Override
    public void onRefresh() {
        // The answer comes back through showAuthorBooks, or through one of the two error callbacks
        // below.
        presenter.fetchBookDetails();
    }

    /**
     * Errors must also stop the spinner, or it would keep turning after a failed fetch.
     */
    @Override
    public void showErrorMessage(String msg) {
        super.showErrorMessage(msg);
        setRefreshing(false);
    }

    @Override
    public void handleResponseError(BaseResponse response) {
        super.handleResponseError(response);
        setRefreshing(false);
    }
    /**
     * The tip text, the close icon and the confirm button all store today's date under
     * "SignDalogShow", which showAuthorBooks compares with today to keep the prompt down for the
     * rest of the day. The close handlers are bound once, when the dialog is built. The confirm
     * handler is rebound on every call because it must open the page for the book passed in this
     * time. Any exception is printed and the dialog is simply not shown.
     */
    private void showSignDialog(Get_AuthorBooks booksBean){
        try{
            if (signDialog == null){
                signDialog = new IosDialog(activity);
                signDialog.builder();
                signDialogView = View.inflate(context, R.layout.dialog_sgin_up, null);
                signDialog.setCancelable(false);
                signDialog.setView(signDialogView);

                signTipText = signDialogView.findViewById(R.id.dialog_tv_yhzq);
                bookNameText = signDialogView.findViewById(R.id.dialog_tv_book_name);
                confirmButton = signDialogView.findViewById(R.id.dialog_btn_txhtxx);
                closeImage = signDialogView.findViewById(R.id.dialog_img_close);

                signTipText.setOnClickListener(new DebouncedClickListener(v -> {
                    signDialog.dismiss();
                    //今天弹出
                    String nowTime = TimeUtils.getNowString(dateFormat);
                    SpHelper.getDefault().putString("SignDalogShow",nowTime);
                }));
                closeImage.setOnClickListener(new DebouncedClickListener(v -> {
                    signDialog.dismiss();
                    String nowTime = TimeUtils.getNowString(dateFormat);
                    SpHelper.getDefault().putString("SignDalogShow",nowTime);
                }));
            }
            // The stored novel name is Base64 encoded, so it is decoded before being wrapped in
            // book-title brackets.
            String name = "《" + Base64Utils.getFromBASE64(booksBean.getN_NovelName()) + "》";
            bookNameText.setText(String.format("%s", name));
            confirmButton.setOnClickListener(new DebouncedClickListener(v -> {
                //去认证
                openEsDzqyPage(booksBean);
                signDialog.dismiss();
                String nowTime = TimeUtils.getNowString(dateFormat);
                SpHelper.getDefault().putString("SignDalogShow",nowTime);
            }));
            // Skips show while the dialog is already visible, so repeated refreshes do not stack
            // it.
            if (signDialog != null && !signDialog.isShowing()){
                signDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns quietly when the book has no page URL. Otherwise the novel ID is appended to it and
     * the result goes through Constants.start_Es_dzqy. For example, the URL set in showAuthorBooks
     * plus a novel ID of 123 becomes "AuthorInfo2021.aspx?novelid=123" before that call. The
     * result is opened with ACTION_VIEW, or a toast appears when no installed app can handle it.
     */
    private void openEsDzqyPage(Get_AuthorBooks booksBean){
        try{
            String url = booksBean.getEsDzqyUrl();
            if (TextUtils.isEmpty(url)){
                return;
            }
            url = Constants.start_Es_dzqy(url+booksBean.getNovelID());
            if (AppUtils.isApkInDebug()) {
                LogUtils.print("esDzqyUrl = " + url);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The intent is started from the application context rather than an Activity, which
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PackageManager pm = AppUtils.getContext().getPackageManager();
            // Checking for a handler first avoids ActivityNotFoundException when nothing can open
            // the URL.
            List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
            if (list != null && list.size() > 0) {
                AppUtils.getContext().startActivity(intent);
            } else {
                ToastUtil.showShortToast(AppUtils.getContext().getString(R.string.text10061));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Guarded by liveCheckPending, so only the first call in this fragment's lifetime reaches
     * presenter.checkVersion and later calls return at once.
     */
    public void triggerLiveCheck() {
        if (!liveCheckPending) {
            return;
        }
        liveCheckPending = false;
        presenter.checkVersion();
    }

    /**
     * Saves the notice text, or removes any old one when it is empty, and stores the company
     * switch value for other screens to read. The end date is kept only in memory here and reaches
     * storage only when the user closes the popup or saves the screenshot; a popup gone any other
     * way leaves nothing stored, so the next initView fetches it again.
     */
    @Override
    public void showLiveClass(Get_LiveClass glc) {
        String notice = glc.getNotice();
        if (!TextUtils.isEmpty(notice)) {
            SpHelper.getDefault().putString("sp_notice", notice);
        } else {
            SpHelper.getDefault().remove("sp_notice");
        }
        int companywwitch = glc.getCompanywwitch();
        SpHelper.getDefault().putInt("companyw_witch", companywwitch);

        String endTime = glc.getEndTime();
        this.liveEndTime = endTime;

        boolean isShow = glc.isShow();
        if (isShow) {
            // The builder's callbacks are empty; asCustom attaches the popup to the builder's
            // settings before it is shown directly.
            XPopup.Builder popupBuilder = new XPopup.Builder(getActivity());
            popupBuilder.setPopupCallback(new XPopupCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onDismiss() {
                }
            });
            livePopup = new LiveClassXPopup(getActivity(), glc);
            popupBuilder.asCustom(livePopup);
            livePopup.show();
        }

    }

    /**
     * Kept as a non-static inner class so its buttons can call requestPermissions and saveLiveTime
     * on the enclosing fragment.
     */
    public class LiveClassXPopup extends CenterPopupView {
        private final Get_LiveClass liveClass;

        public LiveClassXPopup(Context context, Get_LiveClass glc) {
            super(context);
            liveClass = glc;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.xpop_dialog_live_calss;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            String qqnum = liveClass.getQq();
            String imgurl = liveClass.getQrcode();
            String time = liveClass.getTime();

            ImageView imgClose = findViewById(R.id.img_close);
            ImageView imgQrcode = findViewById(R.id.img_qrcode);
            ImageView imgWycy = findViewById(R.id.img_wycy);
            TextView tvQQ = findViewById(R.id.tv_qq);
            TextView tvTime = findViewById(R.id.tv_time);

            imgWycy.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 2 sends a full permission grant on to saveScreenshot.
                    WritingFragment.this.requestPermissions(2);
                }
            }));

            imgClose.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The end date is stored before dismissing, so the popup is suppressed until
                    // that date has passed.
                    WritingFragment.this.saveLiveTime();
                    LiveClassXPopup.this.dismiss();
                }
            }));

            ImageLoader.load(imgurl, imgQrcode);
            tvQQ.setText("QQ群：" + qqnum);
            tvTime.setText(time);
        }
    }

    /**
     * Enables the window decor view's drawing cache and writes that bitmap as a full-quality PNG
     * named xingheLive.png in the external storage root, replacing any earlier file. After a
     * successful write it stores the live end date, dismisses the popup and broadcasts a media
     * scan so the gallery picks up the image. Any failure is printed without a further message.
     */
    private void saveScreenshot() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Bitmap bitmap = Bitmap.createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888);
        View view = getActivity().getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = view.getDrawingCache();
        try {
            String path = getStoragePath();
            // getStoragePath gives null when external storage is not mounted, so the save stops
            // with a failure toast.
            if (path == null) {
                ToastUtil.showShortToast("保存图片失败");
                return;
            }
            File pathFile = new File(path);
            path = path + File.separator + "xingheLive.png";
            File file = new File(path);
            // The root directory is created first if missing; the file is then created empty so
            // the stream can open it.
            if (!pathFile.exists()) {
                pathFile.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();

            }
            // The finally block closes the stream even when compress or flush throws.
            FileOutputStream fos = new FileOutputStream(file);//输出流
            try {
                cache.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();//刷新
            } finally {
                fos.close();
            }
            if (livePopup!=null){
                saveLiveTime();
                livePopup.dismiss();
            }
            // A separate try lets a failed scan broadcast end after the file is already written
            // and the popup closed.
            try {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                getActivity().sendBroadcast(intent);
                ToastUtil.showShortToast("已保存至相册！");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread for any String posted to EventBus; only the exact value "10002"
     * reloads the book list, and other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMsg(String str) {
        if ("10002".equals(str)) {
            onRefresh();
        }
    }

    /**
     * Type 1 leads to the photo picker and type 2 to the screenshot save. The explanation card
     * shows first: on the first run ("frist_permission" still defaults to true) whenever
     * XXPermissions reports a missing permission, and afterwards only when both checkers report
     * one. Either callback hides the card and clears that flag, so the stricter rule applies from
     * then on.
     */
    private void requestPermissions(int type){
        MainActivity currentActivity = (MainActivity) getActivity();
        boolean havePermission_1 = com.hjq.permissions.XXPermissions.isGrantedPermission(currentActivity,permissions);
        boolean havePermission_2 = PermissionUtils.hasPermissions(currentActivity,permissions);
        if (SpHelper.getDefault().getBoolean("frist_permission",true)){
            if (!havePermission_1){
                showViews(cardPermission);
                tvPermissionExplanation.setText("1.开启相机权限，访问相册\n2.开启访问本地存储权限，读取相册图片");
            }
        }else {
            if (!havePermission_1&&!havePermission_2){
                showViews(cardPermission);
                tvPermissionExplanation.setText("1.开启相机权限，访问相册\n2.开启访问本地存储权限，读取相册图片");
            }
        }
        com.hjq.permissions.XXPermissions xxPermissions = com.hjq.permissions.XXPermissions.with(this);
        xxPermissions.permission(permissions);
        xxPermissions.request(new com.hjq.permissions.OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // Only a grant of every requested permission continues to the chosen action; a
                // partial grant does nothing in this branch.
                if (all){
                    hideViews(cardPermission);
                    SpHelper.getDefault().putBoolean("frist_permission",false);
                    if (type == 1){
                        showPhotoPicker();
                    }else if (type == 2){
                        saveScreenshot();
                    }
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                hideViews(cardPermission);
                SpHelper.getDefault().putBoolean("frist_permission",false);
                // never means the user chose not to be asked again, so the only way forward is the
                // system settings page; otherwise the user is offered another request.
                if (never) {
                    showPermissionSettingsDialog(currentActivity, denied,permissionDescriptions);
                } else {
                    showPermissionDeniedDialog(currentActivity, denied,permissionDescriptions,type);
                }
            }
        });
    }
    /**
     * Starts with a newline and then appends one line per denied permission from the description
     * map. For example, with CAMERA and READ_EXTERNAL_STORAGE denied, the result is a newline, the
     * camera line, a newline, the storage line and a newline.
     */
    private String buildPermissionMessage(List<String> denied,Map<String, String> permissionDescriptions){
        StringBuilder message = new StringBuilder();
        message.append("\n");
        for (int i = 0; i < denied.size();i++) {
            message.append(permissionDescriptions.get(denied.get(i))+"\n");
        }
        return message.toString();
    }
    //已拒绝并且不再提示
    public void showPermissionSettingsDialog(Activity activity, List<String> permissions,Map<String, String> permissionDescriptions) {
        String message = buildPermissionMessage(permissions,permissionDescriptions);
       new AlertDialog.Builder(activity)
                .setTitle("权限说明")
                .setMessage("您上次勾选了\"不再提示\" " + message.toString() + "会导致该部分功能无法正常使用！")
                .setNegativeButton("前往授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        com.hjq.permissions.XXPermissions.startPermissionActivity(activity,permissions);
                    }
                })
                .setPositiveButton("不用了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 取消授权
                    }
                })
                .show();
    }
    //没有授权完全，但拒绝、没勾选“不再提示”
    public void showPermissionDeniedDialog(Activity activity, List<String> permissions,Map<String, String> permissionDescriptions,int type) {
        String message = buildPermissionMessage(permissions,permissionDescriptions);
        new AlertDialog.Builder(activity)
                .setTitle("权限说明")
                .setMessage("您拒绝了必须的权限" + message + "会导致该部分功能无法正常使用！")
                .setNegativeButton("继续操作授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 授权
                        requestPermissions(type);
                    }
                })
                .setPositiveButton("不用了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 取消授权
                    }
                })
                .show();
    }
    /**
     * Returns the external storage root as a string when the state is MEDIA_MOUNTED, otherwise
     * null.
     */
    private String getStoragePath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        return sdDir == null ? null : sdDir.toString();
    }
    /**
     * A cancelable action sheet with a single item, which starts the gallery pick.
     */
    public void showPhotoPicker() {
        IosActionSheetDialog dialog = new IosActionSheetDialog(context);
        dialog.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addSheetItem("打开相册", IosActionSheetDialog.SheetItemColor.Blue, new IosActionSheetDialog.SheetItemListener() {
            @Override
            public void onClick(int which) {
                openGallery();
            }
        });
        dialog.show();
    }

    /**
     * Request code 1 is the one onActivityResult maps to startCrop; the chooser lets the user pick
     * any app that can return an image.
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), 1);

    }


    /**
     * Registers the header and adapter handlers; it needs bookAdapter to exist already.
     */
    private void bindListeners() {
        /**
         * 导航栏右侧新增图书
         */
        headerRightImg1.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkConnected()) {
                    ToastUtil.showShortToastRes(R.string.confirm_net_link);
                    return;
                }
                navigateTo(NewlyBookActivity.class, null);
            }
        }));

        /**
         * 续写按钮
         */
        bookAdapter.setOnWritingClickListener(new HorizontalBookAdapter.OnWritingClickListener() {
            @Override
            public void onWritingClick(Get_AuthorBooks booksBean) {
                // Opening the chapter editor needs a network connection; the book is passed as a
                // Serializable under "booksBean".
                if (!NetworkUtils.isConnected(context)) {
                    ToastUtil.showShortToast(getString(R.string.confirm_net_link));
                    return;
                }
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("booksBean", booksBean);
                navigateTo(EditChapterActivity.class, mBundle);
            }
        });
        /**
         * 封面更换
         */
        bookAdapter.setOnCoverClickListener(new HorizontalBookAdapter.OnCoverClickListener() {
            @Override
            public void onCoverClick(Get_AuthorBooks booksBean) {
                // The name and ID are kept in fields because the flow continues asynchronously:
                // startCrop names its output file after bookName, and handleCropResult uploads
                // against novelId.
                String bookId = booksBean.getNovelID();
                String name = Base64Utils.getFromBASE64(booksBean.getN_NovelName());
                bookName = name;
                novelId = bookId;

                // Type 1 makes a full permission grant open the photo picker.
                requestPermissions(1);
            }
        });
        bookAdapter.setOnActionClickListener(new HorizontalBookAdapter.OnActionClickListener() {
            @Override
            public void onActionClick(Get_AuthorBooks booksBean, int action) {
                if (!NetworkUtils.isConnected(context)) {
                    ToastUtil.showShortToast(getString(R.string.confirm_net_link));
                    return;
                }
                if (booksBean == null) {
                    showTipAnimation("获取数据异常，请联系客服！");
                    return;
                }
                // Action 1 opens book details, 2 opens contract signing with the decoded name and
                // author, 3 only shows a toast, and any other value opens the signing page from
                // the book's own URL.
                if (action == 1){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("booksBean", booksBean);
                    navigateTo(BookInfoActivity.class, bundle);
                }else if (action == 2){
                    String bookName = Base64Utils.getFromBASE64(booksBean.getN_NovelName());
                    String bookId = booksBean.getNovelID();
                    String bookAuthor = Base64Utils.getFromBASE64(booksBean.getN_Author());
                    String coverthumb = booksBean.getCover();

                    Bundle bundle = new Bundle();
                    bundle.putString("bookName", bookName);
                    bundle.putString("n_author",bookAuthor);
                    bundle.putString("novelId", bookId);
                    bundle.putString("cover",coverthumb);
                    navigateTo(SignContractActivity.class, bundle);
                }else if (action == 3){
                    ToastUtil.showShortToast("下载合同");
                }else {
                    openEsDzqyPage(booksBean);
                }
            }
        });
    }

    /**
     * Shared state between the cover tap and the crop result; both stay null until a cover has
     * been tapped.
     */
    public String bookName = null;
    public String novelId = null;
    /**
     * Crops into the app cache directory under bookName plus ".jpg", so cropping the same book
     * again reuses the same file; the result returns with UCrop.REQUEST_CROP.
     */
    public void startCrop(Uri uri) {
        String destinationFileName = bookName + ".jpg";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(context.getCacheDir(), destinationFileName)));
        // Applies the source image's aspect ratio first, then the shared crop options.
        uCrop = configureCrop(useSourceAspectRatio(uCrop));
        startActivityForResult(uCrop.getIntent(context), UCrop.REQUEST_CROP);
    }
    public UCrop useSourceAspectRatio(UCrop uCrop) {
        return uCrop.useSourceImageAspectRatio();
    }

    /**
     * A non-null output URI goes to the upload screen together with the novelId stored at the
     * cover tap.
     */
    public void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            UploadBookPictureActivity.start(context, resultUri,novelId);
        } else {
            ToastUtil.showShortToastRes(R.string.toast_cannot_retrieve_selected_image);
        }
    }
    /**
     * Shows the crop error's message when uCrop supplies one, or a generic toast when it does not.
     */
    public void handleCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            LogUtils.print("handleCropError: " + cropError);
            ToastUtil.showShortToast(cropError.getMessage());
        } else {
            ToastUtil.showShortToastRes(R.string.toast_unexpected_error);
        }
    }
    /**
     * Sets JPEG output at quality 100, hidden bottom controls, a maximum bitmap size of 800 and no
     * free-style crop, with toolbar and status bar colours from the app theme.
     */
    public UCrop configureCrop(UCrop uCrop) {
        final UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(true);
        options.setImageToCropBoundsAnimDuration(666);
        options.setToolbarColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));
        options.setMaxBitmapSize(800);
        options.setFreeStyleCropEnabled(false);
        uCrop.withOptions(options);
        return uCrop;
    }

    /**
     * Request code 1 is the gallery pick and UCrop.REQUEST_CROP is the crop. The RESULT_ERROR
     * check runs after the switch whatever the request code, so a crop error is still reported.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // A successful pick is expected to carry the image URI in data; without one
                    // the user sees a toast instead of the cropper.
                    if (data.getData() != null) {
                        startCrop(data.getData());
                    } else {
                        ToastUtil.showShortToastRes(R.string.toast_cannot_retrieve_selected_image);
                    }
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    handleCropResult(data);
                }
                break;
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    /**
     * Starts true, so one version check is allowed per fragment instance; triggerLiveCheck clears
     * it.
     */
    boolean liveCheckPending = true;

    /****************************下载***********************/
    long downloadId = 0;
    /**
     * The previous download ID is stored under "downloadId", and 0 means none. Any earlier
     * download is cancelled before the new one is queued, and the new ID is saved so the next
     * call, even after a restart, can cancel it in turn.
     */
    private void startDownload(String url) {
        if (downloadHelper == null) {
            downloadHelper = new DownloadManagerHelper(activity);
        }
        downloadId = SpHelper.getDefault().getLong("downloadId", 0L);
        if (downloadId!=0){
            downloadHelper.cancelDownload(downloadId);
        }
        downloadId = downloadHelper.enqueueDownload(url, AppUtils.getContext().getString(R.string.app_name), "正在下载...");
        SpHelper.getDefault().putLong("downloadId", downloadId);
    }
    /**
     * Filled by showLiveClass and written to storage by saveLiveTime.
     */
    String liveEndTime = "";
    /**
     * Day precision: every stored and compared date here uses this pattern, so two times on the
     * same day compare as equal.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The dialog is built only while updateDialog is null, so the content and URL captured on the
     * first call stay in use on every later call. The underlined text opens the URL in a browser
     * and the positive button starts the download; both dismiss the dialog first. The negative
     * button's handler has an empty body.
     */
    @Override
    public void showLiveProgress(String url, String content, int type) {
        if (updateDialog == null) {
            View vDialog = View.inflate(context, R.layout.dialog_loadapk, null);
            TextView mContent = vDialog.findViewById(R.id.text1);
            TextView tvZd = vDialog.findViewById(R.id.text2);
            // Each pipe becomes a newline followed by a space, so "a|b" displays as two lines, "a"
            // and " b".
            mContent.setText(content.replaceAll("\\|", "\n "));
            tvZd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            tvZd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            });
            vDialog.findViewById(R.id.linear_btn).setVisibility(View.GONE);
            updateDialog = new IosDialog(activity);
            updateDialog.builder();
            updateDialog.setTitle(getString(R.string.update_remind));
            updateDialog.setView(vDialog);
            updateDialog.setPositiveButton(getString(R.string.text319), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    startDownload(url);

                }
            });
            updateDialog.setNegativeButton(getString(R.string.text320), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        if (updateDialog != null && !updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    /**
     * With no books, the create prompt shows and neither the signing prompt nor the version check
     * runs. Otherwise the list is shown and the signing scan runs when the stored "SignDalogShow"
     * day differs from today, or always in debug builds. The first book that still needs signing
     * gets the page URL set and the prompt shown, and the version check is skipped. If none
     * matches, or the scan is skipped, triggerLiveCheck runs.
     */
    @Override
    public void showAuthorBooks(List<Get_AuthorBooks> beans) {
        boolean isZhijiestart = false;
        books = beans;
        setRefreshing(false);
        if (books==null||books.isEmpty()) {
            showViews(linear_create_book);
            bookAdapter.setBooks(beans);
        }else {
            hideViews(linear_create_book);
            bookAdapter.setBooks(books);
            String nowTime = TimeUtils.getNowString(dateFormat);
            String prevTime = SpHelper.getDefault().getString("SignDalogShow");
            // If the prompt was already dismissed today, prevTime equals nowTime and the scan is
            // skipped until the date changes.
            if (TextUtils.isEmpty(prevTime)||!prevTime.equals(nowTime)){
                isZhijiestart = true;
            }
            if (AppUtils.isApkInDebug()){
                isZhijiestart = true;
            }
            // the version check runs unless the sign dialog was shown
            boolean checkUpdate = true;
            if (isZhijiestart){
                ///签约信息
                for (int i = 0; i < books.size(); i++) {
                    Get_AuthorBooks booksBean = books.get(i);

                    int avType = booksBean.getAV_Type();
                    int avIsCheck4One = booksBean.getAV_IsCheck4One();
                    int avIsCheck4Two = booksBean.getAV_IsCheck4Two();
                    int esSignStatus = booksBean.getES_SignStatus();

                    if (avType == 1){
                        // A book qualifies when AV_Type is 1, both check flags are 2 and
                        // ES_SignStatus is 0; any other combination is passed over.
                        if (avIsCheck4One == 2&&avIsCheck4Two==2&&esSignStatus==0){
                            booksBean.setEsDzqyUrl("AuthorInfo2021.aspx?novelid=");
                            showSignDialog(booksBean);
                            checkUpdate = false;
                            // Stopping at the first match gives at most one signing prompt per
                            // refresh.
                            break;
                        }
                    }
                }
            }
            if (checkUpdate){
                triggerLiveCheck();
            }
        }
    }

}
