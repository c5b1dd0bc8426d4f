/*
 * Fills a DiaLogViewHolder's view fields by looking up each resource ID in a source view, and sets
 * them back to null on unbind. The constructor does every lookup at once, and one binding can be
 * unbound only once.
 */
package com.solvovex.authorhelper.ui.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;

public class DiaLogViewHolder_ViewBinding implements Unbinder {
    private DiaLogViewHolder target;

    public DiaLogViewHolder_ViewBinding(DiaLogViewHolder target, View source) {
        this.target = target;

        // Each lookup fails at once if the ID is absent or the view is not the stated type, and
        // the quoted field name appears in that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.dialogTag = Utils.findRequiredViewAsType(source, R.id.btn_tag, "field 'dialogTag'", Button.class);
        target.btnSelection = Utils.findRequiredViewAsType(source, R.id.btn_selection, "field 'btnSelection'", TextView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", TextView.class);
    }

    @Override
    public void unbind() {
        DiaLogViewHolder target = this.target;
        // The first unbind clears target, so a second call finds null and throws instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.dialogTag = null;
        target.btnSelection = null;
        target.btnCancel = null;
        target.btnOk = null;
    }
}
