/*
 * Wires the seven view fields of an AuthorNewsAdapter.ViewHolder to views found by id under a
 * row's root view, and nulls them again in unbind. The constructor must run before any of those
 * fields are read, and unbind may run only once for each binding.
 */
package com.solvovex.authorhelper.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.view.ExpandableTextView;

public class AuthorNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AuthorNewsAdapter.ViewHolder target;

  public AuthorNewsAdapter$ViewHolder_ViewBinding(AuthorNewsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that names the field when the id is absent from
    // the layout or the view has another type, so a row whose layout lacks any of these ids cannot
    // be bound.
    target.tvNovelName = Utils.findRequiredViewAsType(source, R.id.tv_novelName, "field 'tvNovelName'", TextView.class);
    target.tvNodeName = Utils.findRequiredViewAsType(source, R.id.tv_nodeName, "field 'tvNodeName'", TextView.class);
    // The view with id tv_info must be an ExpandableTextView, not a plain TextView.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", ExpandableTextView.class);
    target.tvWriting = Utils.findRequiredViewAsType(source, R.id.tv_writing, "field 'tvWriting'", TextView.class);
    target.tvStateName = Utils.findRequiredViewAsType(source, R.id.tv_stateName, "field 'tvStateName'", TextView.class);
    target.tvUpdateDate = Utils.findRequiredViewAsType(source, R.id.tv_updateDate, "field 'tvUpdateDate'", TextView.class);
    target.tvPublicDate = Utils.findRequiredViewAsType(source, R.id.tv_public_Date, "field 'tvPublicDate'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthorNewsAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNovelName = null;
    target.tvNodeName = null;
    target.tvInfo = null;
    target.tvWriting = null;
    target.tvStateName = null;
    target.tvUpdateDate = null;
    target.tvPublicDate = null;
  }
}
