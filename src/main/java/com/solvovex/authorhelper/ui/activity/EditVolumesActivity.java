/*
 * Runs the volume-management screen for one book. It loads the book's volumes through
 * VolumeListPresenter when the screen opens, on a pull-to-refresh, and when an EventBus message
 * with code 200 arrives. showVolumeDetail receives the result and rebuilds volumeGroups, the list
 * shared with EditVolumesAdapter. It also saves the response's permission and submit flags in
 * SpHelper and replaces this book's cached volume rows in the local database. Tapping a volume or
 * the new-volume button opens NewlyVolumesActivity with the book ID and a "tag" value. The view
 * fields are filled by EditVolumesActivity_ViewBinding.
 */
package com.solvovex.authorhelper.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.base.EventMessage;
import com.solvovex.authorhelper.bean.Get_AuthorBooks;
import com.solvovex.authorhelper.bean.Get_BookVolumesBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.model.VolumesDbManager;
import com.solvovex.authorhelper.model.VolumesModel;
import com.solvovex.authorhelper.presenter.VolumeListPresenter;
import com.solvovex.authorhelper.presenter.view.VolumesDetailView;
import com.solvovex.authorhelper.ui.adapter.EditVolumesAdapter;
import com.solvovex.authorhelper.ui.adapter.volume.ExpandableAdapter.Group;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.LogUtils;
import com.solvovex.util.NetworkUtil;
import com.solvovex.util.SpHelper;
import com.solvovex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditVolumesActivity extends BaseActivity<VolumesDetailView, VolumeListPresenter> implements
        VolumesDetailView,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_right_img1)
    ImageView headerRightImg1;
    @BindView(R.id.header_right_img2)
    ImageView headerRightImg2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.btn_newy_volumes)
    Button btnNewyVolumes;

    private EditVolumesAdapter adapter;
    private Get_AuthorBooks authorBooks;
    private String novelId;//小说id
    private String novelName;//小说名称
    /**
     * Holds the rows last found in the database for this book; cacheVolumes reads them only so
     * they can be deleted.
     */
    private List<VolumesModel> volumeEntities;

    /**
     * The adapter receives this same list instance, so the list is cleared and refilled in place
     * and never replaced.
     */
    private List<Group<Get_BookVolumesBean.VolumesBean, Get_BookVolumesBean.VolumesBean.NodeListBean>> volumeGroups = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_volumes;
    }

    @Override
    public void initViews() {
        headerTitleTv.setText("分卷管理");
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.touch_up));
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new EditVolumesAdapter(context, volumeGroups);
        recyclerView.setAdapter(adapter);
        // 显示刷新头
        setRefreshing(true);
        onRefresh();
        initClickListeners();
    }

    @Override
    public void showErrorMessage(String msg) {
        super.showErrorMessage(msg);
        setRefreshing(false);
    }

    @Override
    public void handleResponseError(BaseResponse baseResponse) {
        super.handleResponseError(baseResponse);
        setRefreshing(false);
    }

    @Override
    public void handleIntent(Intent intent) {
        try {
            // If the extra is absent the screen shows a toast and backs out. If the cast or the
            // intent access throws, the exception is only printed, and novelId and novelName stay
            // null.
            authorBooks = (Get_AuthorBooks) intent.getSerializableExtra("booksBean");
            if (authorBooks == null) {
                ToastUtil.showShortToast("获取数据失败，请重试！");
                onBackClicked();
                return;
            }
            novelId = authorBooks.getNovelID();
            novelName = authorBooks.getN_NovelName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClickListeners() {
        headerLeftTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        }));

        btnNewyVolumes.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkConnected()) {
                    showTip("请确认网络连接！");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("bookId", novelId);
                // The new-volume route passes only the book ID with tag 3, while editing an
                // existing volume passes tag 1 together with the volume and the decoded book name.
                bundle.putInt("tag", 3);
                navigateTo(NewlyVolumesActivity.class, bundle);
            }
        }));

        adapter.setOnVolumeClickListener(new EditVolumesAdapter.OnVolumeClickListener() {
            @Override
            public void onVolumeClick(Get_BookVolumesBean.VolumesBean volumesBean, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("volumesBean", volumesBean);
                bundle.putString("bookId", novelId);
                bundle.putInt("tag", 1);
                bundle.putString("bookName", Base64Utils.getFromBASE64(novelName));
                navigateTo(NewlyVolumesActivity.class, bundle);
            }
        });
    }

    @Override
    public void showVolumeDetail(Get_BookVolumesBean volumeBean) {
        setRefreshing(false);
        String permission = volumeBean.getPermission();
        String btnSubmit = volumeBean.getBtnSubmit();
        SpHelper.getDefault().putString("bookPermission", permission);
        SpHelper.getDefault().putString("bookBtnSubmit", btnSubmit);

        List<Get_BookVolumesBean.VolumesBean> volumes = volumeBean.getVolumes();
        // The list is cleared in place so the adapter's reference stays valid before it is
        // refilled.
        if (volumeGroups != null && !volumeGroups.isEmpty()) {
            volumeGroups.clear();
        }
        for (int i = 0; i < volumes.size(); i++) {
            Get_BookVolumesBean.VolumesBean volumesBean = volumes.get(i);
            List<Get_BookVolumesBean.VolumesBean.NodeListBean> nodeList = volumesBean.getNodeList();
            // Each group gets its own ArrayList copy of the volume's node list, so later changes
            // to the response do not change what the adapter shows.
            volumeGroups.add(new Group<Get_BookVolumesBean.VolumesBean, Get_BookVolumesBean.VolumesBean.NodeListBean>(volumesBean, new ArrayList<Get_BookVolumesBean.VolumesBean.NodeListBean>() {{
                addAll(nodeList);
            }}));
        }
        adapter.setVolumes(volumeGroups);
        cacheVolumes(volumes);
    }

    /**
     * 缓存数据
     */
    private void cacheVolumes(List<Get_BookVolumesBean.VolumesBean> volumes) {
        // A null or empty response returns before the delete, so the book's earlier cached rows
        // are kept.
        if (volumes == null || volumes.isEmpty()) {
            return;
        }
        // Stored rows for this bookId are looked up and passed to deleteList before the loop writes the new
        // ones.
        volumeEntities = VolumesDbManager.getInstance().getVolumesDao().queryRaw("WHERE bookId = ?", novelId);
        VolumesDbManager.getInstance().getVolumesDao().deleteList(volumeEntities);

        for (Get_BookVolumesBean.VolumesBean volume : volumes) {
            String volumesName = Base64Utils.getFromBASE64(volume.getNV_Name());
            int volumesId = volume.getNovelVolumeID();
            int volumesNumber = volume.getNV_OrderBy();
            int volumesType = volume.getNV_Type();
            String volumesIntro = Base64Utils.getFromBASE64(volume.getNV_Info());
            // Volumes whose decoded name is "自动保存的章节" are left out of the cache, although they
            // were still added to volumeGroups and are shown in the list.
            if ("自动保存的章节".equals(volumesName)) {
                continue;
            }
            VolumesModel volumesModel = new VolumesModel();
            volumesModel.setBookId(novelId);
            volumesModel.setBookName(Base64Utils.getFromBASE64(novelName));
            // Numeric IDs, order and type are stored as strings: for example, a volume ID of 12 is
            // saved as "12".
            volumesModel.setVolumesId(volumesId + "");
            volumesModel.setVolumesNumber(volumesNumber + "");
            volumesModel.setVolumesType(volumesType + "");
            volumesModel.setVolumesName(volumesName);
            volumesModel.setVolumesIntro(volumesIntro);
            VolumesDbManager.getInstance().getVolumesDao()
                    .save(volumesModel);
        }
    }

    // 加载分卷数据
    @Override
    public void onRefresh() {
        presenter.loadVolumes(novelId);
    }

    // 更新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsgEvent(EventMessage eventMsg) {
        if (AppUtils.isApkInDebug()) {
            LogUtils.debug("Event接收信息 刷新目录 = " + eventMsg.toString());
        }
        // Only a message code of 200 reloads the list; any other code is logged in debug builds
        // and otherwise ignored.
        if (Integer.valueOf(eventMsg.getCode()) == 200) {
            onRefresh();
        }
    }

    @Override
    public VolumeListPresenter createPresenter() {
        return new VolumeListPresenter();
    }

    public void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null) {
            // The change is posted to the layout's message queue, so it runs on the UI thread. It
            // is checked again inside the runnable because unbind can set refreshLayout to null
            // before the post runs.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(refreshing);
                    }
                }
            });
        }
    }

    @Override
    protected boolean useEventBus() {
        // Returning true opts this activity into EventBus delivery, which getMsgEvent needs in
        // order to receive refresh messages.
        return true;
    }


}
