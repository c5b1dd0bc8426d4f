/*
 * Fills a RecyclerView with cards for an author's books. onCreateViewHolder inflates the card
 * layout, and onBindViewHolder fills it from the Get_AuthorBooks at that position and attaches
 * click handlers. The list and three optional listeners live in fields set through the constructor
 * and setters, and binding only attaches a handler for a listener that is non-null at that moment.
 * Binding decodes the book name from Base64 and colors the review state. It maps a sign-up state
 * code, and for one kind of book an electronic signing status, to label text and visible widgets.
 * Each signing status also writes a page fragment back into the book that the listeners receive.
 */
package com.solvovex.authorhelper.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.bean.Get_AuthorBooks;
import com.solvovex.authorhelper.utils.DebouncedClickListener;
import com.solvovex.authorhelper.view.SingleLineZoomTextView;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.image.ImageLoader;
import com.solvovex.util.StringUtils;

import java.util.List;

/**
 * 功能描述：书籍横向布局的适配器
 */
public class  HorizontalBookAdapter extends RecyclerView.Adapter<HorizontalBookAdapter.ViewHolder>{

    /**
     * Backing list; it may be null, in which case getItemCount reports zero rows. The field keeps
     * the reference passed in, so changes made to that list elsewhere appear only after a notify
     * call such as the one in setBooks.
     */
    private List<Get_AuthorBooks> books;
    private Context context;
    /**
     * Each listener field is checked when a row is bound to decide whether to attach a handler,
     * and the attached handler reads the field again when the click happens.
     */
    private OnCoverClickListener coverClickListener;
    private OnWritingClickListener writingClickListener;
    private OnActionClickListener actionClickListener;

    public HorizontalBookAdapter(Context context, List<Get_AuthorBooks> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent,  int viewType) {
        // Passing the parent with attachToRoot false gives the card layout params from the
        // RecyclerView while leaving the actual attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        // Declared final so the click handlers created below capture this row's item; a later bind
        // of the same recycled holder replaces them while the listener is still set.
        final Get_AuthorBooks book = books.get(position);
        ImageLoader.load( book.getCover(),holder.bookPtoto);

       book.getNovelID();
       // The stored name is Base64 text and is decoded before display, while the ID and word count
       // are shown as received.
       String name = Base64Utils.getFromBASE64(book.getN_NovelName());
        // 设置书籍名
        holder.tvBookname.setText(String.format("%s", name));
        // 设置书籍id
        holder.tvBookid.setText(String.format("%s", "书号：" + book.getNovelID()));
        // 设置字数
        String zishu=book.getN_WordCount();
        holder.tvBookcontract.setText(String.format("%s", "字数："+zishu));
        // 设置是否是vip
        if(book.isN_IsVip()){
            holder.imgIsVip.setVisibility(View.VISIBLE);
        }else {
            holder.imgIsVip.setVisibility(View.GONE);
        }

        // 设置状态
        boolean public_status = book.isN_IsPublish();
        // Published books get a fixed label in tvBookOther and an empty status line. Unpublished
        // ones show the review state name and its comment, colored by whether the name contains
        // the pending or the reviewed marker.
        if(public_status){
            holder.tvBookstatus.setText("");
            holder.tvBookOther.setText("已发布");
        }else {
            String  stateName=book.getCheckStateName();
            String  reason=book.getCheckStateComment();
            if(!TextUtils.isEmpty(stateName)&&stateName.contains("待审")){
                // 设置字体颜色
                holder.tvBookstatus.setTextColor(ContextCompat.getColor(context, R.color.color_0000ff));
            }else if(!TextUtils.isEmpty(stateName)&&stateName.contains("已审")){
                // 设置字体颜色
                holder.tvBookstatus.setTextColor(ContextCompat.getColor(context, R.color.color_008000));
            }else {
                // Holders are recycled, so a color set for an earlier book would otherwise remain;
                // defaultStatusColors is the layout's own color captured when the holder was
                // built.
                holder.tvBookstatus.setTextColor(holder.defaultStatusColors);
            }
            // 设置状态和原因
            holder.tvBookstatus.setText(stateName);
            holder.tvBookOther.setText(reason);
        }
        // Set after both branches, so the secondary line is light red whether or not the book is
        // published.
        holder.tvBookOther.setTextColor(ContextCompat.getColor(context, R.color.light_red));
        // 设置责编
        holder.tvZebian.setText(String.format("%s","责编QQ："+book.getEditorQQ()));

        // Parsed once here for the sign-up banner choice below, with 0 passed to toInt as the
        // fallback.
        int wordCount = StringUtils.toInt(zishu,0);
        // 显示签约状态
        int qianYueState = book.getQianYueState();
        // Codes 1 through 8 each set a fixed label. Any other code leaves the label text from
        // before and only hides the banner, link and error line.
        if(qianYueState==1){
            holder.tvQianYueState.setText("成功签约");
            setViewsGone(holder.imgQy,holder.tvDownloadContract,holder.tvQianYueErrorMsg);
        }else if(qianYueState==2){
            holder.tvQianYueState.setText("字数未满2万");
            setViewsGone(holder.imgQy,holder.tvDownloadContract,holder.tvQianYueErrorMsg);
        } else if(qianYueState==3||qianYueState==5){
            if(qianYueState==3){
                holder.tvQianYueState.setText("申请签约");
            }else {
                holder.tvQianYueState.setText("申请签约");
            }
            setViewsGone(holder.tvDownloadContract,holder.tvQianYueErrorMsg);
            holder.imgQy.setVisibility(View.VISIBLE);
            // 按字数显示不同的签约提示图
            if(wordCount>=20000&&wordCount<50000){
                holder.imgQy.setBackgroundResource(R.mipmap.qy_banner_3);
                holder.imgQy.setVisibility(View.VISIBLE);
            }else if(wordCount>=50000&&wordCount<70000){
                holder.imgQy.setBackgroundResource(R.mipmap.qy_banner_5);
                holder.imgQy.setVisibility(View.VISIBLE);
            }else if(wordCount>=70000){
                holder.imgQy.setBackgroundResource(R.mipmap.qy_banner_7);
                holder.imgQy.setVisibility(View.VISIBLE);
            }else {
                holder.imgQy.setVisibility(View.GONE);
            }
        } else if(qianYueState==4) {
            holder.tvQianYueState.setText("通过审核");
            setViewsGone(holder.imgQy,holder.tvDownloadContract,holder.tvQianYueErrorMsg);
         }else if(qianYueState==6){
             holder.tvQianYueState.setText("审核未通过，请继续码字");
             setViewsGone(holder.imgQy,holder.tvDownloadContract,holder.tvQianYueErrorMsg);
         }else if(qianYueState==7){
            holder.tvQianYueState.setText("等待审核");
             setViewsGone(holder.imgQy,holder.tvDownloadContract,holder.tvQianYueErrorMsg);
        }else if(qianYueState==8){
            holder.tvQianYueState.setText("未签约");
            setViewsGone(holder.imgQy,holder.tvDownloadContract,holder.tvQianYueErrorMsg);
        }else{
            setViewsGone(holder.imgQy,holder.tvDownloadContract,holder.tvQianYueErrorMsg);
        }


        // Applies only when AV_Type is 1 and both check fields are 2. Because it runs after the
        // sign-up block, its label replaces the one set there for statuses 0 to 13.
        int av_Type = book.getAV_Type();
        int av_IsCheck4One = book.getAV_IsCheck4One();
        int av_IsCheck4Two = book.getAV_IsCheck4Two();
        if(av_Type==1&&av_IsCheck4One==2&&av_IsCheck4Two==2){
            holder.linearDzqyState.setVisibility(View.VISIBLE);
          // 电子签约状态
          int es_SignStatus = book.getES_SignStatus();
            // Each status sets the state label and the link text, stores a page fragment ending in
            // an empty novelid query parameter on the book, shows the link and hides the error
            // line. A status outside 0 to 13 matches no case, leaving the sign-up label and the
            // hidden link as they were.
            switch (es_SignStatus){
                case 0:
                    holder.tvQianYueState.setText("待签约");
                    holder.tvDownloadContract.setText("【去签约】");
                    // setEsDzqyUrl changes the list item itself, so the fragment stays on that
                    // book after the row is recycled and travels with it to the action listener.
                    book.setEsDzqyUrl("AuthorInfo2021.aspx?novelid=");
                    setViewsVisible(holder.tvDownloadContract);
                    setViewsGone(holder.tvQianYueErrorMsg);
                    break;
                case 1:
                    holder.tvQianYueState.setText("等待编签");
                    holder.tvDownloadContract.setText("【查看详情】");
                    book.setEsDzqyUrl("EditorReview2021.aspx?novelid=");
                    setViewsVisible(holder.tvDownloadContract);
                    setViewsGone(holder.tvQianYueErrorMsg);
                    break;
                case 2:
                    holder.tvQianYueState.setText("等待签署");
                    holder.tvDownloadContract.setText("【去签署】");
                    book.setEsDzqyUrl("EditorReview2021.aspx?novelid=");
                    setViewsVisible(holder.tvDownloadContract);
                    setViewsGone(holder.tvQianYueErrorMsg);
                    break;
                case 3:
                    holder.tvQianYueState.setText("签约成功");
                    book.setEsDzqyUrl("AuthorSign2021.aspx?novelid=");
                    holder.tvDownloadContract.setText("【下载合同】");
                    setViewsVisible(holder.tvDownloadContract);
                    setViewsGone(holder.tvQianYueErrorMsg);
                    break;
                case 4:
                    holder.tvQianYueState.setText("合同已过期");
                    holder.tvDownloadContract.setText("【重新签署】");
                    book.setEsDzqyUrl("AuthorSign2021.aspx?novelid=");
                    setViewsVisible(holder.tvDownloadContract);
                    setViewsGone(holder.tvQianYueErrorMsg);
                    break;
                case 5:
                    holder.tvQianYueState.setText("合同已撤销");
                    holder.tvDownloadContract.setText("【重新签署】");
                    book.setEsDzqyUrl("AuthorSign2021.aspx?novelid=");
                    setViewsVisible(holder.tvDownloadContract);
                    setViewsGone(holder.tvQianYueErrorMsg);
                    break;
                case 6:
                    holder.tvQianYueState.setText("您已拒签");
                    holder.tvDownloadContract.setText("【查看详情】");
                    book.setEsDzqyUrl("AuthorSign2021.aspx?novelid=");
                    setViewsVisible(holder.tvDownloadContract);
                    setViewsGone(holder.tvQianYueErrorMsg);
                    break;
                case 7:
                    holder.tvQianYueState.setText("编辑已拒签");
                    holder.tvDownloadContract.setText("【查看详情】");
                    book.setEsDzqyUrl("AuthorSign2021.aspx?novelid=");
                    setViewsVisible(holder.tvDownloadContract);
                    setViewsGone(holder.tvQianYueErrorMsg);
                    break;
                case 8:
                    holder.tvQianYueState.setText("等待编审");
                    holder.tvDownloadContract.setText("【查看详情】");
                    book.setEsDzqyUrl("EditorReview2021.aspx?novelid=");
                    setViewsVisible(holder.tvDownloadContract);
                    setViewsGone(holder.tvQianYueErrorMsg);
                    break;
                case 9:
                    holder.tvQianYueState.setText("审核未通过");
                    holder.tvDownloadContract.setText("【重新认证】");
                    book.setEsDzqyUrl("AuthorInfo2021.aspx?novelid=");
                    setViewsVisible(holder.tvDownloadContract);
                    setViewsGone(holder.tvQianYueErrorMsg);
                    break;
                case 10:
                    holder.tvQianYueState.setText("待认证");
                    holder.tvDownloadContract.setText("【去认证】");
                    book.setEsDzqyUrl("AuthorInfo2021.aspx?novelid=");
                    setViewsVisible(holder.tvDownloadContract);
                    setViewsGone(holder.tvQianYueErrorMsg);
                    break;
                case 11:
                    holder.tvQianYueState.setText("未认证");
                    holder.tvDownloadContract.setText("【未认证】");
                    book.setEsDzqyUrl("AuthorSign2021.aspx?novelid=");
                    setViewsVisible(holder.tvDownloadContract);
                    setViewsGone(holder.tvQianYueErrorMsg);
                    break;
                case 12:
                    holder.tvQianYueState.setText("等待认证");
                    holder.tvDownloadContract.setText("【去认证】");
                    book.setEsDzqyUrl("AuthorSign2021.aspx?novelid=");
                    setViewsVisible(holder.tvDownloadContract);
                    setViewsGone(holder.tvQianYueErrorMsg);
                    break;
                case 13:
                    holder.tvQianYueState.setText("认证不通过");
                    holder.tvDownloadContract.setText("【认证不通过】");
                    book.setEsDzqyUrl("AuthorSign2021.aspx?novelid=");
                    setViewsVisible(holder.tvDownloadContract);
                    setViewsGone(holder.tvQianYueErrorMsg);
                    break;
            }

            // Runs after the switch, so a non-empty reason overrides the hiding done in every case
            // and shows the error line with that text.
            String es_Reason = book.getES_Reason();
            if(!TextUtils.isEmpty(es_Reason)){
                holder.tvQianYueErrorMsg.setVisibility(View.VISIBLE);
               holder.tvQianYueErrorMsg.setText(es_Reason);
            }else {
               holder.tvQianYueErrorMsg.setVisibility(View.GONE); }
        }

        // A listener set after a row was bound reaches that row only if it was already non-null at
        // bind time; rows bound while it was null get no handler from that bind.
        if (writingClickListener != null) {
            holder.bntWriting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  writingClickListener.onWritingClick(book);
                }
            });
        }

        if (coverClickListener != null) {
            holder.bookPtoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    coverClickListener.onCoverClick(book);
                }
            });
        }

        // The cover, writing button and settings area call their listeners directly, while the
        // three handlers below are wrapped in DebouncedClickListener.
        if (actionClickListener != null) {
            holder.imgSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionClickListener.onActionClick(book,1);
                }
            });
        }

        if (actionClickListener != null) {
            holder.imgQy.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionClickListener.onActionClick(book,2);
                }
            }));
        }

        if (actionClickListener != null) {
            holder.tvDownloadContract.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionClickListener.onActionClick(book,4);
                }
            }));
        }

        if (actionClickListener != null) {
            holder.tvQianYueState.setOnClickListener(new DebouncedClickListener(view -> {
                actionClickListener.onActionClick(book,4);
            }));
                }

    }

    /**
     * Replaces the list and asks every row to rebind; passing null shows an empty list.
     */
    public void setBooks(List<Get_AuthorBooks> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Null check lets the adapter exist with no data, as after setBooks(null).
        return books == null ? 0 : books.size();
    }


    public void setOnCoverClickListener(OnCoverClickListener listener){
        this.coverClickListener = listener;
    }

    public interface OnCoverClickListener{
        void onCoverClick(Get_AuthorBooks book);
    }
    public void setOnWritingClickListener(OnWritingClickListener listener){
        this.writingClickListener= listener;
    }

    public interface OnWritingClickListener{
        void onWritingClick(Get_AuthorBooks book);
    }
    public void setOnActionClickListener(OnActionClickListener listener){
        this.actionClickListener = listener;
    }

    /**
     * type tells which widget was tapped in onBindViewHolder: 1 the settings area, 2 the sign-up
     * banner, 4 either the signing link or the state label.
     */
    public interface OnActionClickListener{
        void onActionClick(Get_AuthorBooks book,int type);
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        // 书籍封面
        @BindView(R.id.portrait)
        ImageView bookPtoto;
        // 书籍名
        @BindView(R.id.tv_bookname)
        SingleLineZoomTextView tvBookname;
        // 书籍id
        @BindView(R.id.tv_bookid)
        TextView tvBookid;
        // 书籍字数
        @BindView(R.id.tv_bookcontract)
        TextView tvBookcontract;
        // 书籍的状态
        @BindView(R.id.tv_bookstatus)
        TextView tvBookstatus;
        // 书籍的其他信息
        @BindView(R.id.tv_bookother)
        TextView tvBookOther;
        // 责编的QQ
        @BindView(R.id.tv_zebian)
        TextView tvZebian;
        // 开始创作按钮
        @BindView(R.id.bnt_writing)
        Button bntWriting;
        //设置入口
        @BindView(R.id.img_setting)
        LinearLayout imgSetting;
        //书籍的状态icon
        @BindView(R.id.img_status)
        ImageView imgDtatus;
        //书籍的签约提示
        @BindView(R.id.img_qy)
        ImageView imgQy;
        //书籍是否是vip
        @BindView(R.id.img_is_vip)
        ImageView imgIsVip;
        // 电子签约的状态布局
        @BindView(R.id.linear_dzqy_state)
        LinearLayout linearDzqyState;
        //电子签约状态
        @BindView(R.id.tv_qian_yue_state)
        TextView tvQianYueState;
        // 电子签约失败的原因
        @BindView(R.id.tv_qian_yue_error_msg)
        TextView tvQianYueErrorMsg;
        // 下载合同
        @BindView(R.id.tv_download_contract)
        TextView tvDownloadContract;
        // 状态文字的默认颜色
        ColorStateList defaultStatusColors;

        public ViewHolder( View view) {
            super(view);
            ButterKnife.bind(this,view);
            // Read right after binding, before any onBindViewHolder changes it, so it keeps the
            // layout's own status color for restoring later.
            defaultStatusColors = tvBookstatus.getTextColors();
        }
    }
    /**
     * Makes each given view visible, skipping null entries and doing nothing for a null or empty
     * argument array.
     */
    protected void setViewsVisible(View... views){
        if(views != null && views.length > 0){
            for(View v : views){
                if(v != null){
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Counterpart of setViewsVisible that uses GONE, so hidden views also take no layout space.
     */
    protected void setViewsGone(View... views){
        if(views != null && views.length > 0){
            for(View v : views){
                if(v != null){
                    v.setVisibility(View.GONE);
                }
            }
        }
    }
}
