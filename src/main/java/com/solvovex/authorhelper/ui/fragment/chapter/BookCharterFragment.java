/*
 * Shows a book's volumes, each with its chapters, as expandable groups, reloads them from the
 * server, and mirrors the volume list into a local database table. initView builds the adapter and
 * asks the VolumeRequest presenter for the node list and for the form state. Results come back
 * through the NodeFormView callbacks showVolumes, showNodeStatus and showNodeFormState, and the
 * error callbacks stop the pull-to-refresh spinner. A swipe, the two event-bus handlers and a
 * completed volume delete all re-enter onRefresh, which reads the current bookId.
 */
package com.solvovex.authorhelper.ui.fragment.chapter;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenterFragment;
import com.solvovex.authorhelper.base.EventMessage;
import com.solvovex.authorhelper.bean.Get_BookVolumesBean;
import com.solvovex.authorhelper.bean.Get_NodeFormStateBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.model.VolumesDbManager;
import com.solvovex.authorhelper.model.VolumesModel;
import com.solvovex.authorhelper.presenter.VolumeRequest;
import com.solvovex.authorhelper.presenter.view.NodeFormView;
import com.solvovex.authorhelper.ui.activity.EditChapterActivity;
import com.solvovex.authorhelper.ui.adapter.volume.ExpandableAdapter;
import com.solvovex.authorhelper.ui.adapter.volume.VolumeChapterAdapter;
import com.solvovex.authorhelper.view.iosdialog.IosDialog;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.LogUtils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 分卷及章节目录页面
 */
public class BookCharterFragment extends BasePresenterFragment<NodeFormView, VolumeRequest> implements NodeFormView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    //卷 及章节 分组容器
    private List<ExpandableAdapter.Group<Get_BookVolumesBean.VolumesBean, Get_BookVolumesBean.VolumesBean.NodeListBean>> volumeNodes = new ArrayList<>();
    /**
     * Created in initView; showDeleteVolumeDialog and showVolumes both call into it, so they rely
     * on initView having run.
     */
    private VolumeChapterAdapter adapter;
    /**
     * The host activity, cast once in initView, so the fragment must be hosted by
     * EditChapterActivity or the cast throws.
     */
    private EditChapterActivity activity;
    /**
     * Key for every presenter request and for the local volume rows; set through setBookId before
     * the view is built.
     */
    public String bookId;
    public String bookName;

    /**
     * Registers the adapter's delete callback and shows nothing itself. Each delete request from a
     * volume row opens a confirm dialog whose positive button calls deleteVolume, while the
     * negative button does nothing more. The volume name is stored Base64-encoded, so it is
     * decoded before display.
     */
    private void showDeleteVolumeDialog() {
        adapter.setDeleteListener(new VolumeChapterAdapter.VolumeDeleteListener() {
            @Override
            public void onDelete(final Get_BookVolumesBean.VolumesBean volume) {
                final IosDialog iosDialog = new IosDialog(activity);
                iosDialog.builder();
                iosDialog.setTitle("温馨提示");
                iosDialog.setMsg("是否要删除分卷：" + Base64Utils.getFromBASE64(volume.getNV_Name()) + "？");
                iosDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                iosDialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteVolume(volume);
                    }
                });
                iosDialog.show();
            }
        });
    }


    /**
     * 保存当前分卷列表到本地数据库
     */
    private void saveVolumes(List<Get_BookVolumesBean.VolumesBean> volumesBeans) {
        // Replaces this book's rows as a whole: every existing row for bookId is deleted before
        // the new list is inserted, so volumes gone from the server also disappear locally. A null
        // or empty list returns before the delete and leaves the old rows in place, and any
        // exception is only printed.
        try {
            if (volumesBeans == null || volumesBeans.isEmpty()) {
                return;
            }

            //获取当前书所有卷，然后将其全部删除
            List<VolumesModel> volumesModels = VolumesDbManager.getInstance().getVolumesDao().queryRaw("WHERE bookId = ?", bookId);
            VolumesDbManager.getInstance().getVolumesDao().deleteList(volumesModels);


            for (Get_BookVolumesBean.VolumesBean volumesBean : volumesBeans) {
                //卷名称
                String volumesName = Base64Utils.getFromBASE64(volumesBean.getNV_Name());
                //卷ID
                int volumesId = volumesBean.getNovelVolumeID();
                //卷顺序
                int orderBy = volumesBean.getNV_OrderBy();
                //卷类型
                int type = volumesBean.getNV_Type();
                //卷描述
                String info = Base64Utils.getFromBASE64(volumesBean.getNV_Info());

                // The comparison runs on the decoded name, so a volume named 自动保存的章节 is left out
                // of the table even though the adapter still shows it.
                if ("自动保存的章节".equals(volumesName)) {
                    continue;
                }

                VolumesModel volumesModel = new VolumesModel();
                volumesModel.setBookId(bookId);
                // bookName is decoded here as well, so the field is expected to hold Base64 text.
                volumesModel.setBookName(Base64Utils.getFromBASE64(bookName));
                // ID, order and type are stored as strings, and showNodeStatus matches volumesId
                // in the same form: for example, 42 becomes "42".
                volumesModel.setVolumesId("" + volumesId);
                volumesModel.setVolumesNumber("" + orderBy);
                volumesModel.setVolumesType("" + type);
                volumesModel.setVolumesName(volumesName);
                volumesModel.setVolumesIntro(info);
                VolumesDbManager.getInstance().getVolumesDao().insert(volumesModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores arg1 under the key agrs1, but nothing in this class reads it back; bookId and
     * bookName arrive through the setters instead.
     */
    public static BookCharterFragment newInstance(String arg1) {
        Bundle intent = new Bundle();
        intent.putString("agrs1", arg1);
        BookCharterFragment fragment = new BookCharterFragment();
        fragment.setArguments(intent);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        activity = (EditChapterActivity) mActivity;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        //adapter
        adapter = new VolumeChapterAdapter(activity, bookId, bookName);
        // The adapter built just above received bookId and bookName by value, so later setBookId
        // or setBookName calls do not reach it.
        recyclerView.setAdapter(adapter);
        //刷新
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.touch_up));
        //刷新事件
        refreshLayout.setOnRefreshListener(this);
        //刷新请求章节列表
        setRefreshingState(true);
        // The spinner is switched on by hand because calling onRefresh directly does not make
        // SwipeRefreshLayout show it. showVolumes or an error callback switches it off.
        onRefresh();
        recyclerView.setNestedScrollingEnabled(false);
        //删卷事件
        showDeleteVolumeDialog();

        // Requests the form state separately. Its answer arrives in showNodeFormState and decides
        // whether the activity's newBookButton is visible.
        presenter.loadNodeFormState(bookId);
    }

    /**
     * 删除分卷
     */
    public void deleteVolume(Get_BookVolumesBean.VolumesBean volum) {
        // The loading indicator shown here is hidden in showNodeStatus.
        showLoading();
        presenter.deleteVolume(bookId, volum.getNovelVolumeID());
    }

    @Override
    public int getLayoutId() {
        return R.layout.refewsh_recycler_view;
    }

    @Override
    protected VolumeRequest createPresenter() {
        return new VolumeRequest();
    }

    /**
     * 分卷 逆转列表 并显示
     */
    public void reverseVolumeList() {
        // Reverses volumeNodes in place and passes it to the adapter again, so repeated calls flip
        // the order back and forth. An empty list is left alone, and the next showVolumes rebuilds
        // the list in server order.
        if (volumeNodes == null || volumeNodes.isEmpty()) {
            return;
        }

        Collections.reverse(volumeNodes);
        adapter.setVolumes(volumeNodes);
    }


    /**
     * 显示错误消息
     */
    @Override
    public void showErrorMessage(String msg) {
        // Besides the base handling, stops the refresh spinner so a failed load does not leave it
        // turning.
        super.showErrorMessage(msg);
        setRefreshingState(false);
    }


    /**
     * 显示错误消息
     */
    @Override
    public void handleResponseError(BaseResponse baseResponse) {
        // Stops the spinner here as well, for error responses from the server.
        super.handleResponseError(baseResponse);
        setRefreshingState(false);
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    /**
     * Posts the change to the layout's message queue instead of applying it immediately.
     * refreshLayout is checked again inside the Runnable because unbind sets it to null, and that
     * can happen before the posted code runs.
     */
    public void setRefreshingState(final boolean refreshing) {
        if (null != refreshLayout) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (null != refreshLayout) {
                        refreshLayout.setRefreshing(refreshing);
                    }
                }
            });
        }
    }

    /**
     * Runs on the main thread; of all string events, only "10002" triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMsg(String msg) {
        if ("10002".equals(msg)) {
            onRefresh();
        }
    }


    /**
     * Reloads only when the message code parses to 200. A code that is not numeric makes
     * Integer.valueOf throw NumberFormatException out of this handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsgEvent(EventMessage message) {
        if (AppUtils.isApkInDebug()) LogUtils.debug("Event接收信息 刷新目录 = " + message.toString());
        if (Integer.valueOf(message.getCode()) == 200) {
            onRefresh();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Always shows the delete-success toast. It then removes the first local row whose string
     * volumesId equals id as text (for example, id 42 matches "42") and reloads from the server,
     * which rewrites the table again through saveVolumes.
     */
    @Override
    public void showNodeStatus(String msg, int id) {
        hideLoading();
        ToastUtil.showShortToast("删除成功");
        //删除本地数据库
        List<VolumesModel> volumesModels = VolumesDbManager.getInstance().getVolumesDao().queryRaw("WHERE bookId = ?", bookId);
        for (VolumesModel volumesModel : volumesModels) {
            if (volumesModel.getVolumesId().equals("" + id)) {
                VolumesDbManager.getInstance().getVolumesDao().delete(volumesModel);
                break;
            }
        }
        //刷新列表
        //请求章节列表
        onRefresh();
    }

    @Override
    public void showNodeFormState(Get_NodeFormStateBean bean) {
        // Shows or hides the host activity's newBookButton according to isBtnSubmitEnabled. A null
        // bean, a detached fragment or another host activity makes this throw, and the exception
        // is only printed.
        try {
            boolean btnSubmitEnabled = bean.isBtnSubmitEnabled();
            EditChapterActivity activity = (EditChapterActivity) getActivity();
            if (!btnSubmitEnabled) {
                //不可点
                hideViews(activity.newBookButton);
            } else {
                showViews(activity.newBookButton);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only starts the request; showVolumes or an error callback later stops the spinner.
     */
    @Override
    public void onRefresh() {
        //请求章节列表
        presenter.loadNodeList(bookId);
    }

    @Override
    public void showVolumes(Get_BookVolumesBean volumesBean) {
        // The spinner is stopped first, so it also ends when the processing below fails.
        setRefreshingState(false);
        try {
            //重新保存权限 以及 提交按钮状态
            SpHelper.getDefault().putString("bookPermission", volumesBean.getPermission());
            SpHelper.getDefault().putString("bookBtnSubmit", volumesBean.getBtnSubmit());
            //卷 集合
            List<Get_BookVolumesBean.VolumesBean> volumes = volumesBean.getVolumes();
            //清空数据源
            if (volumeNodes != null && !volumeNodes.isEmpty()) {
                // volumeNodes is emptied and refilled in place rather than replaced, so the
                // adapter receives the same list object every time.
                volumeNodes.clear();
            }

            // Every volume becomes a group, including one named 自动保存的章节, because that name is
            // filtered out only later inside saveVolumes.
            for (int i = 0; i < volumes.size(); i++) {
                Get_BookVolumesBean.VolumesBean volumesBean1 = volumes.get(i);
                // Each group gets its own copy of this chapter list, made by an anonymous
                // ArrayList whose initializer calls addAll. A null node list makes addAll throw,
                // which abandons the whole update in the catch below.
                final List<Get_BookVolumesBean.VolumesBean.NodeListBean> nodeList = volumesBean1.getNodeList();
                //加载列表
                ExpandableAdapter.Group<Get_BookVolumesBean.VolumesBean, Get_BookVolumesBean.VolumesBean.NodeListBean>
                        group = new ExpandableAdapter.Group<Get_BookVolumesBean.VolumesBean, Get_BookVolumesBean.VolumesBean.NodeListBean>(volumesBean1, new ArrayList<Get_BookVolumesBean.VolumesBean.NodeListBean>() {
                    {
                        addAll(nodeList);
                    }
                });
                //卷 及 卷下的章节集合 并放入分组容器
                volumeNodes.add(group);
            }

            //数据刷新
            adapter.setVolumes(volumeNodes);
            //保存当前列表到本地
            saveVolumes(volumes);
            //总字数
            String novelWordCount = volumesBean.getNovelWordCount();
            ((EditChapterActivity) getActivity()).wordCountText.setText("总字数：" + novelWordCount + "字");
        } catch (Exception e) {
            // Failures, such as a null volume list or a word-count write to a host that is not
            // EditChapterActivity, are only printed; the spinner has already been stopped.
            e.printStackTrace();
        }


    }
}
