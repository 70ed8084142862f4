/*
 * Looks up RoomRankFragment's toolbar, ranking list and empty view in the inflated layout and
 * assigns them to its fields, failing with a described error when one is missing. unbind nulls
 * those fields; a second call throws because the target reference is already cleared.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class RoomRankFragment_ViewBinding implements Unbinder {
  private RoomRankFragment target;

  public RoomRankFragment_ViewBinding(RoomRankFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvRank = Utils.findRequiredViewAsType(source, R.id.rvRank, "field 'rvRank'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvRank = null;
    target.tvEmpty = null;
  }
}
