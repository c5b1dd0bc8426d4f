/*
 * Lists a book's volumes, one row per volume, using the key of each Group that pairs a volume with
 * its chapter list. Binding decodes the Base64 name and intro, puts the order number in front of
 * the name, and shows an edit icon only for ordinary volumes. Clicking an ordinary volume checks
 * two values stored in SpHelper, then passes the volume and its position to the registered
 * OnVolumeClickListener.
 */
package com.solvovex.authorhelper.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.bean.Get_BookVolumesBean;
import com.solvovex.authorhelper.ui.adapter.volume.ExpandableAdapter.Group;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.utils.NumberChecker;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.StringUtils;
import com.solvovex.util.ToastUtil;

import java.util.List;

/**
 * @ 处理编辑卷分适配处理
 */
public class EditVolumesAdapter extends RecyclerView.Adapter<EditVolumesAdapter.ViewHolder> {
    private Context context;
    /**
     * Must not be null, because getItemCount calls isEmpty on it directly.
     */
    private List<Group<Get_BookVolumesBean.VolumesBean, Get_BookVolumesBean.VolumesBean.NodeListBean>> volumes;

    private OnVolumeClickListener volumeClickListener;

    public EditVolumesAdapter(Context context, List<Group<Get_BookVolumesBean.VolumesBean, Get_BookVolumesBean.VolumesBean.NodeListBean>> mVolumnes) {
        this.context = context;
        this.volumes = mVolumnes;

    }

    @Override
    public EditVolumesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout params on the XML root are not applied to
        // the row.
        return new ViewHolder(View.inflate(context, R.layout.item_volume, null));
    }

    public void setVolumes(List<Group<Get_BookVolumesBean.VolumesBean, Get_BookVolumesBean.VolumesBean.NodeListBean>> volumes) {
        this.volumes = volumes;
        notifyDataSetChanged();
    }

    public void setOnVolumeClickListener(OnVolumeClickListener listener) {
        volumeClickListener = listener;
    }

    public interface OnVolumeClickListener {
        void onVolumeClick(Get_BookVolumesBean.VolumesBean mVolumes, int position);
    }

    @Override
    public int getItemCount() {
        return volumes.isEmpty() ? 0 : volumes.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only the volume (the group key) is used here; the group's chapter list is ignored.
        final Get_BookVolumesBean.VolumesBean mVolumes = volumes.get(position).getKey();

        String mId = mVolumes.getNovelNodeID() + "";
        String mName = Base64Utils.getFromBASE64(mVolumes.getNV_Name());
        String mType = mVolumes.getNV_Type() + "";
        String mInfo = Base64Utils.getFromBASE64(mVolumes.getNV_Info());
        int mOrderBy = mVolumes.getNV_OrderBy();
        // -10000 is treated as 0, so that volume gets no order prefix, no edit icon, and no click
        // action.
        if (mOrderBy == -10000) {
            mOrderBy = 0;
        }

        // Any nonzero order is shown in front of the name, negatives included. For example, order
        // 3 and name X give "3：X", and order -20 gives "-20：X".
        if (mOrderBy != 0) {
            mName = mOrderBy + "：" + mName;
        }
        holder.title.setText(mName);
        if (!TextUtils.isEmpty(mInfo)) {
            // Removes full-width spaces from the intro before it is shown.
            mInfo = mInfo.replaceAll("　", "");
        }
        holder.data.setText(String.format("%s", "简介 ：" + (!StringUtils.isEmpty(mInfo) ? mInfo : "")));

        //排序为0、-20、-10的卷不显示修改图标
        if (mOrderBy == 0 || mOrderBy == -20 || mOrderBy == -10) {
            holder.imgItemVolume.setVisibility(View.GONE);
        } else {
            holder.imgItemVolume.setVisibility(View.VISIBLE);
            holder.imgItemVolume.setBackgroundResource(R.mipmap.edit_volumes_icon);
        }
        // The order is copied into a final local so the anonymous click handler can read it.
        final int clickOrder = mOrderBy;

        holder.linearView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same orders that hide the edit icon (0, -20, -10) make the click do nothing.
                if (!(clickOrder == 0 || clickOrder == -20 || clickOrder == -10)) {
                    //完结书点击时提示已完结，需要修改请联系责编
                    String bookPermission = SpHelper.getDefault().getString("bookPermission");//书籍的完结状态
                    String bookBtnSubmit = SpHelper.getDefault().getString("bookBtnSubmit");//提交按钮
                    // The click is blocked with a toast only when both stored strings are numeric
                    // and both equal 0. If either value is missing, non-numeric or nonzero, the
                    // click passes through; for example, bookPermission "0" with bookBtnSubmit "1"
                    // still reaches the listener.
                    if (NumberChecker.isNumeric(bookPermission)) {
                        if (Integer.valueOf(bookPermission) == 0) {
                            if (NumberChecker.isNumeric(bookBtnSubmit)) {
                                if (Integer.valueOf(bookBtnSubmit) == 0) {
                                    ToastUtil.showShortToast("已完结，需要修改请联系责编");
                                    return;
                                }
                            }
                        }
                    }

                    // The position passed on is the one captured when this row was bound.
                    if (volumeClickListener != null)
                        volumeClickListener.onVolumeClick(mVolumes, position);
                }
            }
        }));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.linear_view)
        LinearLayout linearView;
        @BindView(R.id.tv_id_name)
        TextView title;
        @BindView(R.id.tv_intro)
        TextView data;
        @BindView(R.id.pubDate)
        TextView pubDate;
        @BindView(R.id.tv_setting)
        TextView tvSetting;
        @BindView(R.id.tv_delect)
        TextView delete;
        @BindView(R.id.img_item_volume)
        ImageView imgItemVolume;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
