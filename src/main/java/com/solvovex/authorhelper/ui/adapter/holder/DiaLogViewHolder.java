/*
 * Holds the views of a dialog layout (a list, a tag button, and selection, cancel and OK controls)
 * as public fields that DiaLogViewHolder_ViewBinding fills by resource ID.
 */
package com.solvovex.authorhelper.ui.adapter.holder;

import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.authorhelper.R;

public class DiaLogViewHolder {

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.btn_tag)
    public Button dialogTag;
    @BindView(R.id.btn_selection)
    public TextView btnSelection;
    @BindView(R.id.btn_cancel)
    public TextView btnCancel;
    @BindView(R.id.btn_ok)
    public TextView btnOk;

}
