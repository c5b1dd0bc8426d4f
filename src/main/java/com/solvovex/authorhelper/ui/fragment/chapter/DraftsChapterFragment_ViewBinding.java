/*
 * Binds DraftsChapterFragment's list, empty-state container and empty-state text by resource ID
 * when constructed, and sets all three back to null in unbind. A second unbind throws
 * IllegalStateException because the first one clears the target reference. A lookup fails
 * immediately if the layout lacks the ID or holds a different view type there.
 */
package com.solvovex.authorhelper.ui.fragment.chapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;

public class DraftsChapterFragment_ViewBinding implements Unbinder {
    private DraftsChapterFragment target;

    public DraftsChapterFragment_ViewBinding(DraftsChapterFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.linearNoDate = Utils.findRequiredViewAsType(source, R.id.linear_no_date, "field 'linearNoDate'", LinearLayout.class);
        target.tvNoDate = Utils.findRequiredViewAsType(source, R.id.tv_no_date, "field 'tvNoDate'", TextView.class);
    }

    @Override
    public void unbind() {
        DraftsChapterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.linearNoDate = null;
        target.tvNoDate = null;
    }
}
