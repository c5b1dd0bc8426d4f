/*
 * A ButterKnife view binder for WritingFragment: it fills nine view fields from the inflated root
 * and wires the create button's clicks to target.onClick through a debouncing listener. The button
 * view is also kept in createButtonView, so that unbind can detach that listener after it has
 * nulled the fields.
 */
package com.solvovex.authorhelper.ui.fragment.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;

public class WritingFragment_ViewBinding implements Unbinder {
  private WritingFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the same view.
   */
  private View createButtonView;

  public WritingFragment_ViewBinding(final WritingFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    View view;
    // The view is looked up as a plain View first, so the same instance can be cast into the field
    // and also get the click listener.
    view = Utils.findRequiredView(source, R.id.create, "field 'createNewBook' and method 'onClick'");
    target.createNewBook = Utils.castView(view, R.id.create, "field 'createNewBook'", Button.class);
    createButtonView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on create
    // reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.linear_create_book = Utils.findRequiredViewAsType(source, R.id.linear_create_book, "field 'linear_create_book'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerRightImg1 = Utils.findRequiredViewAsType(source, R.id.header_right_img1, "field 'headerRightImg1'", ImageView.class);
    target.cardPermission = Utils.findRequiredViewAsType(source, R.id.card_permission, "field 'cardPermission'", CardView.class);
    target.tvPermissionExplanation = Utils.findRequiredViewAsType(source, R.id.tv_permission_explanation, "field 'tvPermissionExplanation'", TextView.class);
  }

  @Override
  public void unbind() {
    WritingFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.createNewBook = null;
    target.linear_create_book = null;
    target.recyclerView = null;
    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.headerRightImg1 = null;
    target.cardPermission = null;
    target.tvPermissionExplanation = null;

    // Removing the listener drops the anonymous class's reference to the fragment, which it
    // captured as target.
    createButtonView.setOnClickListener(null);
    createButtonView = null;
  }
}
