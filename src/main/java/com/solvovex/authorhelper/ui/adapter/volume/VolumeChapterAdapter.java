/*
 * Shows a book's volumes as expandable rows, with their chapters as child rows, on top of
 * ExpandableAdapter. Volume rows show the order number, name and intro. They offer settings and
 * delete actions, which are blocked when both stored flags bookPermission and bookBtnSubmit read
 * as 0. Chapter rows show the name, volume name, word count, a date and status tags. Clicking a
 * chapter row opens NewlyChapterActivity. Names are passed through Base64Utils.getFromBASE64
 * before display.
 */
package com.solvovex.authorhelper.ui.adapter.volume;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.bean.Get_BookVolumesBean;
import com.solvovex.authorhelper.ui.activity.EditChapterActivity;
import com.solvovex.authorhelper.ui.activity.NewlyChapterActivity;
import com.solvovex.authorhelper.ui.activity.NewlyVolumesActivity;
import com.solvovex.authorhelper.utils.NumberChecker;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.SpHelper;
import com.solvovex.util.StringUtils;
import com.solvovex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class VolumeChapterAdapter extends ExpandableAdapter<VolumeChapterAdapter.VolumeViewHolder, VolumeChapterAdapter.ChapterViewHolder> {

    /**
     * The same list handed to setGroups, so the group indices given to the bind callbacks index
     * this list directly.
     */
    private List<Group<Get_BookVolumesBean.VolumesBean, Get_BookVolumesBean.VolumesBean.NodeListBean>> volumeGroups = new ArrayList<>();
    private final String bookId, bookName;
    private EditChapterActivity activity;
    private VolumeDeleteListener deleteListener;

    /**
     * Use this instead of setGroups alone. Otherwise volumeGroups stays empty and binding fails.
     */
    public void setVolumes(List<Group<Get_BookVolumesBean.VolumesBean, Get_BookVolumesBean.VolumesBean.NodeListBean>> groups) {
        volumeGroups = groups;
        setGroups(groups);
    }

    public VolumeChapterAdapter(Activity activityContext, String bookId, String bookName) {
        // The caller must be an EditChapterActivity, since navigation goes through its navigateTo.
        // Any other Activity throws ClassCastException here.
        activity = (EditChapterActivity) activityContext;
        this.bookId = bookId;
        this.bookName = bookName;
    }

    @Override
    public RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent) {
        return new VolumeViewHolder( LayoutInflater.from(parent.getContext()).inflate(R.layout.item_volume, parent, false));
    }

    @Override
    public void bindGroupViewHolder(RecyclerView.ViewHolder holder, final int groupIndex) {
        //这一个分卷
        final Get_BookVolumesBean.VolumesBean volume = volumeGroups.get(groupIndex).getKey();
        int NovelID = volume.getNovelVolumeID();
        int NV_OrderBy = volume.getNV_OrderBy();
        // -10000 is treated exactly like 0. The row then gets no number prefix and no setting or
        // delete views.
        if (NV_OrderBy == -10000) {
            NV_OrderBy = 0;
        }
        String str;
        if (NV_OrderBy == 0) {
            str = Base64Utils.getFromBASE64(volume.getNV_Name());
        } else {
            // Example: order 3 and name X display as "3：X" with a full-width colon.
            str = String.format("%s", NV_OrderBy + "：" + Base64Utils.getFromBASE64(volume.getNV_Name()));
        }
        ((VolumeViewHolder) holder).nameView.setText(str);
        String introString = Base64Utils.getFromBASE64(volume.getNV_Info());
        if (!TextUtils.isEmpty(introString)) {
            introString = introString.replaceAll("\u3000", "");//去掉简介所有的全角空格
        }
        ((VolumeViewHolder) holder).introView.setText(String.format("%s", "简介 ：" + (!StringUtils.isEmpty(introString) ? introString : "")));
        // Orders 0 (including a remapped -10000), -20 and -10 hide both action views.
        if (NV_OrderBy == 0 || NV_OrderBy == -20 || NV_OrderBy == -10) {
            ((VolumeViewHolder) holder).settingView.setVisibility(View.GONE);
            ((VolumeViewHolder) holder).deleteView.setVisibility(View.GONE);

        } else {
            ((VolumeViewHolder) holder).settingView.setVisibility(View.VISIBLE);
            ((VolumeViewHolder) holder).deleteView.setVisibility(View.VISIBLE);
        }
        ((VolumeViewHolder) holder).settingView.setOnClickListener(v -> {//设置分卷
            // Re-read from SpHelper on each click, so the latest stored values apply. The action
            // is blocked only when both are numeric and equal 0. Example: "0" and "1" lets it
            // through.
            String bookPermission = SpHelper.getDefault().getString("bookPermission");
            String bookBtnSubmit = SpHelper.getDefault().getString("bookBtnSubmit");
            if (NumberChecker.isNumeric(bookPermission) && (Integer.valueOf(bookPermission) == 0) && NumberChecker.isNumeric(bookBtnSubmit) && Integer.valueOf(bookBtnSubmit) == 0) {
                ToastUtil.showShortToast("已完结，需要修改请联系责编");
                return;
            }

            // tag 1 together with the volume bean is what is handed to NewlyVolumesActivity.
            Bundle bundle = new Bundle();
            bundle.putSerializable("volumesBean", volume);
            bundle.putString("bookId", bookId);
            bundle.putInt("tag", 1);
            bundle.putString("bookName", Base64Utils.getFromBASE64(bookName));
            activity.navigateTo(NewlyVolumesActivity.class, bundle);
        });
        // The delete handler is attached only if a listener was set before this row was bound. Set
        // it before calling setVolumes.
        if (deleteListener != null) {
            ((VolumeViewHolder) holder).deleteView.setOnClickListener(v -> {
                //删除分卷，分卷下有章节时不能删除
                List<Get_BookVolumesBean.VolumesBean.NodeListBean> chaList = volume.getNodeList();
                String bookPermission = SpHelper.getDefault().getString("bookPermission");
                String bookBtnSubmit = SpHelper.getDefault().getString("bookBtnSubmit");
                if (NumberChecker.isNumeric(bookPermission) && (Integer.valueOf(bookPermission) == 0) && NumberChecker.isNumeric(bookBtnSubmit) && Integer.valueOf(bookBtnSubmit) == 0) {
                    ToastUtil.showShortToast("已完结，需要修改请联系责编");
                    return;
                }
                // A volume with any chapter is refused. A null or empty node list is passed to
                // onDelete.
                if (chaList != null && !chaList.isEmpty()) {
                    ToastUtil.showShortToast("请转移章节后再删除！");
                } else {
                    deleteListener.onDelete(volume);
                }

            });

        }

    }


    @Override
    public void bindChildViewHolder(RecyclerView.ViewHolder holder, int groupIndex, int childIndex) {
        // Chapters are read from volume.getNodeList(), while the base counts rows from
        // Group.getChildren(). Both lists must have the same size, or indices go out of range.
        final Get_BookVolumesBean.VolumesBean volume = volumeGroups.get(groupIndex).getKey();
        String volumeName = volume.getNV_Name();//卷名
        Get_BookVolumesBean.VolumesBean.NodeListBean data = volume.getNodeList().get(childIndex);
        String chapName = data.getNN_Name();
        String inputData = data.getNN_InputDate();//投稿时间
        String publicData = data.getNN_PublicDate();//公布时间
        int wordNum = data.getNN_WordCount();
        // The name is converted first, then cut by StringUtils.ellipsize with a limit of 20.
        chapName = Base64Utils.getFromBASE64(chapName);
        ((ChapterViewHolder) holder).nameView.setText(String.format("%s", StringUtils.ellipsize(chapName, 20)));
        ((ChapterViewHolder) holder).introView.setText(Base64Utils.getFromBASE64(volumeName) + String.format("%s", wordNum == 0 ? "" : " | " + wordNum + "字"));
        int NovelID = volume.getNovelVolumeID();
        // A volume ID of 0 shows the input date and no status tags. Any other ID shows the publish
        // date and the tags below.
        if (NovelID == 0) {
            ((ChapterViewHolder) holder).timeView.setText(inputData);
        } else {
            ((ChapterViewHolder) holder).timeView.setText(publicData);
        }

        // Tags are appended with leading spaces. Example: VIP, new, published, unchecked and
        // danger state 1 give "vip new [待审] [已提审]". Without vip the text starts with a space.
        String stateString = "";
        if (NovelID != 0) {
            boolean isVip = data.isIsVipNode(); //是否是VIP章节
            boolean isPic = data.isNN_isPic(); //是否是图片章节
            boolean isNewChapter = data.isChapterState(); //是否是新章节
            boolean isPublic = data.isNN_IsPublish(); //章节是否公布
            boolean isCheck = data.isNN_IsCheck(); //章节是否已审核

            if (isVip) {
                //VIP章节
                stateString += "vip";
            }
            if (isPic) {
                //图片章节
                stateString += " [图]";
            }
            if (isNewChapter) {
                //最新章节
                stateString += " new";
            }
            // The banned tag takes precedence. The pending-review tag appears only for published
            // chapters.
            if (!isPublic) {
                //被禁
                stateString += " [被禁]";
            } else if (!isCheck) {
                //待审核
                stateString += " [待审]";
            }
            if (data.getDangerCheckState() == 1) {
                //是否已提审
                stateString += " [已提审]";
            }
        }
        ((ChapterViewHolder) holder).stateView.setText(stateString);
    }

    @Override
    public RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        return new ChapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter, parent, false));
    }

    /**
     * Called before the base flips the state, so isExpand true means the group is collapsing. For
     * an empty volume this only shows a toast and leaves the icon unchanged, but the base still
     * flips the state.
     */
    @Override
    public void onGroupToggled(Boolean isExpand, VolumeViewHolder groupView, int groudPosition) {
        List<Get_BookVolumesBean.VolumesBean.NodeListBean> chaList = volumeGroups.get(groudPosition).getKey().getNodeList();
        if (chaList == null || chaList.isEmpty()) {
            ToastUtil.showShortToast("该分卷没有章节");
            return;
        }
        if (isExpand) {
            groupView.imageView.setBackgroundResource(R.mipmap.book_chapter_zhankai);
        } else {
            groupView.imageView.setBackgroundResource(R.mipmap.book_chapter_zhankai_xia);
        }
    }

    @Override
    public void onChildClick(ChapterViewHolder view, int groupIndex, int childIndex) {

        // The chapter comes from the volume's node list, matching bindChildViewHolder.
        Get_BookVolumesBean.VolumesBean.NodeListBean bean = volumeGroups.get(groupIndex).getKey().getNodeList().get(childIndex);
        Bundle bundle = new Bundle();
        // tag 2 and nodeId are taken from the chapter bean's getNovelVolumeID.
        bundle.putInt("tag", 2);
        bundle.putString("bookId", bookId);
        bundle.putString("bookName", Base64Utils.getFromBASE64(bookName));
        bundle.putString("nodeId", bean.getNovelVolumeID() + "");
        bundle.putSerializable("chaptersBean", bean);
        activity.navigateTo(NewlyChapterActivity.class, bundle);
    }

    /**
     * Views come from item_volume. imageView is the expand icon switched in onGroupToggled.
     */
    class VolumeViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView introView;

        TextView settingView;
        TextView deleteView;
        ImageView imageView;

        VolumeViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_id_name);
            introView = itemView.findViewById(R.id.tv_intro);
            settingView = itemView.findViewById(R.id.tv_setting);
            deleteView = itemView.findViewById(R.id.tv_delect);
            imageView = itemView.findViewById(R.id.img_item_volume);
        }
    }

    /**
     * Views come from item_chapter. introView shows the volume name and word count.
     */
    class ChapterViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView introView;
        TextView timeView;
        TextView stateView;


        ChapterViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            introView = itemView.findViewById(R.id.tv_intro);
            timeView = itemView.findViewById(R.id.tv_time);
            stateView = itemView.findViewById(R.id.tv_state);

        }
    }

    /**
     * Rows bound before this call keep no delete handler until they are rebound.
     */
    public void setDeleteListener(VolumeDeleteListener l) {
        deleteListener = l;
    }

    /**
     * Called only for volumes with no chapters, after the permission check passes.
     */
    public interface VolumeDeleteListener {
        void onDelete(Get_BookVolumesBean.VolumesBean v);
    }

}
