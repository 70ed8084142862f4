/*
 * Binds WorldPublishActivity's viewPager and tabLayout fields to the views with matching ids under
 * a given root, and unbind clears them again. The constructor must run before the activity touches
 * either field.
 */
package com.bralerix.youth.ui.world.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.viewpager.NoScrollViewPager;
import com.bralerix.youth.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WorldPublishActivity_ViewBinding implements Unbinder {
  private WorldPublishActivity target;

  public WorldPublishActivity_ViewBinding(WorldPublishActivity target, View source) {
    this.target = target;

    // Fails if the layout has no view with this id or the view is not a NoScrollViewPager; the
    // quoted field name is used in that failure message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    WorldPublishActivity target = this.target;
    // A second unbind throws; target is nulled before the fields are cleared, so later calls hit
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
