/*
 * Lists the current book's local chapters that carry the recycle flag, deletes any whose stored
 * time is 30 or more days old, and lets the user open or restore the rest. initView builds the
 * adapter over localChapters and loads, then initData wires the callbacks, which need that
 * adapter. A restore flips the same two flags that DraftsChapterFragment flips and reloads both
 * fragments through the host activity. The "10000" string event also triggers a reload.
 */
package com.solvovex.authorhelper.ui.fragment.chapter;

import android.os.Bundle;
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
import com.solvovex.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecycleChapterFragment extends BasePresenterFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.linear_no_date)
    LinearLayout linearNoDate;

    @BindView(R.id.tv_no_date)
    TextView tvNoDate;

    private EditChapterActivity activity;
    private LoadDataBaseAdapter adapter;


    /**
     * Shared with the adapter and refilled in place by loadRecycled.
     */
    private List<LocalChapterModel> localChapters = new ArrayList<LocalChapterModel>();
    /**
     * Must match the pattern DraftsChapterFragment uses when it stamps a chapter's time, because
     * loadRecycled parses that stamp with this format.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public static RecycleChapterFragment newInstance(String arg1) {
        Bundle intent = new Bundle();
        intent.putString("agrs1", arg1);
        RecycleChapterFragment fragment = new RecycleChapterFragment();
        fragment.setArguments(intent);
        return fragment;
    }

    @Override
    protected void initData() {
        adapter.setItemActionListener(new LoadDataBaseAdapter.ChapterActionListener() {
            @Override
            public void onItemClick(LocalChapterModel model) {
                // Opens with tag 6 and, unlike the drafts screen, without a modelId.
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 6);
                bundle.putString("bookId",model.getBookId());
                bundle.putString("bookName", model.getBookName());
                bundle.putSerializable("dataBase", model);
                navigateTo(NewlyChapterActivity.class, bundle);
            }

            /**
             * 还原
             */
            @Override
            public void onItemAction(LocalChapterModel model, int position) {
                // Flips both flags, so a bin entry (drafts false, recycle true) returns to the
                // drafts, and stamps the current time as a move to the bin does.
                boolean draftsFlag = model.getDraftsFlag();
                boolean recycleFlag = model.getRecycleFlag();

                //从回收站移回草稿箱
                model.setDraftsFlag(!draftsFlag);
                model.setRecycleFlag(!recycleFlag);
                model.setTime(TimeUtils.getNowString(timeFormat));

                // Reloads only if the DAO reports success, and reloads the drafts tab only if the
                // activity holds one.
                if (LocalChapterDbManager.getInstance().getLocalChapterDao().update(model)) {
                    //刷新回收站
                    loadRecycled();
                    //刷新草稿箱
                    DraftsChapterFragment draftsFragment = activity.draftsFragment;
                    if (draftsFragment != null) {
                        draftsFragment.loadDrafts();
                    }
                }
            }
        });
    }


    @Override
    protected void initView() {
        activity = (EditChapterActivity) mActivity;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new LoadDataBaseAdapter(context, localChapters);
        recyclerView.setAdapter(adapter);
        loadRecycled();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsgEvent(String msg) {
        if ("10000".equals(msg)) {
            loadRecycled();
        }
    }


    /**
     * Purges while it loads. Each bin row's age is measured in units of 86400000 ms (one day) from
     * its stored time to now, and rows aged 30 or more are deleted from the database instead of
     * shown. For example, a chapter binned 31 days ago is deleted on the next load, while one
     * binned 29 days ago stays listed.
     */
    public void loadRecycled() {
        try {
            if (localChapters == null) {
                localChapters = new ArrayList<LocalChapterModel>();
            }

            //查询数据库
            List<LocalChapterModel> localChapterModels = LocalChapterDbManager.getInstance().getLocalChapterDao().queryRaw("WHERE bookId = ?", activity.novelId);
            localChapters.clear();

            for (LocalChapterModel localChapterModel : localChapterModels) {
                boolean recycleFlag = localChapterModel.getRecycleFlag();
                if (recycleFlag) {
                    //计算时间差（天）
                    long timeSpan = TimeUtils.getTimeSpan(localChapterModel.getTime(), TimeUtils.getNowString(timeFormat), timeFormat, 86400000);
                    if (timeSpan >= 30L) {
                        //删除该数据
                        LocalChapterDbManager.getInstance().getLocalChapterDao().delete(localChapterModel);
                    } else {
                        localChapters.add(localChapterModel);
                    }

                }

            }

            // Reversed after filtering, so the display runs opposite to the query order.
            Collections.reverse(localChapters);
            adapter.updateChapters(localChapters);

            // An empty bin shows the placeholder text and hides the list.
            if (localChapters == null || localChapters.isEmpty()) {
                showViews(linearNoDate);
                hideViews(recyclerView);
                tvNoDate.setText("您的回收站空空如也～");
            } else {
                hideViews(linearNoDate);
                showViews(recyclerView);
            }

        } catch (Exception e) {
            // Any exception stops the load partway and is only printed; rows already deleted stay
            // deleted.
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
     * No presenter; all data comes from the local database.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
