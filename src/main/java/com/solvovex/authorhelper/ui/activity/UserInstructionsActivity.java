/*
 * Shows a fixed list of author help topics. The header's left image is wired to onBackClicked, and
 * a tap on any of the seven topic rows reaches onClick. onClick packs that row's title and page
 * address into a Bundle under the keys "title" and "url", then opens WebActivity with it.
 */
package com.solvovex.authorhelper.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.utils.DebouncedClickListener;

/**
 * 用户说明
 */

public class UserInstructionsActivity extends BaseActivity {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_right_img1)
    ImageView headerRightImg1;
    @BindView(R.id.header_right_img2)
    ImageView headerRightImg2;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_instructions;
    }

    @Override
    public void initViews() {
        // The back action is set here in code, through DebouncedClickListener, rather than through
        // the bound row clicks below.
        headerLeftTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClicked();
            }
        }));
        headerTitleTv.setText("作者必读");
    }

    @Override
    public void handleIntent(Intent intent) {

    }


    @Override
    public BasePresenter createPresenter() {
        // No presenter is created; this screen loads no data and only starts other activities.
        return null;
    }

    // 各条目打开对应的说明网页
    @OnClick({R.id.liear_line0, R.id.liear_line1, R.id.liear_line2, R.id.liear_line3, R.id.liear_line4, R.id.liear_line5, R.id.liear_line6})
    public void onClick(View v) {
        // The bundle starts as null and is filled by whichever case matches. Row order and page
        // number differ: a tap on liear_line0 yields AuthorHelp07.html, while liear_line1 to
        // liear_line6 yield AuthorHelp01.html to AuthorHelp06.html.
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.liear_line0:
                bundle = new Bundle();
                bundle.putString("title", "写作规范");
                bundle.putString("url", "https://author.site.example/AuthorHelper/h5/AuthorHelp07.html");
                break;
            case R.id.liear_line1:
                bundle = new Bundle();
                bundle.putString("title", "谨防受骗上当");
                bundle.putString("url", "https://author.site.example/AuthorHelper/h5/AuthorHelp01.html");
                break;
            case R.id.liear_line2:
                bundle = new Bundle();
                bundle.putString("title", "A级签约和vip作品");
                bundle.putString("url", "https://author.site.example/AuthorHelper/h5/AuthorHelp02.html");
                break;
            case R.id.liear_line3:
                bundle = new Bundle();
                bundle.putString("title", "网络写作新人指南");
                bundle.putString("url", "https://author.site.example/AuthorHelper/h5/AuthorHelp03.html");
                break;
            case R.id.liear_line4:
                bundle = new Bundle();
                bundle.putString("title", "新作家问答");
                bundle.putString("url", "https://author.site.example/AuthorHelper/h5/AuthorHelp04.html");
                break;
            case R.id.liear_line5:
                bundle = new Bundle();
                bundle.putString("title", "作品排版须知");
                bundle.putString("url", "https://author.site.example/AuthorHelper/h5/AuthorHelp05.html");
                break;
            case R.id.liear_line6:
                bundle = new Bundle();
                bundle.putString("title", "原创文学作品收录细则");
                bundle.putString("url", "https://author.site.example/AuthorHelper/h5/AuthorHelp06.html");
                break;
        }
        // One navigateTo call after the switch serves every row; an id outside the seven cases
        // would reach it with a null bundle.
        navigateTo(WebActivity.class, bundle);
    }
}
