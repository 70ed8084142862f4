/*
 * ButterKnife binding for DynamicDetailActivity, which must expose the seven package-visible
 * fields set here. The constructor finds each required view in source. ivVoice, ivSend and ivNext
 * get debouncing click listeners that call onVoiceSwitch, onViewClick with the clicked view, and
 * onClickNext. Those three views are also kept here so unbind can detach their listeners. unbind
 * nulls the target's fields first and then the listeners, and it throws on a repeated call.
 */
package com.bralerix.youth.ui.activity.square;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  private DynamicDetailActivity target;

  private View viewIvVoice;

  private View viewIvSend;

  private View viewIvNext;

  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rvCommentList = Utils.findRequiredViewAsType(source, R.id.rvCommentList, "field 'rvCommentList'", RecyclerView.class);
    // The description string names the field and method, and it appears in the error raised if the
    // layout lacks this view.
    view = Utils.findRequiredView(source, R.id.ivVoice, "field 'ivVoice' and method 'onVoiceSwitch'");
    target.ivVoice = Utils.castView(view, R.id.ivVoice, "field 'ivVoice'", ImageView.class);
    viewIvVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceSwitch();
      }
    });
    // llInput is cast to LinearLayout here, so the detail activity's field must accept a
    // LinearLayout.
    target.llInput = Utils.findRequiredViewAsType(source, R.id.llInput, "field 'llInput'", LinearLayout.class);
    target.etContentInput = Utils.findRequiredViewAsType(source, R.id.etContentInput, "field 'etContentInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivSend, "field 'ivSend' and method 'onViewClick'");
    target.ivSend = Utils.castView(view, R.id.ivSend, "field 'ivSend'", ImageView.class);
    viewIvSend = view;
    // Unlike the other two handlers, onViewClick receives the clicked view, so it can tell which
    // button fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onClickNext'");
    target.ivNext = Utils.castView(view, R.id.ivNext, "field 'ivNext'", ImageView.class);
    viewIvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    target.gridFace = Utils.findRequiredViewAsType(source, R.id.gridFace, "field 'gridFace'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DynamicDetailActivity target = this.target;
    // A repeated unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommentList = null;
    target.ivVoice = null;
    target.llInput = null;
    target.etContentInput = null;
    target.ivSend = null;
    target.ivNext = null;
    target.gridFace = null;

    // Each kept view has its listener removed before its reference is dropped, so none of the
    // three can call into the unbound activity.
    viewIvVoice.setOnClickListener(null);
    viewIvVoice = null;
    viewIvSend.setOnClickListener(null);
    viewIvSend = null;
    viewIvNext.setOnClickListener(null);
    viewIvNext = null;
  }
}
