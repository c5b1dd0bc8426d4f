/*
 * Copies a card layout's child views into the adapter's ViewHolder fields and later clears them.
 * The constructor runs when ButterKnife.bind is called from the holder's constructor. It looks up
 * each child by resource id and casts it to that field's type. unbind drops the held target and
 * nulls the same fields, and it may be called only once.
 */
package com.solvovex.authorhelper.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.view.SingleLineZoomTextView;

public class HorizontalBookAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being populated; unbind sets this to null, and that null is what marks the binding as
   * cleared.
   */
  private HorizontalBookAdapter.ViewHolder target;

  public HorizontalBookAdapter$ViewHolder_ViewBinding(HorizontalBookAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // the inflated layout or the view is not of the given class, so every id listed here must
    // exist in the card layout.
    target.bookPtoto = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'bookPtoto'", ImageView.class);
    target.tvBookname = Utils.findRequiredViewAsType(source, R.id.tv_bookname, "field 'tvBookname'", SingleLineZoomTextView.class);
    target.tvBookid = Utils.findRequiredViewAsType(source, R.id.tv_bookid, "field 'tvBookid'", TextView.class);
    target.tvBookcontract = Utils.findRequiredViewAsType(source, R.id.tv_bookcontract, "field 'tvBookcontract'", TextView.class);
    target.tvBookstatus = Utils.findRequiredViewAsType(source, R.id.tv_bookstatus, "field 'tvBookstatus'", TextView.class);
    target.tvBookOther = Utils.findRequiredViewAsType(source, R.id.tv_bookother, "field 'tvBookOther'", TextView.class);
    target.tvZebian = Utils.findRequiredViewAsType(source, R.id.tv_zebian, "field 'tvZebian'", TextView.class);
    target.bntWriting = Utils.findRequiredViewAsType(source, R.id.bnt_writing, "field 'bntWriting'", Button.class);
    target.imgSetting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'imgSetting'", LinearLayout.class);
    target.imgDtatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgDtatus'", ImageView.class);
    target.imgQy = Utils.findRequiredViewAsType(source, R.id.img_qy, "field 'imgQy'", ImageView.class);
    target.imgIsVip = Utils.findRequiredViewAsType(source, R.id.img_is_vip, "field 'imgIsVip'", ImageView.class);
    target.linearDzqyState = Utils.findRequiredViewAsType(source, R.id.linear_dzqy_state, "field 'linearDzqyState'", LinearLayout.class);
    target.tvQianYueState = Utils.findRequiredViewAsType(source, R.id.tv_qian_yue_state, "field 'tvQianYueState'", TextView.class);
    target.tvQianYueErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_qian_yue_error_msg, "field 'tvQianYueErrorMsg'", TextView.class);
    target.tvDownloadContract = Utils.findRequiredViewAsType(source, R.id.tv_download_contract, "field 'tvDownloadContract'", TextView.class);
  }

  @Override
  public void unbind() {
    HorizontalBookAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from referencing its views; this list must match the
    // fields assigned in the constructor.
    target.bookPtoto = null;
    target.tvBookname = null;
    target.tvBookid = null;
    target.tvBookcontract = null;
    target.tvBookstatus = null;
    target.tvBookOther = null;
    target.tvZebian = null;
    target.bntWriting = null;
    target.imgSetting = null;
    target.imgDtatus = null;
    target.imgQy = null;
    target.imgIsVip = null;
    target.linearDzqyState = null;
    target.tvQianYueState = null;
    target.tvQianYueErrorMsg = null;
    target.tvDownloadContract = null;
  }
}
