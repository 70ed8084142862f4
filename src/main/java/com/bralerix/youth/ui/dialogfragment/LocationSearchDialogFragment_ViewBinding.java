/*
 * ButterKnife binding for the location dialog. The constructor finds etInput and rvAddress in the
 * given root view, assigns them into the fragment, and routes ivBack clicks through a debouncing
 * listener to onBackClick. unbind clears the fields and that listener. It may run only once; a
 * second call throws IllegalStateException.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class LocationSearchDialogFragment_ViewBinding implements Unbinder {
  private LocationSearchDialogFragment target;

  private View ivBackView;

  public LocationSearchDialogFragment_ViewBinding(final LocationSearchDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rvAddress, "field 'rvAddress'", RecyclerView.class);
    // The ivBack view is kept so unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    LocationSearchDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.rvAddress = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
