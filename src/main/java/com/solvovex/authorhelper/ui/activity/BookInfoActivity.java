/*
 * Shows one book's settings screen and lets the author edit its tags and category. On start it
 * asks the presenter for the book's details; showBookInfo fills the views and the shared fields:
 * bookInfo, gender, the category ids and names, the selected-tag lists and tagIdString. The tag
 * popup and the category popup change those fields in place and then call submitBookInfo, which
 * posts the whole record built from bookInfo plus the edited values. Both popups depend on
 * showBookInfo having run first: gender stays -1 and bookInfo stays null until then. The intro and
 * announcement rows open EditIntroActivity with the current texts.
 */
package com.solvovex.authorhelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.bean.BookListTagBean;
import com.solvovex.authorhelper.bean.Get_AuthorBooks;
import com.solvovex.authorhelper.bean.Get_BookCategoryBean;
import com.solvovex.authorhelper.bean.Get_BookInfoBean;
import com.solvovex.authorhelper.bean_old.PostBookInfoBean;
import com.solvovex.authorhelper.presenter.BookRequest;
import com.solvovex.authorhelper.presenter.view.BookInfoView;
import com.solvovex.authorhelper.ui.adapter.BookTagAdapter;
import com.solvovex.authorhelper.ui.adapter.CategoryWheelAdapter;
import com.solvovex.authorhelper.ui.adapter.SubCategoryWheelAdapter;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.view.AlignTextView;
import com.solvovex.authorhelper.view.wheelcity.WheelChangeListener;
import com.solvovex.authorhelper.view.wheelcity.WheelView;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.NetworkUtil;
import com.solvovex.util.NetworkUtils;
import com.solvovex.util.StringUtils;
import com.solvovex.util.ToastUtil;
import com.solvovex.util.image.ImageLoader;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;

import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each BookInfoView callback here (showBookInfo, showTags, showCategories) first hides the loading
 * dialog, which the matching click handler or initObservers has shown or cleared before calling
 * the presenter.
 */
public class BookInfoActivity extends BaseActivity<BookInfoView, BookRequest> implements BookInfoView {


    /**
     * Book record taken from the launching intent; it supplies novelId, editorQQ and the first
     * isfinished value before any network data arrives.
     */
    private Get_AuthorBooks authorBooks;
    private String novelId;

    /**
     * One slot per position in the book's tag list, as read by showBookInfo; "-1" marks an empty
     * slot. Position 0 goes to firstTagId, 1 to thirdTagId, 2 to fourthTagId, 3 to fifthTagId, and
     * every later position overwrites restTagId.
     */
    private String firstTagId = "-1";
    private String thirdTagId = "-1";
    private String fourthTagId = "-1";
    private String fifthTagId = "-1";
    private String restTagId = "-1";

    /**
     * Stays -1 until showBookInfo stores 0 or 1, and the tag row ignores taps while it is -1. The
     * tag confirm button reads it to choose which tag list to collect from, and the category
     * confirm button reads it to check the chosen parent category.
     */
    private int gender = -1;
    private String userId;
    private String authorName;
    private String parentCategoryId;
    private String subCategoryId;

    private String parentCategoryName;
    private String subCategoryName;
    private Get_BookInfoBean bookInfo;
    /**
     * Comma-separated editor contact string, first from the intent and later replaced by the value
     * in the loaded book info.
     */
    private String editorQQ;
    /**
     * When true, the tag and category click handlers show a toast and return, so a finished book
     * cannot be edited here. showBookInfo refreshes it from the server data.
     */
    private boolean isfinished;
    /**
     * Kept so showTags can push freshly loaded lists into the popup that is already open.
     */
    private ListTagCommentPopup tagPopup;
    /**
     * Only the tag popup is stored here, so onPause dismisses only that one; the category popup is
     * not tracked.
     */
    private BasePopupView currentPopup;
    /**
     * Scratch string built by the tag confirm button, then copied into tagIdString.
     */
    private String tagIdBuffer;
    /**
     * Number of checked tags. showBookInfo seeds it from the server list, the popup's checked
     * listener recounts it, and the popup's counter label shows it.
     */
    private int selectedTagCount;

    /**
     * Fills the header and the editor contact line from editorQQ as handleIntent left it. With
     * "111,222" the split gives two parts and both numbers are shown. With "111" or "111," the
     * split gives one part, because Java's split drops trailing empty strings. Three or more parts
     * leave tv_zb_qq unchanged.
     */
    @Override
    public void initViews() {
        headerTitle.setText("书籍设置");
        showViews(headerRightImg2);
        headerRightImg2.setImageResource(R.mipmap.xindongfang);

        if (!TextUtils.isEmpty(editorQQ)) {
            qqText.setText(editorQQ);
            String[] split = editorQQ.split(",");
            if (split != null && split.length == 1) {
                String editorQQ1 = split[0];

                tv_zb_qq.setText("\t\t责编QQ：" + editorQQ1);
            } else if (split != null && split.length == 2) {
                String editorQQ1 = split[0];
                String editorQQ2 = split[1];

                if(TextUtils.isEmpty(editorQQ2)){
                    tv_zb_qq.setText("\t\t责编QQ：" + editorQQ1);
                }else{
                    tv_zb_qq.setText("\t\t责编QQ：" + editorQQ1 + "\t\t备用QQ：" + editorQQ2);
                }
            }
        } else {
            qqText.setText("");
        }

    }

    /**
     * Wires the header, tag, category, intro and announcement rows. Every handler is wrapped in
     * DebouncedClickListener so that repeated taps do not fire duplicate requests or open
     * duplicate popups.
     */
    @Override
    protected void initListeners() {
        super.initListeners();

        headerLeftTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        }));

        // The right header icon works as a refresh. It shows the loading dialog and reloads the
        // book info, but only when NetworkUtils reports a connection.
        headerRightImg2.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean networkAvailable = NetworkUtils.isConnected(context);
                if (!networkAvailable) {
                    ToastUtil.showShortToast(getString(R.string.confirm_net_link));
                    return;
                }
                showLoadingDialog();
                presenter.loadBookInfo(novelId);
            }
        }));

        // The tag row opens the tag picker. It returns early for a finished book, and while gender
        // is still -1, meaning the book info has not loaded yet.
        linear_book_tag.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isfinished){
                    ToastUtil.showShortToast("完结作品不允许修改！");
                    return;
                }
                if (gender == -1) {
                    return;
                }
                // The existing popup is reused only when both tag lists already hold data.
                // Otherwise a new popup is built over the shared lists and tags are requested, and
                // showTags fills it through setTagLists.
                if (tagPopup != null && currentPopup != null && maleTagList != null && !maleTagList.isEmpty() && femaleTagList != null && !femaleTagList.isEmpty()) {
                    currentPopup.show();
                } else {
                    // The popup keeps references to maleTagList and femaleTagList. showTags
                    // therefore refills these same list objects instead of replacing them.
                    tagPopup = new ListTagCommentPopup(BookInfoActivity.this, maleTagList, femaleTagList);
                    XPopup.Builder builder = new XPopup.Builder(BookInfoActivity.this);
                    builder.enableDrag(false);
                    BasePopupView popupView = tagPopup;
                    builder.asCustom(popupView);
                    popupView.show();
                    currentPopup = popupView;
                    showLoadingDialog();
                    presenter.loadTags();
                }
            }
        }));

        // The category popup is built anew in showCategories each time the categories arrive, so
        // every tap triggers a fresh request.
        btn_ddlparentcategory.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isfinished){
                    ToastUtil.showShortToast("完结作品不允许修改！");
                    return;
                }
                showLoadingDialog();
                presenter.loadCategories();
            }
        }));


        // The second tag row just forwards the tap, so it goes through the same finished and
        // gender checks as the first.
        Linear_book_tag_2.setOnClickListener(new DebouncedClickListener(v -> {
            linear_book_tag.performClick();
        }));

        // Does nothing until bookInfo is loaded. Type 1 tells EditIntroActivity to edit the intro;
        // the text, its enabled flag and its check bean are passed along.
        introLayout.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean networkConnected = NetworkUtil.isNetworkConnected();
                if (!networkConnected) {
                    showTip(getString(R.string.network_invalid));
                    return;
                }
                if (bookInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("N_NovelIntro", bookInfo.getN_NovelIntro());
                    bundle.putBoolean("N_NovelIntroEnabled", bookInfo.isN_NovelIntroEnabled());
                    bundle.putString("NovelID", novelId);
                    bundle.putSerializable("NNovelIntroCheckBean", bookInfo.getN_NovelIntroCheck());
                    navigateTo(EditIntroActivity.class, bundle);
                }
            }
        }));

        // Same pattern as the intro row, but with type 2 and the announcement text and check bean.
        announcementLayout.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean networkConnected = NetworkUtil.isNetworkConnected();
                if (!networkConnected) {
                    showTip(getString(R.string.network_invalid));
                    return;
                }
                if (bookInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putString("NovelID", novelId);
                    bundle.putString("N_Announcement", bookInfo.getN_Announcement());
                    bundle.putSerializable("NAnnouncementCheckBean", bookInfo.getN_AnnouncementCheck());
                    navigateTo(EditIntroActivity.class, bundle);
                }
            }
        }));
    }

    /**
     * Runs on the main thread because it touches views. When the posted string equals this fixed
     * code, it simulates a tap on the refresh icon, so the network check and the reload run as if
     * the user had tapped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMsg(String event) {
        if ("10002".equals(event)) {
            if (headerRightImg2 != null) {
                headerRightImg2.performClick();
            }
        }
    }


    /**
     * Requires the "booksBean" extra. If it is missing, authorBooks is null and the next line
     * throws.
     */
    @Override
    public void handleIntent(Intent intent) {
        authorBooks = (Get_AuthorBooks) intent.getSerializableExtra("booksBean");
        novelId = authorBooks.getNovelID();
        String novelName = Base64Utils.getFromBASE64(authorBooks.getN_NovelName());
        editorQQ = authorBooks.getEditorQQ();
        isfinished = authorBooks.isN_IsFinish();
    }


    /**
     * Makes the first book-info request. No loading dialog is shown for it, only cleared.
     */
    @Override
    protected void initObservers() {
        super.initObservers();

        hideLoadingDialog();
        presenter.loadBookInfo(novelId);

    }

    @Override
    public BookRequest createPresenter() {
        return new BookRequest();
    }

    private LinearLayout introLayout;
    private LinearLayout announcementLayout;
    private TextView nicknameText;
    private TextView qqText;
    private TextView userIdText;

    @Override
    public void showCategories(List<Get_BookCategoryBean> categoryBeanList) {
        hideLoadingDialog();
        XPopup.Builder builder = new XPopup.Builder(BookInfoActivity.this);
        builder.enableDrag(false);
        // A new popup is created per response, so it always gets the current category list. Its
        // wheel positions carry over through the activity's index fields.
        BasePopupView popupView = new ParentCategoryPopup(BookInfoActivity.this, categoryBeanList);
        builder.asCustom(popupView);
        popupView.show();
    }

    /**
     * Sorts the fetched tags into the two shared lists and marks each tag checked if its id is in
     * selectedTagIds from the last book-info load. Tag type 1 goes to maleTagList and any other
     * type goes to femaleTagList.
     */
    @Override
    public void showTags(List<BookListTagBean> bookListTagBeanList) {
        hideLoadingDialog();
        // The lists are cleared in place, not reassigned, so the open popup and its adapter keep
        // seeing the same objects.
        if (maleTagList == null) {
            maleTagList = new ArrayList<>();
        }
        if (femaleTagList == null) {
            femaleTagList = new ArrayList<>();
        }
        maleTagList.clear();
        femaleTagList.clear();
        for (int i = 0; i < bookListTagBeanList.size(); i++) {
            BookListTagBean bookListTagBean = bookListTagBeanList.get(i);
            String tag_name = Base64Utils.getFromBASE64(bookListTagBean.getT_Name());
            int tagID = bookListTagBean.getTagID();
            int tagTypeID = bookListTagBean.getTagTypeID();
            if (selectedTagIds != null && selectedTagIds.contains(tagID)) {
                bookListTagBean.setChecked(true);
            } else {
                bookListTagBean.setChecked(false);
            }
            if (tagTypeID == 1) {
                maleTagList.add(bookListTagBean);
            } else {
                femaleTagList.add(bookListTagBean);
            }
        }

        // Pushes the rebuilt lists and the gender to the popup's adapter. This assumes the popup
        // content, and with it tagAdapter, has already been created by show().
        if (tagPopup != null) {
            tagPopup.setTagLists(maleTagList, femaleTagList, gender);
        }

    }

    /**
     * Closes the tag popup when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (currentPopup != null) {
            currentPopup.dismiss();
        }
    }


    /**
     * Copies the server record into the views and into the fields the popups and submitBookInfo
     * read. A null record shows a toast and leaves the screen. Any exception thrown partway is
     * caught and printed, which leaves the views filled only up to that point.
     */
    @Override
    public void showBookInfo(Get_BookInfoBean data) {
        hideLoadingDialog();

        try {
            if (data == null) {
                ToastUtil.showLongToast("数据异常，请重试");
                onBackClicked();
                return;
            }
            bookInfo = data;

            ImageLoader.load(data.getCover(), portrait);

            String novelName = Base64Utils.getFromBASE64(data.getN_NovelName());
            titleText.setText(novelName);

            authorName = Base64Utils.getFromBASE64(data.getN_Author());
            authorText.setText(authorName);

            // isfinished is overwritten here, so the server value wins over the one from the
            // intent.
            isfinished = data.isN_IsFinish();
            finishStateText.setText(isfinished ? "已完结" : "连载中…");

            if (isfinished) {
                Drawable drawable = getResources().getDrawable(R.mipmap.wanjie);
                finishStateText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.ddlfinishstate_cion);
                finishStateText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

            boolean result = data.isN_IsPublish();
            publishStateText.setText(result ? "已发布" : "未发布");

            if (result) {
                Drawable drawable = getResources().getDrawable(R.mipmap.checkpublish_icon);
                publishStateText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.weifabu);
                publishStateText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

            // Any gender other than 0 is stored as 1, so after this gender is always 0 or 1.
            gender = data.getGender();
            //0=男生，1=女生
            if (gender == 0) {
                genderText.setText("男生主角");
                Drawable drawable = getResources().getDrawable(R.mipmap.ddlsexinfo_boy);
                genderText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                gender = 1;
                genderText.setText("女生主角");
                Drawable drawable = getResources().getDrawable(R.mipmap.ddlsexinfo_gril);
                genderText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

            // Only class 3 gets the first label; every other value falls to the second.
            int novelClass = data.getN_NovelClass();
            if (novelClass == 3) {
                novelClassText.setText("转载作品");
                Drawable drawable = getResources().getDrawable(R.mipmap.ddlnovel_icon_zhuan);
                novelClassText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                novelClassText.setText("原创作品");
                Drawable drawable = getResources().getDrawable(R.mipmap.ddlnovel_icon_yuan);
                novelClassText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

            boolean isAuthor = data.isN_IsAuthor();
            if (isAuthor) {
                Drawable drawable = getResources().getDrawable(R.mipmap.ddlisauthor_icon_on);
                authorFlagText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                authorFlagText.setText("本站首发");
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.ddlisauthor_icon_un);
                authorFlagText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                authorFlagText.setText("非首发");
            }

            // Values 1 and 2 have their own labels, and any other value uses the third.
            int authorizeClass = data.getN_AuthorizeClass();
            if (authorizeClass == 1) {
                authorizeClassText.setText("授权作品");
            } else if (authorizeClass == 2) {
                authorizeClassText.setText("驻站作品");
            } else {
                authorizeClassText.setText("专属作品");
            }

            // All tag slots and strings are reset before rebuilding, so tags from an earlier load
            // do not survive.
            firstTagId = "-1";
            thirdTagId = "-1";
            fourthTagId = "-1";
            fifthTagId = "-1";
            restTagId = "-1";

            tagIdString = "";
            tagNameString = "";

            List<BookListTagBean> tagSelectedObj = data.getTagSelectedObj();
            // When the server list is empty, selectedTags, selectedTagIds, selectedTagCount and
            // the five tag views keep their earlier state, while tagIdString is already empty.
            if (!tagSelectedObj.isEmpty()) {
                //原始接口数据
                if (selectedTags == null) {
                    selectedTags = new ArrayList<>();
                }
                selectedTags.clear();
                if (selectedTagIds == null) {
                    selectedTagIds = new ArrayList<>();
                }
                selectedTagIds.clear();

                selectedTags.addAll(tagSelectedObj);
                selectedTagCount = tagSelectedObj.size();
                // All five tag views are hidden first, and only as many as there are tags are
                // shown again.
                hideViews(newy_zpbq_tv_1, newy_zpbq_tv_2, newy_zpbq_tv_3, newy_zpbq_tv_4, newy_zpbq_tv_5);
                // Builds tagIdString with a trailing comma and tagNameString separated by "|".
                // Tags 12 and 34 named A and B give "12,34," and "A|B". From the fifth tag on,
                // each one reuses the fifth view and restTagId, so with six tags only the last of
                // those shows.
                for (int i = 0; i < tagSelectedObj.size(); i++) {
                    BookListTagBean bookListTagBean = tagSelectedObj.get(i);

                    String tagName = bookListTagBean.getT_Name();
                    int tagID = bookListTagBean.getTagID();
                    selectedTagIds.add(tagID);

                    if (i == 0) {
                        firstTagId = tagID + "";
                        tagIdString = tagIdString + firstTagId + ",";
                        tagNameString = tagNameString + tagName;
                        newy_zpbq_tv_1.setText(tagName);
                        showViews(newy_zpbq_tv_1);
                    } else if (i == 1) {
                        thirdTagId = tagID + "";
                        tagIdString = tagIdString + thirdTagId + ",";
                        tagNameString = tagNameString + "|" + tagName;
                        newy_zpbq_tv_2.setText(tagName);
                        showViews(newy_zpbq_tv_2);
                    } else if (i == 2) {
                        fourthTagId = tagID + "";
                        tagIdString = tagIdString + fourthTagId + ",";
                        tagNameString = tagNameString + "|" + tagName;
                        newy_zpbq_tv_3.setText(tagName);
                        showViews(newy_zpbq_tv_3);
                    } else if (i == 3) {
                        fifthTagId = tagID + "";
                        tagIdString = tagIdString + fifthTagId + ",";
                        tagNameString = tagNameString + "|" + tagName;
                        newy_zpbq_tv_4.setText(tagName);
                        showViews(newy_zpbq_tv_4);
                    } else {
                        restTagId = tagID + "";
                        tagIdString = tagIdString + restTagId + ",";
                        tagNameString = tagNameString + "|" + tagName;
                        newy_zpbq_tv_5.setText(tagName);
                        showViews(newy_zpbq_tv_5);
                    }
                }
            }

            // The ids and names kept here are sent by submitBookInfo. The names also let the
            // category popup find the current positions on its wheels.
            parentCategoryId = data.getNovelParentCategoryID();
            parentCategoryName = data.getNovelParentCategoryName();
            subCategoryId = data.getNovelSubCategoryID();
            subCategoryName = data.getNovelSubCategoryName();
            btn_ddlparentcategory.setText(parentCategoryName + "|" + subCategoryName);

            String e_nickName = data.getE_NickName();
            if (TextUtils.isEmpty(e_nickName)) {
                e_nickName = "";
            }
            nicknameText.setText(e_nickName);

            // editorQQ is replaced but tv_zb_qq is not rebuilt; only qqText shows the new value.
            editorQQ = data.getEditorQQ();
            qqText.setText(editorQQ);

            userId = data.getN_UserID();
            userIdText.setText(userId);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bookmsg;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    private ImageView headerLeftTv;
    private TextView headerTitle;
    private ImageView headerRightImg2;

    private ImageView portrait;
    private TextView titleText;
    private TextView authorText;
    private TextView finishStateText;
    private TextView publishStateText;
    private TextView genderText;
    private TextView novelClassText;
    private TextView authorFlagText;
    private TextView authorizeClassText;

    private LinearLayout linear_book_tag;
    private LinearLayout Linear_book_tag_2;

    private TextView newy_zpbq_tv_1;
    private TextView newy_zpbq_tv_2;
    private TextView newy_zpbq_tv_3;
    private TextView newy_zpbq_tv_4;
    private TextView newy_zpbq_tv_5;


    private TextView btn_ddlparentcategory;

    @Override
    protected void findTipView() {
        super.findTipView();
        headerLeftTv = findViewById(R.id.header_left_tv);
        headerTitle = findViewById(R.id.header_title_tv);
        headerRightImg2 = findViewById(R.id.header_right_img2);

        portrait = findViewById(R.id.portrait);
        titleText = findViewById(R.id.tv_txtnodetitle);
        authorText = findViewById(R.id.tv_txtauthor);
        finishStateText = findViewById(R.id.tv_ddlfinishstate);
        publishStateText = findViewById(R.id.tv_checkPublish);
        genderText = findViewById(R.id.tv_ddlsexinfo4novel);
        novelClassText = findViewById(R.id.tv_ddlnovelclass);

        authorFlagText = findViewById(R.id.tv_ddlisauthor);
        authorizeClassText = findViewById(R.id.tv_ddl_authorizeclass);

        linear_book_tag = findViewById(R.id.linear_book_tag);
        Linear_book_tag_2 = findViewById(R.id.Linear_book_tag_2);

        newy_zpbq_tv_1 = findViewById(R.id.newy_zpbq_tv_1);
        newy_zpbq_tv_2 = findViewById(R.id.newy_zpbq_tv_2);
        newy_zpbq_tv_3 = findViewById(R.id.newy_zpbq_tv_3);
        newy_zpbq_tv_4 = findViewById(R.id.newy_zpbq_tv_4);
        newy_zpbq_tv_5 = findViewById(R.id.newy_zpbq_tv_5);

        btn_ddlparentcategory = findViewById(R.id.btn_ddlparentcategory);

        introLayout = findViewById(R.id.book_info_linear_zpjj);
        announcementLayout = findViewById(R.id.book_info_linear_fbgg);

        nicknameText = findViewById(R.id.tv_qq_nickname);
        qqText = findViewById(R.id.tv_qq);
        userIdText = findViewById(R.id.tv_txtuserid);

        LinearLayout linearGirl = findViewById(R.id.linear_girl);
        TextView tv_ddlgirlcatecory = findViewById(R.id.tv_ddlgirlcatecory);
        tv_zb_qq = findViewById(R.id.tv_zb_qq);
    }

    /**
     * Bottom sheet for picking tags. It shares the activity's two tag lists, and confirming writes
     * the chosen tags back into the activity fields and submits.
     */
    public class ListTagCommentPopup extends BottomPopupView {

        private Context context;
        private BookTagAdapter tagAdapter;
        private final List<BookListTagBean> maleTagList;
        private final List<BookListTagBean> femaleTagList;
        RecyclerView recyclerView;

        /**
         * Stores the list references as given, not copies, so refills made by showTags are seen
         * through these fields.
         */
        public ListTagCommentPopup(Context context, List<BookListTagBean> maleTagList, List<BookListTagBean> femaleTagList) {
            super(context);
            this.context = context;
            this.maleTagList = maleTagList;
            this.femaleTagList = femaleTagList;
        }

        /**
         * Builds the adapter over the shared lists and wires the counter label and the confirm
         * button. Until this runs, tagAdapter is null.
         */
        @Override
        protected void initPopupContent() {
            super.initPopupContent();
            recyclerView = findViewById(R.id.recyclerView);
            // Three tags per row, scrolling vertically.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
            recyclerView.setHasFixedSize(true);

            tagAdapter = new BookTagAdapter(context, maleTagList, femaleTagList);
            recyclerView.setAdapter(tagAdapter);

            ImageView closeTv = findViewById(R.id.header_left_tv);
            closeTv.setOnClickListener(new DebouncedClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ListTagCommentPopup.this.dismiss();
                }
            }));

            TextView btn_tag = findViewById(R.id.btn_tag);
            // Starts from the count taken from the last book-info load.
            btn_tag.setText(selectedTagCount + "");
            Button btn_ok = findViewById(R.id.btn_ok);

            // Recounts the checked tags in the list the adapter reports on each change. With 6
            // checked, confirm is disabled; unchecking one brings the count to 5 and enables it
            // again.
            tagAdapter.setOnTagCheckedListener(new BookTagAdapter.OnTagCheckedListener() {
                @Override
                public void onTagChecked(List<BookListTagBean> tiltleTagList, int position, boolean isChecked) {
                    selectedTagCount = 0;
                    for (BookListTagBean bean : tiltleTagList) {
                        if (bean.isChecked()) {
                            selectedTagCount++;
                        }
                    }
                    if (selectedTagCount > 5) {
                        btn_ok.setEnabled(false);
                    } else {
                        btn_ok.setEnabled(true);
                    }
                    btn_tag.setText(selectedTagCount + "");
                }
            });
            // Collects the checked tags from the list that matches gender: 0 uses the male list,
            // otherwise the female list. It requires 1 to 5 of them, updates the tag views and
            // tagIdString, closes the popup and submits.
            btn_ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clearing first means a failed check below still leaves selectedTags emptied.
                    if (selectedTags != null) {
                        selectedTags.clear();
                    }

                    if (maleTagList == null || femaleTagList == null) {
                        return;
                    }
                    List<BookListTagBean> tagList = null;
                    if (gender == 0) {
                        tagList = maleTagList;
                    } else {
                        tagList = femaleTagList;
                    }

                    for (int i = 0; i < tagList.size(); i++) {
                        BookListTagBean bookListTagBean = tagList.get(i);
                        boolean checked = bookListTagBean.isChecked();
                        if (checked) {
                            selectedTags.add(bookListTagBean);
                        }
                    }

                    if (selectedTags == null || selectedTags.isEmpty()) {
                        ToastUtil.showShortToast("请选择1-5个标签！");
                        return;
                    }

                    if (selectedTags != null && selectedTags.size() > 5) {
                        ToastUtil.showShortToast("最多选择5个标签！");
                        return;
                    }

                    // Here the names are decoded from Base64, and the "|" comes after each name,
                    // so A and B give "A|B|". Ids 12 and 34 give "12,34,".
                    tagIdBuffer = "";
                    tagNameString = "";
                    hideViews(newy_zpbq_tv_1, newy_zpbq_tv_2, newy_zpbq_tv_3, newy_zpbq_tv_4, newy_zpbq_tv_5);
                    for (int i = 0; i < selectedTags.size(); i++) {
                        BookListTagBean book = selectedTags.get(i);
                        String t_name = Base64Utils.getFromBASE64(book.getT_Name());
                        int tagID = book.getTagID();
                        tagIdBuffer += tagID + ",";
                        tagNameString += t_name + "|";
                        if (i == 0) {
                            newy_zpbq_tv_1.setText(t_name);
                            showViews(newy_zpbq_tv_1);
                        } else if (i == 1) {
                            newy_zpbq_tv_2.setText(t_name);
                            showViews(newy_zpbq_tv_2);
                        } else if (i == 2) {
                            newy_zpbq_tv_3.setText(t_name);
                            showViews(newy_zpbq_tv_3);
                        } else if (i == 3) {
                            newy_zpbq_tv_4.setText(t_name);
                            showViews(newy_zpbq_tv_4);
                        } else {
                            newy_zpbq_tv_5.setText(t_name);
                            showViews(newy_zpbq_tv_5);
                        }
                    }
                    // tagIdString keeps its trailing comma, which submitBookInfo removes.
                    tagIdString = tagIdBuffer;
                    // Dismisses before submitting, so the popup is closed whatever the submit
                    // does.
                    ListTagCommentPopup.this.dismiss();
                    submitBookInfo();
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

        @Override
        protected int getImplLayoutId() {
            return R.layout.item_xpop_book_list_tag;
        }


        /**
         * tagAdapter is only created in initPopupContent(), so this must not run before then.
         */
        public void setTagLists(List<BookListTagBean> maleList, List<BookListTagBean> femaleList, int gender) {
            tagAdapter.setTagLists(maleList, femaleList);
            tagAdapter.setListType(gender);
        }
    }

    private AlignTextView tv_zb_qq;

    /**
     * Comma-terminated list of the current tag ids, filled by showBookInfo or the tag popup and
     * trimmed by submitBookInfo.
     */
    private String tagIdString = "";
    private String tagNameString = "";
    /**
     * Package-visible lists shared by reference with ListTagCommentPopup and refilled in place by
     * showTags.
     */
    List<BookListTagBean> maleTagList = new ArrayList<>();
    List<BookListTagBean> femaleTagList = new ArrayList<>();
    /**
     * The tags last confirmed or loaded. The tag confirm button rebuilds it from the checked
     * items.
     */
    private List<BookListTagBean> selectedTags = new ArrayList<>();
    /**
     * Ids from the last book-info load, used by showTags to pre-check tags in the picker.
     */
    private List<Integer> selectedTagIds = new ArrayList<>();

    /**
     * Posts the full book record through the presenter. Fields not edited here come from bookInfo,
     * and the gender, category ids and tags come from the activity fields. Exceptions are caught
     * and printed, so a failure here sends nothing and shows nothing.
     */
    private void submitBookInfo() {
        try {
            PostBookInfoBean postBookInfoBean = new PostBookInfoBean();

            postBookInfoBean.setNovelid(novelId);

            String txtannouncement = "";
            String txtnodecontent = "";

            // Without loaded book info there is nothing to fill the record from, so the screen is
            // closed instead.
            if (bookInfo == null) {
                onBackClicked();
                return;
            }

            txtannouncement = bookInfo.getN_Announcement();
            txtnodecontent = bookInfo.getN_NovelIntro();


            // The author and title are passed on as the bean returns them, without the Base64
            // decoding that showBookInfo applies for display.
            postBookInfoBean.setTxtauthor(bookInfo.getN_Author());
            postBookInfoBean.setTxtnodetitle(bookInfo.getN_NovelName());
            postBookInfoBean.setTxtnodecontent(txtnodecontent);
            postBookInfoBean.setTxtannouncement(txtannouncement);
            postBookInfoBean.setHidenloginfo("");

            // gender is 0 or 1 here because showBookInfo normalizes it.
            postBookInfoBean.setDdlsexinfo4novel(gender + "");
            postBookInfoBean.setDdlparentcategory(parentCategoryId);
            postBookInfoBean.setDdlsubcategory(subCategoryId);

            postBookInfoBean.setDdl_authorizeclass(bookInfo.getN_AuthorizeClass() + "");
            postBookInfoBean.setDdlnovelclass(bookInfo.getN_NovelClass() + "");

            // The finish state is sent as "1" or "0", while the other boolean fields below are
            // sent as "true" or "false" through string concatenation.
            if (bookInfo.isN_IsFinish()) {
                postBookInfoBean.setDdlfinishstate("1");
            } else {
                postBookInfoBean.setDdlfinishstate("0");
            }

            //是否首发
            postBookInfoBean.setCheckisauthor(bookInfo.isN_IsAuthor() + "");

            // An empty tag string means no tags are known, so nothing is posted.
            if (StringUtils.isEmpty(tagIdString)) {
                ToastUtil.showShortToast("请选择作品标签！");
                return;
            }

            // Drops the trailing comma: "12,34," becomes "12,34". The check above guarantees at
            // least one character.
            String idString = tagIdString.substring(0, tagIdString.length() - 1);
            postBookInfoBean.setChekboxlist4tag(idString);

            postBookInfoBean.setCheckpublish(bookInfo.isN_IsPublish() + "");

            presenter.writeBook(postBookInfoBean);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * parentIndex and subIndex are what the category confirm button reads. The picked pair
     * remembers the wheel positions between popups, because each popup is rebuilt while these
     * fields live on the activity. The pair's starting value of 1 and 1 makes the popup look up
     * the positions by the current category names.
     */
    int parentIndex = 1, subIndex = 1;
    int pickedParentIndex = 1, pickedSubIndex = 1; //已选择的频道和一级分类index

    /**
     * Bottom sheet with two linked wheels, parent categories and their subcategories. Confirming
     * writes the choice into the activity's category fields and submits.
     */
    public class ParentCategoryPopup extends BottomPopupView {

        private Context context;
        List<Get_BookCategoryBean> categoryBeans;

        public ParentCategoryPopup(Context context, List<Get_BookCategoryBean> categoryBeanList) {
            super(context);
            this.context = context;
            this.categoryBeans = categoryBeanList;
        }

        @Override
        protected void initPopupContent() {
            super.initPopupContent();
            ImageView imageView = findViewById(R.id.header_left_tv);
            imageView.setOnClickListener(new DebouncedClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ParentCategoryPopup.this.dismiss();
                }
            }));

            Button btn_ok = findViewById(R.id.btn_ok);
            WheelView wheel_country = findViewById(R.id.wheelcity_country);
            WheelView wheel_city = findViewById(R.id.wheelcity_city);

            // Two wheels: the parent wheel lists categoryBeans, and the sub wheel gets its adapter
            // from bindWheelAdapter once a parent is known.
            wheel_country.setVisibleItems(0);
            wheel_country.setViewAdapter(new CategoryWheelAdapter(context, categoryBeans));
            wheel_city.setVisibleItems(0);

            // A parent change records the new index, rebuilds the sub wheel for that parent and
            // resets it to its first item.
            wheel_country.addChangeListener(new WheelChangeListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    parentIndex = newValue;
                    pickedParentIndex = newValue;
                    bindWheelAdapter(wheel_city, categoryBeans, newValue);
                }
            });

            // Records the subcategory position that the confirm button will use.
            wheel_city.addChangeListener(new WheelChangeListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    subIndex = newValue;
                    pickedSubIndex = newValue;
                }
            });

            // Only when both picked indexes still hold 1 are the positions searched for by
            // comparing the decoded names with parentCategoryName and subCategoryName. If no name
            // matches, the indexes stay at 1.
            if (pickedParentIndex == 1 && pickedSubIndex == 1) {
                for (int i = 0; i < categoryBeans.size(); i++) {
                    Get_BookCategoryBean bookCategoryBean = categoryBeans.get(i);
                    String nc_name = Base64Utils.getFromBASE64(bookCategoryBean.getNC_Name());
                    if (!TextUtils.isEmpty(parentCategoryName) && parentCategoryName.equals(nc_name)) {
                        pickedParentIndex = i;
                        List<Get_BookCategoryBean.SubCategoryBean> subCategory = bookCategoryBean.getSubCategory();
                        for (int j = 0; j < subCategory.size(); j++) {
                            Get_BookCategoryBean.SubCategoryBean subCategoryBean = subCategory.get(j);
                            String name = Base64Utils.getFromBASE64(subCategoryBean.getNC_Name());
                            if (!TextUtils.isEmpty(subCategoryName) && subCategoryName.equals(name)) {
                                pickedSubIndex = j;
                            }
                        }
                    }
                }
            }

            // A parent index of 0 binds the sub wheel and sets both confirm indexes directly, since
            // the first wheel may not report a change when it is already at position 0.
            if (pickedParentIndex == 0) {
                int savedSubIndex = pickedSubIndex;
                bindWheelAdapter(wheel_city, categoryBeans, 0);
                wheel_country.setCurrentItem(0);
                wheel_city.setCurrentItem(savedSubIndex);
                parentIndex = 0;
                subIndex = savedSubIndex;
                pickedSubIndex = savedSubIndex;
            } else {
                // Moving the parent wheel relies on its change listener to set parentIndex and
                // bind the sub wheel. subIndex is then set directly to match the restored sub
                // position.
                wheel_country.setCurrentItem(pickedParentIndex);
                wheel_city.setCurrentItem(pickedSubIndex);
                subIndex = pickedSubIndex;
            }

            // Reads the chosen parent and subcategory at the current indexes. It checks the parent
            // name against gender: gender 1 must pick one fixed parent name and gender 0 must not.
            // Then it stores the ids and names, updates the label, submits and closes.
            btn_ok.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Get_BookCategoryBean categoryBean = categoryBeans.get(parentIndex);

                    String parentNcName = Base64Utils.getFromBASE64(categoryBean.getNC_Name());
                    int novleCategoryID = categoryBean.getNovelCategoryID();

                    List<Get_BookCategoryBean.SubCategoryBean> subCategory = categoryBean.getSubCategory();

                    Get_BookCategoryBean.SubCategoryBean subCategoryBean = subCategory.get(subIndex);
                    String subNcName = Base64Utils.getFromBASE64(subCategoryBean.getNC_Name());
                    int nc_ParentID = subCategoryBean.getNC_ParentID();
                    int novelCategoryID = subCategoryBean.getNovelCategoryID();

                    if (gender == 1) {
                        //只能选择女生小说
                        if (!"女生小说".equals(parentNcName)) {
                            ToastUtil.showShortToast("请选择女生小说分类！");
                            return;
                        }
                    } else if (gender == 0) {
                        if ("女生小说".equals(parentNcName)) {
                            ToastUtil.showShortToast("不能选择女生小说分类！");
                            return;
                        }
                    }
                    //提交数据
                    parentCategoryId = novleCategoryID + "";
                    // Stored as strings because the posted record takes string fields.
                    subCategoryId = novelCategoryID + "";
                    parentCategoryName = parentNcName;
                    subCategoryName = subNcName;
                    btn_ddlparentcategory.setText(parentNcName + "|" + subNcName);
                    submitBookInfo();


                    ParentCategoryPopup.this.dismiss();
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

        @Override
        protected int getImplLayoutId() {
            return R.layout.item_xpop_parent_category;
        }

    }

    /**
     * Gives the sub wheel a new adapter for the chosen parent index, then resets it to the first
     * item so that a position from the previous parent, which may not exist in the new one, is not
     * kept.
     */
    private void bindWheelAdapter(WheelView wheel_city, List<Get_BookCategoryBean> categoryBeans, int newValue) {
        wheel_city.setViewAdapter(new SubCategoryWheelAdapter(context, newValue, categoryBeans));
        wheel_city.setCurrentItem(0);
    }
}
