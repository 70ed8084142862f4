/*
 * Binds AboutFragment's root layout field and sends clicks from its three entry views through
 * debouncing listeners into onItemClick. The clicked view is passed along so the fragment can
 * switch on its id. unbind clears the field and the listeners, and throws if it is called a second
 * time.
 */
package com.bralerix.youth.ui.fragment.personal_center.about;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which is what makes a second unbind throw.
   */
  private AboutFragment target;

  private View viewStandard;

  private View viewAgreement;

  private View viewAsk;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    // Each entry view is stored so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.cvStandard, "method 'onItemClick'");
    viewStandard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvAgreement, "method 'onItemClick'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvAsk, "method 'onItemClick'");
    viewAsk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;

    // Removing the listeners means the views no longer hold a reference to the fragment.
    viewStandard.setOnClickListener(null);
    viewStandard = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewAsk.setOnClickListener(null);
    viewAsk = null;
  }
}
