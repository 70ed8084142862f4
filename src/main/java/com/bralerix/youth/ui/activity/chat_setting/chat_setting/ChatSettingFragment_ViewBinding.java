/*
 * Wires ChatSettingFragment to its layout: it looks up each required view, casts it to its field
 * type and stores it on the fragment. It also sends the clicks of eight views to the fragment's
 * single onClick(View) method. For each view that gets a listener, the constructor keeps the raw
 * View in a private field, so that unbind() can later detach that listener. unbind() then nulls
 * the fragment's view fields and removes every listener. Calling unbind() a second time throws,
 * because the target has already been cleared.
 */
package com.bralerix.youth.ui.activity.chat_setting.chat_setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.bralerix.youth.weight.ColumnView;

public class ChatSettingFragment_ViewBinding implements Unbinder {
  private ChatSettingFragment target;

  /**
   * Each of these *View fields exists only so unbind() can remove the click listener. llAddFriend,
   * swStarLayout and swStar have no such field because no listener is attached to them.
   */
  private View cvHeaderView;

  private View cvSetNameView;

  private View cvBlackView;

  private View tvDeleteView;

  private View tvAddFriendView;

  private View cvRelationView;

  private View llParentView;

  private View cvReportView;

  public ChatSettingFragment_ViewBinding(final ChatSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the id is missing from the layout. The
    // description string is used in that error message.
    view = Utils.findRequiredView(source, R.id.cvHeader, "field 'cvHeader' and method 'onClick'");
    target.cvHeader = Utils.castView(view, R.id.cvHeader, "field 'cvHeader'", ColumnView.class);
    cvHeaderView = view;
    // The debouncing listener suppresses rapid repeat clicks. Every bound view calls the same
    // target.onClick(v), so the fragment must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvSetName, "field 'cvSetName' and method 'onClick'");
    target.cvSetName = Utils.castView(view, R.id.cvSetName, "field 'cvSetName'", ColumnView.class);
    cvSetNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvBlack, "field 'cvBlack' and method 'onClick'");
    target.cvBlack = Utils.castView(view, R.id.cvBlack, "field 'cvBlack'", ColumnView.class);
    cvBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // llAddFriend is bound as a field only; no click handling is wired for it here.
    target.llAddFriend = Utils.findRequiredViewAsType(source, R.id.llAddFriend, "field 'llAddFriend'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAddFriend, "field 'tvAddFriend' and method 'onClick'");
    target.tvAddFriend = Utils.castView(view, R.id.tvAddFriend, "field 'tvAddFriend'", TextView.class);
    tvAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The star row and its switch are plain field bindings; no change listener for the switch is
    // set in this class.
    target.swStarLayout = Utils.findRequiredViewAsType(source, R.id.swStar_layout, "field 'swStarLayout'", RelativeLayout.class);
    target.swStar = Utils.findRequiredViewAsType(source, R.id.swStar, "field 'swStar'", Switch.class);
    view = Utils.findRequiredView(source, R.id.cvRelation, "field 'cvRelation' and method 'onClick'");
    target.cvRelation = Utils.castView(view, R.id.cvRelation, "field 'cvRelation'", ColumnView.class);
    cvRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // llParent and cvReport get a listener but no field on the target, so the fragment sees them
    // only as the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.llParent, "method 'onClick'");
    llParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvReport, "method 'onClick'");
    cvReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading into a local and nulling this.target first makes a second unbind() fail fast with
    // IllegalStateException.
    ChatSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvHeader = null;
    target.cvSetName = null;
    target.cvBlack = null;
    target.tvDelete = null;
    target.llAddFriend = null;
    target.tvAddFriend = null;
    target.swStarLayout = null;
    target.swStar = null;
    target.cvRelation = null;

    // Clearing each listener drops the anonymous listener, which captures target, so the views
    // stop referencing the fragment.
    cvHeaderView.setOnClickListener(null);
    cvHeaderView = null;
    cvSetNameView.setOnClickListener(null);
    cvSetNameView = null;
    cvBlackView.setOnClickListener(null);
    cvBlackView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvAddFriendView.setOnClickListener(null);
    tvAddFriendView = null;
    cvRelationView.setOnClickListener(null);
    cvRelationView = null;
    llParentView.setOnClickListener(null);
    llParentView = null;
    cvReportView.setOnClickListener(null);
    cvReportView = null;
  }
}
