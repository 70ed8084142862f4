/*
 * Finds the two card ImageViews of StudentAuthenticationFragment and sends their clicks to
 * onCardBackClick and onCardFrontClick through debouncing listeners. The views are also kept here
 * so that unbind can remove those listeners. Unbind then clears the target's fields and throws if
 * it is called a second time.
 */
package com.bralerix.youth.ui.fragment.personal_center.authentication;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class StudentAuthenticationFragment_ViewBinding implements Unbinder {
  private StudentAuthenticationFragment target;

  private View viewCardBack;

  private View viewCardFront;

  public StudentAuthenticationFragment_ViewBinding(final StudentAuthenticationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the layout, and the
    // same view serves as both the field and the click target.
    view = Utils.findRequiredView(source, R.id.ivCardBack, "field 'ivCardBack' and method 'onCardBackClick'");
    target.ivCardBack = Utils.castView(view, R.id.ivCardBack, "field 'ivCardBack'", ImageView.class);
    viewCardBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCardFront, "field 'ivCardFront' and method 'onCardFrontClick'");
    target.ivCardFront = Utils.castView(view, R.id.ivCardFront, "field 'ivCardFront'", ImageView.class);
    viewCardFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardFrontClick();
      }
    });
  }

  @Override
  public void unbind() {
    StudentAuthenticationFragment target = this.target;
    // The target reference doubles as the bound flag, where null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCardBack = null;
    target.ivCardFront = null;

    viewCardBack.setOnClickListener(null);
    viewCardBack = null;
    viewCardFront.setOnClickListener(null);
    viewCardFront = null;
  }
}
