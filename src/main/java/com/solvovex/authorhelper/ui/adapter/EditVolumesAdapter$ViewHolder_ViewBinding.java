/*
 * Wires the seven view fields of an EditVolumesAdapter.ViewHolder to views found by id under a
 * row's root view, and nulls them again in unbind. Several field names differ from their ids:
 * title reads tv_id_name, data reads tv_intro, and delete reads tv_delect.
 */
package com.solvovex.authorhelper.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;

public class EditVolumesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EditVolumesAdapter.ViewHolder target;

  public EditVolumesAdapter$ViewHolder_ViewBinding(EditVolumesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If any id is missing from the layout, or its view has the wrong type, the lookup fails with
    // an error naming the field.
    target.linearView = Utils.findRequiredViewAsType(source, R.id.linear_view, "field 'linearView'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_id_name, "field 'title'", TextView.class);
    target.data = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'data'", TextView.class);
    target.pubDate = Utils.findRequiredViewAsType(source, R.id.pubDate, "field 'pubDate'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.tv_delect, "field 'delete'", TextView.class);
    target.imgItemVolume = Utils.findRequiredViewAsType(source, R.id.img_item_volume, "field 'imgItemVolume'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditVolumesAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearView = null;
    target.title = null;
    target.data = null;
    target.pubDate = null;
    target.tvSetting = null;
    target.delete = null;
    target.imgItemVolume = null;
  }
}
