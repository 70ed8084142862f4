/*
 * Wires the personality screen's views into the fields of a PersonalityFragment and routes taps on
 * six views to its single onItemClick handler, using Butter Knife helpers. The constructor looks
 * up each view by id, casts it to the field's type and attaches a debouncing click listener. It
 * also keeps its own reference to every clickable view. unbind later clears the fragment's fields
 * and detaches those listeners. unbind may run only once per binding; a second call throws.
 */
package com.bralerix.youth.ui.fragment.personal_center.personality;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.bralerix.youth.weight.ColumnView;

public class PersonalityFragment_ViewBinding implements Unbinder {
  private PersonalityFragment target;

  /**
   * The six view references are kept here, apart from the fragment's fields, so unbind can detach
   * each listener, including clSignature's, which has no field on the fragment.
   */
  private View cvCityView;

  private View cvInfoView;

  private View cvCollegeView;

  private View clTagsView;

  private View clOnlineView;

  private View clSignatureView;

  public PersonalityFragment_ViewBinding(final PersonalityFragment target, View source) {
    this.target = target;

    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted description
    // becomes part of that error message; a renamed or removed view fails here at bind time rather
    // than later as a null field.
    view = Utils.findRequiredView(source, R.id.cvCity, "field 'cvCity' and method 'onItemClick'");
    target.cvCity = Utils.castView(view, R.id.cvCity, "field 'cvCity'", ColumnView.class);
    cvCityView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive before it re-enables
    // itself, so a fast double tap reaches onItemClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view calls the same handler and passes itself as the argument, so
        // onItemClick receives which view was tapped.
        target.onItemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvInfo, "field 'cvInfo' and method 'onItemClick'");
    target.cvInfo = Utils.castView(view, R.id.cvInfo, "field 'cvInfo'", ColumnView.class);
    cvInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cvCollege, "field 'cvCollege' and method 'onItemClick'");
    target.cvCollege = Utils.castView(view, R.id.cvCollege, "field 'cvCollege'", ColumnView.class);
    cvCollegeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
    target.tvTags = Utils.findRequiredViewAsType(source, R.id.tvTags, "field 'tvTags'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clTags, "field 'clTags' and method 'onItemClick'");
    target.clTags = Utils.castView(view, R.id.clTags, "field 'clTags'", ConstraintLayout.class);
    clTagsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
    target.tvNotTime = Utils.findRequiredViewAsType(source, R.id.tvNotTime, "field 'tvNotTime'", TextView.class);
    target.tvNotTag = Utils.findRequiredViewAsType(source, R.id.tvNotTag, "field 'tvNotTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clOnline, "field 'clOnline' and method 'onItemClick'");
    target.clOnline = Utils.castView(view, R.id.clOnline, "field 'clOnline'", ConstraintLayout.class);
    clOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tvSignature, "field 'tvSignature'", TextView.class);
    target.tvNotSignature = Utils.findRequiredViewAsType(source, R.id.tvNotSignature, "field 'tvNotSignature'", TextView.class);
    // clSignature only gets a click listener and is never assigned to a fragment field, so its
    // description names just the method and only clSignatureView holds it.
    view = Utils.findRequiredView(source, R.id.clSignature, "method 'onItemClick'");
    clSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalityFragment target = this.target;
    // Clearing target before the rest of the teardown makes any later unbind fail at this check
    // instead of acting on views it no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so the fragment no longer references the views once
    // their layout is gone.
    target.llParent = null;
    target.cvCity = null;
    target.cvInfo = null;
    target.tvTime = null;
    target.cvCollege = null;
    target.tvTags = null;
    target.clTags = null;
    target.tvNotTime = null;
    target.tvNotTag = null;
    target.clOnline = null;
    target.tvSignature = null;
    target.tvNotSignature = null;

    // Each listener's closure holds the fragment, so detaching it stops taps on a lingering view
    // from reaching the fragment after unbind.
    cvCityView.setOnClickListener(null);
    cvCityView = null;
    cvInfoView.setOnClickListener(null);
    cvInfoView = null;
    cvCollegeView.setOnClickListener(null);
    cvCollegeView = null;
    clTagsView.setOnClickListener(null);
    clTagsView = null;
    clOnlineView.setOnClickListener(null);
    clOnlineView = null;
    clSignatureView.setOnClickListener(null);
    clSignatureView = null;
  }
}
