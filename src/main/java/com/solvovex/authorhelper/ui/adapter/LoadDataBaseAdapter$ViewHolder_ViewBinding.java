/*
 * Binds the views of one LoadDataBaseAdapter.ViewHolder and releases them, using ButterKnife's
 * Unbinder contract.
 */
package com.solvovex.authorhelper.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;

public class LoadDataBaseAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Each lookup finds the view by id and casts it to the given type; the quoted string names the
     * field in the error raised when the view is missing or of another type.
     */
    public LoadDataBaseAdapter$ViewHolder_ViewBinding(LoadDataBaseAdapter.ViewHolder target, View source) {
        this.target = target;
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", TextView.class);
        target.pubDate = Utils.findRequiredViewAsType(source, R.id.pubDate, "field 'pubDate'", TextView.class);
        target.recovery = Utils.findRequiredViewAsType(source, R.id.recovery, "field 'recovery'", LinearLayout.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", LinearLayout.class);
    }
    @Override
    public void unbind() {
        LoadDataBaseAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so unbind may be called only once
        // per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields so this binding no longer holds the holder.
        this.target = null;
        target.container = null;
        target.title = null;
        target.data = null;
        target.pubDate = null;
        target.recovery = null;
        target.delete = null;
    }

    private LoadDataBaseAdapter.ViewHolder target;
}
