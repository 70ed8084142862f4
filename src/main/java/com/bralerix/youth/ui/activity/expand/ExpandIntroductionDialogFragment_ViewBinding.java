/*
 * Fills the view fields of an ExpandIntroductionDialogFragment from an inflated layout and sends
 * debounced clicks on the continue view to its onClickFinish. The constructor does all the wiring
 * at once, and unbind undoes it. The source view must contain every listed id, because the
 * required-view lookups fail when one is missing.
 */
package com.bralerix.youth.ui.activity.expand;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ExpandIntroductionDialogFragment_ViewBinding implements Unbinder {
  private ExpandIntroductionDialogFragment target;

  /**
   * Kept so unbind can detach the click listener, since the fragment has no field for this view.
   */
  private View viewTvFinish;

  public ExpandIntroductionDialogFragment_ViewBinding(final ExpandIntroductionDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
    target.vpImg = Utils.findRequiredViewAsType(source, R.id.vpImg, "field 'vpImg'", ViewPager2.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    // The id is tvContinue even though the field and the method are named after finishing.
    view = Utils.findRequiredView(source, R.id.tvContinue, "method 'onClickFinish'");
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinish();
      }
    });
  }

  @Override
  public void unbind() {
    ExpandIntroductionDialogFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpImg = null;
    target.tvTitle = null;
    target.tvDes = null;

    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
  }
}
