/*
 * Connects MainActivity's fields to views found in a given root and later undoes that. The
 * constructor writes each view into the activity and throws if any required id is missing or has
 * the wrong class. unbind nulls those fields and detaches the listeners. Create one binding per
 * inflated layout and call unbind exactly once; after that the activity's view fields are null.
 */
package com.solvovex.authorhelper.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;

/**
 * Binds the content frame and the four tab buttons of MainActivity. Each tab button also sends
 * its clicks, debounced, to onClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as cleared.
   */
  private MainActivity target;

  /**
   * The four saved views keep the clickable buttons so unbind can detach their listeners after the
   * activity's own fields have been nulled.
   */
  private View viewRbHome;

  private View viewRbMessage;

  private View viewRbMine;

  private View viewRbShop;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
    // Looked up untyped first because the same view serves both the field cast below and the click
    // listener; the quoted text goes into the exception message if the id is missing.
    view = Utils.findRequiredView(source, R.id.rbHome, "field 'mRbHome' and method 'onClick'");
    target.mRbHome = Utils.castView(view, R.id.rbHome, "field 'mRbHome'", RadioButton.class);
    viewRbHome = view;
    // All four tab buttons call the same onClick, so onClick must tell them apart by the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbMessage, "field 'mRbMessage' and method 'onClick'");
    target.mRbMessage = Utils.castView(view, R.id.rbMessage, "field 'mRbMessage'", RadioButton.class);
    viewRbMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbShop, "field 'mRbShop' and method 'onClick'");
    target.mRbShop = Utils.castView(view, R.id.rbShop, "field 'mRbShop'", RadioButton.class);
    viewRbShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbMine, "field 'mRbMine' and method 'onClick'");
    target.mRbMine = Utils.castView(view, R.id.rbMine, "field 'mRbMine'", RadioButton.class);
    viewRbMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRgTools = Utils.findRequiredViewAsType(source, R.id.rgTools, "field 'mRgTools'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mRbHome = null;
    target.mRbMessage = null;
    target.mRbShop = null;
    target.mRbMine = null;
    target.mRgTools = null;

    // Listeners are removed through the saved views, since target.mRbHome and the other button
    // fields were nulled just above.
    viewRbHome.setOnClickListener(null);
    viewRbHome = null;
    viewRbMessage.setOnClickListener(null);
    viewRbMessage = null;
    viewRbShop.setOnClickListener(null);
    viewRbShop = null;
    viewRbMine.setOnClickListener(null);
    viewRbMine = null;
  }
}
