/*
 * Lists books with cover, decoded name and author, finish state, hit and word counts, an update
 * day and up to seven link buttons per book. onBindViewHolder formats large counts into 万 and 亿
 * units, colours the update day red when it falls within three days and fills button slots from
 * the book's button list. A tap on a button checks connectivity and opens the button's url in
 * WebActivity. A tap on the row itself goes through this class's onClick, which reads the row
 * position from the item view's tag set at the end of binding.
 */
package com.solvovex.authorhelper.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.bean.Get_RevenueCountBean;
import com.solvovex.authorhelper.ui.activity.WebActivity;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.view.shape.ShapeTextView;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.NetworkUtils;
import com.solvovex.util.ToastUtil;
import com.solvovex.util.image.ImageLoader;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registered as the click listener of every item root in onCreateViewHolder, so row taps arrive in
 * onClick here.
 */
public class VipBookApapter extends RecyclerView.Adapter<VipBookApapter.ViewHolder> implements View.OnClickListener {
    private List<Get_RevenueCountBean> books;
    private Context context;
    /**
     * While this stays null, row taps are ignored.
     */
    private OnItemClickListener itemClickListener = null;
    /**
     * Pattern "0.0" keeps one decimal place, rounding with DecimalFormat's default HALF_EVEN mode.
     */
    private DecimalFormat decimalFormat;
    public VipBookApapter(List<Get_RevenueCountBean> knowledges, Context context) {
        this.books = knowledges;
        this.context=context;
    }

    /**
     * Without a network a short toast appears and nothing opens. The Intent carries no new-task
     * flag, so the constructor's context needs to be one that can start an activity directly, such
     * as an Activity.
     */
    private void openButtonLink(Get_RevenueCountBean.ButtonListBean listBean) {
        if (!NetworkUtils.isConnected(context)) {
            ToastUtil.showShortToast(context.getString(R.string.confirm_net_link));
            return;
        }
        String url = listBean.getUrl();
        Intent intent = new Intent(context, WebActivity.class);
        // The title is decoded from Base64, while the url is passed on as stored.
        intent.putExtra("title", Base64Utils.getFromBASE64(listBean.getName()));
        intent.putExtra("url",url);
        intent.putExtra("type",1);
        context.startActivity(intent);
    }

    @Override
    public VipBookApapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_statist_book_btn, viewGroup, false);
        VipBookApapter.ViewHolder viewHolder = new VipBookApapter.ViewHolder(view);
        // Routes taps on the whole row to onClick below, which relies on the tag set at the end of
        // onBindViewHolder.
        view.setOnClickListener(this);//与点击事件相结合
        return viewHolder;

    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void updateBooks(List<Get_RevenueCountBean> knowledges) {
        this.books = knowledges;
        this.notifyDataSetChanged();
    }
    // 检查日期是否在最近三天内
    public Boolean isWithinThreeDays(long time) {
        long currentTime = System.currentTimeMillis();
        // 3 × 24 × 60 × 60 × 1000 = 259,200,000, which still fits in an int, so the int product
        // does not overflow before widening to long.
        long threeDaysInMillis = 3 * 24 * 60 * 60 * 1000;
        // A time 2 days back gives 172,800,000 ms, under the limit, so true; any future time gives
        // a negative difference and also returns true.
        if (currentTime-time<threeDaysInMillis){
              return true;
         }else
            return false;
    }


    @Override
    public int getItemCount() {
        // A null or empty list both count as zero rows.
        return books == null? 0 :(books.isEmpty() ? 0 : books.size());
    }

    @Override
    public void onClick(View view) {
        // The cast unboxes the Integer position stored by holder.itemView.setTag in
        // onBindViewHolder.
        if (itemClickListener != null) {
            //注意这里使用getTag方法获取数据
            itemClickListener.onItemClick(view,(int)view.getTag());
        }
    }

    @Override
    public void onBindViewHolder(VipBookApapter.ViewHolder holder, final int position) {
        //把数据传入
        Get_RevenueCountBean bookBean = books.get(position);
        String cover = bookBean.getCover();
        String N_NovelName =  bookBean.getN_NovelName();
        String N_Author = bookBean.getN_Author();
        boolean N_IsFinish = bookBean.isN_IsFinish();
        int N_Hits = bookBean.getN_Hits();
        int N_WordCount = bookBean.getN_WordCount();
        String N_LastUpdateDate = bookBean.getN_LastUpdateDate();

        ImageLoader.load(cover, holder.imgUrl);
        holder.tvNovelname.setText(Base64Utils.getFromBASE64(N_NovelName));

        //作者
        holder.tvAuthorName.setText(String.format("%s", Base64Utils.getFromBASE64(N_Author) + ""));

        //完结or连载
        if (N_IsFinish) {
            holder.tvListsort.setText("完结");
        }
        else {
            holder.tvListsort.setText("连载");
        }

        // A new DecimalFormat is built on each bind and then shared by the hit and word formatting
        // below.
        decimalFormat=new DecimalFormat("0.0");
        //点击量
        if (N_Hits > 9999999) {
            double Hits = (double)N_Hits;
            holder.tvHits.setText("总点击:"+decimalFormat.format(Hits/100000000) + "亿");
        } else if (N_Hits > 9999) {
            double Hits = (double)N_Hits;
            holder.tvHits.setText("总点击:"+decimalFormat.format(Hits/10000) + "万");
        } else {
            holder.tvHits.setText("总点击:"+N_Hits);
        }

        //小说字数
        if (N_WordCount > 9999) {
            double WordCount = (double)N_WordCount;
            holder.tvWordcount.setText(decimalFormat.format(WordCount/10000)+ "万字");
        } else {
            holder.tvWordcount.setText(N_WordCount + "字");
        }
        //时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            // The text must match "yyyy-MM-dd'T'HH:mm:ss"; on a ParseException tvData keeps the
            // text and colour it already had.
            date = simpleDateFormat.parse(N_LastUpdateDate);
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            long timeMillis = instance.getTimeInMillis();
            boolean threeDays = isWithinThreeDays(timeMillis);
            // Light red marks an update within the last three days, grey anything older.
            if (threeDays){
                holder.tvData.setTextColor(ContextCompat.getColor(context,R.color.light_red));
            }else
                holder.tvData.setTextColor(ContextCompat.getColor(context,R.color.grey_400));
            int month = instance.get(Calendar.MONTH)+1;
            int day = instance.get(Calendar.DATE);
            // Only the day of the month is shown; a parsed day 7 reads "7日".
            holder.tvData.setText(day + "日");
        } catch (ParseException e) {
              e.printStackTrace();
            }


        /**
         * 按钮
         */
        List<Get_RevenueCountBean.ButtonListBean> buttonList = bookBean.getButtonList();


        // buttonList is used without a null check here, so every bean must supply a non-null
        // button list.
        int size = buttonList.size();

        // Every slot is emptied first, so one this list leaves unfilled hides below.
        for (TextView slot : new TextView[]{holder.itemTv0, holder.itemStv1, holder.itemStv2, holder.itemStv3,
                holder.itemStv4, holder.itemStv5, holder.itemStv6}) slot.setText("");
        // Button i goes to slot i. Indexes from 7 upward have no slot and are not shown.
        for (int i = 0; i < buttonList.size(); i++) {
            Get_RevenueCountBean.ButtonListBean buttonDTO = buttonList.get(i);
            String name = buttonDTO.getName();
            String url = buttonDTO.getUrl();
            switch (i) {
                case 0: {
                    holder.itemTv0.setText(Base64Utils.getFromBASE64(name));
                    break;
                }
                case 1: {
                    holder.itemStv1.setText(Base64Utils.getFromBASE64(name));
                    break;
                }
                case 2: {
                    holder.itemStv2.setText(Base64Utils.getFromBASE64(name));
                    break;
                }
                case 3: {
                    holder.itemStv3.setText(Base64Utils.getFromBASE64(name));
                    break;
                }
                case 4: {
                    holder.itemStv4.setText(Base64Utils.getFromBASE64(name));
                    break;
                }
                case 5: {
                    holder.itemStv5.setText(Base64Utils.getFromBASE64(name));
                    break;
                }
                case 6: {
                    holder.itemStv6.setText(Base64Utils.getFromBASE64(name));
                }
            }
        }
        // Visibility is judged from the trimmed slot text, so a button whose decoded name is blank
        // or whitespace is hidden as well.
        String str0 = holder.itemTv0.getText().toString().trim();
        String str1 = holder.itemStv1.getText().toString().trim();
        String str2 = holder.itemStv2.getText().toString().trim();
        String str3 = holder.itemStv3.getText().toString().trim();
        String str4 = holder.itemStv4.getText().toString().trim();
        String str5 = holder.itemStv5.getText().toString().trim();
        String str6 = holder.itemStv6.getText().toString().trim();

        // INVISIBLE keeps each slot's space in the layout; with 3 buttons slots 0 to 2 show and
        // slots 3 to 6 are invisible but still take room. Slot 0 hides its wrapping itemLinear0
        // rather than itemTv0.
        holder.itemLinear0.setVisibility((TextUtils.isEmpty(str0)) ? View.INVISIBLE : View.VISIBLE);
        holder.itemStv1.setVisibility((TextUtils.isEmpty(str1)) ? View.INVISIBLE : View.VISIBLE);
        holder.itemStv2.setVisibility((TextUtils.isEmpty(str2)) ? View.INVISIBLE : View.VISIBLE);
        holder.itemStv3.setVisibility((TextUtils.isEmpty(str3)) ? View.INVISIBLE : View.VISIBLE);
        holder.itemStv4.setVisibility((TextUtils.isEmpty(str4)) ? View.INVISIBLE : View.VISIBLE);
        holder.itemStv5.setVisibility((TextUtils.isEmpty(str5)) ? View.INVISIBLE : View.VISIBLE);
        holder.itemStv6.setVisibility((TextUtils.isEmpty(str6)) ? View.INVISIBLE : View.VISIBLE);

        // Each slot's listener is replaced on every bind and captures this book's buttonList; the
        // size check makes a tap on a slot with no button do nothing.
        holder.itemLinear0.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (buttonList != null && buttonList.size() >= 1) {
                    Get_RevenueCountBean.ButtonListBean listBean = buttonList.get(0);
                    openButtonLink(listBean);
                }
            }
        }));
        holder.itemStv1.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (buttonList != null && buttonList.size() >= 2) {
                    Get_RevenueCountBean.ButtonListBean listBean = buttonList.get(1);
                    openButtonLink(listBean);
                }
            }
        }));
        holder.itemStv2.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (buttonList != null && buttonList.size() >= 3) {
                    Get_RevenueCountBean.ButtonListBean listBean = buttonList.get(2);
                    openButtonLink(listBean);
                }
            }
        }));
        holder.itemStv3.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (buttonList != null && buttonList.size() >= 4) {
                    Get_RevenueCountBean.ButtonListBean listBean = buttonList.get(3);
                    openButtonLink(listBean);
                }
            }
        }));
        holder.itemStv4.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (buttonList != null && buttonList.size() >= 5) {
                    Get_RevenueCountBean.ButtonListBean listBean = buttonList.get(4);
                    openButtonLink(listBean);
                }
            }
        }));
        holder.itemStv5.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (buttonList != null && buttonList.size() >= 6) {
                    Get_RevenueCountBean.ButtonListBean listBean = buttonList.get(5);
                    openButtonLink(listBean);
                }
            }
        }));
        holder.itemStv6.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (buttonList != null && buttonList.size() >= 7) {
                    Get_RevenueCountBean.ButtonListBean listBean = buttonList.get(6);
                    openButtonLink(listBean);
                }
            }
        }));
        // Stores the bound position for onClick to read; a row is only tappable through onClick
        // once this tag is set.
        holder.itemView.setTag(position);


    }

    public interface OnItemClickListener {
        /**
         * The second argument carries the adapter position taken from the item view's tag, despite
         * its name.
         */
        void onItemClick(View view, int size);
    }

    /**
     * The annotated fields are filled by ButterKnife.bind through
     * VipBookApapter$ViewHolder_ViewBinding, and the ids here must match that class's lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgUrl)
        ImageView imgUrl;

        @BindView(R.id.tv_wordcount)
        TextView tvWordcount;

        @BindView(R.id.tv_novelname)
        TextView tvNovelname;

        @BindView(R.id.tv_hits)
        TextView tvHits;

        @BindView(R.id.tv_authorname)
        TextView tvAuthorName;

        @BindView(R.id.tv_data)
        TextView tvData;

        @BindView(R.id.tv_listsort)
        TextView tvListsort;

        @BindView(R.id.item_linear_0)
        LinearLayout itemLinear0;

        @BindView(R.id.item_tv_0)
        TextView itemTv0;

        @BindView(R.id.item_stv_1)
        ShapeTextView itemStv1;

        @BindView(R.id.item_stv_2)
        ShapeTextView itemStv2;

        @BindView(R.id.item_stv_3)
        ShapeTextView itemStv3;

        @BindView(R.id.item_stv_4)
        ShapeTextView itemStv4;

        @BindView(R.id.item_stv_5)
        ShapeTextView itemStv5;

        @BindView(R.id.item_stv_6)
        ShapeTextView itemStv6;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
