/*
 * Runs a two-step form for creating a new book. Step one collects title, pen name and synopsis,
 * and each is checked locally before the form moves on. Step two collects protagonist sex, tags,
 * category, authorization level, originality and publish state, then sends a PostBookInfoBean
 * through BookInfoPresenter once the user confirms. The presenter answers through the
 * HonorCategoryView callbacks: showHonorInfo fills the pen name, showCategories opens the category
 * picker, showTags fills the tag lists and onRefresh closes the screen after submitting. The two
 * inner bottom popups write their choices straight into this activity's fields, which createBook
 * reads later, and applySex clears those choices whenever the sex changes.
 */
package com.solvovex.authorhelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.bean.BookListTagBean;
import com.solvovex.authorhelper.bean.Get_BookCategoryBean;
import com.solvovex.authorhelper.bean.Get_HonorInfoBean;
import com.solvovex.authorhelper.bean_old.PostBookInfoBean;
import com.solvovex.authorhelper.presenter.BookInfoPresenter;
import com.solvovex.authorhelper.presenter.view.HonorCategoryView;
import com.solvovex.authorhelper.ui.adapter.BookTagAdapter;
import com.solvovex.authorhelper.ui.adapter.CategoryWheelAdapter;
import com.solvovex.authorhelper.ui.adapter.SubCategoryWheelAdapter;
import com.solvovex.authorhelper.utils.CustomRadioButton;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.utils.SoftInputAdjuster;
import com.solvovex.authorhelper.view.AnFQNumEditText;
import com.solvovex.authorhelper.view.iosdialog.IosDialog;
import com.solvovex.authorhelper.view.wheelcity.WheelChangeListener;
import com.solvovex.authorhelper.view.wheelcity.WheelView;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.StringUtils;
import com.solvovex.util.ToastUtil;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;

import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 创建作品页面
 */

public class NewlyBookActivity extends BaseActivity<HonorCategoryView, BookInfoPresenter> implements HonorCategoryView{

    /**
     * Authorization level sent as ddl_authorizeclass. It starts at 3, the same value the zszp
     * button sets, and the newyRbnSqjb listener changes it to 2, 1 or 3.
     */
    int authorizeClass = 3;// 授权级别
    /**
     * Originality code sent as ddlnovelclass. It starts at 9, the value the cyzp button sets; the
     * zzzp button sets 3.
     */
    int novelClass = 9;// 是否原创
    /**
     * Wheel positions written by ParentCategoryPopup's change listeners and read by its OK button.
     * Both start at 1, matching the popup's default setCurrentItem(1), and persist across popup
     * instances because they live on the activity.
     */
    int parentCategoryIndex = 1;// 大分类下标
    int subCategoryIndex = 1;// 小分类下标
    BasePopupView tagPopup;// 标签弹窗
    BasePopupView parentCategoryPopup;// 分类弹窗
    /**
     * Drives updateStepUi. btn_next raises it only after the current step validates, and img_up
     * lowers it but never below 1.
     */
    private int step = 1;// 页面步骤 1-第一步 2-第二步
    /**
     * Besides the label toggling, this selects which tag list is used: 0 picks typeOneTags and any
     * other value picks otherTags. It is also passed to BookTagAdapter as its list type.
     */
    private int sexIndex = -1;// 主角性别 -1-未选择 0-男 1-女
    /**
     * Publish state sent as checkisauthor: 1 for the flsf button, 0 for the fsf button.
     */
    private int authorState = 1;// 发布状态
    private SoftInputAdjuster linearUiHelper;
    private String parentCategoryId;
    private String subCategoryId;// 小说分类Id
    /**
     * Comma-terminated ids built by the tag popup's OK button, e.g. ids 12 and 40 give "12,40,".
     * An empty value means no tags are chosen, which createBook rejects. applySex resets it.
     */
    private String tagIds = ""; // 标签Ids
    /**
     * Recounted from the checked flags on the tag beans each time the tag popup builds its content
     * or the adapter reports a change; it is not incremented across popups.
     */
    private int selectedTagCount = 0;//已选中标签数量
    /**
     * Tags with TagTypeID 1 go here and all others go into otherTags, both filled by showTags. The
     * tag popup keeps references to these same list objects, so refilling them in place updates
     * what it shows.
     */
    List<BookListTagBean> typeOneTags = new ArrayList<>();
    List<BookListTagBean> otherTags = new ArrayList<>();
    /**
     * Reused by the tag popup's OK button, which clears it and refills it with the currently
     * checked tags before building tagIds.
     */
    private List<BookListTagBean> selectedTags = new ArrayList<>();
    /**
     * Replaced on every showTagPopup call and set to null in onPause, so applySex, showTags and
     * onKeyDown null-check it before use.
     */
    private ListTagCommentPopup tagCommentPopup;
    /**
     * Captured by validateBookInfo when Next is pressed on step one, so createBook submits the
     * text as it was at that moment, not the live field contents.
     */
    private String bookName, pseudonym, introduction;
    /**
     * Rebuilt for each WebActivity launch and carries the title and url extras.
     */
    private Bundle bundle;

    @BindView(R.id.header_left_tv)
    ImageView img_finish;
    @BindView(R.id.header_title_tv)
    TextView tv_title;
    @BindView(R.id.tv_jindu)
    TextView tv_jindu;
    @BindView(R.id.linear_ui_1)
    LinearLayout linearUi1;
    @BindView(R.id.linear_ui_2)
    LinearLayout linearUi2;
    @BindView(R.id.img_up)
    ImageView imgUp;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.img_bookname)
    ImageView imgBookname;
    @BindView(R.id.edit_bookname)
    EditText editBookname;
    @BindView(R.id.tv_bookname_num)
    TextView tvBooknameNum;
    @BindView(R.id.img_pseudonym)
    ImageView imgPseudonym;
    @BindView(R.id.edit_pseudonym)
    EditText editPseudonym;
    @BindView(R.id.tv_pseudonym_num)
    TextView tvPseudonymNum;
    @BindView(R.id.tv_introduction)
    TextView tvIntroductionNum;
    @BindView(R.id.img_introduction)
    ImageView imgIntroduction;
    @BindView(R.id.edit_introduction)
    AnFQNumEditText editIntroduction;
    @BindView(R.id.newy_rbn_sex)
    RadioGroup newyRbnSex;
    @BindView(R.id.newy_zpbq_tv_sm)
    TextView newyZpbqTvSm;
    @BindView(R.id.newy_zpbq_tv_1)
    TextView newyZpbqTv1;
    @BindView(R.id.newy_zpbq_tv_2)
    TextView newyZpbqTv2;
    @BindView(R.id.newy_zpbq_tv_3)
    TextView newyZpbqTv3;
    @BindView(R.id.newy_zpbq_tv_4)
    TextView newyZpbqTv4;
    @BindView(R.id.newy_zpbq_tv_5)
    TextView newyZpbqTv5;
    @BindView(R.id.newy_sex_tv_sm)
    TextView newySexTvSm;
    @BindView(R.id.newy_xslb_tv_sm)
    TextView newyXslbTvSm;
    @BindView(R.id.newy_nslb_tv_sm)
    TextView newyNslbTvSm;
    @BindView(R.id.newy_nslb_tv_1)
    TextView newyNslbTv1;
    @BindView(R.id.newy_nslb_tv_2)
    TextView newyNslbTv2;
    @BindView(R.id.newy_nslb_tv_3)
    TextView newyNslbTv3;
    @BindView(R.id.btn_gril_category)
    LinearLayout btnGrilCategory;
    @BindView(R.id.newy_rbn_sqjb_zzzp)
    RadioButton newyRbnSqjbZzzp;
    @BindView(R.id.newy_rbn_sqjb_sqzp)
    RadioButton newyRbnSqjbSqzp;
    @BindView(R.id.newy_rbn_sqjb_zszp)
    RadioButton newyRbnSqjbZszp;
    @BindView(R.id.newy_rbn_sqjb)
    RadioGroup newyRbnSqjb;
    @BindView(R.id.newy_rbn_sfyc_zzzp)
    RadioButton newyRbnSfycZzzp;
    @BindView(R.id.newy_rbn_sfyc_cyzp)
    RadioButton newyRbnSfycCyzp;
    @BindView(R.id.newy_rbn_sfyc)
    RadioGroup newyRbnSfyc;
    @BindView(R.id.newy_fbzt_flsf)
    RadioButton newyFbztFlsf;
    @BindView(R.id.newy_fbzt_fsf)
    RadioButton newyFbztFsf;
    @BindView(R.id.newy_rbn_flsf)
    RadioGroup newyRbnFlsf;
    @BindView(R.id.newy_rbn_sex_gril)
    CustomRadioButton newyRbnSexGril;
    @BindView(R.id.newy_rbn_sex_boy)
    CustomRadioButton newyRbnSexBoy;
    @BindView(R.id.linear_book_tag)
    LinearLayout linearBookTag;
    @BindView(R.id.Linear_book_tag_2)
    LinearLayout linearBookTag2;
    @BindView(R.id.linear_book_category)
    LinearLayout linearBookCategory;
    @BindView(R.id.text_line)
    TextView textLine;
    @BindView(R.id.linearview)
    LinearLayout linearView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;


    /**
     * Confirms leaving when some step-one field has text. The confirm button calls onBackClicked;
     * the cancel listener is empty.
     */
    private void showExitDialog() {

        IosDialog iosDialog = new IosDialog(context);
        iosDialog.builder();
        iosDialog.setTitle("温馨提示");
        iosDialog.setMsg("退出后信息将不再保留，请确认是否退出！");
        iosDialog.setNegativeButton("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        iosDialog.setPositiveButton("确认", new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        });
        iosDialog.show();
    }

    /**
     * Checks the step-one fields in a fixed order and returns the first failing message, or null
     * when all pass. As a side effect it stores the trimmed title, the trimmed pen name and the
     * raw introduction into the fields createBook submits. Example: a 16-character title returns
     * the 15-character message before the special-symbol check runs.
     */
    private String validateBookInfo() {

        bookName = editBookname.getText().toString().trim();
        if (StringUtils.isEmpty(bookName)) {
            return "请输入作品书名！";
        }

        if (StringUtils.getLength(bookName) > 15) {
            return "书名最多15个字！";
        }

        // 验证书名的格式
        if (StringUtils.containsSpecialChar(bookName)) {
            return "书名不能使用特殊符号，表情符号等！";
        }

        // The pen name may already be filled and disabled from the cached or server pen name; it
        // is still read and checked here like typed text.
        pseudonym = editPseudonym.getText().toString().trim();
        if (StringUtils.isEmpty(pseudonym)) {
            return "请输入笔名！";
        }

        if (StringUtils.getLength(pseudonym) > 7) {
            return "笔名不能超过7位！";
        }
        // 验证笔名的格式
        if (StringUtils.containsSpecialChar(pseudonym)) {
            return "笔名不能使用特殊符号，表情符号等！";
        }

        // The introduction is not trimmed, and its length must fall within 100 to 350 inclusive:
        // 99 fails, 100 and 350 pass, 351 fails. All three failures return the same message.
        introduction = editIntroduction.getInputText();
        if (TextUtils.isEmpty(introduction)) {
            return "请输入100-350字简介";
        }
        if (!TextUtils.isEmpty(introduction) && introduction.length() < 100) {
            return "请输入100-350字简介";
        }
        if (!TextUtils.isEmpty(introduction) && introduction.length() > 350) {
            return "请输入100-350字简介";
        }

        return null;
    }

    /**
     * Registers counter watchers for the three text fields, radio listeners that map checked
     * buttons to the numeric fields sent at submit, and the click handlers for the tag and
     * category rows. initViews calls it once, after the introduction editor has been configured.
     */
    private void setupListeners() {

        // 作品名称
        editBookname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The counter shows the trimmed length, e.g. "  abc " shows 3. The tip icon is
                // hidden below 15 characters and left as it is at 15 or more.
                String s = editable.toString().trim();
                if (TextUtils.isEmpty(s)) {
                    tvBooknameNum.setText("0");

                    hideViews(imgBookname);
                } else {
                    int initLen = s.length();

                    tvBooknameNum.setText(initLen + "");
                    if (initLen < 15) {
                        hideViews(imgBookname);
                    }
                }
            }
        });

        // 笔名
        editPseudonym.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Same counter logic as the title watcher, but the icon threshold here is 32
                // characters.
                String s = editable.toString().trim();
                if (TextUtils.isEmpty(s)) {
                    tvPseudonymNum.setText("0");
                    hideViews(imgPseudonym);
                } else {
                    int initLen = s.length();

                    tvPseudonymNum.setText(initLen + "");
                    if (initLen < 32) {
                        hideViews(imgPseudonym);
                    }
                }
            }
        });

        // 简介
        editIntroduction.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The count comes from the editor's own getInputCount. The hide threshold of 350
                // matches the setMaxLength value set in initViews.
                if (editIntroduction != null) {
                    long currentCount = editIntroduction.getInputCount();
                    tvIntroductionNum.setText(currentCount + "");
                    if (currentCount < 350) {
                        hideViews(imgIntroduction);
                    }
                }
            }
        });
        // 主角性别选择
        newyRbnSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The boy button maps to 0 and the girl button to 1. Any other id, including -1
                // from a cleared group, changes nothing.
                switch (checkedId) {
                    case R.id.newy_rbn_sex_boy:
                        applySex(0);
                        break;
                    case R.id.newy_rbn_sex_gril:
                        applySex(1);
                        break;
                    default:
                        break;
                }
            }
        });
        // 作品标签
        linearBookTag.setOnClickListener(new DebouncedClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Which tag list is shown depends on the sex, so the tag popup is refused until
                // one is picked.
                if (sexIndex == -1) {
                    ToastUtil.showShortToast("请选择主角性别！");
                    return;
                }
                showTagPopup();
            }
        }));
        linearBookTag2.setOnClickListener(new DebouncedClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The second tag row forwards to the first with performClick, so the sex check
                // above applies to both.
                linearBookTag.performClick();
            }
        }));
        // 作品类别
        linearBookCategory.setOnClickListener(new DebouncedClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // This row opens nothing itself: the presenter loads the categories and its
                // showCategories callback builds the picker.
                presenter.loadParentCategories();
            }
        }));

        //授权级别
        newyRbnSqjb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids not listed leave the previous authorizeClass in place.
                switch (checkedId) {
                    case R.id.newy_rbn_sqjb_zzzp:
                        authorizeClass = 2;
                        break;
                    case R.id.newy_rbn_sqjb_sqzp:
                        authorizeClass = 1;
                        break;
                    case R.id.newy_rbn_sqjb_zszp:
                        authorizeClass = 3;
                        break;
                    default:
                        break;
                }
            }
        });
        //是否原创
        newyRbnSfyc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.newy_rbn_sfyc_cyzp:
                        novelClass = 9;
                        break;
                    case R.id.newy_rbn_sfyc_zzzp:
                        novelClass = 3;
                        break;
                    default:
                        break;
                }
            }
        });
        //发布状态
        newyRbnFlsf.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.newy_fbzt_fsf:
                        authorState = 0;
                        break;
                    case R.id.newy_fbzt_flsf:
                        authorState = 1;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Records the sex and resets every choice that depends on it. Both category ids and tagIds are
     * emptied, the five tag labels are cleared and hidden with the placeholder shown, the category
     * label goes back to its grey prompt, and the tag count returns to zero. The checked flags on
     * the tag beans themselves are not touched here.
     */
    private void applySex(int sexIndex) {

        this.sexIndex = sexIndex;
        // newySexTvSm is hidden for 0 and shown for any other value.
        if (sexIndex == 0) {
            hideViews(newySexTvSm);
        } else {
            showViews(newySexTvSm);
        }
        subCategoryId="";
        parentCategoryId="";
        // 标签
        tagIds = "";
        showViews(newyZpbqTvSm);
        hideViews(newyZpbqTv1, newyZpbqTv2, newyZpbqTv3, newyZpbqTv4, newyZpbqTv5);
        newyZpbqTv1.setText("");
        newyZpbqTv2.setText("");
        newyZpbqTv3.setText("");
        newyZpbqTv4.setText("");
        newyZpbqTv5.setText("");
        newyXslbTvSm.setText("请选择小说类别");
        newyXslbTvSm.setTextColor(getResources().getColor(R.color.color_999999));
        selectedTagCount = 0;
        // An existing tag popup is switched to the list for the new sex; when it is null, the next
        // showTagPopup reads sexIndex while building its content.
        if (tagCommentPopup != null) {

            tagCommentPopup.setSexIndex(sexIndex);
        }
    }

    /* 显示标签的弹窗 */
    private void showTagPopup() {

        // A new popup is built on every call. It receives the activity's current list objects by
        // reference, so later in-place refills from showTags are visible to it.
        tagCommentPopup = new ListTagCommentPopup(this, typeOneTags, otherTags);
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.enableDrag(false);
        BasePopupView popup = tagCommentPopup;
        builder.asCustom(popup);
        // The popup is shown before any tags have been loaded; when a load is needed, the loading
        // dialog appears over it and showTags fills it afterwards.
        popup.show();
        tagPopup = popup;
        // Tags are requested only while either list is empty. showTags fills both lists and hands
        // them to this popup through setTagLists.
        if (typeOneTags == null || typeOneTags.isEmpty()
                || otherTags == null || otherTags.isEmpty()) {
            // showTags hides this loading dialog when the tag list arrives.
            showLoadingDialog();
            presenter.loadBookTags();
        } else {

            tagPopup.show();
        }
    }

    /*  type :选中的大分类下标  */
    private void updateSubCategoryWheel(WheelView subCategory, List<Get_BookCategoryBean> bookCategories, int type) {

        // Replaces the sub-category wheel's adapter with one built for the parent at position
        // type, then moves the wheel to its first item.
        SubCategoryWheelAdapter subCategoryAdatapter = new SubCategoryWheelAdapter(context, type, bookCategories);
        subCategory.setViewAdapter(subCategoryAdatapter);
        subCategory.setCurrentItem(0);
    }

    /**
     * Switches between the two panels. Step 1 shows the back arrow, the step-one panel and Next,
     * and hides imgUp; step 2 does the reverse. Any other step value changes nothing.
     */
    private void updateStepUi() {

        if (step == 1) {
            // The scroll is posted to the view's queue, so it runs after the visibility changes
            // made below have been processed, and the form opens at its top.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
            tv_title.setText("创建作品");
            tv_jindu.setText("1/2");
            showViews(img_finish);
            showViews(linearUi1, btnNext);
            hideViews(imgUp, linearUi2);
        } else if (step == 2) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
            tv_title.setText("创建作品");
            tv_jindu.setText("2/2");

            hideViews(linearUi1);
            hideViews(img_finish);
            hideViews(btnNext);
            showViews(imgUp);
            showViews(linearUi2);
        }
    }

    /**
     * Presenter callback after a submit. It hides the loading dialog shown at confirmation, posts
     * the string "10002" on the default EventBus for its subscribers, and leaves the screen.
     */
    @Override
    public void onRefresh() {

        hideLoadingDialog();
        EventBus.getDefault().post("10002");
        onBackClicked();
    }

    @Override
    public BookInfoPresenter createPresenter() {

        return new BookInfoPresenter();
    }

    /**
     * Checks the step-two choices in order (sex, tags, category) and returns on the first one
     * missing. It then builds the request from those choices plus the step-one values
     * validateBookInfo stored. Nothing is sent until the user confirms, and the result arrives in
     * onRefresh.
     */
    public void createBook() {

        if (sexIndex < 0) {

            ToastUtil.showShortToast("请选择主角性别！");
            return;
        }

        if (StringUtils.isEmpty(tagIds)) {

            ToastUtil.showShortToast("请选择小说标签！");
            return;
        }

        // The category passes if either id is non-empty. applySex sets both to "", and the
        // category popup always sets both together.
        if (TextUtils.isEmpty(subCategoryId) && TextUtils.isEmpty(parentCategoryId)) {

            ToastUtil.showShortToast("请选择小说类别！");
            return;
        }

        if (novelClass < 0) {

            ToastUtil.showShortToast("请选择是否原创！");
        }

        final PostBookInfoBean bookInfoBean = new PostBookInfoBean();
        bookInfoBean.setNovelid("");
        bookInfoBean.setTxtauthor(pseudonym);
        bookInfoBean.setTxtnodetitle(bookName);
        bookInfoBean.setTxtnodecontent(introduction);
        bookInfoBean.setHidenloginfo("");

        // Numeric choices go out as decimal strings, e.g. sexIndex 1 becomes "1". novelid,
        // finishstate and checkpublish are sent as the fixed values "", "0" and "1".
        bookInfoBean.setDdlsexinfo4novel(sexIndex + "");
        bookInfoBean.setDdlparentcategory(parentCategoryId);
        bookInfoBean.setDdlsubcategory(subCategoryId);
        bookInfoBean.setDdl_authorizeclass(authorizeClass + "");
        bookInfoBean.setDdlnovelclass(novelClass + "");
        bookInfoBean.setDdlfinishstate("0");
        bookInfoBean.setCheckisauthor(authorState + "");
        // 去掉末尾的逗号
        bookInfoBean.setChekboxlist4tag(tagIds.substring(0, tagIds.length() - 1));
        bookInfoBean.setCheckpublish("1");

        IosDialog iosDialog = new IosDialog(context);
        iosDialog.builder();
        iosDialog.setTitle("温馨提示");
        iosDialog.setMsg("请确认创建作品！");
        iosDialog.setNegativeButton("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        iosDialog.setPositiveButton("确认", new OnClickListener() {
            @Override
            public void onClick(View v) {

                // onRefresh hides this loading dialog after the submit completes.
                showLoadingDialog();
                presenter.submitBook(bookInfoBean);
            }
        });
        iosDialog.show();
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_createbook;
    }


    /**
     * Configures the introduction editor with a minimum height of 600, a 350-character limit and a
     * percentage counter, then wires the listeners and attaches the soft-input helper to the
     * step-one panel. onDestroy detaches that helper.
     */
    @Override
    public void initViews() {

        Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");

        // 简介输入框
        AnFQNumEditText editIntroduction = this.editIntroduction;
        editIntroduction.setHintText(getResources().getString(R.string.img_introduction));
        editIntroduction.setEditMinHeight(600);
        editIntroduction.setMaxLength(350);
        editIntroduction.setEtBackground(null);
        editIntroduction.setCountType("Percentage");
        editIntroduction.setShowCount(true);
        editIntroduction.apply();
        setupListeners();
        linearUiHelper = new SoftInputAdjuster(this, linearUi1);
        linearUiHelper.attach();

        // A pen name cached under "def_author_name" is filled in and locked immediately. Without
        // one, the presenter is asked and the answer arrives in showHonorInfo.
        String authorName = SpHelper.getDefault().getStringWithDefault("def_author_name", null);
        if (!TextUtils.isEmpty(authorName)) {

            editPseudonym.setText(authorName);
            editPseudonym.setEnabled(false);
        } else {

            presenter.loadHonorInfo();
        }
    }

    @Override
    public void handleIntent(Intent intent) {

    }


    /**
     * Caches the pen name under the same key initViews reads, fills it in, and disables the field
     * so it cannot be edited. A null bean or an empty pen name leaves the field editable and
     * nothing cached.
     */
    @Override
    public void showHonorInfo(Get_HonorInfoBean camapignHonor) {

        if (camapignHonor != null) {
            String authorName = camapignHonor.getPenName();
            if (!TextUtils.isEmpty(authorName)) {
                SpHelper.getDefault().putString("def_author_name", authorName);
                editPseudonym.setText(authorName);
                editPseudonym.setEnabled(false);
            }
        }
    }

    /**
     * Builds a fresh category picker from the list on each call and keeps it in
     * parentCategoryPopup so the back key can dismiss it.
     */
    @Override
    public void showCategories(List<Get_BookCategoryBean> bookCategories) {

        hideLoadingDialog();

        XPopup.Builder builder = new XPopup.Builder(this);
        builder.enableDrag(false);
        BasePopupView categoryPopup = new ParentCategoryPopup(this, bookCategories);
        builder.asCustom(categoryPopup);
        categoryPopup.show();
        parentCategoryPopup = categoryPopup;
    }

    /**
     * Splits the loaded tags by TagTypeID: 1 goes to typeOneTags and any other value to otherTags.
     * For example, types 1, 2, 1 give two and one. Both lists are cleared first, so repeated loads
     * don't duplicate entries.
     */
    @Override
    public void showTags(List<BookListTagBean> bookTags) {

        hideLoadingDialog();

        if (typeOneTags == null) typeOneTags = new ArrayList<>();
        if (otherTags == null) otherTags = new ArrayList<>();

        typeOneTags.clear();
        otherTags.clear();
        BookListTagBean tag = null;
        for (int i = 0; i < bookTags.size(); i++) {
            tag = bookTags.get(i);
            int t_count = tag.getT_Count();
            String t_name = tag.getT_Name();
            t_name = Base64Utils.getFromBASE64(t_name);
            int tagID = tag.getTagID();

            int tagTypeID =tag.getTagTypeID();
            if(tagTypeID == 1) {                        // 男生标签

                typeOneTags.add(tag);
            } else {

                otherTags.add(tag);
            }
        }

        // 更新数据
        if (tagCommentPopup != null) {
            // Passes the refilled lists and the current sex to the open popup's adapter; without a
            // popup, the lists wait for the next showTagPopup.
            tagCommentPopup.setTagLists(typeOneTags, otherTags, sexIndex);
        }
    }

    private String validateStep2() {
        return null;
    }

    /**
     * Dispatches the bound clicks. Next validates the current step, shows the first message as a
     * toast, and otherwise advances one step. The header back button leaves directly when all
     * three step-one fields are empty and asks first otherwise. The tip icons show their string
     * resource, and the two info rows open WebActivity with a title and url.
     */
    @OnClick({R.id.header_left_tv, R.id.img_up, R.id.btn_next, R.id.img_pseudonym, R.id.img_bookname,
            R.id.img_introduction, R.id.linear_atuhor_bikan, R.id.linear_tougao, R.id.linear_book_tag, R.id.btn_ok})
    public void onClick(View view) {

        String s;
        switch (view.getId()) {
            case R.id.btn_next:

                // The keyboard is dismissed before validating, whether or not validation then
                // fails.
                dismissKeyboard();
                if (step == 1) {
                    s = validateBookInfo();
                    if (!StringUtils.isEmpty(s)) {
                        ToastUtil.showShortToast("" + s);
                        return;
                    }
                } else if (step == 2) {
                    s = validateStep2();
                    if (!StringUtils.isEmpty(s)) {
                        ToastUtil.showShortToast("" + s);
                        return;
                    }
                }
                step++;
                updateStepUi();

                break;
            case R.id.btn_ok:
                createBook();
                break;
            case R.id.header_left_tv:

                // The title and pen name are trimmed but the introduction is not. A pen name
                // filled from the cache counts as non-empty, so in that case the exit dialog is
                // always shown.
                String bookNameTrim = editBookname.getText().toString().trim();
                String pseudonymTrim = editPseudonym.getText().toString().trim();
                String inputText = editIntroduction.getInputText();
                if(TextUtils.isEmpty(bookNameTrim) && TextUtils.isEmpty(pseudonymTrim)&&TextUtils.isEmpty(inputText))
                {
                    onBackClicked();
                    return;
                }
                showExitDialog();
                break;
            case R.id.img_bookname:
                showTip(getResources().getString(R.string.img_bookname));
                break;
            case R.id.img_pseudonym:
                showTip(getResources().getString(R.string.img_pseudonym));
                break;
            case R.id.img_introduction:
                showTip(getResources().getString(R.string.img_introduction));
                break;
            case R.id.img_up:
                // On step 1 there is no earlier step, so the click does nothing.
                if (step == 1) {

                    return;
                }
                step--;
                updateStepUi();
                break;
            case R.id.linear_atuhor_bikan:
                bundle = new Bundle();
                bundle.putString("title", "上传须知");
                bundle.putString("url", "https://author.example/AuthorHelper/h5/NewBookHowTo.html");
                navigateTo(WebActivity.class, bundle);
                break;
            case R.id.linear_tougao:
                bundle = new Bundle();
                bundle.putString("title", "投稿须知");
                bundle.putString("url", "https://author.example/AuthorHelper/h5/tougao.html");
                navigateTo(WebActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Releases the SoftInputAdjuster that initViews attached to the step-one panel.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (linearUiHelper != null) {
            linearUiHelper.detach();
        }
    }

    /**
     * Handles back in priority order: an open tag popup, then an open category picker, then
     * returning from step 2 to step 1 through imgUp, and finally the same leave-or-confirm rule as
     * the header button. It returns false in every case, so the key event is reported as not
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (tagCommentPopup != null && tagCommentPopup.isShow()) {
                    tagCommentPopup.dismiss();
                    break;
                } else if (parentCategoryPopup != null && parentCategoryPopup.isShow()) {
                    parentCategoryPopup.dismiss();
                    break;
                }
                if (linearUi2.getVisibility() == View.VISIBLE) {
                    imgUp.performClick();
                } else {
                    // Any exception while reading the fields or opening the dialog is printed, and
                    // the key is still passed on as unhandled.
                    try {
                        String bookNameTrim = editBookname.getText().toString().trim();
                        String pseudonymTrim = editPseudonym.getText().toString().trim();
                        String inputText = editIntroduction.getInputText();
                        if(TextUtils.isEmpty(bookNameTrim)&&TextUtils.isEmpty(pseudonymTrim)&&TextUtils.isEmpty(inputText))
                        {
                            onBackClicked();
                        }else{
                            showExitDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Dismisses the tag popup and drops tagCommentPopup, so the next tag click builds a new one.
     * Until then, applySex and showTags skip their popup updates; tagPopup keeps its old
     * reference.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (tagPopup != null) {
            tagPopup.dismiss();
            tagCommentPopup = null;
        }
    }

    /**
     * 大分类选择器
     */
    public class ParentCategoryPopup extends BottomPopupView {

        /**
         * The category list from showCategories. Both wheel positions index into it and its
         * subcategory lists when OK is pressed.
         */
        List<Get_BookCategoryBean> categories;
        private Context context;

        public ParentCategoryPopup(Context context, List<Get_BookCategoryBean> categories) {
            super(context);
            this.context = context;
            this.categories = categories;
        }

        @Override
        protected int getImplLayoutId() {

            return R.layout.item_xpop_parent_category;
        }

        /**
         * Wires the close button, both wheels and the OK button. Moving the parent wheel records
         * its position and rebuilds the sub wheel for that parent; moving the sub wheel only
         * records its position. Both wheels start at position 1.
         */
        @Override
        protected void initPopupContent() {
            super.initPopupContent();
            // 关闭窗口
            findViewById(R.id.header_left_tv).setOnClickListener(new DebouncedClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    dismiss();
                }
            }));

            Button mBtnOk = findViewById(R.id.btn_ok);

            WheelView subCategory = findViewById(R.id.wheelcity_city);
            WheelView parentCategory = findViewById(R.id.wheelcity_country);

            parentCategory.setVisibleItems(0);
            CategoryWheelAdapter countryAdapter = new CategoryWheelAdapter(context, categories);
            parentCategory.setViewAdapter(countryAdapter);

            subCategory.setVisibleItems(0);

            parentCategory.addChangeListener(new WheelChangeListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // These writes go to the activity's fields, not the popup's, so a later picker
                    // starts from the recorded indexes until its own defaults overwrite them.
                    parentCategoryIndex = newValue;
                    updateSubCategoryWheel(subCategory, categories, newValue);
                }
            });

            subCategory.addChangeListener(new WheelChangeListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    subCategoryIndex = newValue;
                }
            });
            // 默认选中下标1
            parentCategory.setCurrentItem(1);
            subCategory.setCurrentItem(1);

            mBtnOk.setOnClickListener(new DebouncedClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Resolves the chosen parent and subcategory from the two recorded indexes and
                    // decodes their names with Base64Utils for display.
                    Get_BookCategoryBean bookCategory = categories.get(parentCategoryIndex);
                    String parentCategoryname = Base64Utils.getFromBASE64(bookCategory.getNC_Name());
                    int ncid = bookCategory.getNovelCategoryID();
                    Get_BookCategoryBean.SubCategoryBean xsCategory = bookCategory.getSubCategory().get(subCategoryIndex);
                    String xsCategoryName = Base64Utils.getFromBASE64(xsCategory.getNC_Name());
                    int parentId = xsCategory.getNC_ParentID();
                    int xid = xsCategory.getNovelCategoryID();

                    // When sexIndex is 1, only a parent whose decoded name equals "女生小说" is
                    // accepted. Any other parent shows a toast and leaves the picker open with
                    // nothing stored.
                    if ((sexIndex == 1) && (!"女生小说".equals(parentCategoryname))) {
                        ToastUtil.showShortToast("请选择女生小说分类！");
                        return;
                    }

                    // Ids are stored as decimal strings, e.g. parent 5 and sub 23 give "5" and
                    // "23". The label then reads "parent|sub" in the selected color.
                    parentCategoryId = ncid + "";
                    subCategoryId = xid + "";

                    newyXslbTvSm.setText(parentCategoryname + "|" + xsCategoryName);
                    newyXslbTvSm.setTextColor(getResources().getColor(R.color.color_ff6600));
                    dismiss();
                }
            }));
        }

        @Override
        protected void onDismiss() {
            super.onDismiss();
        }

        @Override
        protected void onShow() {

        }
    }

    /**
     * 添加标签
     */
    public class ListTagCommentPopup extends BottomPopupView {

        RecyclerView tagRecyclerView;
        private BookTagAdapter tagAdapter;
        private Context context;
        /**
         * References to the activity's typeOneTags and otherTags. Checked state lives on the beans
         * themselves, so selections survive from one popup instance to the next.
         */
        private final List<BookListTagBean> tagList;
        private final List<BookListTagBean> otherTagList;

        public ListTagCommentPopup(Context context, List<BookListTagBean> tags, List<BookListTagBean> otherTags) {
            super(context);
            this.context = context;
            this.tagList = tags;
            this.otherTagList = otherTags;
        }

        @Override
        protected int getImplLayoutId() {

            return R.layout.item_xpop_book_list_tag;
        }

        /**
         * Builds a three-column tag grid whose adapter starts on the list chosen by the current
         * sexIndex. It shows how many tags are already checked, keeps OK enabled only while that
         * count is 5 or fewer, and the OK button turns the checked tags into tagIds and the labels
         * on the form.
         */
        @Override
        protected void initPopupContent() {
            super.initPopupContent();
            tagRecyclerView = findViewById(R.id.recyclerView);
            tagRecyclerView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
            tagRecyclerView.setHasFixedSize(true);
            tagAdapter = new BookTagAdapter(context, tagList, otherTagList);
            tagAdapter.setListType(sexIndex);
            tagRecyclerView.setAdapter(tagAdapter);
            // 关闭窗口
            findViewById(R.id.header_left_tv).setOnClickListener(new DebouncedClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    dismiss();
                }
            }));
            TextView tagTextView = findViewById(R.id.btn_tag);
            Button okBtn = findViewById(R.id.btn_ok);

            // When sexIndex is 0 and typeOneTags has entries, checked tags are counted there; in
            // every other case otherTagList is counted. For example, 3 checked tags show "3" and
            // leave OK enabled.
            if((sexIndex == 0)&&(tagList != null && !tagList.isEmpty())){
                selectedTagCount = 0;
                for(int i = 0; i < tagList.size(); i++){

                    BookListTagBean bookListTagBean = tagList.get(i);
                    if(bookListTagBean.isChecked()){
                        selectedTagCount ++;
                    }
                }
            }else if(otherTagList != null && !otherTagList.isEmpty()){
                selectedTagCount = 0;
                for(int i = 0; i < otherTagList.size(); i++){

                    BookListTagBean bookListTagBean = otherTagList.get(i);
                    if(bookListTagBean.isChecked()){
                        selectedTagCount ++;
                    }
                }
            }

            tagTextView.setText("" + selectedTagCount);

            if(selectedTagCount > 5){
                okBtn.setEnabled(false);
            }else {
                okBtn.setEnabled(true);
            }
            tagAdapter.setOnTagCheckedListener(new BookTagAdapter.OnTagCheckedListener() {
                @Override
                public void onTagChecked(List<BookListTagBean> tagLists, int position, boolean isChecked) {

                    // Recounts from scratch over the list the adapter passes. OK is enabled at 0
                    // to 5 checked tags and disabled at 6 or more.
                    selectedTagCount = 0;
                    for (BookListTagBean bookListTagBean : tagLists) {
                        if (bookListTagBean.isChecked()) {
                            selectedTagCount++;
                        }
                    }

                    if(selectedTagCount > 5){
                        okBtn.setEnabled(false);
                    }else {
                        okBtn.setEnabled(true);
                    }

                    tagTextView.setText("" + selectedTagCount);
                }
            });

            // Collects the checked tags from the list matching the sex and requires 1 to 5 of
            // them. It then rebuilds tagIds from empty and fills the labels in selection order, so
            // a failed check leaves the previous tagIds and labels unchanged.
            okBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(selectedTags != null){
                        selectedTags.clear();
                    }
                    // selectedTags has already been cleared here, so returning on a null list
                    // leaves it empty while tagIds keeps its old value.
                    if (tagList == null || otherTagList == null) {
                        return;
                    }
                    BookListTagBean tag = null;
                    List<BookListTagBean> tag2_s = null;
                    if (sexIndex == 0) {
                        tag2_s = tagList;
                    } else {
                        tag2_s = otherTagList;
                    }
                    for (int i = 0; i < tag2_s.size(); i++) {
                        tag = tag2_s.get(i);
                        if (tag.isChecked()) {

                            selectedTags.add(tag);
                        }
                    }
                    if (selectedTags == null || selectedTags.isEmpty()) {
                        ToastUtil.showShortToast("请选择1-5个标签！");
                        return;
                    }
                    if(selectedTags != null && selectedTags.size() > 5){
                        ToastUtil.showShortToast("最多选择5个标签！");
                        return;
                    }
                    tagIds = "";
                    // All five labels and the placeholder are hidden first, and only as many
                    // labels as there are tags are shown again. For example, 2 tags show labels 1
                    // and 2 and leave 3 to 5 hidden.
                    hideViews(newyZpbqTv1, newyZpbqTv2, newyZpbqTv3,
                            newyZpbqTv4, newyZpbqTv5,
                            newyZpbqTvSm);
                    for (int i = 0; i < selectedTags.size(); i++) {

                        tag = selectedTags.get(i);
                        String tagName = tag.getT_Name();
                        tagName = Base64Utils.getFromBASE64(tagName);
                        int tagID = tag.getTagID();
                        tagIds += tagID + ",";
                        if (i == 0) {
                            newyZpbqTv1.setText(tagName);
                            showViews(newyZpbqTv1);
                        } else if (i == 1) {
                            newyZpbqTv2.setText(tagName);
                            showViews(newyZpbqTv2);
                        } else if (i == 2) {
                            newyZpbqTv3.setText(tagName);
                            showViews(newyZpbqTv3);
                        } else if (i == 3) {
                            newyZpbqTv4.setText(tagName);
                            showViews(newyZpbqTv4);
                        } else {
                            newyZpbqTv5.setText(tagName);
                            showViews(newyZpbqTv5);
                        }
                    }
                    dismiss();
                }
            });
        }

        @Override
        protected void onDismiss() {
            super.onDismiss();
        }

        @Override
        protected void onShow() {


        }

        /**
         * tagAdapter is assigned in initPopupContent, so this must not run before the popup
         * content has been built. showTags calls it after a tag load.
         */
        public void setTagLists(List<BookListTagBean> tagList, List<BookListTagBean> otherList, int sexIndex) {

            tagAdapter.setTagLists(tagList, otherList);
            tagAdapter.setListType(sexIndex);
        }

        /**
         * Called from applySex so the open popup switches to the list for the new sex without
         * being rebuilt.
         */
        public void setSexIndex(int sexIndex) {

            tagAdapter.setListType(sexIndex);
        }
    }

}
