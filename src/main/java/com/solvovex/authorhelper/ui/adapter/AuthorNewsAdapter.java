/*
 * Fills a RecyclerView with one row per danger-node entry, showing the novel name, the flagged
 * chapter name, a review-state button and the entry's log lines joined into one text. The novel
 * name, chapter name and state name are stored as Base64 and decoded on each bind. The log text is
 * assembled in one StringBuilder that is reused for every row. Callers replace the data with
 * setDangerList and register the state and writing listeners; onBindViewHolder attaches click
 * handlers only when the matching listener is already set.
 */
package com.solvovex.authorhelper.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.bean.Get_DangerListBean;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.view.ExpandableTextView;
import com.solvovex.util.Base64Utils;

import java.util.List;

/**
 * @ 作者消息适配
 */
public class AuthorNewsAdapter extends RecyclerView.Adapter<AuthorNewsAdapter.ViewHolder> {


    /**
     * This list may be null; getItemCount then reports no rows.
     */
    private List<Get_DangerListBean.DangerNodeListBean> dangerList;
    /**
     * This scratch buffer is created on the first bind that has log entries and is cleared at the
     * start of each such bind, so its contents belong only to the row currently being bound.
     */
    StringBuilder infoBuilder = null;
    private StateClickListener stateListener;
    private WritingClickListener writingListener;
    private Context context;

    public AuthorNewsAdapter(List<Get_DangerListBean.DangerNodeListBean> dangerList, Context context) {
        this.dangerList = dangerList;
        this.context = context;
    }

    @Override
    public AuthorNewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot set to false gives the row the parent's
        // layout params without adding it to the parent; RecyclerView adds it later.
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The caller's list object is kept as is, so changes the caller makes to it appear only after
     * the next notify call.
     */
    public void setDangerList(List<Get_DangerListBean.DangerNodeListBean> dangerList) {
        this.dangerList = dangerList;
        notifyDataSetChanged();
    }

    /**
     * Listeners are read at bind time, so rows bound before this call get no state handler until
     * they are bound again.
     */
    public void setStateListener(StateClickListener listener) {
        stateListener = listener;
    }

    public interface StateClickListener {
        void onStateClick(Get_DangerListBean.DangerNodeListBean dangerModele);
    }

    /**
     * Like the state listener, this only affects rows bound after the call.
     */
    public void setWritingListener(WritingClickListener listener) {
        writingListener = listener;
    }

    public interface WritingClickListener {
        void onWritingClick(Get_DangerListBean.DangerNodeListBean dangerModele);
    }

    @Override
    public int getItemCount() {
        // Both a null list and an empty list give zero rows.
        if (dangerList == null) {
            return 0;
        } else {
            return !dangerList.isEmpty() ? dangerList.size() : 0;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final Get_DangerListBean.DangerNodeListBean dangerBean = dangerList.get(position);
        // The decoded state name becomes the button text, and it also decides below whether the
        // button is enabled.
        String mStateName = Base64Utils.getFromBASE64(dangerBean.getCheckStateName());
        List<Get_DangerListBean.DangerNodeListBean.DangerLogInfoListBean> dangerLogInfoList = dangerBean.getDangerLogInfoList();
        dangerBean.getNovelID();
        dangerBean.getNovelNodeID();
        dangerBean.getResultDangerClass();

        // An empty name leaves the text blank; otherwise the decoded name is wrapped in 《》.
        holder.tvNovelName.setText(TextUtils.isEmpty(dangerBean.getN_NovelName()) ? "" : "《" + Base64Utils.getFromBASE64(dangerBean.getN_NovelName()) + "》");
        String nn_Name = TextUtils.isEmpty(dangerBean.getNN_Name()) ? "" : Base64Utils.getFromBASE64(dangerBean.getNN_Name());
        // The prefix is always shown, so an empty chapter name still displays "危险章节：".
        holder.tvNodeName.setText(String.format("%s", "危险章节：" + nn_Name));
        holder.tvStateName.setText(mStateName);

        // 本组备注文案
        holder.tvInfo.setVisibility(View.GONE);

        // tvInfo was hidden just above and is shown again only when the joined text is non-empty,
        // so a recycled row never shows a previous item's notes.
        if (dangerLogInfoList != null && !dangerLogInfoList.isEmpty()) {
            if (infoBuilder == null)
                infoBuilder = new StringBuilder();
            // Clearing the buffer drops the text built for the previous row.
            infoBuilder.delete(0, infoBuilder.length());
            for (int infoIndex = 0; infoIndex < dangerLogInfoList.size(); infoIndex++) {
                String nn_UpdateDate = "";
                String nodeInfo = "";
                String resultTypeName = "";

                Get_DangerListBean.DangerNodeListBean.DangerLogInfoListBean infoListBean = dangerLogInfoList.get(infoIndex);
                resultTypeName = infoListBean.getResultTypeName();
                nn_UpdateDate = infoListBean.getNN_UpdateDate();
                nodeInfo = infoListBean.getLogInfo();

                // Each part gets its separator only when it is present. For example, date D, type
                // T and log L give "D：T；L\n"; with no type the line is "D：L\n".
                if (!TextUtils.isEmpty(nn_UpdateDate))
                    nn_UpdateDate = nn_UpdateDate + "：";
                else
                    nn_UpdateDate = "";
                if (!TextUtils.isEmpty(resultTypeName))
                    resultTypeName = resultTypeName + "；";
                else
                    resultTypeName = "";
                if (!TextUtils.isEmpty(nodeInfo))
                    nodeInfo = nodeInfo + "\n";
                else
                    nodeInfo = "";

                infoBuilder.append(nn_UpdateDate + resultTypeName + nodeInfo);
            }
            // If every entry has all three fields empty, the buffer stays empty and tvInfo stays
            // hidden.
            if (infoBuilder != null && infoBuilder.length() > 0) {
                holder.tvInfo.setVisibility(View.VISIBLE);
                holder.tvInfo.setText(String.format("%s", infoBuilder.toString()));
            }
        }


        boolean mVisible;
        // The button is disabled and grey when the state name contains "审核中"; a null or empty
        // state name leaves it green and enabled.
        mVisible = !TextUtils.isEmpty(mStateName) && mStateName.contains("审核中") ? false : true;
        if (!mVisible) {
            holder.tvStateName.setTextColor(ContextCompat.getColor(context, R.color.common_h3));
            holder.tvStateName.setEnabled(false);
            holder.tvStateName.setBackgroundResource(R.drawable.btn_bg_dcdcdc_5);
        } else {
            holder.tvStateName.setTextColor(ContextCompat.getColor(context, R.color.color_00b551));
            holder.tvStateName.setEnabled(true);
            holder.tvStateName.setBackgroundResource(R.drawable.btn_bg_00b551_5);
        }

        // The handler captures this row's bean, and binding replaces the view's previous handler,
        // so a click acts on the item bound most recently.
        if (writingListener != null) {
            holder.tvWriting.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    writingListener.onWritingClick(dangerBean);
                }
            }));
        }


        if (stateListener != null) {
            holder.tvStateName.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stateListener.onStateClick(dangerBean);
                }
            }));
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_novelName)
        TextView tvNovelName;//小说名称
        @BindView(R.id.tv_nodeName)
        TextView tvNodeName;//标题
        @BindView(R.id.tv_info)
        ExpandableTextView tvInfo;
        @BindView(R.id.tv_writing)
        TextView tvWriting;//去修改
        @BindView(R.id.tv_stateName)
        TextView tvStateName;//审核状态
        @BindView(R.id.tv_updateDate)
        TextView tvUpdateDate;//修改时间
        @BindView(R.id.tv_public_Date)
        TextView tvPublicDate;


        public ViewHolder(View itemView) {
            super(itemView);
            // bind must run before onBindViewHolder touches any field, or those fields are still
            // null.
            ButterKnife.bind(this, itemView);
        }

    }
}
