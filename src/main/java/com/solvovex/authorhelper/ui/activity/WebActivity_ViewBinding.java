/*
 * Looks up the activity's five annotated views by id in the source view, casts them to their
 * declared types and stores them in the activity's fields; findRequiredViewAsType fails when a
 * view is missing. unbind clears the stored target and every view field, and a second unbind
 * throws IllegalStateException.
 */
package com.solvovex.authorhelper.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;
import com.solvovex.widget.webview.CustomWebView;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.headerRightImg1 = Utils.findRequiredViewAsType(source, R.id.header_right_img1, "field 'headerRightImg1'", ImageView.class);
    target.headerRightImg2 = Utils.findRequiredViewAsType(source, R.id.header_right_img2, "field 'headerRightImg2'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", CustomWebView.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the views is what lets a repeated unbind be detected.
    this.target = null;

    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.headerRightImg1 = null;
    target.headerRightImg2 = null;
    target.mWebView = null;
  }
}
