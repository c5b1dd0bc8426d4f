/*
 * Binds the chapter fragment's list, its empty-state container and its empty-state text to their
 * fields by view id, and clears them again in unbind. A missing id or a view of the wrong type
 * makes construction throw an exception that names the field.
 */
package com.solvovex.authorhelper.ui.fragment.chapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;

public class RecycleChapterFragment_ViewBinding implements Unbinder {
  private RecycleChapterFragment target;

  public RecycleChapterFragment_ViewBinding(RecycleChapterFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.linearNoDate = Utils.findRequiredViewAsType(source, R.id.linear_no_date, "field 'linearNoDate'", LinearLayout.class);
    target.tvNoDate = Utils.findRequiredViewAsType(source, R.id.tv_no_date, "field 'tvNoDate'", TextView.class);
  }

  @Override
  public void unbind() {
    RecycleChapterFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.linearNoDate = null;
    target.tvNoDate = null;
  }
}
