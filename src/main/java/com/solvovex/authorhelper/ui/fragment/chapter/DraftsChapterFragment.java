/*
 * Lists the current book's locally stored chapters that carry the drafts flag, in reverse of query
 * order, and lets the user open one for editing or move it to the recycle bin. initView creates
 * the adapter over localChapters and loads once, and initData then wires the adapter callbacks, so
 * it needs initView to have run first. Moving a chapter updates its database row, then reloads
 * both this list and the sibling RecycleChapterFragment held by the host activity. The "10001"
 * string event also reloads the list.
 */
package com.solvovex.authorhelper.ui.fragment.chapter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenter;
import com.solvovex.authorhelper.base.BasePresenterFragment;
import com.solvovex.authorhelper.model.LocalChapterDbManager;
import com.solvovex.authorhelper.model.LocalChapterModel;
import com.solvovex.authorhelper.ui.activity.EditChapterActivity;
import com.solvovex.authorhelper.ui.activity.NewlyChapterActivity;
import com.solvovex.authorhelper.ui.adapter.LoadDataBaseAdapter;
import com.solvovex.authorhelper.view.iosdialog.IosDialog;
import com.solvovex.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DraftsChapterFragment extends BasePresenterFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.linear_no_date)
    LinearLayout linearNoDate;

    @BindView(R.id.tv_no_date)
    TextView tvNoDate;

    private EditChapterActivity activity;
    private LoadDataBaseAdapter adapter;


    /**
     * The same list object is given to the adapter's constructor and refilled in place by
     * loadDrafts.
     */
    private List<LocalChapterModel> localChapters = new ArrayList<LocalChapterModel>();

    /**
     * Pattern used to stamp a chapter's time on each move. RecycleChapterFragment parses those
     * stamps with the same pattern to age out bin entries.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void initData() {
        adapter.setItemActionListener(new LoadDataBaseAdapter.ChapterActionListener() {
            @Override
            public void onItemClick(LocalChapterModel model) {
                // Opens NewlyChapterActivity with tag 5, the row's id, book data and the whole
                // model. The recycle bin screen instead sends tag 6 and no modelId.
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 5);
                bundle.putLong("modelId",model.getId());
                bundle.putString("bookId",model.getBookId());
                bundle.putString("bookName", model.getBookName());
                bundle.putSerializable("dataBase", model);
                navigateTo(NewlyChapterActivity.class, bundle);
            }

            @Override
            public void onItemAction(final LocalChapterModel model, int position) {
                // Only the confirm button acts. The message promises recovery for 30 days, which
                // loadRecycled enforces by deleting bin entries that are 30 or more days old.
                final IosDialog iosDialog = new IosDialog(activity);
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
                        moveToRecycleBin(model);
                    }
                });
                iosDialog.show();
            }
        });
    }


    /**
     * 移动到回收站
     */
    private void moveToRecycleBin(LocalChapterModel model) {
        if (model == null) {
            return;
        }

        // Both flags are flipped rather than set, so a draft (drafts true, recycle false) becomes
        // drafts false, recycle true, and the same flip in RecycleChapterFragment undoes it. The
        // fresh time restarts the 30-day count.
        boolean draftsFlag = model.getDraftsFlag();
        boolean recycleFlag = model.getRecycleFlag();

        //加入到回收站后，必须从草稿箱删除
        model.setDraftsFlag(!draftsFlag);
        model.setRecycleFlag(!recycleFlag);
        model.setTime(TimeUtils.getNowString(timeFormat));

        // The lists refresh only if the DAO reports that the update succeeded, and the recycle tab
        // reloads only if the activity already holds it.
        if (LocalChapterDbManager.getInstance().getLocalChapterDao().update(model)) {
            //刷新草稿箱
            loadDrafts();
            //刷新回收站
            RecycleChapterFragment recycleFragment = activity.recycleFragment;
            if (recycleFragment != null) {
                recycleFragment.loadRecycled();
            }
        }

    }

    /**
     * Stores arg1 under agrs1; this class never reads it back.
     */
    public static DraftsChapterFragment newInstance(String arg1) {
        Bundle intent = new Bundle();
        intent.putString("agrs1", arg1);
        DraftsChapterFragment fragment = new DraftsChapterFragment();
        fragment.setArguments(intent);
        return fragment;
    }

    @Override
    protected void initView() {
        activity = (EditChapterActivity) mActivity;

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares the list that loadDrafts refills.
        adapter = new LoadDataBaseAdapter(context, localChapters);
        recyclerView.setAdapter(adapter);

        loadDrafts();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsgEvent(String msg) {
        if ("10001".equals(msg)) {
            loadDrafts();
        }
    }

    /**
     * Rebuilds the list from every row whose bookId equals the activity's novelId, keeps only rows
     * with the drafts flag, then reverses them before display. An empty result shows the
     * placeholder text instead of the list. Any exception, such as one from a call made before
     * initView has set activity and adapter, is only printed.
     */
    public void loadDrafts() {
        try {
            if (localChapters == null) {
                localChapters = new ArrayList<LocalChapterModel>();
            }

            //查询数据库
            List<LocalChapterModel> localChapterModels = LocalChapterDbManager.getInstance().getLocalChapterDao().queryRaw(
                    "WHERE bookId = ?", activity.novelId);

            localChapters.clear();
            for (LocalChapterModel localChapterModel : localChapterModels) {
                boolean draftsFlag = localChapterModel.getDraftsFlag();

                if (draftsFlag) {
                    localChapters.add(localChapterModel);
                }

            }
            Collections.reverse(localChapters);
            adapter.updateChapters(localChapters);

            if (localChapters == null || localChapters.isEmpty()) {
                showViews(linearNoDate);
                hideViews(recyclerView);
                tvNoDate.setText("您的本地章节空空如也～");
            } else {
                hideViews(linearNoDate);
                showViews(recyclerView);
            }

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
        return R.layout.drafts_fragment;
    }

    /**
     * No presenter; this screen reads the local database directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
