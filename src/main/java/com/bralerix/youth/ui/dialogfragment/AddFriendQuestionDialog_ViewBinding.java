/*
 * Connects AddFriendQuestionDialog to its inflated layout in the ButterKnife binding pattern. The
 * constructor looks up each view by id in source and casts it into the dialog's field. It also
 * gives the five clickable views a DebouncingOnClickListener that calls onSendClick, so all clicks
 * reach one method that branches on the view id. Utils.findRequiredView throws an exception naming
 * the field or method when an id is missing from the layout. unbind reverses all of this, clearing
 * the fields and listeners, and can run only once.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.bralerix.youth.R;

public class AddFriendQuestionDialog_ViewBinding implements Unbinder {
  private AddFriendQuestionDialog target;

  /**
   * Each clickable view is held only so unbind can remove its listener; ivSend and ivClose have no
   * field in the dialog, so these are their only references here.
   */
  private View viewVoiceSwitch;

  private View viewTextSwitch;

  private View viewChange;

  private View viewSend;

  private View viewClose;

  /**
   * Runs when ButterKnife.bind is called with the dialog and the inflated layout, as
   * onCreateDialog does.
   */
  public AddFriendQuestionDialog_ViewBinding(AddFriendQuestionDialog target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvWhosQuestion = Utils.findRequiredViewAsType(source, R.id.tvWhosQuestion, "field 'tvWhosQuestion'", TextView.class);
    target.stvQuestion = Utils.findRequiredViewAsType(source, R.id.stvQuestion, "field 'stvQuestion'", SuperTextView.class);
    // The description names both the field and the method, so an error for a missing id points at
    // both uses of the view.
    view = Utils.findRequiredView(source, R.id.ivVoiceSwitch, "field 'ivVoiceSwitch' and method 'onSendClick'");
    target.ivVoiceSwitch = Utils.castView(view, R.id.ivVoiceSwitch, "field 'ivVoiceSwitch'", ImageView.class);
    viewVoiceSwitch = view;
    // The click is passed on through doClick, and onSendClick then applies its own ClickGuard
    // check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTextSwitch, "field 'ivTextSwitch' and method 'onSendClick'");
    target.ivTextSwitch = Utils.castView(view, R.id.ivTextSwitch, "field 'ivTextSwitch'", ImageView.class);
    viewTextSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick(v);
      }
    });
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    target.btnVoiceLongTouch = Utils.findRequiredViewAsType(source, R.id.btnVoiceLongTouch, "field 'btnVoiceLongTouch'", Button.class);
    target.audioAnimLayout = Utils.findRequiredViewAsType(source, R.id.layoutPlayAudio, "field 'audioAnimLayout'", FrameLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.timer, "field 'time'", Chronometer.class);
    target.timerTipContainer = Utils.findRequiredViewAsType(source, R.id.timerTipContainer, "field 'timerTipContainer'", LinearLayout.class);
    target.timerTip = Utils.findRequiredViewAsType(source, R.id.timerTip, "field 'timerTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvChange, "field 'tvChange' and method 'onSendClick'");
    target.tvChange = Utils.castView(view, R.id.tvChange, "field 'tvChange'", TextView.class);
    viewChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick(v);
      }
    });
    target.tvRandomTip = Utils.findRequiredViewAsType(source, R.id.tvRandomTip, "field 'tvRandomTip'", TextView.class);
    // ivSend and ivClose are looked up only to attach a click listener; no field is assigned.
    view = Utils.findRequiredView(source, R.id.ivSend, "method 'onSendClick'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onSendClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendQuestionDialog target = this.target;
    // target is copied and then nulled, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvWhosQuestion = null;
    target.stvQuestion = null;
    target.ivVoiceSwitch = null;
    target.ivTextSwitch = null;
    target.etInput = null;
    target.btnVoiceLongTouch = null;
    target.audioAnimLayout = null;
    target.time = null;
    target.timerTipContainer = null;
    target.timerTip = null;
    target.tvChange = null;
    target.tvRandomTip = null;

    // Removing the listeners stops these views from calling back into the dialog after unbinding.
    viewVoiceSwitch.setOnClickListener(null);
    viewVoiceSwitch = null;
    viewTextSwitch.setOnClickListener(null);
    viewTextSwitch = null;
    viewChange.setOnClickListener(null);
    viewChange = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
