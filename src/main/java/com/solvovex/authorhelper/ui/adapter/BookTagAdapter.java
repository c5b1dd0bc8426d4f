/*
 * Shows one of two tag lists as a column of checkboxes, chosen by listType, with each tag's
 * checked flag kept on its BookListTagBean. Binding decodes each tag name with Base64Utils and
 * forces the checked flag on for any tag whose raw name equals one of the three stored values. A
 * click flips the bean's flag, clears those stored values and hands the whole active list plus the
 * row position to OnTagCheckedListener. setListType swaps the active list and refreshes, while
 * setTagLists only swaps the references and leaves the refresh to the caller.
 */
package com.solvovex.authorhelper.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.bean.BookListTagBean;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的适配器
 */
public class BookTagAdapter extends RecyclerView.Adapter<BookTagAdapter.TagViewHolder> {
    private final Context context;
    /**
     * Held by reference, so the checked flags changed here are seen by whoever owns these lists.
     */
    List<BookListTagBean> primaryTags = new ArrayList<>();
    List<BookListTagBean> secondaryTags = new ArrayList<>();
    private OnTagCheckedListener listener;
    /**
     * 0 selects primaryTags; any other value selects secondaryTags, both here and in getItemCount.
     */
    public int listType = 0; //主标签和二级标签
    /**
     * Compared with the raw, still encoded T_Name, not with the numeric tag ID, and cleared to ""
     * on the first click.
     */
    private String tag1Id;
    private String tag2Id;
    private String tag3Id;

    public BookTagAdapter(Context context, List<BookListTagBean> primaryTags, List<BookListTagBean> secondaryTags) {
        this.context = context;
        this.primaryTags = primaryTags;
        this.secondaryTags = secondaryTags;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(View.inflate(context, R.layout.adapter_checkbox_item, null));
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, final int position) {
        BookListTagBean bean;
        if (listType == 0) {
            bean = primaryTags.get(position);
        } else {
            bean = secondaryTags.get(position);
        }
        String t_name = bean.getT_Name();
        int tagID = bean.getTagID();
        // t_name must be non-null here. A match only ever sets the flag to true, so a tag once
        // matched stays checked until a click clears it.
        if (t_name.equals(tag1Id) || t_name.equals(tag2Id) || t_name.equals(tag3Id)) {
            LogUtils.log("有tag书签 ： tag1Id = " + tag1Id + " , tag2Id = " + tag2Id + " , tag3Id = " + tag3Id);
            bean.setChecked(true);
        }

        holder.checkBox.setText(Base64Utils.getFromBASE64(bean.getT_Name()));
        holder.checkBox.setChecked(bean.isChecked());
        if (listener != null) {
            BookListTagBean clickedTag = bean;
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing all three values means later binds stop forcing matches, so the
                    // user's own toggles are not overwritten on scroll.
                    tag1Id = "";
                    tag2Id = "";
                    tag3Id = "";
                    boolean newState = !clickedTag.isChecked();
                    clickedTag.setChecked(newState);
                    if (listType == 0) {
                        // position is the value captured at bind time, so it indexes the list that
                        // was active when this row was bound.
                        listener.onTagChecked(primaryTags, position, newState);
                    } else {
                        listener.onTagChecked(secondaryTags, position, newState);
                    }
                }
            });
        }
    }

    /**
     * No notifyDataSetChanged here, so the caller has to refresh the adapter after swapping lists.
     */
    public void setTagLists(List<BookListTagBean> primaryTags, List<BookListTagBean> secondaryTags) {
        this.primaryTags = primaryTags;
        this.secondaryTags = secondaryTags;
    }

    public void setOnTagCheckedListener(OnTagCheckedListener listener) {
        this.listener = listener;
    }

    public void setListType(int listType) {
        this.listType = listType;
        notifyDataSetChanged();
    }

    public interface OnTagCheckedListener {
        // 告诉Activity/Fragment 哪些选 哪些没选中
        void onTagChecked(List<BookListTagBean> tags, int position, boolean isChecked);

    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;

        public TagViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.checkbox);
            LinearLayout llTag = view.findViewById(R.id.ll_tag);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        if (listType == 0) {
            return primaryTags != null ? primaryTags.size() : 0;
        }
        return secondaryTags != null ? secondaryTags.size() : 0;
    }

}
