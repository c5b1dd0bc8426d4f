package com.solvovex.authorhelper.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.bean.PostIntroBean;
import com.solvovex.authorhelper.presenter.PublishIntroPresenter;
import com.solvovex.authorhelper.presenter.view.SimpleActionView;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.view.AnFQNumEditText;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.NetworkUtil;
import com.solvovex.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

/**
 * One screen edits either the book intro (type 1) or the book announcement (any other type).
 * Submitting posts the text, and a completed request closes the page.
 */
public class EditIntroActivity extends BaseActivity<SimpleActionView, PublishIntroPresenter> implements SimpleActionView {

    private ImageView headerLeftTv;
    private TextView headerTitleTv;
    private TextView titleTv;
    private TextView introCountTv;
    private TextView introLimitTv;
    private AnFQNumEditText introEdit;
    private Button okBtn;


    /**
     * Defaults to 1 when the "type" extra is absent. If there is no intent at all, it keeps the
     * int default 0 and the page runs in announcement mode.
     */
    private int editType;//1简介，其他为作品公告
    private String novelId;
    private String novelIntro;
    private String announcement;
    private boolean novelIntroEnabled;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_intro;
    }

    @Override
    protected void initViews() {
        super.initViews();
        okBtn.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before the loading dialog is shown, so no dialog appears when no request
                // is sent.
                if (!NetworkUtil.isNetworkConnected()) {
                    showTip(getString(R.string.network_invalid));
                    return;
                }
                showLoadingDialog();
                String introduction = introEdit.getInputText();
                // Null or empty input is sent as "", so the bean always carries a non-null string.
                if (TextUtils.isEmpty(introduction)) {
                    introduction = "";
                }
                PostIntroBean postIntroBean = new PostIntroBean();
                postIntroBean.setNovelID(novelId);

                // Only the field matching the type is set, and the type also picks which presenter
                // call is made.
                if (editType == 1) {//简介
                    postIntroBean.setTxtnodecontent(introduction);
                    presenter.publishNovelIntro(postIntroBean);
                } else {//公告
                    postIntroBean.setTxtannouncement(introduction);
                    presenter.publishAnnouncement(postIntroBean);
                }
            }
        }));
    }

    @Override
    protected void initImmersionBar() {
        View statusBarView = findViewById(R.id.status_bar_view);
        ImmersionBar.with(this)
                .titleBar(statusBarView)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null) {
            editType = intent.getIntExtra("type", 1);//1简介
            novelId = intent.getStringExtra("NovelID");
            // Without a novel ID the page closes, and the return skips reading the remaining
            // extras.
            if (TextUtils.isEmpty(novelId)) {
                ToastUtil.showShortToast("获取信息失败！");
                closePage();
                return;
            }
            if (editType == 1) {
                novelIntro = intent.getStringExtra("N_NovelIntro");
                // Intro editing stays disabled unless the caller passes true.
                novelIntroEnabled = intent.getBooleanExtra("N_NovelIntroEnabled", false);
                intent.getSerializableExtra("NNovelIntroCheckBean");
            } else {
                announcement = intent.getStringExtra("N_Announcement");
                intent.getSerializableExtra("NAnnouncementCheckBean");
            }
        }
    }

    @Override
    protected void findTipView() {
        super.findTipView();
        headerLeftTv = findViewById(R.id.header_left_tv);
        ImageView imgUp = findViewById(R.id.img_up);
        headerTitleTv = findViewById(R.id.header_title_tv);
        TextView tvTip = findViewById(R.id.tv_tip);
        titleTv = findViewById(R.id.tv_title);//公告或作品简介
        introCountTv = findViewById(R.id.tv_introduction);//字数
        introLimitTv = findViewById(R.id.tv_introduction_2);//字数限制
        ImageView imgIntroduction = findViewById(R.id.img_introduction);
        introEdit = findViewById(R.id.edit_introduction);
        okBtn = findViewById(R.id.btn_ok);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        // Only intro mode can lock the button. Announcement mode always enables it, whatever
        // novelIntroEnabled holds.
        if (editType == 1 && !novelIntroEnabled) {
            okBtn.setEnabled(false);
            okBtn.setBackgroundResource(R.mipmap.brn_bg_icon_un);
            okBtn.setTextColor(getResources().getColor(R.color.white));
        } else {
            okBtn.setEnabled(true);
            okBtn.setBackgroundResource(R.mipmap.brn_bg_icon);
            okBtn.setTextColor(getResources().getColor(R.color.color_84623c));
        }

        String title = "";
        if (editType == 1) {//简介
            // The label must match setMaxLength below: 350 for the intro, 60 for the announcement.
            introLimitTv.setText("/350");
            // The existing text arrives Base64-encoded. The count is its decoded length, for
            // example "abc" gives "3", and it shows "0" when missing or empty.
            introCountTv.setText(!TextUtils.isEmpty(Base64Utils.getFromBASE64(novelIntro)) ? Base64Utils.getFromBASE64(novelIntro).length() + "" : "0");
            introEdit.setHintText(getResources().getString(R.string.img_introduction));
            introEdit.setContentText(Base64Utils.getFromBASE64(novelIntro));
            introEdit.setEditMinHeight(600);
            introEdit.setMaxLength(350);//最大的字数
            introEdit.setEtBackground(null);
            // Only intro mode calls setInputEnabled. Announcement mode never does.
            introEdit.setInputEnabled(novelIntroEnabled);
            introEdit.setCountType("Percentage");
            introEdit.setScrollable(true);
            introEdit.apply();
            title = "作品简介";
        } else {
            introCountTv.setText(!TextUtils.isEmpty(Base64Utils.getFromBASE64(announcement)) ? Base64Utils.getFromBASE64(announcement).length() + "" : "0");
            introLimitTv.setText("/60");
            introEdit.setHintText("注：可以对您的作品发布一些写作更新进度、题材变更这方面的消息，消息将显示作品书目页的右栏，书友将及时了解您作品的情况。！\n公告长度请少于60字。");
            introEdit.setContentText(Base64Utils.getFromBASE64(announcement));
            introEdit.setEditMinHeight(600);
            introEdit.setMaxLength(60);//最大的字数
            introEdit.setEtBackground(null);
            introEdit.setCountType("Percentage");
            introEdit.setScrollable(true);
            introEdit.apply();
            title = "作品公告";
        }
        headerTitleTv.setText(title);
        titleTv.setText(title);
        introEdit.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is read from introEdit.getInputCount(), not from s, so it follows
                // the widget's own counting.
                if (null != introEdit) {
                    long inputCount = introEdit.getInputCount();
                    introCountTv.setText(inputCount + "");
                }
            }
        });

        headerLeftTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        }));

    }

    /**
     * The same success path serves both types: the dialog is hidden and the page closes.
     */
    @Override
    public void onComplete() {
        hideLoadingDialog();
        ToastUtil.showShortToast("信息提交成功，请等待审核！");
        closePage();
    }

    @Override
    public PublishIntroPresenter createPresenter() {
        return new PublishIntroPresenter();
    }
}
