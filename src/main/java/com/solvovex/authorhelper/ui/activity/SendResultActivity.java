/*
 * Shows the outcome of a chapter publish from the extras sent by SendChapterActivity: book name,
 * chapter title, cover and the current time. handleIntent writes tvTime, so views must already be
 * bound, and initViews reads the fields it sets. When the sign-up state is 3 or 5 and the word
 * count falls in the 20000, 50000 or 70000 band, initViews shows a sign-up popup once per band and
 * novel, remembered in SpHelper; tapping it opens SignContractActivity. initViews also posts an
 * EventMessage with code "200" on EventBus. The options menu offers sharing, but only for a
 * published book.
 */
package com.solvovex.authorhelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.base.EventMessage;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.util.Constants;
import com.solvovex.util.SpHelper;
import com.solvovex.util.TimeUtils;
import com.solvovex.util.ToastUtil;
import com.solvovex.util.image.ImageLoader;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

import org.greenrobot.eventbus.EventBus;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.text.SimpleDateFormat;

public class SendResultActivity extends BaseActivity {
    @BindView(R.id.img_picture)
    ImageView img;
    @BindView(R.id.tv_chapter)
    TextView tvChapter;
    @BindView(R.id.tv_bookname)
    TextView tvBookname;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    /**
     * 1 if the book is published, 0 otherwise; the extra defaults to 0 when absent, which blocks
     * sharing.
     */
    private int checkPublish;
    private String chapterName;
    public String bookName;
    public String novelId;
    private String imageUrl;
    /**
     * Shows seconds, unlike the minute-level format on the send screen.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 签约相关
     *
     */
    public String author;
    public String coverUrl;
    private int wordCount;
    /**
     * Read from the "qianYueState" extra; only 3 and 5 can bring up the sign-up popup.
     */
    private int signState;
    @Override
    public int getLayoutId() {
        return R.layout.activity_sendresult;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void initViews() {
        headerLeftTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        }));
        headerTitleTv.setText("章节发布成功");
        tvBookname.setText(bookName);
        // A null chapterName shows as 《null》, because string concatenation turns null into text.
        tvChapter.setText("《" + chapterName + "》");

        ImageLoader.load(imageUrl, img);
        // Bands with worked values: 35000 checks the _20000_ flag, 50000 checks _50000_, and
        // 120000 checks _70000_. Below 20000, nothing is shown.
        if (signState == 3 || signState == 5) {
            if (wordCount >= 20000 && wordCount < 50000) {
                boolean signUp = SpHelper.getDefault().getBoolean(Constants.SP_SIGN_UP_YAG + "_20000_" + novelId, false);
                if (!signUp) {
                    showSignUpDialog(20000);
                }
            } else if (wordCount >= 50000 && wordCount < 70000) {
                boolean signUp = SpHelper.getDefault().getBoolean(Constants.SP_SIGN_UP_YAG + "_50000_" + novelId, false);
                if (!signUp) {
                    showSignUpDialog(50000);
                }
            } else if (wordCount >= 70000) {
                boolean signUp = SpHelper.getDefault().getBoolean(Constants.SP_SIGN_UP_YAG + "_70000_" + novelId, false);
                if (!signUp) {
                    showSignUpDialog(70000);
                }
            }
        }

        // Posted on every initViews call, whether or not a popup appeared.
        EventBus.getDefault().post(new EventMessage("200", "发布新章节成功 SendChapterActivity line 379"));

    }

    /**
     * The flag is written in onShow, so it is set only once the popup is actually displayed. After
     * that, the same band never shows again for this novel, even if the user just closed it.
     */
    private void showSignUpDialog(int val) {
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.setPopupCallback(new XPopupCallback() {
            @Override
            public void onShow() {
                // The key must be built the same way as the lookups in initViews, or the popup
                // would keep reappearing.
                SpHelper.getDefault().putBoolean(Constants.SP_SIGN_UP_YAG + "_" + val + "_" + novelId, true);
            }

            @Override
            public void onDismiss() {

            }

        });
        BasePopupView xPopup = new SignUpXPopup(this, val);
        builder.asCustom(xPopup);
        xPopup.show();
    }

    @Override
    public void handleIntent(Intent intent) {
        String msg = intent.getStringExtra("msg");
        imageUrl = intent.getStringExtra("url");
        checkPublish = intent.getIntExtra("checkPublish", 0);
        bookName = intent.getStringExtra("bookName");
        author = intent.getStringExtra("n_author");
        chapterName = intent.getStringExtra("chapterName");
        novelId = intent.getStringExtra("novelId");
        coverUrl = intent.getStringExtra("cover");
        // Writes to a view here, so this depends on binding having happened before handleIntent.
        tvTime.setText(TimeUtils.getNowString(dateFormat));
        wordCount = intent.getIntExtra("n_wordCount", 0);
        signState = intent.getIntExtra("qianYueState", 0);
    }

    @Override
    public void onToolbarCreated() {
        // Relies on a toolbar from BaseActivity being present.
        toolbar.setTitle("发布结果");
    }


    @OnClick(R.id.btn_share)
    public void onClick() {
        onBackClicked();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shear, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_shear) {
            // For an unpublished book, this returns false without calling super.
            if (checkPublish == 0) {
                ToastUtil.showShortToast("书籍未发布，不能分享！");
                return false;
            }
            Intent shearIntent = new Intent(Intent.ACTION_SEND);
            // The shared text is a book page address built from novelId.
            String url = "http://wap.novels.example/book/" + novelId + ".html";
            shearIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            shearIntent.putExtra(Intent.EXTRA_TITLE, bookName);
            shearIntent.putExtra(Intent.EXTRA_TEXT, url);
            shearIntent.setType("text/plain");
            // Starts the chooser as a new task.
            shearIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(shearIntent, "分享"));

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner, non-static class, so that it can read the activity's bookName, author, novelId and
     * coverUrl and call navigateTo.
     */
    public class SignUpXPopup extends CenterPopupView {
        private final int val;

        public SignUpXPopup(Context context, int val) {
            super(context);
            this.val = val;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.xpop_dialog_sign_up;
        }

        @Override
        protected void initPopupContent() {
            super.initPopupContent();

            ImageView img_close = (ImageView) findViewById(R.id.img_close);
            ImageView img_sign_up = (ImageView) findViewById(R.id.img_sign_up);
            // The word band picks the image; any value other than 20000 or 50000 gets the last
            // one.
            if (val == 20000) {
                img_sign_up.setBackgroundResource(R.mipmap.sign_up_30000);
            } else if (val == 50000) {
                img_sign_up.setBackgroundResource(R.mipmap.sign_up_50000);
            } else {
                img_sign_up.setBackgroundResource(R.mipmap.sign_up_70000);
            }

            img_close.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                }
            }));

            img_sign_up.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed, the contract screen is opened with the book's
                    // details, and this result screen is closed.
                    dismiss();

                    Bundle bundle = new Bundle();
                    bundle.putString("bookName", bookName);
                    bundle.putString("n_author", author);
                    bundle.putString("novelId", novelId);
                    bundle.putString("cover", coverUrl);
                    navigateTo(SignContractActivity.class, bundle);
                    onBackClicked();
                }
            }));

        }
    }

}
