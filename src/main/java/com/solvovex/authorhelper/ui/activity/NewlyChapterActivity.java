/*
 * This activity edits one chapter in the mode given by the "tag" extra: a server chapter (2), a
 * new chapter (4), a local draft (5) or a recycled local chapter (6). handleIntent stores the
 * extras and the saved permission. initViews fills the editor for the mode and calls
 * updateActionButtons, which shows the buttons for that mode and binds their listeners. Server
 * data reaches the activity through the ChapterView callbacks: showChapter carries a chapter and
 * showVolumeDetail carries a volume list, which is written into the local volume table before the
 * picker opens. Local saves go to the chapter database and are announced with EventBus string
 * codes, while publishing passes the checked fields to SendChapterActivity in a Bundle.
 */
package com.solvovex.authorhelper.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.base.EventMessage;
import com.solvovex.authorhelper.bean.Get_BookVolumesBean;
import com.solvovex.authorhelper.bean.base.Get_ChapterInfo;
import com.solvovex.authorhelper.presenter.CatalogRequest;
import com.solvovex.authorhelper.presenter.view.ChapterView;
import com.solvovex.authorhelper.model.LocalChapterDbManager;
import com.solvovex.authorhelper.model.LocalChapterModel;
import com.solvovex.authorhelper.model.VolumesDbManager;
import com.solvovex.authorhelper.model.VolumesModel;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.utils.TextUndoManager;
import com.solvovex.authorhelper.view.iosdialog.IosDialog;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.LogUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.StringUtils;
import com.solvovex.util.TimeUtils;
import com.solvovex.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.cache.CacheMode;

import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * As the ChapterView, the activity receives the presenter's answers in showChapter and
 * showVolumeDetail and applies them to the fields below.
 */
public class NewlyChapterActivity extends BaseActivity<ChapterView, CatalogRequest> implements ChapterView {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.chapter_name)
    EditText chapterName;
    @BindView(R.id.edit_msg)
    EditText editMsg;
    @BindView(R.id.img_action_undo)
    ImageView imgActionUndo;
    @BindView(R.id.img_action_redo)
    ImageView imgActionRedo;
    @BindView(R.id.img_action_release)
    TextView imgActionRelease;
    @BindView(R.id.img_action_recycle)
    TextView imgActionRecycle;
    @BindView(R.id.img_action_delete)
    TextView imgActionDelete;
    @BindView(R.id.linear_volumes)
    LinearLayout linearVolumes;
    @BindView(R.id.tv_volume)
    TextView tvVolumeName;
    @BindView(R.id.tv_img)
    TextView tv_chapterImg;

    /**
     * Wraps editMsg. Its undo count decides whether confirmExit asks to save, so text loaded from
     * a draft or the server goes through resetText and not through setText on the field.
     */
    private TextUndoManager undoRedoHelper;
    /**
     * 当前动作类型：2.服务器章节编辑，4.新建章节，5.草稿箱，6.回收站
     */
    private int actionType;
    /**
     * 操作本地数据库章节数据模型
     */
    private LocalChapterModel chapterModel;
    /**
     * 子书id
     */
    private String bookId;
    /**
     * 子书名称
     */
    private String bookName;
    /**
     * Filled only in publishChapter, from the chosen volume row's bookId, and then sent under the
     * "novelId" key.
     */
    private String novelId;
    /**
     * 页面标题
     */
    private String headerTitle;
    /**
     * 子书权限
     */
    private int permission;
    /**
     * 当前编辑的章节
     */
    private Get_BookVolumesBean.VolumesBean.NodeListBean nodeBean;
    /**
     * 本地目录章节ID
     */
    private long localModelId;
    /**
     * 章节排序
     */
    private String orderBy;
    /**
     * 章节名
     */
    private String nodeName;
    /**
     * 子书章节id
     */
    private String nodeId;
    /**
     * 章节所属分卷id
     */
    private int novelVolumeId;
    /**
     * 子书分卷名
     */
    private String[] volumeNames;
    /**
     * 子书分卷id
     */
    private String volumeIdText;
    /**
     * 当前书分卷
     */
    private String currentVolumeId;
    /**
     * One index into both volumes and volumeNames. It stays -1 until a row's id matches
     * novelVolumeId or the picker is confirmed, and publishChapter refuses to continue while it is
     * negative.
     */
    private int selectedVolumeIndex = -1;
    /**
     * Local volume rows for bookId. loadVolumeNames, saveVolumes and fillChapterInfo each reread
     * them, and each rebuilds volumeNames in the same order so that one index addresses both.
     */
    private List<VolumesModel> volumes;

    /**
     * 是否可编辑修改
     */
    private int editable = 1;
    /**
     * Kept so that a newly opened picker can close an earlier one and so that the publish-success
     * event can dismiss it.
     */
    private AlertDialog volumeDialog;


    /**
     * The 24-hour year-month-day hour:minute:second pattern used for every local chapter time
     * stamp written here.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    @Override
    public CatalogRequest createPresenter() {
        return new CatalogRequest();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chapterwriting;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }


    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .keyboardEnable(true)   //软件盘问题
                .init();
    }

    @Override
    public void handleIntent(Intent intent) {
        // A missing extra reads as 0.
        actionType = intent.getIntExtra("tag", 0);

        // After onBackClicked returns, the remaining extras are still read.
        if (actionType == 0) onBackClicked();
        bookId = intent.getStringExtra("bookId");
        bookName = intent.getStringExtra("bookName");
        nodeId = intent.getStringExtra("nodeId");
        nodeName = intent.getStringExtra("nodeName");
        // -1 means no local row. saveLocalChapter inserts for any value of 0 or below and updates
        // otherwise.
        localModelId = intent.getLongExtra("modelId", -1);
        nodeBean = (Get_BookVolumesBean.VolumesBean.NodeListBean) intent.getSerializableExtra("chaptersBean");
        chapterModel = (LocalChapterModel) intent.getSerializableExtra("dataBase");

        // Comes from shared preferences written by showVolumeDetail on an earlier volume load, not
        // from the intent. A blank value gives 0, and a non-numeric value makes Integer.valueOf
        // throw NumberFormatException.
        String bookPermission = SpHelper.getDefault().getString("bookPermission");

        if (StringUtils.isBlank(bookPermission)) {
            permission = 0;
        } else {
            permission = Integer.valueOf(bookPermission);
        }

    }

    @Override
    public void initViews() {

        // Created before the mode branch so that resetText here and in showChapter and
        // fillChapterInfo has a target.
        undoRedoHelper = new TextUndoManager(editMsg);

        // In mode 2 the title is set synchronously, while the content arrives later through
        // showChapter. The fields keep their layout state until fillChapterInfo enables them.
        if (actionType == 2) {
            loadEditChapter();
        } else if (actionType == 4) {
            headerTitle = "新建章节";

            chapterName.setEnabled(true);
            editMsg.setEnabled(true);
            tvVolumeName.setEnabled(true);
        } else if (actionType == 5 || actionType == 6) {
            // Modes 5 and 6 share one branch, and the title follows the model's draftsFlag rather
            // than actionType. chapterModel must have arrived in the "dataBase" extra.
            headerTitle = chapterModel.getDraftsFlag() ? "草稿箱" : "回收站";

            chapterName.setText(chapterModel.getTitle());
            undoRedoHelper.resetText(chapterModel.getData());

            // A chapter whose recycle flag is set stays read-only, so it can only be restored with
            // the recycle button.
            if (!chapterModel.getRecycleFlag()) {
                chapterName.setEnabled(true);
                editMsg.setEnabled(true);
                tvVolumeName.setEnabled(true);
            }
        }

        headerTitleTv.setText(headerTitle);

        headerLeftTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        }));

        editMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // After the first edit the header shows the character count instead of the title,
                // for example "1200字" for 1200 UTF-16 chars.
                headerTitleTv.setText(s.length() + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {
                int editStart = editMsg.getSelectionStart();
                int editEnd = editMsg.getSelectionEnd();

            }
        });

        // Runs for every mode. editable only drops to 0 in the presenter callbacks, so this first
        // call binds the listeners.
        updateActionButtons();

    }


    /**
     * Also called again when the "10002" event arrives. Names from nodeBean are Base64 encoded,
     * while the intent's nodeName is used as it is.
     */
    public void loadEditChapter() {
        if (nodeBean != null) {
            headerTitle = Base64Utils.getFromBASE64(nodeBean.getNN_Name());
            chapterName.setText(String.format("%s", Base64Utils.getFromBASE64(nodeBean.getNN_Name())));

        } else {
            headerTitle = bookName;
            chapterName.setText(nodeName);
        }

        // The loading dialog is hidden again at the start of showChapter.
        showLoadingDialog();

        // Without nodeBean, tempNodeId stays 0. showChapter treats tempNodeID > 0 together with
        // novelNodeID == 0 as a read-only draft: temp 15 and node 0 takes the draft path, while
        // temp 15 and node 30 is filled normally.
        long tempNodeId = 0;
        int realNodeId = 0;

        if (nodeBean != null) {
            tempNodeId = nodeBean.getTempNodeID();
            realNodeId = nodeBean.getNovelNodeID();
            nodeId = nodeBean.getNovelNodeID() + "";

        } else {
            // A nodeId that is missing or not a number becomes 0.
            realNodeId = StringUtils.toInt(nodeId, 0);

        }

        // The presenter hands the same ids back to showChapter.
        presenter.loadChapterInfo(bookId, tempNodeId, realNodeId);

    }

    /**
     * 显示编辑模式
     */
    public void updateActionButtons() {

        // All three mode buttons are reset first, then the mode adds its own. Undo and redo keep
        // their layout visibility unless disableEditActions hides them.
        imgActionRelease.setVisibility(View.GONE);
        imgActionRecycle.setVisibility(View.GONE);
        imgActionDelete.setVisibility(View.GONE);

        //（服务器编辑）
        if (actionType == 2) {

            imgActionRelease.setVisibility(View.VISIBLE);

        }//（新建章节）
        if (actionType == 4) {

            imgActionRelease.setVisibility(View.VISIBLE);
        }//（草稿箱编辑）
        // The modes are exclusive values, so only one of these branches shows buttons. Draft mode
        // 5 is the only one with delete.
        if (actionType == 5) {

            imgActionRelease.setVisibility(View.VISIBLE);
            imgActionDelete.setVisibility(View.VISIBLE);

        } else if (actionType == 6) {
            imgActionRecycle.setVisibility(View.VISIBLE);
        }

        // Listeners are attached to all buttons, including hidden ones.
        bindActionListeners();
    }


    public void bindActionListeners() {

        dismissKeyboard();
        // With editable at 0 no action button gets a listener, so undo, redo, release, delete and
        // restore all stay inert.
        if (editable == 0) {
            ToastUtil.showShortToast("章节不允许修改");
            return;
        }

        imgActionUndo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                undoRedoHelper.undo();
            }

        });

        imgActionRedo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                undoRedoHelper.redo();
            }

        });


        imgActionRelease.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                publishChapter();
            }

        });

        // The confirm button moves the draft to the recycle bin, and cancel only closes the
        // dialog.
        imgActionDelete.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        IosDialog iosDialog = new IosDialog(NewlyChapterActivity.this);
                        iosDialog.builder();
                        iosDialog.setTitle("温馨提示");
                        iosDialog.setMsg("章节将会被移动到回收站，30天内可自由恢复！");
                        iosDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        iosDialog.setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                moveToRecycle();

                            }
                        });
                        iosDialog.show();
                    }

                });

        imgActionRecycle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both flags are flipped, so a recycled chapter (drafts false, recycle true)
                // becomes a draft again (true, false).
                chapterModel.setDraftsFlag(!chapterModel.getDraftsFlag());
                chapterModel.setRecycleFlag(!chapterModel.getRecycleFlag());
                chapterModel.setTime(TimeUtils.getNowString(timeFormat));
                // Writes the object that was deserialized from the intent back through the DAO's
                // update.
                LocalChapterDbManager.getInstance().getLocalChapterDao().update(chapterModel);

                //更新本地目录
                EventBus.getDefault()
                        .post("10000");
                EventBus.getDefault().post("10001");

                // Closes without going through confirmExit, so text edited on this screen is not
                // stored.
                finish();
            }

        });

    }

    /**
     * Uses the same flip as the restore button: a draft (true, false) becomes recycled (false,
     * true). A database error is only printed, and the events and finish still run.
     */
    private void moveToRecycle() {
        try {
            chapterModel.setDraftsFlag(!chapterModel.getDraftsFlag());
            chapterModel.setRecycleFlag(!chapterModel.getRecycleFlag());
            chapterModel.setTime(TimeUtils.getNowString(timeFormat));
            LocalChapterDbManager.getInstance().getLocalChapterDao().update(chapterModel);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //更新本地目录
        EventBus.getDefault().post("10000");
        EventBus.getDefault().post("10001");
        finish();
    }


    /**
     * Builds a fresh draft model. saveLocalChapter then chooses between updating the row
     * localModelId points to and inserting a new one.
     */
    public void saveDraft() {
        String title = chapterName.getText().toString();
        String chapterMessage = editMsg.getText().toString();

        // A blank title or blank content returns early and keeps the screen open.
        if (StringUtils.isBlank(title)) {
            ToastUtil.showShortToast("请输入标题！");
            return;
        }

        if (StringUtils.isBlank(chapterMessage)) {
            ToastUtil.showShortToast("内容都不写保存啥子！");
            return;
        }

        LocalChapterModel localChapter = new LocalChapterModel();
        localChapter.setBookId(bookId);
        localChapter.setBookName(bookName);
        localChapter.setTitle(title);
        localChapter.setData(chapterMessage);
        localChapter.setDraftsFlag(true);
        localChapter.setTime(TimeUtils.getNowString(timeFormat));

        saveLocalChapter(localChapter);
        // Goes back directly so the exit dialog is not shown a second time. This happens even when
        // the insert reported failure.
        onBackClicked();
    }


    /**
     * Hides only undo, redo and release. The enabled state of the text fields is left as it is.
     */
    private void disableEditActions() {

        hideViews(imgActionUndo);
        hideViews(imgActionRedo);
        hideViews(imgActionRelease);
    }


    private void confirmExit() {
        // With no recorded edits the screen closes at once. Otherwise the dialog offers leaving
        // without saving or saveDraft.
        if (undoRedoHelper.getUndoCount() <= 0) {
            onBackClicked();

        } else {
            IosDialog iosDialog = new IosDialog(context);
            iosDialog.builder();
            iosDialog.setTitle("温馨提示");
            iosDialog.setMsg("文本信息有改变，是否保存到本地。");
            iosDialog.setNegativeButton("不保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClicked();
                }
            });
            iosDialog.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveDraft();
                }
            });
            iosDialog.show();

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to confirmExit and super is skipped, so the dialog decides whether the
        // screen closes.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                confirmExit();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * 创建分卷列表数据
     */
    private String[] loadVolumeNames() {

        // Rereads the rows and marks as selected the index whose numeric id equals novelVolumeId,
        // for example id "12" against 12. On any exception the trace is printed and whatever
        // volumeNames holds is returned, which may be an older array or one with null slots.
        try {
            volumes = VolumesDbManager.getInstance().getVolumesDao().queryRaw("WHERE bookId = ?", bookId);

            volumeNames = new String[volumes.size()];
            for (int i = 0; i < volumes.size(); i++) {
                //选中位置
                if (Integer.valueOf(volumes.get(i).getVolumesId()) == novelVolumeId) {
                    selectedVolumeIndex = i;
                }
                volumeNames[i] = volumes.get(i).getVolumesName();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return volumeNames;
    }

    /**
     * 保存分卷列表数据
     */
    private void saveVolumes(List<Get_BookVolumesBean.VolumesBean> volumesList) {

        // A null or empty server list leaves the local table alone, and no picker opens.
        if (volumesList == null || volumesList.isEmpty()) {
            return;
        }

        // Every local volume of the book is deleted before the server's list is inserted, so the
        // table mirrors the latest response.
        volumes = VolumesDbManager.getInstance().getVolumesDao().queryRaw("WHERE bookId = ?", bookId);

        VolumesDbManager.getInstance().getVolumesDao().deleteList(volumes);

        for (Get_BookVolumesBean.VolumesBean volumesBean : volumesList) {
            // Volume names and intros arrive Base64 encoded.
            String nvName = Base64Utils.getFromBASE64(volumesBean.getNV_Name());
            int novelVolumeID = volumesBean.getNovelVolumeID();
            int type = volumesBean.getNV_Type();
            int orderBy = volumesBean.getNV_OrderBy();
            String nvInfo = Base64Utils.getFromBASE64(volumesBean.getNV_Info());

            //分卷名为“自动保存的章节”则过滤
            if ("自动保存的章节".equals(nvName)) {
                continue;
            }

            VolumesModel volume = new VolumesModel();
            volume.setBookId(bookId);
            volume.setBookName(Base64Utils.getFromBASE64(bookName));
            volume.setVolumesId(novelVolumeID + "");
            volume.setVolumesNumber(orderBy + "");
            volume.setVolumesType(type + "");
            volume.setVolumesName(nvName);
            volume.setVolumesIntro(nvInfo);

            VolumesDbManager.getInstance().getVolumesDao().insert(volume);
        }

        // The names are rebuilt from the fresh rows so the indexes line up with volumes before the
        // picker opens.
        volumeNames = loadVolumeNames();

        showVolumeDialog();

    }


    /**
     * A row tapped in the picker but not yet confirmed. It outlives the dialog, so the next picker
     * opens on it.
     */
    private int pendingVolumeIndex = -1;

    private void publishChapter() {
        // The title is trimmed before the checks. Length counts UTF-16 chars, so a 32-character
        // Chinese title passes and 33 characters are refused.
        String title = chapterName.getText().toString().trim();
        if (StringUtils.isBlank(title)) {
            ToastUtil.showShortToast("请输入标题！");
            return;
        }

        if (title.length() > 32) {
            ToastUtil.showShortToast("标题不能超过32个字！");
            return;
        }

        if (StringUtils.containsSpecialChar(title)) {
            ToastUtil.showShortToast("章节名不能包含殊字符");
            return;
        }


        // A volume must be chosen before the content is checked at all.
        if (selectedVolumeIndex < 0) {
            ToastUtil.showShortToast("请选择分卷");
            return;
        }

        VolumesModel volume = volumes.get(selectedVolumeIndex);

        // novelId and bookName are overwritten from the volume row, so the bookName sent is the
        // decoded one that saveVolumes stored.
        novelId = volume.getBookId();
        bookName = volume.getBookName();
        String vName = volume.getVolumesName();
        String vID = volume.getVolumesId();
        String vType = volume.getVolumesType();

        String message = editMsg.getText().toString().trim();
        if (StringUtils.isBlank(message)) {
            ToastUtil.showShortToast("请输入章节内容！");
            return;
        }

        // The limit applies to the trimmed text, and hiddenWordCount reports that same trimmed
        // length.
        if (message.length() > 20000) {
            ToastUtil.showShortToast("章节字数不能多于2万字！");
            return;
        }

        if (StringUtils.containsSpecialChar(message)) {
            ToastUtil.showShortToast("章节内容不能包含殊字符");
            return;
        }


        // The label is set only by a confirmed pick or by the match in fillChapterInfo, so a
        // placeholder label means no usable volume.
        String volumesName = tvVolumeName.getText().toString();
        if ("自动保存的章节".equals(volumesName) || "请选择分卷".equals(volumesName)) {
            ToastUtil.showShortToast("请选择分卷！");
            return;
        }


        Bundle bundle = new Bundle();

        // Mode 2 sends tag "2", its current order and its node id. Every other mode sends tag "1"
        // with order "0". All values go in as strings, the word count included.
        if (actionType == 2) {
            bundle.putString("tag", "2");
            bundle.putString("hidenCurrentOrderBy", orderBy);
            bundle.putString("hidenChapterRepairInfo", "");

        } else {
            bundle.putString("tag", "1");
            bundle.putString("hidenCurrentOrderBy", "0");

        }

        if (actionType == 2) {
            bundle.putString("nodeID", nodeId);
        }
        bundle.putString("txtNodeTitle", title);
        bundle.putString("novelId", novelId);
        bundle.putString("txtNodeContent", message);
        bundle.putString("volumesType", vType);
        // currentVolumeId and volumeIdText are assigned only in fillChapterInfo. They stay null in
        // modes that never receive a server chapter.
        bundle.putString("hidenCurrentVolumeID", currentVolumeId);
        bundle.putString("ddlNovelVolume", vID);
        bundle.putString("hiddenWordCount", message.length() + "");
        bundle.putString("novelVolumeID", volumeIdText);
        bundle.putString("bookName", bookName);
        bundle.putString("volumesName", vName);
        // Publishing itself happens in SendChapterActivity. This screen closes when a code-200
        // EventMessage carrying the success text arrives.
        navigateTo(SendChapterActivity.class, bundle);

    }


    /**
     * 保存章节到本地数据库
     */
    private void saveLocalChapter(LocalChapterModel localChapter) {
        // The update path loads the existing row and copies only the title, the time and the
        // content, so that row's flags and book fields stay as they were.
        if (localModelId > 0) {
            LocalChapterModel model = LocalChapterDbManager.getInstance().getLocalChapterDao().load(localModelId);
            model.setTitle(localChapter.getTitle());
            model.setTime(TimeUtils.getNowString(timeFormat));
            model.setData(localChapter.getData());
            boolean saved = LocalChapterDbManager.getInstance().getLocalChapterDao().update(model);
            if (saved) {
                ToastUtil.showShortToast("已修改！");
            }

        } else {
            // The insert path reports success or failure with a toast either way.
            boolean saved = LocalChapterDbManager.getInstance().getLocalChapterDao().insert(localChapter);
            if (saved) {
                ToastUtil.showShortToast("保存成功");
            } else {
                ToastUtil.showShortToast("保存失败");
            }

            // For each stored row with the same title, localModelId takes the inserted object's
            // own id. A later save then updates instead of inserting, provided that id is above 0.
            List<LocalChapterModel> chapterList = LocalChapterDbManager.getInstance().getLocalChapterDao().queryRaw("WHERE bookId = ?", bookId);

            for (LocalChapterModel bookModel : chapterList) {
                if (localChapter.getTitle().equals(bookModel.getTitle())) {
                    localModelId = localChapter.getId();
                }
            }
        }

        //更新本地目录
        EventBus.getDefault().post("10001");
    }

    /**
     * 选择分卷
     */
    private void showVolumeDialog() {
        // No names at all, or an empty list, gives the same failure toast and no dialog.
        if (volumeNames == null) {
            ToastUtil.showShortToast("获取分卷信息失败！");
            return;
        }
        if (volumeNames.length == 0) {
            ToastUtil.showShortToast("获取分卷信息失败！");
            return;
        }

        // Closes a picker that is still open so that only one is on screen.
        if (volumeDialog != null && volumeDialog.isShowing()) {
            volumeDialog.dismiss();
        }


        // pendingVolumeIndex holds a choice made in an earlier dialog; the list opens on that
        // choice even if it was never confirmed, but only confirm makes it the selected volume.
        int checkedIndex = selectedVolumeIndex;
        if (pendingVolumeIndex != -1) {
            checkedIndex = pendingVolumeIndex;
        }

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);

        builder.setTitle("请选择分卷");

        // An index of -1 opens the list with nothing checked. Tapping an item only records it,
        // because single-choice items do not close the dialog.
        builder.setSingleChoiceItems(volumeNames, checkedIndex, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                pendingVolumeIndex = which;


            }
        });

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                // Confirming without ever tapping an item keeps the current selection.
                if (pendingVolumeIndex >= 0) {
                    selectedVolumeIndex = pendingVolumeIndex;
                    //刷新章节详情标题分卷名
                    tvVolumeName.setText(volumeNames[selectedVolumeIndex]);

                }
            }
        });

        // Opens the new-volume screen with tag 3. getMsgEvent reloads the volume list whenever a
        // code-200 event arrives.
        builder.setNeutralButton("新建分卷", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                try {
                    String chapterVolumeName = tvVolumeName.getText().toString().trim();

                    //分卷名为“请选择分卷   >”
                    if ("请选择分卷   >".equals(chapterVolumeName)) {
                        pendingVolumeIndex = -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                Bundle bundle = new Bundle();
                bundle.putInt("tag", 3);
                bundle.putString("bookId", bookId);
                bundle.putString("bookName", bookName);
                navigateTo(NewlyVolumesActivity.class, bundle);

                volumeDialog.dismiss();

            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    String chapterVolumeName = tvVolumeName.getText().toString().trim();

                    //分卷名为“请选择分卷   >”
                    if ("请选择分卷   >".equals(chapterVolumeName)) {
                        pendingVolumeIndex = -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        volumeDialog = builder.create();
        // Back and outside taps are ignored, so the dialog closes only through one of its three
        // buttons.
        volumeDialog.setCancelable(false);//点击外部不可
        volumeDialog.show();

    }

    /**
     * 加载分卷列表
     */
    @Override
    public void showVolumeDetail(Get_BookVolumesBean volumesBean) {
        // Closes the loading dialog shown by the volume click. Permission and the submit flag are
        // saved for handleIntent to read on a later visit.
        hideLoadingDialog();

        volumesBean.getPermission();
        volumesBean.getBtnSubmit();

        SpHelper.getDefault().putString("bookPermission", volumesBean.getPermission());
        SpHelper.getDefault().putString("bookBtnSubmit", volumesBean.getBtnSubmit());

        List<Get_BookVolumesBean.VolumesBean> volumesList = volumesBean.getVolumes();
        // saveVolumes opens the picker only when the list is not empty.
        saveVolumes(volumesList);

    }

    /**
     * 加载章节详情
     */
    @Override
    public void showChapter(Get_ChapterInfo chapterInfo, String bookId, long tempNodeID, int novelNodeID) {
        // The loading dialog is hidden first, so it closes even if a later step throws.
        try {
            hideLoadingDialog();

            // In this branch the draft's title and content are used without Base64 decoding. The
            // chapter becomes read-only: editable 0, the volume row hidden and undo, redo and
            // release hidden.
            if (tempNodeID > 0 && novelNodeID == 0) {//草稿箱
                editable = 0;
                String title = chapterInfo.getNN_Name();
                String message = chapterInfo.getNN_Content();
                chapterName.setText(StringUtils.isBlank(title) ? "" : title);
                undoRedoHelper.resetText(StringUtils.isBlank(message) ? "" : message);

                // The release button is styled and enabled from the chapter's submit flag.
                if (!chapterInfo.isBtnSubmitEnabled()) {

                    imgActionRelease.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    imgActionRelease.setEnabled(false);
                } else {
                    imgActionRelease.setTextColor(ContextCompat.getColor(context, R.color.white));
                    imgActionRelease.setEnabled(true);
                }


                //隐藏分卷
                hideViews(linearVolumes);
                //隐藏编辑区域
                disableEditActions();

            } else {
                // 填充服务器获取的数据到编辑页面
                fillChapterInfo(chapterInfo, bookId, novelNodeID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 填充服务器获取的数据到编辑页面
     */
    private void fillChapterInfo(Get_ChapterInfo chapterInfo, String bookId, int realNodeId) {
        // Content is decoded only when it is not blank. Blank content leaves the editor as it was.
        try {
            String message = chapterInfo.getNN_Content();


            if (!StringUtils.isBlank(message)) {
                message = Base64Utils.getFromBASE64(message);
                undoRedoHelper.resetText(message);

            }

            // nodeId, orderBy and currentVolumeId feed the Bundle that publishChapter builds.
            nodeId = realNodeId + "";
            orderBy = chapterInfo.getNN_OrderBy() + "";
            currentVolumeId = chapterInfo.getNovelVolumeID() + "";

            boolean btnSubmit = chapterInfo.isBtnSubmitEnabled();
            // editable mirrors the server's submit flag, and the volume click checks it.
            if (btnSubmit) {
                editable = 1;
            } else {
                editable = 0;
            }


            // The fields stay locked only when the submit flag is off and the permission is 0.
            // With submit off and permission 1 the text can be edited, but the volume click still
            // returns silently.
            if (editable == 0 && permission == 0) {

                disableEditActions();
            } else {
                chapterName.setEnabled(true);
                editMsg.setEnabled(true);
                tvVolumeName.setEnabled(true);
            }

            if (StringUtils.isBlank(currentVolumeId)) {
                currentVolumeId = "0";
            }

            // The same match as in loadVolumeNames, but this one also sets the label and
            // volumeIdText. It reads only the local table, so before the first volume sync nothing
            // matches and the label keeps its layout text.
            novelVolumeId = chapterInfo.getNovelVolumeID();
            volumeNames = null;

            // Uses the activity's bookId field, not the method's parameter of the same name.
            volumes = VolumesDbManager.getInstance().getVolumesDao().queryRaw("WHERE bookId = ?", this.bookId);

            volumeNames = new String[volumes.size()];
            for (int i = 0; i < volumes.size(); i++) {
                //选中位置
                if (Integer.valueOf(volumes.get(i).getVolumesId()) == novelVolumeId) {
                    selectedVolumeIndex = i;
                    //刷新章节详情标题分卷名
                    tvVolumeName.setText(volumes.get(i).getVolumesName());
                    volumeIdText = volumes.get(i).getVolumesId();
                }
                volumeNames[i] = volumes.get(i).getVolumesName();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 重新加载正在编辑的章节
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMsg(String isShow) {
        // Only "10002" in mode 2 triggers a reload. Other strings are ignored here.
        if ("10002".equals(isShow) && actionType == 2) {
            loadEditChapter();
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsgEvent(EventMessage eventMessage) {
        if (AppUtils.isApkInDebug()) {
            LogUtils.debug("Event接收信息 刷新目录 = " + eventMessage.toString());
        }
        // Integer.valueOf throws on a code that is not a number. A code of 200 with the success
        // text closes the picker and the screen, and any other 200 reloads volumes without cache,
        // which feeds showVolumeDetail.
        if (Integer.valueOf(eventMessage.getCode()) == 200) {

            String msg = eventMessage.getMsg();

            if (!TextUtils.isEmpty(msg)) {
                if (msg.contains("发布新章节成功")) {
                    if (volumeDialog != null) {
                        volumeDialog.dismiss();
                    }
                    onBackClicked();
                    return;
                }
            }

            if (null != presenter) {
                presenter.loadVolumeList(bookId, CacheMode.NO_CACHE);
            }
        }

    }

    @OnClick({R.id.tv_volume, R.id.tv_img})
    public void onClick(View view) {
        switch (view.getId()) {
            // The image button only shows a not-yet-available toast.
            case R.id.tv_img:
                ToastUtil.showShortToast("功能暂未实现。");

                break;


            case R.id.tv_volume:
                // Three checks run in order: recycle mode and the draft volume id "-20" each show
                // a toast, and editable 0 returns without one.
                if (actionType == 6) {
                    ToastUtil.showShortToast("回收站不支持选择分卷！");
                    return;
                }
                //分卷id "-20"为草稿箱章节则过滤
                if ("-20".equals(currentVolumeId)) {
                    ToastUtil.showShortToast("草稿箱不允许修改分卷！");
                    return;
                }
                if (editable == 0) {

                    return;
                }
                // The local table is tried first. If it is empty, the request uses
                // FIRST_CACHE_THEN_REQUEST, where OkGo can answer from cache and then from the
                // network. showVolumeDetail may then run twice, and the second picker closes the
                // first.
                volumeNames = loadVolumeNames();

                if (volumeNames == null || volumeNames.length == 0) {
                    showLoadingDialog();
                    presenter.loadVolumeList(bookId, CacheMode.FIRST_CACHE_THEN_REQUEST);

                } else {
                    showVolumeDialog();
                }


                break;
        }

    }

}
