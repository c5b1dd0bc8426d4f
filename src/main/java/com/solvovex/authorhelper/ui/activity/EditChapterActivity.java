/*
 * Shows the chapters of one book in three swipeable pages: server chapters, local drafts and a
 * recycle bin. A radio group is kept in step with the ViewPager. handleIntent reads the
 * Get_AuthorBooks extra into novelId, novelName and wordCount, and initViews uses those values for
 * the header and the server-chapter fragment. Header buttons reverse the server volume list, open
 * the volume editor for the same book, or open the new-chapter screen unless two SharedPreferences
 * flags both read 0; onDestroy writes -1 to both flags.
 */
package com.solvovex.authorhelper.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.bean.Get_AuthorBooks;
import com.solvovex.authorhelper.presenter.GenericRequest;
import com.solvovex.authorhelper.ui.fragment.chapter.BookCharterFragment;
import com.solvovex.authorhelper.ui.fragment.chapter.DraftsChapterFragment;
import com.solvovex.authorhelper.ui.fragment.chapter.RecycleChapterFragment;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.utils.NumberChecker;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class EditChapterActivity extends BaseActivity<Object, GenericRequest> {
    /**
     * Set from the intent and passed on unchanged to EditVolumesActivity.
     */
    public Get_AuthorBooks booksBean;


    private ImageView backImage;
    private ImageView sortImage;
    private ImageView volumeImage;
    private TextView bookNameText;
    public TextView wordCountText;
    public TextView newBookButton;

    private RadioGroup tabGroup;
    private RadioButton bookRadio;
    private RadioButton draftsRadio;
    private RadioButton recycleRadio;

    private BookCharterFragment bookFragment;
    public DraftsChapterFragment draftsFragment;
    public RecycleChapterFragment recycleFragment;
    private ViewPager viewPager;

    public String novelId;
    /**
     * Kept as received; it goes through Base64Utils.getFromBASE64 before display and before going
     * to the new-chapter screen, while the server fragment gets it unconverted.
     */
    public String novelName;
    private String wordCount;


    @Override
    public GenericRequest createPresenter() {
        return new GenericRequest();
    }

    @Override
    public void onToolbarCreated() {

    }


    @Override
    protected void initListeners() {
        super.initListeners();
        backImage.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClicked();
            }
        }));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Page 0 shows the sort icon, which acts only on the server list; any other index
                // hides it, and every index above 1 counts as the recycle bin. Checking a radio
                // fires onCheckedChanged, which calls setCurrentItem with the page already shown.
                if (i == 0) {
                    //服务器章节
                    bookRadio.setChecked(true);
                    showViews(sortImage);
                } else if (i == 1) {
                    //本地草稿
                    hideViews(sortImage);
                    draftsRadio.setChecked(true);
                } else {
                    //回收站
                    hideViews(sortImage);
                    recycleRadio.setChecked(true);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Radio ids map to the same page indices as the fragment list built in initViews;
                // an unknown id changes nothing.
                switch (checkedId) {
                    case R.id.edit_chapter_rdbtn_book:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.edit_chapter_rdbtn_drafts:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.edit_chapter_rdbtn_recycle:
                        viewPager.setCurrentItem(2);
                        break;
                }
            }
        });
        newBookButton.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                String bookPermission = SpHelper.getDefault().getString("bookPermission");
                String bookBtnSubmit = SpHelper.getDefault().getString("bookBtnSubmit");
                // Creation is blocked only when both flags are numeric and equal 0: "0" and "0"
                // give the finished-book toast, while "-1", the value onDestroy writes, lets the
                // click through.
                if (NumberChecker.isNumeric(bookPermission) && Integer.valueOf(bookPermission) == 0 && NumberChecker.isNumeric(bookBtnSubmit) && Integer.valueOf(bookBtnSubmit) == 0) {
                    ToastUtil.showShortToast("完本图书不能新建章节");
                } else {
                    // NewlyChapterActivity gets the book id, tag 4 and the converted name.
                    bundle.putString("bookId", novelId);
                    bundle.putInt("tag", 4);
                    bundle.putString("bookName", Base64Utils.getFromBASE64(novelName));
                    navigateTo(NewlyChapterActivity.class, bundle);
                }
            }
        }));
        sortImage.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bookFragment is assigned only in initViews, so a click before that does nothing.
                if (bookFragment != null) {
                    bookFragment.reverseVolumeList();
                }
            }
        }));
        volumeImage.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("booksBean", booksBean);
                navigateTo(EditVolumesActivity.class, bundle);
            }
        }));
    }

    @Override
    public void initViews() {
        bookNameText.setText(Base64Utils.getFromBASE64(novelName));
        // wordCount is shown as received inside a total-words label.
        wordCountText.setText("总字数：" + wordCount + "字");
        showViews(sortImage, volumeImage);
        sortImage.setImageResource(R.mipmap.edit_chapter_paixu);
        volumeImage.setImageResource(R.mipmap.edit_chapter_fenjuan);
        // Fragments and titles are appended in matching order, since the adapter looks up both by
        // the same position.
        List<Fragment> mFragmentStatePagerItemAdapter = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();


        //服务器章节
        bookFragment = BookCharterFragment.newInstance("服务器章节");
        titles.add("服务器章节");
        bookFragment.onMessage("服务器章节");
        bookFragment.setBookId(novelId);
        bookFragment.setBookName(novelName);
        mFragmentStatePagerItemAdapter.add(bookFragment);

        //本地草稿
        draftsFragment = DraftsChapterFragment.newInstance("本地章节");
        titles.add("本地章节");
        draftsFragment.onMessage("本地章节");
        mFragmentStatePagerItemAdapter.add(draftsFragment);

        //回收站
        recycleFragment = RecycleChapterFragment.newInstance("回收站");
        titles.add("回收站");
        recycleFragment.onMessage("回收站");
        mFragmentStatePagerItemAdapter.add(recycleFragment);
        ChapterPagerAdapter mFragmentChapterAdapter = new ChapterPagerAdapter(getSupportFragmentManager(), mFragmentStatePagerItemAdapter, titles);
        viewPager.setAdapter(mFragmentChapterAdapter);
        // With a limit equal to the page count of 3, the ViewPager keeps all pages alive while
        // swiping, so none of the three fragments is rebuilt.
        viewPager.setOffscreenPageLimit(mFragmentStatePagerItemAdapter.size());
        viewPager.setCurrentItem(0);
    }

    @Override
    public void handleIntent(Intent intent) {
        try {
            booksBean = (Get_AuthorBooks) intent.getSerializableExtra("booksBean");
            // Without the extra, a toast appears and onBackClicked is called, leaving novelId,
            // novelName and wordCount null; any other exception is only printed.
            if (booksBean == null) {
                ToastUtil.showShortToast("获取数据失败，请重试！");
                onBackClicked();
                return;
            }
            novelId = booksBean.getNovelID();
            novelName = booksBean.getN_NovelName();
            wordCount = booksBean.getN_WordCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_editchapter;
    }

    @Override
    protected void findTipView() {
        super.findTipView();
        backImage = (ImageView) findViewById(R.id.header_left_tv);
        TextView titleText = (TextView) findViewById(R.id.header_title_tv);
        sortImage = (ImageView) findViewById(R.id.header_right_img1);
        volumeImage = (ImageView) findViewById(R.id.header_right_img2);
        bookNameText = (TextView) findViewById(R.id.tv_bookname);
        wordCountText = (TextView) findViewById(R.id.tv_count);
        newBookButton = findViewById(R.id.edit_chapter_newy_book);
        tabGroup = (RadioGroup) findViewById(R.id.edit_chapter_rdgrp);
        bookRadio = (RadioButton) findViewById(R.id.edit_chapter_rdbtn_book);
        draftsRadio = (RadioButton) findViewById(R.id.edit_chapter_rdbtn_drafts);
        recycleRadio = (RadioButton) findViewById(R.id.edit_chapter_rdbtn_recycle);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With both flags at -1, the new-chapter check in a later instance passes until they are
        // written again.
        SpHelper.getDefault().putString("bookPermission", "-1");
        SpHelper.getDefault().putString("bookBtnSubmit", "-1");
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }


    /**
     * Serves a fixed fragment list instead of creating pages in getItem; titles needs at least as
     * many entries as fragments, in the same order.
     */
    public class ChapterPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private List<Fragment> fragments;
        private final ArrayList<String> titles;

        public ChapterPagerAdapter(androidx.fragment.app.FragmentManager fm, List<Fragment> fragments, ArrayList<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
