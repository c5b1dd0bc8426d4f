/*
 * Connects UserInstructionsActivity to its layout. The constructor looks up the four header views
 * and stores them in the activity's fields. It then attaches a click listener to each of the seven
 * topic rows, and each listener forwards to the activity's onClick. Each row view is also kept in
 * its own field so that unbind can later detach its listener and drop every reference. The
 * constructor must run before the activity reads its bound fields, and unbind may succeed only
 * once.
 */
package com.solvovex.authorhelper.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;

public class UserInstructionsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private UserInstructionsActivity target;

  /**
   * Row views are kept only so unbind can remove their listeners; the activity has no field for
   * them.
   */
  private View viewLine0;

  private View viewLine1;

  private View viewLine2;

  private View viewLine3;

  private View viewLine4;

  private View viewLine5;

  private View viewLine6;

  public UserInstructionsActivity_ViewBinding(final UserInstructionsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type, and the message
    // names the field. A layout change therefore fails at bind time rather than as a later null.
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerRightImg1 = Utils.findRequiredViewAsType(source, R.id.header_right_img1, "field 'headerRightImg1'", ImageView.class);
    target.headerRightImg2 = Utils.findRequiredViewAsType(source, R.id.header_right_img2, "field 'headerRightImg2'", ImageView.class);
    // The reused local holds one row at a time; the description string names the target method in
    // the error if the row is absent.
    view = Utils.findRequiredView(source, R.id.liear_line0, "method 'onClick'");
    viewLine0 = view;
    // The debouncing listener lets one click through and ignores further clicks until the main
    // thread runs its next queued task, so a double tap opens one page, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked row is passed on so the activity's switch can choose the page by view id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liear_line1, "method 'onClick'");
    viewLine1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liear_line2, "method 'onClick'");
    viewLine2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liear_line3, "method 'onClick'");
    viewLine3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liear_line4, "method 'onClick'");
    viewLine4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liear_line5, "method 'onClick'");
    viewLine5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liear_line6, "method 'onClick'");
    viewLine6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    UserInstructionsActivity target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below so the binding stops pointing at the activity even if a
    // later step fails.
    this.target = null;

    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.headerRightImg1 = null;
    target.headerRightImg2 = null;

    // Each anonymous listener captures target, so removing the listeners keeps the row views from
    // holding the activity alive.
    viewLine0.setOnClickListener(null);
    viewLine0 = null;
    viewLine1.setOnClickListener(null);
    viewLine1 = null;
    viewLine2.setOnClickListener(null);
    viewLine2 = null;
    viewLine3.setOnClickListener(null);
    viewLine3 = null;
    viewLine4.setOnClickListener(null);
    viewLine4 = null;
    viewLine5.setOnClickListener(null);
    viewLine5 = null;
    viewLine6.setOnClickListener(null);
    viewLine6 = null;
  }
}
