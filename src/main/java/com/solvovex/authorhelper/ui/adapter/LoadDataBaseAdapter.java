/*
 * Lists locally stored chapters, showing title, content and a time line that differs for drafts
 * and for other entries. Drafts show their stored time and a delete button; other entries show a
 * day countdown and a recovery button. One ChapterActionListener receives both row taps and button
 * taps, and updateChapters swaps the list and redraws every row.
 */
package com.solvovex.authorhelper.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.model.LocalChapterModel;
import com.solvovex.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class LoadDataBaseAdapter extends RecyclerView.Adapter<LoadDataBaseAdapter.ViewHolder> {
    private List<LocalChapterModel> chapters;
    private Context context;
    /**
     * Both listener fields are set together by setItemActionListener, so they are either both null
     * or both the same object.
     */
    private ChapterActionListener itemClickListener;
    private ChapterActionListener actionListener;
    public interface ChapterActionListener {
        void onItemClick(LocalChapterModel chapter);
        void onItemAction(LocalChapterModel chapter, int position);
    }
    /**
     * Used both to parse each chapter's stored time and to format the current time, so stored
     * times must use this pattern.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public LoadDataBaseAdapter(Context context, List<LocalChapterModel> chapters) {
        this.context = context;
        this.chapters = chapters;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container)
        LinearLayout container;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.data)
        TextView data;
        @BindView(R.id.pubDate)
        TextView pubDate;
        @BindView(R.id.recovery)
        LinearLayout recovery;
        @BindView(R.id.delete)
        LinearLayout delete;
        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind locates LoadDataBaseAdapter$ViewHolder_ViewBinding to fill the
            // annotated fields.
            ButterKnife.bind(this, view);
        }
    }

//绑定viewHolder与布局
    @Override
    public LoadDataBaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LoadDataBaseAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_load_database, parent, false));
    }

    //加载数据到item
    @Override
    public void onBindViewHolder(LoadDataBaseAdapter.ViewHolder holder, final int position) {
        //根据position得到list中的一个item
        final LocalChapterModel chapter = chapters.get(position);
        // A null entry returns early and leaves the holder's views and listeners as they were.
        if (chapter == null) return;
        //根据item中的值设置viewholder
        String title = chapter.getTitle();
        String data = chapter.getData();

        // Appending "" turns a null value into the text "null" instead of passing null to setText.
        holder.title.setText(title + "");
        holder.data.setText(data + "");
        String time = chapter.getTime();
        // Only one of delete and recovery is visible per row, so the single onItemAction callback
        // fires for whichever button matches the chapter's drafts flag.
        if (chapter.getDraftsFlag()){
            holder.pubDate.setText(time);
            holder.recovery.setVisibility(View.GONE);
            holder.delete.setVisibility(View.VISIBLE);
        }else{
            // The span is measured in units of 86400000 ms, one day; if getTimeSpan returns 5 the
            // text reads "25天后清除".
            long timeSpan = TimeUtils.getTimeSpan(time, TimeUtils.getNowString(dateFormat), dateFormat, 86400000);
            holder.pubDate.setText(String.format("%s", 30 - timeSpan + "天后清除"));
            holder.delete.setVisibility(View.GONE);
            holder.recovery.setVisibility(View.VISIBLE);
        }

        // Click listeners are attached only once a listener has been registered; rows bound
        // earlier get them on their next bind.
        if (itemClickListener != null){
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(chapter);
                }
            });
            holder.recovery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // position is the value captured when this row was bound.
                   actionListener.onItemAction(chapter,position);
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionListener.onItemAction(chapter,position);
                }
            });
        }
    }

    public void updateChapters(List<LocalChapterModel> chapters) {
        this.chapters = chapters;
        this.notifyDataSetChanged();
    }
    public void setItemActionListener(ChapterActionListener listener) {
        this.itemClickListener = listener;
        this.actionListener=listener;
    }

    /**
     * chapters must be non-null, since isEmpty is called on it directly.
     */
    @Override
    public int getItemCount() {
        //加载recyclerView中item的数量
        return chapters.isEmpty() ? 0 : chapters.size();
    }
}
