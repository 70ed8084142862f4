/*
 * Binds the record view, tip texts, emoji and change button of ExpandAudioRecordDialog from the
 * inflated layout. Debounced clicks on both stvChange and ivClose go to the same onChangeOther
 * method, which receives the clicked view. Unbind clears the fields and both listeners, and a
 * second call throws.
 */
package com.bralerix.youth.ui.activity.expand.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.bralerix.youth.R;
import com.bralerix.youth.view.DynamicRecordView;

public class ExpandAudioRecordDialog_ViewBinding implements Unbinder {
  private ExpandAudioRecordDialog target;

  private View viewStvChange;

  private View viewIvClose;

  public ExpandAudioRecordDialog_ViewBinding(final ExpandAudioRecordDialog target, View source) {
    this.target = target;

    View view;
    target.recordView = Utils.findRequiredViewAsType(source, R.id.recordView, "field 'recordView'", DynamicRecordView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivTitleEmoji = Utils.findRequiredViewAsType(source, R.id.ivTitleEmoji, "field 'ivTitleEmoji'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // stvChange is both a field and a click target, so it is looked up once as a plain View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.stvChange, "field 'stvChange' and method 'onChangeOther'");
    target.stvChange = Utils.castView(view, R.id.stvChange, "field 'stvChange'", SuperTextView.class);
    viewStvChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onChangeOther can branch on its id.
        target.onChangeOther(p0);
      }
    });
    // ivClose only has a click handler and no field, so only this binding keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onChangeOther'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeOther(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExpandAudioRecordDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind throw instead of clearing the fields again.
    this.target = null;

    target.recordView = null;
    target.tvTitle = null;
    target.ivTitleEmoji = null;
    target.tvContent = null;
    target.stvChange = null;

    // Both listeners are detached so the views no longer hold references to the dialog.
    viewStvChange.setOnClickListener(null);
    viewStvChange = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
