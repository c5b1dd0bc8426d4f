/*
 * Shows a chapter that is ready to publish, built from data passed in the launching Intent, and
 * lets the author send it either at once or at a chosen hour. handleIntent must run before
 * initViews, because initViews fills the views from the fields handleIntent sets. initViews also
 * asks ChapterPresenter for the form state, and showNodeFormState uses the answer to show or hide
 * the scheduled-publish row. Pressing send checks the title, packs every field into a
 * PostSendCharterBean, opens a loading dialog and hands the bean to the presenter. showBookInfo
 * closes that dialog, builds the extras that SendResultActivity reads and then finishes this
 * screen.
 */
package com.solvovex.authorhelper.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.bean.Get_BookInfoBean;
import com.solvovex.authorhelper.bean.Get_NodeFormStateBean;
import com.solvovex.authorhelper.bean_old.PostSendCharterBean;
import com.solvovex.authorhelper.presenter.view.BookNodeView;
import com.solvovex.authorhelper.presenter.ChapterPresenter;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.view.button.SwitchButton;
import com.solvovex.authorhelper.view.timeselect.CustomDatePicker;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.StringUtils;
import com.solvovex.util.TimeUtils;
import com.solvovex.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SendChapterActivity extends BaseActivity<BookNodeView, ChapterPresenter> implements BookNodeView {
    /**
     * Raw tag from the Intent. On send it is parsed as an integer, so it must be numeric; when it
     * parses to 1, the node id, order and volume id are all sent as "0".
     */
    private String tag;
    private String hiddenOrderBy;
    private String chapterTitle;
    private String nodeContent;
    private String novelVolume;
    private String volumeId;
    /**
     * Shown as-is in tvWordCount and sent back unchanged; this screen never recomputes it.
     */
    private String hiddenWordCount;
    @BindView(R.id.tv_chaptername)
    EditText tvChaptername;
    @BindView(R.id.tv_volumestype)
    TextView tvVolumesType;
    @BindView(R.id.tv_volumesname)
    TextView tvVolumesName;
    @BindView(R.id.tv_wordcount)
    TextView tvWordCount;
    @BindView(R.id.switch_checkPublicTime)
    SwitchButton switchCheckPublicTime;
    @BindView(R.id.switch_checkIsPrinting)
    SwitchButton switchCheckIsPrinting;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.linear_time)
    LinearLayout linearTime;
    @BindView(R.id.tv_time_line)
    TextView tvTimeLine;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.tx1)
    TextView tx1;
    @BindView(R.id.tx2)
    LinearLayout tx2;
    @BindView(R.id.linear_checkPublicTime)
    LinearLayout linearCheckPublicTime;
    @BindView(R.id.linear_checkPublic)
    LinearLayout linearCheckPublic;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    /**
     * nodeID
     **/
    private String nodeId;
    private String novelId;
    /**
     * A null or empty value is sent as "" rather than null.
     */
    private String repairInfo;
    /**
     * Holds the last flag from showNodeFormState; no code in this class reads it.
     */
    private boolean autoPublicTime;

    /**
     * Uses the device's default locale and fills tvTime once in initViews; currentTimeText fixes
     * Locale.CHINA instead.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private String bookName;
    private String volumesName;
    private String volumesType;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sendchapter;
    }

    @Override
    public ChapterPresenter createPresenter() {
        return new ChapterPresenter();
    }

    @Override
    public void initViews() {
        headerLeftTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        }));
        // These values come from handleIntent; a missing extra leaves the field null, and TextView
        // shows null as empty text.
        headerTitleTv.setText(bookName);
        tvChaptername.setText(chapterTitle);
        tvWordCount.setText(hiddenWordCount);
        // The result arrives asynchronously in showNodeFormState.
        presenter.loadNodeFormState(novelId);
        hideViews(tx1, tx2);
        // The title is shown but locked; onClick still reads it back and checks it, so the length
        // limit applies to whatever the Intent supplied.
        tvChaptername.setTextColor(getResources().getColor(R.color.color_333333));
        tvChaptername.setEnabled(false);
        tvVolumesName.setText(volumesName);
        tvTime.setText(currentTimeText());


        // Only the exact string "1" selects the main-text label ("作品正文"); null or any other value
        // gets the related-material label.
        if ("1".equals(volumesType)) {
            tvVolumesType.setText("作品正文");
        } else {
            tvVolumesType.setText("作品相关");

        }
        // This text is the default publish time: onClick splits it, and the picker opens on it.
        tvTime.setText(TimeUtils.getNowString(dateFormat));
        // The time row, its divider and linearCheckPublicTime are visible only while the switch is
        // on. The toast says scheduling works by the hour, which matches onClick keeping only the
        // hour.
        switchCheckPublicTime.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    showViews(linearTime, tvTimeLine, linearCheckPublicTime);
                    ToastUtil.showShortToast("定时发布以小时为准");
                } else {
                    hideViews(linearTime, tvTimeLine, linearCheckPublicTime);
                }
            }

        });


        // Times can be picked from the current minute up to 2999-01-01 00:00. A picked value
        // overwrites tvTime in the same yyyy-MM-dd HH:mm shape that onClick splits.
        datePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(String time) {
                tvTime.setText(time);
            }
        }, currentTimeText(), "2999-01-01 00:00"); // 可选日期范围

        datePicker.setCanShowPreciseTime(true); // 显示时和分
        datePicker.setLoop(true); // 允许循环滚动

    }

    /**
     * Created in initViews; the linear_time click depends on it existing.
     */
    private CustomDatePicker datePicker;


    @Override
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();
    }


    @Override
    public void handleIntent(Intent intent) {
        tag = intent.getStringExtra("tag");
        hiddenOrderBy = intent.getStringExtra("hidenCurrentOrderBy");
        chapterTitle = intent.getStringExtra("txtNodeTitle");
        nodeContent = intent.getStringExtra("txtNodeContent");
        novelVolume = intent.getStringExtra("ddlNovelVolume");
        volumesType = intent.getStringExtra("volumesType");
        volumeId = intent.getStringExtra("hidenCurrentVolumeID");
        hiddenWordCount = intent.getStringExtra("hiddenWordCount");
        bookName = intent.getStringExtra("bookName");
        volumesName = intent.getStringExtra("volumesName");
        novelId = intent.getStringExtra("novelId");
        nodeId = intent.getStringExtra("nodeID");
        String novelVolumeID = intent.getStringExtra("novelVolumeID");
        repairInfo = intent.getStringExtra("hidenChapterRepairInfo");
    }

    @Override
    public void showNodeFormState(Get_NodeFormStateBean bean) {
        // The single = assigns the server flag to autoPublicTime and then branches on that same
        // value.
        if (autoPublicTime = bean.isAutoPublicTimeShow()) {
            showViews(linearCheckPublic, tvLine1);
        } else {
            hideViews(linearCheckPublic, tvLine1);
        }

    }

    /**
     * Returns the current device time, formatted to the minute as yyyy-MM-dd HH:mm. The fixed
     * locale keeps the digits and layout stable, whatever the device language.
     */
    private String currentTimeText() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }


    @OnClick({R.id.linear_time, R.id.btn_send})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.linear_time:

                // Opens the picker at the time currently shown, not at now.
                datePicker.show(tvTime.getText().toString());

                break;

            case R.id.btn_send:
                PostSendCharterBean bean = new PostSendCharterBean();
                bean.setTag(tag);
                // Example: tag "1" sends nodeid, order and volume id as "0". Any other number,
                // such as "2", sends the nodeId, hiddenOrderBy and volumeId taken from the Intent.
                bean.setNodeid(Integer.valueOf(tag) == 1 ? "0" : nodeId);
                bean.setHidencurrentorderby(Integer.valueOf(tag) == 1 ? "0" : hiddenOrderBy);
                bean.setHidencurrentvolumeid(Integer.valueOf(tag) == 1 ? "0" : volumeId);
                bean.setNovelid(novelId);
                // The title is read back from the view, so the checks below and the success screen
                // use what is displayed.
                chapterTitle = tvChaptername.getText().toString();
                if (StringUtils.isEmpty(chapterTitle)) {
                    ToastUtil.showShortToast("请输入标题！");
                    return;
                }
                // String.length counts UTF-16 units, so 32 Chinese characters pass and a 33rd is
                // rejected.
                if (chapterTitle.length() > 32) {
                    ToastUtil.showShortToast("标题不能超过32个字！");
                    return;
                }
                // Title and content are sent Base64-encoded; the word count and volume fields go
                // as plain strings.
                bean.setTxtnodetitle(Base64Utils.getBASE64(chapterTitle));
                bean.setTxtnodecontent(Base64Utils.getBASE64(nodeContent));
                if (StringUtils.isEmpty(repairInfo)) {
                    bean.setHidenchapterrepairinfo("");
                } else {
                    bean.setHidenchapterrepairinfo(repairInfo);
                }
                bean.setDdlnovelvolume(novelVolume);
                bean.setHiddenwordcount(hiddenWordCount);
                // Switch states go out as "1" or "0".
                bean.setCheckpublictime(switchCheckPublicTime.isChecked() ? "1" : "0");
                String time = tvTime.getText().toString();
                // The time text must hold a space. For a value ending in " 09:45", date is the
                // part before the space and hour is "09"; the minutes are dropped.
                String date = time.split(" ")[0];
                String hour = time.split(" ")[1].substring(0, 2);

                String currentTimeText = currentTimeText();
                String current_date = currentTimeText.split(" ")[0];
                String current_hour = currentTimeText.split(" ")[1].substring(0, 2);
                // With scheduling off, both the date and the hour are sent as "0" instead of the
                // shown time.
                bean.setTxttime4start(switchCheckPublicTime.isChecked() ? date : "0");
                bean.setDdlhour(switchCheckPublicTime.isChecked() ? hour : "0");
                // Stamps the request with the device clock, in TimeUtils' default pattern.
                bean.setHideninputdate(TimeUtils.millis2String(TimeUtils.getNowMills()));
                bean.setCheckisprinting(switchCheckIsPrinting.isChecked() ? "1" : "0");
                // This dialog stays open until showBookInfo hides it.
                showLoadingDialog();
                presenter.sendChapter(bean);
                break;
        }
    }

    @Override
    public void showBookInfo(Get_BookInfoBean bean) {
        hideLoadingDialog();

        String url = "";
        int checkPublish = 0;
        int n_wordCount = 0;
        String n_novelName = "";
        int qianYueState = 0;
        // With a null bean the defaults stay: empty url, zero flags and counts. The code still
        // navigates, and bookName keeps its value from the Intent.
        if (bean != null) {
            url = bean.getCoverUrl();
            n_novelName = bean.getN_NovelName();
            // The server name is Base64 text; once decoded it replaces the name passed in the
            // Intent.
            bookName = Base64Utils.getFromBASE64(n_novelName);
            checkPublish = bean.isN_IsPublish() == true ? 1 : 0;
            n_wordCount = bean.getN_WordCount();
            bean.getN_NovelClass();
            qianYueState = bean.getQianYueState();
        }


        // These keys must match the ones SendResultActivity.handleIntent reads; "url" and "cover"
        // both carry the cover address.
        Bundle bundle = new Bundle();
        bundle.putString("msg", "发布成功");
        bundle.putString("url", url);
        bundle.putInt("checkPublish", checkPublish);
        bundle.putString("bookName", bookName);
        bundle.putString("n_author", bean != null ? Base64Utils.getFromBASE64(bean.getN_Author()) : "");
        bundle.putString("chapterName", chapterTitle);
        bundle.putString("novelId", novelId);
        bundle.putInt("n_wordCount", n_wordCount);
        bundle.putInt("qianYueState", qianYueState);
        bundle.putString("cover", url);
        navigateTo(SendResultActivity.class, bundle);
        // Finishing means Back from the result screen does not return to this form.
        finish();
    }
}
