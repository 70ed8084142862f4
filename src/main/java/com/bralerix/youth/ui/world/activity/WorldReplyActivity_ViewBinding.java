/*
 * Binds WorldReplyActivity's viewPager and tabLayout fields to views found by id under a given
 * root, and unbind clears them again. Binding must happen before setupTabsAndPager uses either
 * field.
 */
package com.bralerix.youth.ui.world.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.viewpager.NoScrollViewPager;
import com.bralerix.youth.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WorldReplyActivity_ViewBinding implements Unbinder {
  private WorldReplyActivity target;

  public WorldReplyActivity_ViewBinding(WorldReplyActivity target, View source) {
    this.target = target;

    // Fails if the shared publish layout lacks this id or the view is not a NoScrollViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    WorldReplyActivity target = this.target;
    // Only one unbind is allowed; nulling target first makes any repeated call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
