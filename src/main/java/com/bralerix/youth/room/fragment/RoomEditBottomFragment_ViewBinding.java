/*
 * Butter Knife binding: the constructor looks up the four layout fields and tvSave on the fragment
 * and wires the save and more clicks to onSaveClick and onMoreClick. unbind clears those fields
 * and detaches both click listeners so the views no longer call the fragment, and throws if called
 * twice.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class RoomEditBottomFragment_ViewBinding implements Unbinder {
  private RoomEditBottomFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View moreView;

  private View saveView;

  public RoomEditBottomFragment_ViewBinding(final RoomEditBottomFragment target, View source) {
    this.target = target;

    View view;
    target.flowRoomResident = Utils.findRequiredViewAsType(source, R.id.flowRoomResident, "field 'flowRoomResident'", TagFlowLayout.class);
    target.rcMusicSheet = Utils.findRequiredViewAsType(source, R.id.rcMusicSheet, "field 'rcMusicSheet'", RecyclerView.class);
    target.flowOnMicAuth = Utils.findRequiredViewAsType(source, R.id.flowOnMicAuth, "field 'flowOnMicAuth'", TagFlowLayout.class);
    target.recyclerBg = Utils.findRequiredViewAsType(source, R.id.recyclerBg, "field 'recyclerBg'", RecyclerView.class);
    // tvSave is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onSaveClick'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    saveView = view;
    // The debouncing listener filters out rapid repeated taps, so save is not triggered twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onSaveClick();
      }
    });
    // tvMore has no field; it is looked up only to attach the click.
    view = Utils.findRequiredView(source, R.id.tvMore, "method 'onMoreClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onMoreClick();
      }
    });
  }

  @Override
  public void unbind() {
    RoomEditBottomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowRoomResident = null;
    target.rcMusicSheet = null;
    target.flowOnMicAuth = null;
    target.recyclerBg = null;
    target.tvSave = null;

    // Removing the listeners drops the views' references to the fragment through the click
    // callbacks.
    saveView.setOnClickListener(null);
    saveView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
