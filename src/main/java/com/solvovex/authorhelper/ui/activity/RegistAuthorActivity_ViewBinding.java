/*
 * Binds each annotated view field of RegistAuthorActivity to its view in the layout and later
 * releases them. The constructor looks up every id in the given source view and assigns the result
 * to the activity's matching field. unbind sets each of those fields back to null. Binding must
 * happen before the activity touches its views, and unbind can run only once.
 */
package com.solvovex.authorhelper.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.view.AnFQNumEditText;

public class RegistAuthorActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private RegistAuthorActivity target;

  /**
   * findRequiredViewAsType throws an exception naming the field when an id is missing from the
   * layout or the view has another type. A layout change therefore shows up at bind time rather
   * than as a later null.
   */
  public RegistAuthorActivity_ViewBinding(RegistAuthorActivity target, View source) {
    this.target = target;

    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", EditText.class);
    target.sexGroup = Utils.findRequiredViewAsType(source, R.id.sex_group, "field 'sexGroup'", RadioGroup.class);
    target.sexBoy = Utils.findRequiredViewAsType(source, R.id.sex_boy, "field 'sexBoy'", RadioButton.class);
    target.sexGril = Utils.findRequiredViewAsType(source, R.id.sex_gril, "field 'sexGril'", RadioButton.class);
    target.tvUserOicq = Utils.findRequiredViewAsType(source, R.id.tv_userOicq, "field 'tvUserOicq'", EditText.class);
    target.tvUserTelphone = Utils.findRequiredViewAsType(source, R.id.tv_userTelphone, "field 'tvUserTelphone'", EditText.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_userAddress, "field 'tvUserAddress'", EditText.class);
    target.tvUserPost = Utils.findRequiredViewAsType(source, R.id.tv_userPost, "field 'tvUserPost'", EditText.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", EditText.class);
    target.editUserIdcard = Utils.findRequiredViewAsType(source, R.id.edit_userIdcard, "field 'editUserIdcard'", EditText.class);
    target.btnRegist = Utils.findRequiredViewAsType(source, R.id.btn_regist, "field 'btnRegist'", Button.class);
    target.currentDate = Utils.findRequiredViewAsType(source, R.id.tv_dateTime, "field 'currentDate'", TextView.class);
    target.tvUserPersonalInformation = Utils.findRequiredViewAsType(source, R.id.tv_userPersonalInformation, "field 'tvUserPersonalInformation'", AnFQNumEditText.class);
    target.chboxXieyi = Utils.findRequiredViewAsType(source, R.id.chb_regist, "field 'chboxXieyi'", CheckBox.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerRightImg1 = Utils.findRequiredViewAsType(source, R.id.header_right_img1, "field 'headerRightImg1'", ImageView.class);
    target.headerRightImg2 = Utils.findRequiredViewAsType(source, R.id.header_right_img2, "field 'headerRightImg2'", ImageView.class);
    target.tvUserPersonalInformationNum = Utils.findRequiredViewAsType(source, R.id.tv_userPersonalInformation_num, "field 'tvUserPersonalInformationNum'", TextView.class);
    target.tvNovelInfoNum = Utils.findRequiredViewAsType(source, R.id.tv_novelInfo_num, "field 'tvNovelInfoNum'", TextView.class);
    target.zlbmGroup = Utils.findRequiredViewAsType(source, R.id.zlbm_group, "field 'zlbmGroup'", RadioGroup.class);
    target.zlbmBbm = Utils.findRequiredViewAsType(source, R.id.zlbm_bbm, "field 'zlbmBbm'", RadioButton.class);
    target.zlbmBm = Utils.findRequiredViewAsType(source, R.id.zlbm_bm, "field 'zlbmBm'", RadioButton.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_shouze, "field 'tvXieyi'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is nulled before the fields, so a second call hits the IllegalStateException instead
    // of running again.
    RegistAuthorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be collected even while the activity object is
    // still referenced.
    target.tvUserName = null;
    target.sexGroup = null;
    target.sexBoy = null;
    target.sexGril = null;
    target.tvUserOicq = null;
    target.tvUserTelphone = null;
    target.tvUserAddress = null;
    target.tvUserPost = null;
    target.tvNickName = null;
    target.editUserIdcard = null;
    target.btnRegist = null;
    target.currentDate = null;
    target.tvUserPersonalInformation = null;
    target.chboxXieyi = null;
    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.headerRightImg1 = null;
    target.headerRightImg2 = null;
    target.tvUserPersonalInformationNum = null;
    target.tvNovelInfoNum = null;
    target.zlbmGroup = null;
    target.zlbmBbm = null;
    target.zlbmBm = null;
    target.tvXieyi = null;
  }
}
