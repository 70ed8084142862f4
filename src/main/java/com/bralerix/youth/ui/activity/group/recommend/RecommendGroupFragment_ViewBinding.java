/*
 * Looks up the fragment's header title and team list views by id in the inflated layout and
 * assigns them to its fields, then clears them on unbind. findRequiredViewAsType throws if an id
 * is missing or its view has the wrong type.
 */
package com.bralerix.youth.ui.activity.group.recommend;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class RecommendGroupFragment_ViewBinding implements Unbinder {
  private RecommendGroupFragment target;

  public RecommendGroupFragment_ViewBinding(RecommendGroupFragment target, View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'", TextView.class);
    target.rvTeamList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvTeamList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendGroupFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;
    target.rvTeamList = null;
  }
}
