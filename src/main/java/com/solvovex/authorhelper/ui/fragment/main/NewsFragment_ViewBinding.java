/*
 * A ButterKnife view binder for NewsFragment: it assigns the fragment's five bound fields from the
 * inflated root view and clears them again on unbind.
 */
package com.solvovex.authorhelper.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  /**
   * Each lookup throws if the id is missing from the layout or has the wrong view type; the quoted
   * field name is used in that error message.
   */
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.linearMsg = Utils.findRequiredViewAsType(source, R.id.linear_msg, "field 'linearMsg'", LinearLayout.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.linearMsg = null;
    target.headerLeftTv = null;
    target.headerTitleTv = null;
  }
}
