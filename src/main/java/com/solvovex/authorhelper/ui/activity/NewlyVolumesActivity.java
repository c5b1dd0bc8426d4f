/*
 * Drives a screen that creates a new book volume or edits or deletes an existing one, choosing its
 * behaviour from the mode passed in the launching intent (3 creates, 1 edits). handleIntent stores
 * the book and volume data, initViews fills the form for edit mode and then attaches the
 * listeners, and submitVolume checks the form before handing a PostVolumesWritingBean to the
 * VolumeRequest2 presenter. The presenter's replies come back through the ChapterStateView
 * overrides: onRefresh after a write, showNodeStatus after a delete. Both hide the loading dialog,
 * post an EventMessage on the default EventBus and close the screen.
 */
package com.solvovex.authorhelper.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.base.EventMessage;
import com.solvovex.authorhelper.bean.Get_BookVolumesBean;
import com.solvovex.authorhelper.bean_old.PostVolumesWritingBean;
import com.solvovex.authorhelper.model.VolumesDbManager;
import com.solvovex.authorhelper.model.VolumesModel;
import com.solvovex.authorhelper.presenter.VolumeRequest2;
import com.solvovex.authorhelper.presenter.view.ChapterStateView;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.utils.NumberChecker;
import com.solvovex.authorhelper.view.AnFQNumEditText;
import com.solvovex.authorhelper.view.iosdialog.IosDialog;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.StringUtils;
import com.solvovex.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class NewlyVolumesActivity extends BaseActivity< ChapterStateView, VolumeRequest2> implements ChapterStateView{

    @BindView(R.id.volumes_number)
    EditText edit_volumesNumber;
    @BindView(R.id.img_volumes_number)
    ImageView imgVolumesNumber;
    @BindView(R.id.volumes_name)
    EditText volumesName;
    @BindView(R.id.img_volumes_intro)
    ImageView imgVolumesIntro;
    @BindView(R.id.edit_msg)
    AnFQNumEditText editMsg;
    @BindView(R.id.btn_upload)
    Button btnUpload;
    @BindView(R.id.linear_volumes)
    LinearLayout linearVolumes;
    @BindView(R.id.newly_volumes_rgp)
    RadioGroup newlyVolumesRgp;
    @BindView(R.id.newly_volumes_rgp_zpzw)
    RadioButton newlyVolumesRgpZpzw;
    @BindView(R.id.newly_volumes_rgp_zpxg)
    RadioButton newlyVolumesRgpZpxg;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_right_img1)
    ImageView headerRightImg1;
    @BindView(R.id.header_right_img2)
    ImageView headerRightImg2;
    @BindView(R.id.tv_volumes_name_num)
    TextView tvVolumesNameNum;
    @BindView(R.id.tv_volumes_intro_num)
    TextView tvVolumesIntroNum;
    /**
     * Launch mode read from the intent extra "tag": 3 means create, 1 means edit, and any other
     * value runs neither setup branch in initViews.
     */
    private int mode;
    private String bookId;
    private String bookName;
    private int typeFlag;
    private String volumeId;
    /**
     * The volume being edited, taken from the intent. It is only read in edit mode and by the
     * delete handler.
     */
    private Get_BookVolumesBean.VolumesBean volumesBean;
    private String volumeTitle;


    @Override
    public int getLayoutId() {
        return R.layout.activity_newly_volumes;
    }

    @Override
    public void onToolbarCreated() {
        // Relies on bookName already having been filled in by handleIntent.
        toolbar.setTitle(bookName);
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        View statusBarView = this.findViewById(R.id.status_bar_view);
        ImmersionBar.with(this).titleBar(statusBarView).keyboardEnable(true).init();
    }

    @Override
    public void handleIntent(Intent intent) {
        // A missing "tag" extra gives 0, so neither the create branch nor the edit branch runs.
        mode=intent.getIntExtra("tag",0);
        bookId=intent.getStringExtra("bookId");
        bookName=intent.getStringExtra("bookName");
        volumesBean= (Get_BookVolumesBean.VolumesBean) intent.getSerializableExtra("volumesBean");
    }

    @Override
    public void initViews() {

        editMsg.setHintText(getResources().getString(R.string.volumes_intro));
        // Configures the intro editor as a 400-character field with a percentage counter; apply()
        // is called after the setters so that they all take effect.
        editMsg.setEditMinHeight(600);
        editMsg.setMaxLength(400);
        editMsg.setEtBackground(null);
        editMsg.setShowCount(true);
        editMsg.setCountType("Percentage");
        editMsg.apply();
        if (mode == 3) {
            //新建
            headerTitleTv.setText("新建分卷");
            volumeTitle = "新建分卷";
            showViews(linearVolumes);
            newlyVolumesRgpZpzw.setChecked(false);
            // Both type buttons start unchecked, so volumeType stays 0 and submitVolume refuses to
            // proceed until the user picks a type.
            newlyVolumesRgpZpxg.setChecked(false);
        }


        if(mode == 1){
            //修改分卷
            headerTitleTv.setText("修改分卷");
            showViews(headerRightImg1);
            headerRightImg1.setImageResource(R.mipmap.delete_normal);
            // Concatenating with an empty string turns the numeric id into the String form that
            // setNvid expects.
            volumeId=volumesBean.getNovelVolumeID()+"";//分卷ID
            // volumeType is set directly because setupListeners runs only after this block, so the
            // setChecked calls below cannot reach the radio-group listener.
            volumeType=volumesBean.getNV_Type();
            volumesBean.getNV_Type();
            volumeTitle = Base64Utils.getFromBASE64(volumesBean.getNV_Name());
            showViews(linearVolumes);
            volumesName.setText(volumeTitle);
            // The name counter is filled by hand here, because the TextWatcher that normally keeps
            // it current is attached later in setupListeners.
            if (TextUtils.isEmpty(volumeTitle)){
                tvVolumesNameNum.setText("0");
            }else {
                tvVolumesNameNum.setText(volumeTitle.length()+"");
            }
            // Any stored type other than 2 selects the first radio button.
            if(volumeType==2){
                newlyVolumesRgpZpxg.setChecked(true);
            }else {
                newlyVolumesRgpZpzw.setChecked(true);
            }
            edit_volumesNumber.setText(volumesBean.getNV_OrderBy()+"");

            // The intro is decoded and shown only when the stored value is not empty; otherwise
            // its counter keeps whatever the layout shows.
            if(!StringUtils.isEmpty(volumesBean.getNV_Info())){//简介
                String volumeContent = Base64Utils.getFromBASE64(volumesBean.getNV_Info());
                editMsg.setContentText(volumeContent);
                if (TextUtils.isEmpty(volumeContent)){
                    tvVolumesIntroNum.setText("0");
                }else {
                    tvVolumesIntroNum.setText(volumeContent.length()+"");
                }
            }
        }
        String bookPermission = SpHelper.getDefault().getString("bookPermission");
        int permissionType = NumberChecker.isNumeric(bookPermission)?Integer.valueOf(bookPermission):0;

        String bookBtnSubmit = SpHelper.getDefault().getString("bookBtnSubmit");
        int bookBtnSubmitState = NumberChecker.isNumeric(bookBtnSubmit)?Integer.valueOf(bookBtnSubmit):0;

        // Listeners are attached last so that filling the fields above does not fire them.
        setupListeners();
    }
    /**
     * Selected volume type: 0 means none chosen, 1 is the first radio button and 2 is the second.
     * submitVolume sends this value as the volume type.
     */
    int volumeType;

    private void setupListeners() {
        newlyVolumesRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Keeps volumeType and typeFlag in step with the radio selection; typeFlag is 0
                // for the first button and 1 for the second.
                switch (checkedId){
                    case R.id.newly_volumes_rgp_zpzw:
                        volumeType=1;
                        typeFlag=0;
                        break;
                    case R.id.newly_volumes_rgp_zpxg:
                        volumeType=2;
                        typeFlag=1;
                        break;
                }
            }
        });


        headerLeftTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        }));
        headerRightImg1.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除
                List<Get_BookVolumesBean.VolumesBean.NodeListBean> nodeList = volumesBean.getNodeList();
                if(nodeList!=null && !nodeList.isEmpty()){
                    ToastUtil.showShortToast("请转移章节后再删除！");
                }else{
                    final IosDialog iosDialog = new IosDialog(NewlyVolumesActivity.this);
                    iosDialog.builder();
                    iosDialog.setTitle("温馨提示");
                    iosDialog.setMsg("是否要删除分卷："+ Base64Utils.getFromBASE64(volumesBean.getNV_Name())+"？");
                    // The cancel button's handler is empty and starts no request.
                    iosDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    iosDialog.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Starts the delete request; the reply is handled in showNodeStatus.
                            deleteVolume(volumesBean);
                        }
                    });
                    iosDialog.show();
                }

            }
        }));


        volumesName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is taken after trimming, so "  ab " shows 2 and whitespace-only input
                // shows 0.
                String s1 = s.toString().trim();
                if (TextUtils.isEmpty(s1)){
                    tvVolumesNameNum.setText("0");
                }else {
                    int length = s1.length();
                    tvVolumesNameNum.setText(length+"");

                }
            }
        });
        editMsg.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // editMsg is cleared to null by the view binding's unbind, so a late text event
                // must not touch it.
                if(editMsg==null){
                    return;
                }
                long inputCount = editMsg.getInputCount();
                tvVolumesIntroNum.setText(inputCount+"");
            }
        });

    }

    /**
     * 提交分卷信息
     */
    private void submitVolume() {
        //分卷类型
        if(volumeType<=0){
            ToastUtil.showShortToast("请选择分卷类型！");
            return;
        }

        //分卷编号
        String volumesNumber = edit_volumesNumber.getText().toString().trim();
        if(StringUtils.isEmpty(volumesNumber)){
            ToastUtil.showShortToast("输入分卷编号！");
            return;
        }
        // The number must be at least 100, so "99" is rejected and "120" passes. This step only
        // tests the lower limit.
        int volumesOrderBy=Integer.valueOf(volumesNumber);
        if(volumesOrderBy<100){
            ToastUtil.showShortToast("只能在100-999之间！");
            return;
        }

        //分卷名
        String volumesTitle = volumesName.getText().toString().trim();
        if(StringUtils.isEmpty(volumesTitle)){
            ToastUtil.showShortToast("请输入分卷名！");
            return;
        }

        if(StringUtils.containsSpecialChar(volumesTitle)){
            ToastUtil.showShortToast("分卷名不能包含殊字符");
            return;
        }

        //分卷简介
        String editInfo = editMsg.getInputText();
        // Limits the intro to 400 characters, the same maximum given to the editor in initViews.
        if(!StringUtils.isEmpty(editInfo)&& editInfo.length()>400){//分卷简介长度过长
            ToastUtil.showShortToast("简介不能超过400字");
            return;
        }


        PostVolumesWritingBean postVolumesWritingBean=new PostVolumesWritingBean();
        postVolumesWritingBean.setNovelid(bookId);
        // Editing sends the existing volume id, while creating sends "0".
        if (mode==1){
            postVolumesWritingBean.setNvid(volumeId);
        }
        if (mode==3){
            postVolumesWritingBean.setNvid("0");
        }
        postVolumesWritingBean.setDdlvolumetype(volumeType);
        postVolumesWritingBean.setTxtnv_orderby(volumesOrderBy);
        postVolumesWritingBean.setTxtvalumename(volumesTitle);
        postVolumesWritingBean.setTxtvolumeinfo(editInfo);

        // The loading dialog opened here is dismissed in onRefresh.
        showLoadingDialog();
        presenter.writeVolume(postVolumesWritingBean);
    }

    @Override
    public void onRefresh() {
        hideLoadingDialog();
        // Only mode 3 reports a creation; every other mode shows the modification message.
        if (mode==3){
            ToastUtil.showShortToast("创建成功");
        }else {
            ToastUtil.showShortToast("修改成功");
        }
        // Posts code "200" on the default EventBus so that subscribers can respond to the change
        // before this screen closes.
        EventBus.getDefault().post(new EventMessage("200", Base64Utils.getFromBASE64("成功")));
        onBackClicked();
    }


    /**
     * Butterknife wires this method to btn_upload through the generated binding, which wraps it in
     * a debouncing listener.
     */
    @OnClick(R.id.btn_upload)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_upload:
                submitVolume();
                break;
        }
    }

    /**
     * The parameter shadows the field, but the delete handler passes the field itself, so both
     * refer to the same volume.
     */
    public void deleteVolume(Get_BookVolumesBean.VolumesBean volumesBean){
        showLoadingDialog();
        presenter.deleteVolume(bookId,volumesBean.getNovelVolumeID());
    }


    @Override
    public void showNodeStatus(String status, int volumeId) {
        hideLoadingDialog();
        ToastUtil.showShortToast("删除成功");
        // Removes the deleted volume from the local database as well: it loads this book's rows
        // and deletes the first one whose stored id matches volumeId as text.
        List<VolumesModel> volumesModels = VolumesDbManager.getInstance().getVolumesDao().queryRaw("WHERE bookId = ?",bookId);
        for (VolumesModel volumesModel : volumesModels) {
            if(volumesModel.getVolumesId().equals(volumeId+"")){
                VolumesDbManager.getInstance().getVolumesDao().delete(volumesModel);
                // Stops at the first match, so duplicate rows with the same id are left in place.
                break;
            }
        }
        EventBus.getDefault().post(new EventMessage("200", Base64Utils.getFromBASE64("成功")));
        onBackClicked();
    }


    @Override
    public VolumeRequest2 createPresenter() {
        return new VolumeRequest2();
    }

}
