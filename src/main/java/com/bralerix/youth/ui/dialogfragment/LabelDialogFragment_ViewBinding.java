/*
 * Wires LabelDialogFragment to its layout in the ButterKnife pattern: the constructor looks up
 * each required view, assigns the annotated fields, and attaches click listeners that forward to
 * onBtnClick for the five clickable ids. unbind undoes this, clearing the fields and listeners,
 * and throws if it is called a second time.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class LabelDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private LabelDialogFragment target;

  /**
   * Views with click listeners are kept here so unbind can detach those listeners.
   */
  private View viewTvCancel;

  private View viewIvDelete;

  private View viewTvAdd;

  private View viewIvBack;

  private View viewTvChangeOther;

  /**
   * Required lookups throw if an id is missing or has the wrong type, with the given description
   * in the message, so a layout change surfaces when the binding is created.
   */
  public LabelDialogFragment_ViewBinding(final LabelDialogFragment target, View source) {
    this.target = target;

    View view;
    target.etLabelInput = Utils.findRequiredViewAsType(source, R.id.etLabelInput, "field 'etLabelInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onBtnClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    // ButterKnife's debouncing listener drops a click that comes right after another, so a double
    // tap reaches onBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'onBtnClick'");
    target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.tvSelectedLabel = Utils.findRequiredViewAsType(source, R.id.tvSelectedLabel, "field 'tvSelectedLabel'", TextView.class);
    target.flowSelectedLabel = Utils.findRequiredViewAsType(source, R.id.flowSelectedLabel, "field 'flowSelectedLabel'", TagFlowLayout.class);
    target.flowRecommendLabel = Utils.findRequiredViewAsType(source, R.id.flowRecommendLabel, "field 'flowRecommendLabel'", TagFlowLayout.class);
    target.flowHistory = Utils.findRequiredViewAsType(source, R.id.flowHistory, "field 'flowHistory'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onBtnClick'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", TextView.class);
    target.tvCreateLabel = Utils.findRequiredViewAsType(source, R.id.tvCreateLabel, "field 'tvCreateLabel'", TextView.class);
    target.flowCreateLabel = Utils.findRequiredViewAsType(source, R.id.flowCreateLabel, "field 'flowCreateLabel'", TagFlowLayout.class);
    target.tvSearchMoreLabel = Utils.findRequiredViewAsType(source, R.id.tvSearchMoreLabel, "field 'tvSearchMoreLabel'", TextView.class);
    target.flowSearchLabel = Utils.findRequiredViewAsType(source, R.id.flowSearchLabel, "field 'flowSearchLabel'", TagFlowLayout.class);
    target.groupAdd = Utils.findRequiredViewAsType(source, R.id.groupAdd, "field 'groupAdd'", Group.class);
    // ivBack and tvChangeOther have no field in the fragment; only their click listeners are bound
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBtnClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangeOther, "method 'onBtnClick'");
    viewTvChangeOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LabelDialogFragment target = this.target;
    // A second unbind finds target already null and fails instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so fragment code must not use them once
    // unbound.
    target.etLabelInput = null;
    target.tvCancel = null;
    target.tvAdd = null;
    target.tvSelectedLabel = null;
    target.flowSelectedLabel = null;
    target.flowRecommendLabel = null;
    target.flowHistory = null;
    target.ivDelete = null;
    target.tvHistory = null;
    target.tvCreateLabel = null;
    target.flowCreateLabel = null;
    target.tvSearchMoreLabel = null;
    target.flowSearchLabel = null;
    target.groupAdd = null;

    // Detaching the listeners stops these views from calling onBtnClick on the unbound fragment.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvChangeOther.setOnClickListener(null);
    viewTvChangeOther = null;
  }
}
