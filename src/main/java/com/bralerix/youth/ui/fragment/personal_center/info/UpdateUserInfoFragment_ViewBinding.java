/*
 * Connects the views of an UpdateUserInfoFragment layout to that fragment's fields and sends
 * clicks from six of them to its onClickView method, then undoes all of it in unbind. The
 * constructor looks up each required view in source, casts it to the field's type, stores it on
 * the target and, for clickable views, keeps the view in a private field as well. unbind relies on
 * those private fields, because it nulls the target's fields before it detaches the listeners.
 * Calling unbind a second time throws IllegalStateException.
 */
package com.bralerix.youth.ui.fragment.personal_center.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.bralerix.youth.weight.ColumnView;

public class UpdateUserInfoFragment_ViewBinding implements Unbinder {
  private UpdateUserInfoFragment target;

  /**
   * Each view* field holds a clickable view so that unbind can remove its listener after the
   * target's own fields have been cleared.
   */
  private View viewIvUserHeader;

  private View viewCvName;

  private View viewCvGender;

  private View viewCvAge;

  private View viewCvBirth;

  private View viewRlParent;

  public UpdateUserInfoFragment_ViewBinding(final UpdateUserInfoFragment target, View source) {
    this.target = target;

    View view;
    // If the id is not in source, the lookup fails with an error that quotes this description,
    // naming both the field and the click method.
    view = Utils.findRequiredView(source, R.id.ivUserHeader, "field 'ivUserHeader' and method 'onClickView'");
    target.ivUserHeader = Utils.castView(view, R.id.ivUserHeader, "field 'ivUserHeader'", ImageView.class);
    viewIvUserHeader = view;
    // The ButterKnife debouncing listener ignores a click that arrives while an earlier click is
    // still being handled, so a quick double tap calls onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners pass the clicked view to the same onClickView, so that one handler
        // serves every clickable row.
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvName, "field 'cvName' and method 'onClickView'");
    target.cvName = Utils.castView(view, R.id.cvName, "field 'cvName'", ColumnView.class);
    viewCvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvGender, "field 'cvGender' and method 'onClickView'");
    target.cvGender = Utils.castView(view, R.id.cvGender, "field 'cvGender'", ColumnView.class);
    viewCvGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // cvNumber is bound without a click listener, so it has no view* field and unbind only nulls
    // it.
    target.cvNumber = Utils.findRequiredViewAsType(source, R.id.cvNumber, "field 'cvNumber'", ColumnView.class);
    view = Utils.findRequiredView(source, R.id.cvAge, "field 'cvAge' and method 'onClickView'");
    target.cvAge = Utils.castView(view, R.id.cvAge, "field 'cvAge'", ColumnView.class);
    viewCvAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvBirth, "field 'cvBirth' and method 'onClickView'");
    target.cvBirth = Utils.castView(view, R.id.cvBirth, "field 'cvBirth'", ColumnView.class);
    viewCvBirth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    // rlParent has a click handler but no field on the target, so only viewRlParent keeps a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.rlParent, "method 'onClickView'");
    viewRlParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateUserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so that the fragment no longer holds views from a layout that has
    // been torn down.
    target.ivUserHeader = null;
    target.cvName = null;
    target.cvGender = null;
    target.cvNumber = null;
    target.cvAge = null;
    target.cvBirth = null;
    target.llParent = null;

    // The listeners are removed because each anonymous listener refers to target and would
    // otherwise keep the fragment reachable from the views.
    viewIvUserHeader.setOnClickListener(null);
    viewIvUserHeader = null;
    viewCvName.setOnClickListener(null);
    viewCvName = null;
    viewCvGender.setOnClickListener(null);
    viewCvGender = null;
    viewCvAge.setOnClickListener(null);
    viewCvAge = null;
    viewCvBirth.setOnClickListener(null);
    viewCvBirth = null;
    viewRlParent.setOnClickListener(null);
    viewRlParent = null;
  }
}
