/*
 * Connects NewlyBookActivity's fields to views found in a given root and wires ten views to its
 * onClick. The constructor first fills every view field, throwing if an id is missing or its view
 * is not of the stated class, and then attaches the listeners; unbind reverses both steps. Seven
 * click views are also fields, so each of them is looked up twice. linear_atuhor_bikan,
 * linear_tougao and btn_ok have no field and are reachable only through the saved listener views.
 */
package com.solvovex.authorhelper.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.utils.CustomRadioButton;
import com.solvovex.authorhelper.view.AnFQNumEditText;

/**
 * Binds the views of NewlyBookActivity. The clicks are bound by the literal ids of its @OnClick,
 * each debounced and sent to onClick.
 */
public class NewlyBookActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private NewlyBookActivity target;

  /**
   * Holds the header_left_tv view, also bound as img_finish, so unbind can remove its click
   * listener.
   */
  private View view2131296578;

  /**
   * Holds the img_up view, which is also the imgUp field.
   */
  private View view2131296625;

  /**
   * Holds the btn_next view, which is also the btnNext field.
   */
  private View view2131296395;

  /**
   * Holds the img_pseudonym view, which is also the imgPseudonym field.
   */
  private View view2131296617;

  /**
   * Holds the img_bookname view, which is also the imgBookname field.
   */
  private View view2131296610;

  /**
   * Holds the img_introduction view, which is also the imgIntroduction field.
   */
  private View view2131296612;

  /**
   * Holds the linear_atuhor_bikan view; the activity has no field for it, so this is the only
   * reference kept to it.
   */
  private View view2131296677;

  /**
   * Holds the linear_tougao view; like the one above, it is bound only for clicks.
   */
  private View view2131296701;

  /**
   * Holds the linear_book_tag view, which is also the linearBookTag field.
   */
  private View view2131296680;

  /**
   * Holds the btn_ok view, which is bound only for clicks.
   */
  private View view2131296396;

  /**
   * Must be given a root that contains every id below. If a lookup throws part way, the fields
   * assigned so far stay set on the activity and no listener is attached, because all listeners
   * come after all fields.
   */
  public NewlyBookActivity_ViewBinding(final NewlyBookActivity target, View source) {
    this.target = target;

    // Reused for each click view in turn; its value is copied into the matching saved field before
    // the next lookup.
    View view;
    // The layout must declare header_left_tv as an ImageView or a subclass of it; otherwise this
    // typed lookup throws.
    target.img_finish = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'img_finish'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'tv_title'", TextView.class);
    target.tv_jindu = Utils.findRequiredViewAsType(source, R.id.tv_jindu, "field 'tv_jindu'", TextView.class);
    target.linearUi1 = Utils.findRequiredViewAsType(source, R.id.linear_ui_1, "field 'linearUi1'", LinearLayout.class);
    target.linearUi2 = Utils.findRequiredViewAsType(source, R.id.linear_ui_2, "field 'linearUi2'", LinearLayout.class);
    target.imgUp = Utils.findRequiredViewAsType(source, R.id.img_up, "field 'imgUp'", ImageView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.imgBookname = Utils.findRequiredViewAsType(source, R.id.img_bookname, "field 'imgBookname'", ImageView.class);
    target.editBookname = Utils.findRequiredViewAsType(source, R.id.edit_bookname, "field 'editBookname'", EditText.class);
    target.tvBooknameNum = Utils.findRequiredViewAsType(source, R.id.tv_bookname_num, "field 'tvBooknameNum'", TextView.class);
    target.imgPseudonym = Utils.findRequiredViewAsType(source, R.id.img_pseudonym, "field 'imgPseudonym'", ImageView.class);
    target.editPseudonym = Utils.findRequiredViewAsType(source, R.id.edit_pseudonym, "field 'editPseudonym'", EditText.class);
    target.tvPseudonymNum = Utils.findRequiredViewAsType(source, R.id.tv_pseudonym_num, "field 'tvPseudonymNum'", TextView.class);
    // The view with id tv_introduction goes into tvIntroductionNum, so renaming either side must
    // keep the two paired.
    target.tvIntroductionNum = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroductionNum'", TextView.class);
    target.imgIntroduction = Utils.findRequiredViewAsType(source, R.id.img_introduction, "field 'imgIntroduction'", ImageView.class);
    // The introduction editor must be an AnFQNumEditText in the layout, not a plain EditText, or
    // this lookup throws.
    target.editIntroduction = Utils.findRequiredViewAsType(source, R.id.edit_introduction, "field 'editIntroduction'", AnFQNumEditText.class);
    target.newyRbnSex = Utils.findRequiredViewAsType(source, R.id.newy_rbn_sex, "field 'newyRbnSex'", RadioGroup.class);
    target.newyZpbqTvSm = Utils.findRequiredViewAsType(source, R.id.newy_zpbq_tv_sm, "field 'newyZpbqTvSm'", TextView.class);
    target.newyZpbqTv1 = Utils.findRequiredViewAsType(source, R.id.newy_zpbq_tv_1, "field 'newyZpbqTv1'", TextView.class);
    target.newyZpbqTv2 = Utils.findRequiredViewAsType(source, R.id.newy_zpbq_tv_2, "field 'newyZpbqTv2'", TextView.class);
    target.newyZpbqTv3 = Utils.findRequiredViewAsType(source, R.id.newy_zpbq_tv_3, "field 'newyZpbqTv3'", TextView.class);
    target.newyZpbqTv4 = Utils.findRequiredViewAsType(source, R.id.newy_zpbq_tv_4, "field 'newyZpbqTv4'", TextView.class);
    target.newyZpbqTv5 = Utils.findRequiredViewAsType(source, R.id.newy_zpbq_tv_5, "field 'newyZpbqTv5'", TextView.class);
    target.newySexTvSm = Utils.findRequiredViewAsType(source, R.id.newy_sex_tv_sm, "field 'newySexTvSm'", TextView.class);
    target.newyXslbTvSm = Utils.findRequiredViewAsType(source, R.id.newy_xslb_tv_sm, "field 'newyXslbTvSm'", TextView.class);
    target.newyNslbTvSm = Utils.findRequiredViewAsType(source, R.id.newy_nslb_tv_sm, "field 'newyNslbTvSm'", TextView.class);
    target.newyNslbTv1 = Utils.findRequiredViewAsType(source, R.id.newy_nslb_tv_1, "field 'newyNslbTv1'", TextView.class);
    target.newyNslbTv2 = Utils.findRequiredViewAsType(source, R.id.newy_nslb_tv_2, "field 'newyNslbTv2'", TextView.class);
    target.newyNslbTv3 = Utils.findRequiredViewAsType(source, R.id.newy_nslb_tv_3, "field 'newyNslbTv3'", TextView.class);
    target.btnGrilCategory = Utils.findRequiredViewAsType(source, R.id.btn_gril_category, "field 'btnGrilCategory'", LinearLayout.class);
    target.newyRbnSqjbZzzp = Utils.findRequiredViewAsType(source, R.id.newy_rbn_sqjb_zzzp, "field 'newyRbnSqjbZzzp'", RadioButton.class);
    target.newyRbnSqjbSqzp = Utils.findRequiredViewAsType(source, R.id.newy_rbn_sqjb_sqzp, "field 'newyRbnSqjbSqzp'", RadioButton.class);
    target.newyRbnSqjbZszp = Utils.findRequiredViewAsType(source, R.id.newy_rbn_sqjb_zszp, "field 'newyRbnSqjbZszp'", RadioButton.class);
    target.newyRbnSqjb = Utils.findRequiredViewAsType(source, R.id.newy_rbn_sqjb, "field 'newyRbnSqjb'", RadioGroup.class);
    target.newyRbnSfycZzzp = Utils.findRequiredViewAsType(source, R.id.newy_rbn_sfyc_zzzp, "field 'newyRbnSfycZzzp'", RadioButton.class);
    target.newyRbnSfycCyzp = Utils.findRequiredViewAsType(source, R.id.newy_rbn_sfyc_cyzp, "field 'newyRbnSfycCyzp'", RadioButton.class);
    target.newyRbnSfyc = Utils.findRequiredViewAsType(source, R.id.newy_rbn_sfyc, "field 'newyRbnSfyc'", RadioGroup.class);
    target.newyFbztFlsf = Utils.findRequiredViewAsType(source, R.id.newy_fbzt_flsf, "field 'newyFbztFlsf'", RadioButton.class);
    target.newyFbztFsf = Utils.findRequiredViewAsType(source, R.id.newy_fbzt_fsf, "field 'newyFbztFsf'", RadioButton.class);
    target.newyRbnFlsf = Utils.findRequiredViewAsType(source, R.id.newy_rbn_flsf, "field 'newyRbnFlsf'", RadioGroup.class);
    // Both choices are CustomRadioButton, which has only the Context-and-AttributeSet constructor
    // used by layout inflation.
    target.newyRbnSexGril = Utils.findRequiredViewAsType(source, R.id.newy_rbn_sex_gril, "field 'newyRbnSexGril'", CustomRadioButton.class);
    target.newyRbnSexBoy = Utils.findRequiredViewAsType(source, R.id.newy_rbn_sex_boy, "field 'newyRbnSexBoy'", CustomRadioButton.class);
    target.linearBookTag = Utils.findRequiredViewAsType(source, R.id.linear_book_tag, "field 'linearBookTag'", LinearLayout.class);
    // The id here is Linear_book_tag_2 with a capital L, a different id from linear_book_tag
    // above.
    target.linearBookTag2 = Utils.findRequiredViewAsType(source, R.id.Linear_book_tag_2, "field 'linearBookTag2'", LinearLayout.class);
    target.linearBookCategory = Utils.findRequiredViewAsType(source, R.id.linear_book_category, "field 'linearBookCategory'", LinearLayout.class);
    target.textLine = Utils.findRequiredViewAsType(source, R.id.text_line, "field 'textLine'", TextView.class);
    target.linearView = Utils.findRequiredViewAsType(source, R.id.linearview, "field 'linearView'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // Second lookup of header_left_tv, which is already bound as img_finish; an untyped lookup is
    // enough because only setOnClickListener is needed.
    view = Utils.findRequiredView(source, R.id.header_left_tv, "method 'onClick'");
    view2131296578 = view;
    // Every listener here forwards to the same onClick, so the activity must branch on the clicked
    // view's id. ButterKnife's debouncing ignores further clicks, on this or any other debounced
    // view, until the re-enable step posted by the previous accepted click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_up, "method 'onClick'");
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pseudonym, "method 'onClick'");
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_bookname, "method 'onClick'");
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_introduction, "method 'onClick'");
    view2131296612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // linear_atuhor_bikan gets a listener but no field, so the activity can only tell it apart by
    // its id inside onClick.
    view = Utils.findRequiredView(source, R.id.linear_atuhor_bikan, "method 'onClick'");
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_tougao, "method 'onClick'");
    view2131296701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // linear_book_tag was already stored, typed, in linearBookTag above; this lookup only adds the
    // listener.
    view = Utils.findRequiredView(source, R.id.linear_book_tag, "method 'onClick'");
    view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // btn_ok is click-only, like linear_atuhor_bikan and linear_tougao.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Call once, when the activity is done with its views; afterwards every field the constructor
   * set on the activity is null.
   */
  @Override
  public void unbind() {
    NewlyBookActivity target = this.target;
    // Guards against a second call, because the first call has already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer keeps the activity reachable.
    this.target = null;

    target.img_finish = null;
    target.tv_title = null;
    target.tv_jindu = null;
    target.linearUi1 = null;
    target.linearUi2 = null;
    target.imgUp = null;
    target.btnNext = null;
    target.imgBookname = null;
    target.editBookname = null;
    target.tvBooknameNum = null;
    target.imgPseudonym = null;
    target.editPseudonym = null;
    target.tvPseudonymNum = null;
    target.tvIntroductionNum = null;
    target.imgIntroduction = null;
    target.editIntroduction = null;
    target.newyRbnSex = null;
    target.newyZpbqTvSm = null;
    target.newyZpbqTv1 = null;
    target.newyZpbqTv2 = null;
    target.newyZpbqTv3 = null;
    target.newyZpbqTv4 = null;
    target.newyZpbqTv5 = null;
    target.newySexTvSm = null;
    target.newyXslbTvSm = null;
    target.newyNslbTvSm = null;
    target.newyNslbTv1 = null;
    target.newyNslbTv2 = null;
    target.newyNslbTv3 = null;
    target.btnGrilCategory = null;
    target.newyRbnSqjbZzzp = null;
    target.newyRbnSqjbSqzp = null;
    target.newyRbnSqjbZszp = null;
    target.newyRbnSqjb = null;
    target.newyRbnSfycZzzp = null;
    target.newyRbnSfycCyzp = null;
    target.newyRbnSfyc = null;
    target.newyFbztFlsf = null;
    target.newyFbztFsf = null;
    target.newyRbnFlsf = null;
    target.newyRbnSexGril = null;
    target.newyRbnSexBoy = null;
    target.linearBookTag = null;
    target.linearBookTag2 = null;
    target.linearBookCategory = null;
    target.textLine = null;
    target.linearView = null;
    target.scrollView = null;

    // Listeners are removed through the saved views rather than through the activity's fields,
    // which are already null, and three of these views have no field at all.
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
    view2131296612.setOnClickListener(null);
    view2131296612 = null;
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
  }
}
