/*
 * Binds the personal-profile fragment's views through ButterKnife. The constructor looks up each
 * required view in the source layout, casts it and stores it in a field of MineInfoFragment. It
 * also wires the tvEdit and tvCopy views to the fragment's onClickEdit and onClickCopy. unbind is
 * meant to run once when the views go away; it nulls those fields and detaches both click
 * listeners.
 */
package com.bralerix.youth.ui.fragment.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.AutoGridView;
import com.bralerix.youth.R;
import com.bralerix.youth.weight.AudioView;

/**个人资料*/
public class MineInfoFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MineInfoFragment target;

  /**
   * Holds the tvCopy view so unbind can detach its click listener.
   */
  private View viewUptate;
  /**
   * Holds the tvEdit view for the same reason.
   */
  private View viewEdit;

  public MineInfoFragment_ViewBinding(MineInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field when the view is missing
    // or has another type, so a layout without one of these ids fails here rather than later.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvYouth = Utils.findRequiredViewAsType(source, R.id.tvYouth, "field 'tvYouth'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvCollege = Utils.findRequiredViewAsType(source, R.id.tvCollege, "field 'tvCollege'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tvJob, "field 'tvJob'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvFriend = Utils.findRequiredViewAsType(source, R.id.tvFriend, "field 'tvFriend'", TextView.class);
    // tvEdit is both a field and a click target, so it is looked up once as a plain View, then
    // cast for the field and kept for unbind.
    View edit = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'onClickEdit'");
    target.tvEdit = Utils.castView(edit,R.id.tvEdit,"field 'tvEdit'",TextView.class);
    viewEdit = edit;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, then forwards to the fragment.
    edit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEdit();
      }
    });
    target.tvFriendNote = Utils.findRequiredViewAsType(source, R.id.tvFriendNote, "field 'tvFriendNote'", TextView.class);
    target.llfriend = Utils.findRequiredViewAsType(source, R.id.llfriend, "field 'llfriend'", LinearLayout.class);
    target.llYouth = Utils.findRequiredViewAsType(source, R.id.llYouth, "field 'llYouth'", LinearLayout.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tvConstellation, "field 'tvConstellation'", TextView.class);
    target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tvExpand, "field 'tvExpand'", TextView.class);
    target.llExpand = Utils.findRequiredViewAsType(source, R.id.llExpand, "field 'llExpand'", LinearLayout.class);
    target.llExpandAudio = Utils.findRequiredViewAsType(source, R.id.llExpandAudio, "field 'llExpandAudio'", LinearLayout.class);
    target.llExpandPic = Utils.findRequiredViewAsType(source, R.id.llExpandPic, "field 'llExpandPic'", LinearLayout.class);
    target.audioExpand = Utils.findRequiredViewAsType(source, R.id.audioExpand, "field 'audioExpand'", AudioView.class);
    target.agvImg = Utils.findRequiredViewAsType(source, R.id.agvImg, "field 'agvImg'", AutoGridView.class);
    target.tvExpandDes = Utils.findRequiredViewAsType(source, R.id.tvExpandDes, "field 'tvExpandDes'", TextView.class);
    // tvCopy has only a click handler and no field on the fragment.
    View tvUptate = Utils.findRequiredView(source, R.id.tvCopy, "method 'onClickCopy'");
    viewUptate = tvUptate;
    tvUptate.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCopy();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and clearing target first makes a second unbind call throw instead of running twice.
    MineInfoFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvName = null;
    target.tvYouth = null;
    target.tvCity = null;
    target.tvAge = null;
    target.tvCollege = null;
    target.tvJob = null;
    target.tvTime = null;
    target.tvFriend = null;
    target.tvEdit = null;
    target.tvFriendNote = null;

    target.llfriend = null;
    target.llYouth = null;
    target.tvConstellation = null;
    target.tvExpand = null;
    target.llExpand = null;
    target.llExpandAudio = null;
    target.llExpandPic = null;
    target.audioExpand = null;
    target.agvImg = null;
    target.tvExpandDes = null;

    // Removing the listeners drops their references to the fragment, so the views no longer call
    // into it after unbind.
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewUptate.setOnClickListener(null);
    viewUptate = null;
  }
}
