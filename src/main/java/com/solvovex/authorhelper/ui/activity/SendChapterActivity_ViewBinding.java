/*
 * Connects each view field of SendChapterActivity to its view in the inflated layout and sends
 * taps on the time row and the send button to onClick. Each lookup checks that the id exists and
 * has the expected type, and fails right away if it does not. unbind undoes the work: it nulls
 * every field, removes both click listeners, and can run only once.
 */
package com.solvovex.authorhelper.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.view.button.SwitchButton;

public class SendChapterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private SendChapterActivity target;

  /**
   * Held so that unbind can still remove this listener after the activity's own linearTime field
   * has been set to null.
   */
  private View linearTimeView;

  private View btnSendView;

  public SendChapterActivity_ViewBinding(final SendChapterActivity target, View source) {
    this.target = target;

    View view;
    target.tvChaptername = Utils.findRequiredViewAsType(source, R.id.tv_chaptername, "field 'tvChaptername'", EditText.class);
    target.tvVolumesType = Utils.findRequiredViewAsType(source, R.id.tv_volumestype, "field 'tvVolumesType'", TextView.class);
    target.tvVolumesName = Utils.findRequiredViewAsType(source, R.id.tv_volumesname, "field 'tvVolumesName'", TextView.class);
    target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_wordcount, "field 'tvWordCount'", TextView.class);
    target.switchCheckPublicTime = Utils.findRequiredViewAsType(source, R.id.switch_checkPublicTime, "field 'switchCheckPublicTime'", SwitchButton.class);
    target.switchCheckIsPrinting = Utils.findRequiredViewAsType(source, R.id.switch_checkIsPrinting, "field 'switchCheckIsPrinting'", SwitchButton.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // One lookup serves both the field and the click handler, so the layout needs exactly one view
    // with this id.
    view = Utils.findRequiredView(source, R.id.linear_time, "field 'linearTime' and method 'onClick'");
    target.linearTime = Utils.castView(view, R.id.linear_time, "field 'linearTime'", LinearLayout.class);
    linearTimeView = view;
    // DebouncingOnClickListener ignores further taps until the main thread has handled the current
    // one, so a fast double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTimeLine = Utils.findRequiredViewAsType(source, R.id.tv_time_line, "field 'tvTimeLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    // The same debounce guards the send button, which stops a double tap from calling
    // presenter.sendChapter twice in one pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.tx1 = Utils.findRequiredViewAsType(source, R.id.tx1, "field 'tx1'", TextView.class);
    target.tx2 = Utils.findRequiredViewAsType(source, R.id.tx2, "field 'tx2'", LinearLayout.class);
    target.linearCheckPublicTime = Utils.findRequiredViewAsType(source, R.id.linear_checkPublicTime, "field 'linearCheckPublicTime'", LinearLayout.class);
    target.linearCheckPublic = Utils.findRequiredViewAsType(source, R.id.linear_checkPublic, "field 'linearCheckPublic'", LinearLayout.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
  }

  @Override
  public void unbind() {
    SendChapterActivity target = this.target;
    // Calling unbind twice throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even if the nulling below fails partway, a later
    // call still sees the binding as cleared.
    this.target = null;

    target.tvChaptername = null;
    target.tvVolumesType = null;
    target.tvVolumesName = null;
    target.tvWordCount = null;
    target.switchCheckPublicTime = null;
    target.switchCheckIsPrinting = null;
    target.tvTime = null;
    target.linearTime = null;
    target.tvTimeLine = null;
    target.btnSend = null;
    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.tx1 = null;
    target.tx2 = null;
    target.linearCheckPublicTime = null;
    target.linearCheckPublic = null;
    target.tvLine1 = null;

    // Removing the listeners stops these views from calling back into an activity whose fields are
    // already null.
    linearTimeView.setOnClickListener(null);
    linearTimeView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
