/*
 * Connects MiFragment's annotated fields to views in its inflated layout and routes clicks on six
 * views to its onClick. The constructor looks up each id in the source view and casts the result
 * to the field's type. A missing id or a wrong type throws an exception that names the field.
 * Views that carry a click handler are also kept in this object's own fields so that unbind can
 * detach their listeners. Binding must happen before the fragment uses its fields, and unbind may
 * run only once.
 */
package com.solvovex.authorhelper.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.view.seekbar.KBubbleSeekBar;

public class MiFragment_ViewBinding implements Unbinder {
  private MiFragment target;

  /**
   * Kept only so unbind can remove its listener; the same view is also stored in the fragment's
   * imgPicture field.
   */
  private View pictureView;

  private View znxxView;

  /**
   * The exit, bank card, instructions and settings views have no fragment field, so these
   * references are the only handles unbind has to detach their listeners.
   */
  private View exitView;

  private View bankCardView;

  private View readView;

  private View settingView;

  public MiFragment_ViewBinding(MiFragment target, View source) {
    this.target = target;

    View view;
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    // Found once, then used both as a field after a checked cast and as a click source.
    view = Utils.findRequiredView(source, R.id.img_picture, "field 'imgPicture' and method 'onClick'");
    target.imgPicture = Utils.castView(view, R.id.img_picture, "field 'imgPicture'", ImageView.class);
    pictureView = view;
    // ButterKnife's debouncing listener ignores clicks that follow too closely on one it has just
    // handled, then forwards to onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.miTvBankName = Utils.findRequiredViewAsType(source, R.id.mi_tv_bank_name, "field 'miTvBankName'", TextView.class);
    target.miTvBankCity = Utils.findRequiredViewAsType(source, R.id.mi_tv_bank_city, "field 'miTvBankCity'", TextView.class);
    target.miTvBankNum = Utils.findRequiredViewAsType(source, R.id.mi_tv_bank_num, "field 'miTvBankNum'", TextView.class);
    target.linearBankView = Utils.findRequiredViewAsType(source, R.id.linear_bank_view, "field 'linearBankView'", LinearLayout.class);
    target.tvYygh = Utils.findRequiredViewAsType(source, R.id.tv_yygh, "field 'tvYygh'", TextView.class);
    target.tvSyyy = Utils.findRequiredViewAsType(source, R.id.tv_syyy, "field 'tvSyyy'", TextView.class);
    target.tvByyy = Utils.findRequiredViewAsType(source, R.id.tv_byyy, "field 'tvByyy'", TextView.class);
    target.tvMfz = Utils.findRequiredViewAsType(source, R.id.tv_mfz, "field 'tvMfz'", TextView.class);
    target.tvDqfs = Utils.findRequiredViewAsType(source, R.id.tv_dqfs, "field 'tvDqfs'", TextView.class);
    target.czdjSeekBar = Utils.findRequiredViewAsType(source, R.id.mi_seekbar, "field 'czdjSeekBar'", KBubbleSeekBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.bankCaedView1 = Utils.findRequiredViewAsType(source, R.id.bank_caed_view1, "field 'bankCaedView1'", LinearLayout.class);
    target.bankCaedView2 = Utils.findRequiredViewAsType(source, R.id.bank_caed_view2, "field 'bankCaedView2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_znxx, "field 'imgZnxx' and method 'onClick'");
    target.imgZnxx = Utils.castView(view, R.id.img_znxx, "field 'imgZnxx'", ImageView.class);
    znxxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgVerified = Utils.findRequiredViewAsType(source, R.id.img_verified, "field 'imgVerified'", ImageView.class);
    target.tvVerified = Utils.findRequiredViewAsType(source, R.id.tv_verified, "field 'tvVerified'", TextView.class);
    // A method-only binding needs the view just for its listener, so there is no cast and no
    // fragment field.
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mi_tv_bank_card, "method 'onClick'");
    bankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read, "method 'onClick'");
    readView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sz, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MiFragment target = this.target;
    // Calling unbind twice throws instead of clearing an already cleared fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the fragment's view fields are null, so code that runs later, such as the
    // Runnable in setRefreshing, has to check them first.
    target.tvNickName = null;
    target.tvUserName = null;
    target.imgPicture = null;
    target.miTvBankName = null;
    target.miTvBankCity = null;
    target.miTvBankNum = null;
    target.linearBankView = null;
    target.tvYygh = null;
    target.tvSyyy = null;
    target.tvByyy = null;
    target.tvMfz = null;
    target.tvDqfs = null;
    target.czdjSeekBar = null;
    target.refreshLayout = null;
    target.bankCaedView1 = null;
    target.bankCaedView2 = null;
    target.imgZnxx = null;
    target.imgVerified = null;
    target.tvVerified = null;

    // Removing the listeners stops these views from holding the fragment through the forwarding
    // callbacks.
    pictureView.setOnClickListener(null);
    pictureView = null;
    znxxView.setOnClickListener(null);
    znxxView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    bankCardView.setOnClickListener(null);
    bankCardView = null;
    readView.setOnClickListener(null);
    readView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
