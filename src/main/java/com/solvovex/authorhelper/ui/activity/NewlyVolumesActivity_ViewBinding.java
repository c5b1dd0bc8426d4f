/*
 * Connects NewlyVolumesActivity to its layout for Butterknife. The constructor finds each required
 * view in the source view by its id and writes it straight into the activity's package-visible
 * fields. The upload button also gets a debouncing click listener that forwards to the activity's
 * onClick, and uploadView keeps that button so unbind can detach the listener. unbind clears every
 * field and works only once.
 */
package com.solvovex.authorhelper.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.view.AnFQNumEditText;

public class NewlyVolumesActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind so that a second call can be detected.
   */
  private NewlyVolumesActivity target;

  /**
   * Keeps the upload button so that unbind can remove the click listener added in the constructor.
   */
  private View uploadView;

  public NewlyVolumesActivity_ViewBinding(final NewlyVolumesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.edit_volumesNumber = Utils.findRequiredViewAsType(source, R.id.volumes_number, "field 'edit_volumesNumber'", EditText.class);
    target.imgVolumesNumber = Utils.findRequiredViewAsType(source, R.id.img_volumes_number, "field 'imgVolumesNumber'", ImageView.class);
    target.volumesName = Utils.findRequiredViewAsType(source, R.id.volumes_name, "field 'volumesName'", EditText.class);
    target.imgVolumesIntro = Utils.findRequiredViewAsType(source, R.id.img_volumes_intro, "field 'imgVolumesIntro'", ImageView.class);
    target.editMsg = Utils.findRequiredViewAsType(source, R.id.edit_msg, "field 'editMsg'", AnFQNumEditText.class);
    // Looked up once and then used twice, as the btnUpload field and as the click target, which is
    // why it uses the untyped lookup followed by castView.
    View view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onClick'");
    target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", Button.class);
    uploadView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before it calls the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.linearVolumes = Utils.findRequiredViewAsType(source, R.id.linear_volumes, "field 'linearVolumes'", LinearLayout.class);
    target.newlyVolumesRgp = Utils.findRequiredViewAsType(source, R.id.newly_volumes_rgp, "field 'newlyVolumesRgp'", RadioGroup.class);
    target.newlyVolumesRgpZpzw = Utils.findRequiredViewAsType(source, R.id.newly_volumes_rgp_zpzw, "field 'newlyVolumesRgpZpzw'", RadioButton.class);
    target.newlyVolumesRgpZpxg = Utils.findRequiredViewAsType(source, R.id.newly_volumes_rgp_zpxg, "field 'newlyVolumesRgpZpxg'", RadioButton.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerRightImg1 = Utils.findRequiredViewAsType(source, R.id.header_right_img1, "field 'headerRightImg1'", ImageView.class);
    target.headerRightImg2 = Utils.findRequiredViewAsType(source, R.id.header_right_img2, "field 'headerRightImg2'", ImageView.class);
    target.tvVolumesNameNum = Utils.findRequiredViewAsType(source, R.id.tv_volumes_name_num, "field 'tvVolumesNameNum'", TextView.class);
    target.tvVolumesIntroNum = Utils.findRequiredViewAsType(source, R.id.tv_volumes_intro_num, "field 'tvVolumesIntroNum'", TextView.class);
  }

  @Override
  public void unbind() {
    NewlyVolumesActivity target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to the views; callbacks that may run
    // later, such as the intro TextWatcher, have to check for null.
    target.edit_volumesNumber = null;
    target.imgVolumesNumber = null;
    target.volumesName = null;
    target.imgVolumesIntro = null;
    target.editMsg = null;
    target.btnUpload = null;
    target.linearVolumes = null;
    target.newlyVolumesRgp = null;
    target.newlyVolumesRgpZpzw = null;
    target.newlyVolumesRgpZpxg = null;
    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.headerRightImg1 = null;
    target.headerRightImg2 = null;
    target.tvVolumesNameNum = null;
    target.tvVolumesIntroNum = null;

    // Removes the listener before releasing uploadView, so the button no longer refers back to the
    // activity.
    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
