/*
 * Shows the author's revenue counts in a list with pull-to-refresh. initView builds a
 * VipBookApapter, turns the spinner on and calls onRefresh, which asks the presenter to fetch.
 * Results come back in showRevenueCounts, which fills the adapter or shows the empty-message view.
 * The error callbacks only stop the spinner. An EventBus string "10002" reloads the list, as it
 * does in NewsFragment.
 */
package com.solvovex.authorhelper.ui.fragment.main;

import android.os.Bundle;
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
import com.solvovex.authorhelper.bean.Get_RevenueCountBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.presenter.RevenueRequest;
import com.solvovex.authorhelper.presenter.view.RevenueView;
import com.solvovex.authorhelper.ui.activity.MainActivity;
import com.solvovex.authorhelper.ui.adapter.VipBookApapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StatisticsFragment extends BasePresenterFragment<RevenueView, RevenueRequest> implements RevenueView, SwipeRefreshLayout.OnRefreshListener {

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

    /**
     * Null until the first response, so the adapter is built with a null list.
     */
    private List<Get_RevenueCountBean> revenueList;
    private VipBookApapter adapter;


    /**
     * Stores ags1 in the arguments Bundle under the key "agrs1".
     */
    public static StatisticsFragment newInstance(String ags1) {
        StatisticsFragment fragment = new StatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", ags1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        hideViews(headerLeftTv);
        headerTitleTv.setText("统计");
        MainActivity activity = (MainActivity) getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new VipBookApapter(revenueList, context);
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnabled(true);
        // The spinner is switched on before onRefresh so that it shows while the first fetch runs.
        showRefresh(true);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.touch_up));
        refreshLayout.setOnRefreshListener(this);

        //加载数据数据
        onRefresh();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean useEventBus() {
        // Opts into EventBus delivery so that getEventMsg receives the "10002" reload signal.
        return true;
    }

    @Override
    protected RevenueRequest createPresenter() {
        return new RevenueRequest();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistics;
    }

    /**
     * 展示刷新
     *
     * @param refreshing 刷新中
     */
    public void showRefresh(final boolean refreshing) {
        // The call is posted to the layout's queue and the field is checked again when the
        // Runnable runs, because unbind may clear it in between.
        if (refreshLayout != null) {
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
    public void showErrorMessage(String errorMessage) {
        super.showErrorMessage(errorMessage);
        // Stops the spinner after the base class has reported the error.
        showRefresh(false);

    }

    @Override
    public void handleResponseError(BaseResponse response) {
        super.handleResponseError(response);
        // A rejected response ends the refresh the same way an error does.
        showRefresh(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMsg(String msg) {
        // Any other string is ignored.
        if ("10002".equals(msg)) {
            onRefresh();
        }
    }

    @Override
    public void showRevenueCounts(List<Get_RevenueCountBean> revenue) {
            // The field takes the new value even when it is null or empty; in that case the
            // adapter is cleared and the message view is shown.
            revenueList = revenue;
            showRefresh(false);
            if (revenue != null && !revenue.isEmpty()) {
                adapter.updateBooks(revenue);
                if (revenue != null && !revenue.isEmpty()) {
                    hideViews(linearMsg);
                }
            } else {
                // When the list is empty, the adapter gets a fresh empty list rather than null, so
                // old rows are removed.
                adapter.updateBooks(new ArrayList<Get_RevenueCountBean>());
                showViews(linearMsg);
            }
    }

    @Override
    public void onRefresh() {
        // Reached from the swipe gesture, from initView and from the "10002" event.
        presenter.fetchRevenue();
    }
}
