/*
 * Binds BookCharterFragment's list and pull-to-refresh layout by resource ID in the constructor,
 * and sets both to null in unbind, which throws if called a second time. setRefreshingState
 * depends on that nulling, since it checks refreshLayout both before and inside its posted
 * Runnable.
 */
package com.solvovex.authorhelper.ui.fragment.chapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;

public class BookCharterFragment_ViewBinding implements Unbinder {
    private BookCharterFragment target;

    public BookCharterFragment_ViewBinding(BookCharterFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BookCharterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
