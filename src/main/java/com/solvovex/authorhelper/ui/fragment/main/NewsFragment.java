/*
 * Shows the author a list of flagged chapters, each tied to a book, with pull-to-refresh, and lets
 * the author answer one with a written report or open it for editing. initView builds the adapter
 * around dangerList, turns the spinner on and calls onRefresh, which asks the presenter to load.
 * The list arrives in showDangerList; showErrorMessage and handleResponseError only stop the
 * spinner. A report sent from ReplyEditTextBottomPopup goes through presenter.checkDangerNode, and
 * its result comes back in handleDangerResponse, which reloads on code 200. An EventBus string
 * "10002" also triggers a reload.
 */
package com.solvovex.authorhelper.ui.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BasePresenterFragment;
import com.solvovex.authorhelper.bean.Get_DangerListBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.presenter.DangerNodeRequest;
import com.solvovex.authorhelper.presenter.view.DangerListView;
import com.solvovex.authorhelper.ui.activity.MainActivity;
import com.solvovex.authorhelper.ui.activity.NewlyChapterActivity;
import com.solvovex.authorhelper.ui.adapter.AuthorNewsAdapter;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.utils.countdown.CountDownBuilder;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.LogUtils;
import com.solvovex.util.NetworkUtils;
import com.solvovex.util.ToastUtil;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;

import com.lxj.xpopup.interfaces.XPopupCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BasePresenterFragment<DangerListView, DangerNodeRequest> implements DangerListView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * These fields are filled from the layout by NewsFragment_ViewBinding and set back to null by
     * its unbind, which is why refreshLayout is null-checked before use.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.linear_msg)
    LinearLayout linearMsg;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;

    private AuthorNewsAdapter adapter;
    /**
     * Only touched in showRefresh, which cancels it and clears it before each spinner change.
     */
    private CountDownBuilder refreshTask;

    /**
     * The same list instance is handed to the adapter at construction and on every setDangerList
     * call, and showDangerList clears and refills it in place.
     */
    List<Get_DangerListBean.DangerNodeListBean> dangerList = new ArrayList<>();
    private MainActivity activity;


    /**
     * The argument is stored in the arguments Bundle under the key "agrs1".
     */
    public static NewsFragment newInstance(String ags1) {
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", ags1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        hideViews(headerLeftTv);
        headerTitleTv.setText("消息");
        // The host must be a MainActivity, or this cast throws ClassCastException; the activity is
        // later used as the Context for the reply popup.
        activity = (MainActivity) mActivity;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AuthorNewsAdapter(dangerList, context);
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnabled(true);
        // The spinner is switched on before the first onRefresh so that it is already showing
        // while the initial load runs; the posted call lands after any pending layout work.
        showRefresh(true);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.touch_up));
        refreshLayout.setOnRefreshListener(this);

        //加载数据数据
        onRefresh();

        initAdapterListeners();
    }

    private void initAdapterListeners() {
        // A state click needs a connection; the node's numeric ids are then turned into strings
        // (novelID 15 becomes "15") and passed to a new ReplyEditTextBottomPopup.
        adapter.setStateListener(new AuthorNewsAdapter.StateClickListener() {
            @Override
            public void onStateClick(Get_DangerListBean.DangerNodeListBean bean) {
                if (!NetworkUtils.isConnected(context)) {
                    ToastUtil.showShortToast(getString(R.string.confirm_net_link));
                    return;
                }
                int novelID = bean.getNovelID();
                int novelNodeID = bean.getNovelNodeID();
                String bookId = novelID + "";
                String nodeId = novelNodeID + "";
                com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(activity);
                builder.autoOpenSoftInput(Boolean.TRUE);
                builder.setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                // The popup is an inner class of this fragment, so its submit button can reach
                // this fragment's presenter and loading helpers.
                BasePopupView popupView = new ReplyEditTextBottomPopup(activity, bookId, nodeId);
                builder.asCustom(popupView);
                // The builder is given the popup through asCustom, and show is then called on the
                // popup view itself.
                popupView.show();
            }
        });
        // A writing click also needs a connection, then opens NewlyChapterActivity for the chosen
        // node with tag 2 and the book and node ids and names.
        adapter.setWritingListener(new AuthorNewsAdapter.WritingClickListener() {
            @Override
            public void onWritingClick(Get_DangerListBean.DangerNodeListBean dangerNodeBean) {
                if (!NetworkUtils.isConnected(context)) {
                    ToastUtil.showShortToast(getString(R.string.confirm_net_link));
                    return;
                }
                int novelID = dangerNodeBean.getNovelID();
                int novelNodeID = dangerNodeBean.getNovelNodeID();
                // Chapter and book names arrive Base64-encoded in the bean and are decoded here
                // before they go into the Bundle.
                String nodeName = Base64Utils.getFromBASE64(dangerNodeBean.getNN_Name());
                String bookName = Base64Utils.getFromBASE64(dangerNodeBean.getN_NovelName());
                String bookId = novelID + "";
                String nodeId = novelNodeID + "";
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 2);
                bundle.putString("bookId", bookId);
                bundle.putString("bookName", bookName);
                bundle.putString("nodeId", nodeId);
                bundle.putString("nodeName", nodeName);
                navigateTo(NewlyChapterActivity.class, bundle);
            }
        });
    }

    /**
     * Left empty; the first load is started from initView instead.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected boolean useEventBus() {
        // Returning true opts this fragment into EventBus delivery, which getEventMsg depends on.
        return true;
    }

    @Override
    protected DangerNodeRequest createPresenter() {
        return new DangerNodeRequest();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    /**
     * 展示异常
     *
     * @param errorMessage 异常信息
     */
    @Override
    public void showErrorMessage(String errorMessage) {
        // After the base class has shown the error, the spinner is stopped so that it does not
        // keep turning after a failed load.
        super.showErrorMessage(errorMessage);
        showRefresh(false);
    }

    /**
     * Cancels any pending refreshTask, then posts setRefreshing to the layout's message queue, so
     * the change runs on the UI thread after work already queued there.
     */
    public void showRefresh(final boolean refreshing) {
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    // The field is checked again inside the Runnable because unbind can set it to
                    // null between the post and the run.
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(refreshing);
                    } else {
                        LogUtils.log("刷新控件为null！");
                    }
                }
            });
        }
    }

    @Override
    public void handleResponseError(BaseResponse response) {
        super.handleResponseError(response);
        // A rejected response ends the refresh the same way an error does.
        showRefresh(false);
    }

    /**
     * Runs on the main thread, so it can call onRefresh directly; any string other than "10002" is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMsg(String msg) {
        if ("10002".equals(msg)) {
            onRefresh();
        }
    }

    /**
     * Flattens per-book groups into a single row list: each node gets its book's name, id and
     * danger class copied onto it, so the adapter can draw a row from the node alone. For example,
     * two books with 3 and 1 nodes give 4 rows. A null or empty response clears the list and shows
     * linearMsg.
     */
    @Override
    public void showDangerList(List<Get_DangerListBean> danger) {
        showRefresh(false);
        if (danger != null && !danger.isEmpty()) {
            // Recreates the list if it is null before it is cleared and refilled.
            if (dangerList == null) {
                dangerList = new ArrayList<>();
            }
            dangerList.clear();
            for (int i = 0; i < danger.size(); i++) {
                Get_DangerListBean listBean = danger.get(i);
                List<Get_DangerListBean.DangerNodeListBean> bookList = listBean.getDangerNodeList();
                String bookName = listBean.getN_NovelName();
                int novelID = listBean.getNovelID();
                int resultDangerClass = listBean.getResultDangerClass();
                for (int j = 0; j < bookList.size(); j++) {
                    Get_DangerListBean.DangerNodeListBean bookBean = bookList.get(j);
                    bookBean.getCheckStateName();
                    bookBean.setN_NovelName(bookName);
                    bookBean.setNovelID(novelID);
                    bookBean.setResultDangerClass(resultDangerClass);
                    dangerList.add(bookBean);
                }
                // This runs once per book inside the outer loop, so with N books the adapter is
                // updated N times and the last call carries the full list. If every book has an
                // empty node list, linearMsg keeps its earlier visibility.
                adapter.setDangerList(dangerList);
                if (dangerList != null && !dangerList.isEmpty()) {
                    // The empty-message view is hidden here and shown again when a refresh
                    // returns no rows.
                    hideViews(linearMsg);
                }
            }
        } else {
            // The list is cleared in place, so the adapter's copy of the reference also sees no
            // rows.
            dangerList.clear();
            adapter.setDangerList(dangerList);
            showViews(linearMsg);
        }
    }

    /**
     * Reached from the swipe gesture, from initView, from the "10002" event and after a report is
     * accepted; in each case it only asks the presenter for a fresh list.
     */
    @Override
    public void onRefresh() {
        presenter.loadDangerList();
    }

    @Override
    public void handleDangerResponse(BaseResponse response) {
        // Hides the loading indicator that the popup's submit button turned on.
        hideLoading();
        // The server message is Base64-decoded; if it decodes to empty text, a generic success or
        // failure toast is chosen by the code instead.
        String msg = Base64Utils.getFromBASE64_2(response.getMsg());
        int code = response.getCode();
        if (TextUtils.isEmpty(msg)) {
            if (code == 200) {
                msg = "提交成功";
            } else {
                msg = "提交失败";
            }
        }
        ToastUtil.showShortToast(msg);
        // Only code 200 reloads the list, so the answered chapter's new state is shown; other
        // codes leave the list as it is.
        if (code == 200) {
            //加载数据数据
            onRefresh();

        }
    }

    /**
     * A bottom sheet where the author types a review report for one chapter, identified by the
     * book and node id strings passed in.
     */
    public class ReplyEditTextBottomPopup extends BottomPopupView {

        private final String bookId;
        private final String nodeId;

        public ReplyEditTextBottomPopup(Context context, String bookId, final String nodeId) {
            super(context);
            this.bookId = bookId;
            this.nodeId = nodeId;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.reply_edittext_bottom_popup;
        }

        /**
         * Wires the back icon to close the sheet and the submit button to send the report; both
         * listeners are wrapped in DebouncedClickListener.
         */
        @Override
        protected void onCreate() {
            super.onCreate();
            //返回
            ImageView imgBack = (ImageView) findViewById(R.id.header_left_tv);
            imgBack.setOnClickListener(new DebouncedClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            }));
            //编辑框
            final EditText commentEdit = (EditText) findViewById(R.id.et_comment);
            //提交
            Button submit = (Button) findViewById(R.id.stv_pos);
            // The trimmed text must be 10 to 400 characters: 9 characters gets the too-short
            // toast, 401 gets the too-long toast, and 10 or 400 is sent. On send, the sheet shows
            // loading, submits through the fragment's presenter and closes at once; the result
            // arrives later in handleDangerResponse.
            submit.setOnClickListener(new DebouncedClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = commentEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(content) || content.length() < 10) {
                        ToastUtil.showShortToast("章节审核报告字数不能少于10字！");
                    } else {
                        if (content.length() > 400) {
                            ToastUtil.showShortToast("章节审核报告字数不能多于400字！");
                            return;
                        }
                        showLoading();
                        presenter.checkDangerNode(bookId, nodeId, content);
                        dismiss();
                    }
                }
            }));
        }

        /**
         * Adds nothing beyond the superclass setup; all view wiring is in onCreate.
         */
        @Override
        protected void initPopupContent() {
            super.initPopupContent();
        }
    }
}
