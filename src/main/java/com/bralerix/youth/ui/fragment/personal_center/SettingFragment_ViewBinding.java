/*
 * Binds SettingFragment's layout: the constructor looks up fifteen required views, stores nine of
 * them in the fragment's fields and routes clicks on fourteen of them to onClickUpdate through
 * debouncing listeners. Each clickable view is also kept here so that unbind can detach its
 * listener. unbind clears the fragment's fields and all listeners once, and a second call throws.
 */
package com.bralerix.youth.ui.fragment.personal_center;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.bralerix.youth.weight.ColumnView;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound marker: unbind nulls it, and a null value makes a second unbind fail.
   */
  private SettingFragment target;

  /**
   * These view references exist only so unbind can remove the listeners set in the constructor.
   */
  private View viewCvClear;

  private View viewCvStore;

  private View viewCvCheckUpdate;

  private View viewCvUpdate;

  private View viewCvInvite;

  private View viewCvPersonal;

  private View viewCvExpand;

  private View viewCvFollow;

  /**
   * This view and the five after it have no field in the fragment; they are looked up only for
   * their click listeners.
   */
  private View viewCvNewMsg;

  private View viewCvTest;

  private View viewCvIntimity;

  private View viewCvAbout;

  private View viewCvAccount;

  private View viewTvOutLogin;

  /**
   * findRequiredView throws when an id is absent from the layout, and castView throws when the
   * view is not the expected type, so a layout missing any of these ids fails here at bind time.
   */
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // The description names the field and method that need the view and is used in the error
    // message if the id is missing.
    view = Utils.findRequiredView(source, R.id.cvClear, "field 'cvClear' and method 'onClickUpdate'");
    target.cvClear = Utils.castView(view, R.id.cvClear, "field 'cvClear'", ColumnView.class);
    viewCvClear = view;
    // The debouncing listener ignores a click arriving while an earlier one is still being
    // handled, before forwarding to onClickUpdate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUpdate(clicked);
      }
    });
    // tvVersion is bound only as a field and gets no click listener.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cvStore, "field 'cvStore' and method 'onClickUpdate'");
    target.cvStore = Utils.castView(view, R.id.cvStore, "field 'cvStore'", ColumnView.class);
    viewCvStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUpdate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvCheckUpdate, "field 'cvCheckUpdate' and method 'onClickUpdate'");
    target.cvCheckUpdate = Utils.castView(view, R.id.cvCheckUpdate, "field 'cvCheckUpdate'", ColumnView.class);
    viewCvCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUpdate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvUpdate, "field 'cvUpdate' and method 'onClickUpdate'");
    target.cvUpdate = Utils.castView(view, R.id.cvUpdate, "field 'cvUpdate'", ColumnView.class);
    viewCvUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUpdate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvInvite, "field 'cvInvite' and method 'onClickUpdate'");
    target.cvInvite = Utils.castView(view, R.id.cvInvite, "field 'cvInvite'", ColumnView.class);
    viewCvInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUpdate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvPersonal, "field 'cvPersonal' and method 'onClickUpdate'");
    target.cvPersonal = Utils.castView(view, R.id.cvPersonal, "field 'cvPersonal'", ColumnView.class);
    viewCvPersonal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUpdate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvExpand, "field 'cvExpand' and method 'onClickUpdate'");
    target.cvExpand = Utils.castView(view, R.id.cvExpand, "field 'cvExpand'", ColumnView.class);
    viewCvExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUpdate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvFollow, "field 'cvFollow' and method 'onClickUpdate'");
    target.cvFollow = Utils.castView(view, R.id.cvFollow, "field 'cvFollow'", ColumnView.class);
    viewCvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUpdate(clicked);
      }
    });
    // Bound only for its click; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.cvNewMsg, "method 'onClickUpdate'");
    viewCvNewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUpdate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvTest, "method 'onClickUpdate'");
    viewCvTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUpdate(clicked);
      }
    });
    // Clicks here open the intimity screen whose result onFragmentResult handles.
    view = Utils.findRequiredView(source, R.id.cvIntimity, "method 'onClickUpdate'");
    viewCvIntimity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUpdate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvAbout, "method 'onClickUpdate'");
    viewCvAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUpdate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvAccount, "method 'onClickUpdate'");
    viewCvAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUpdate(clicked);
      }
    });
    // The logout text view shares the same handler as the rows.
    view = Utils.findRequiredView(source, R.id.tvOutLogin, "method 'onClickUpdate'");
    viewTvOutLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUpdate(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken so the fragment's fields can still be cleared after the stored
    // reference is nulled.
    SettingFragment target = this.target;
    // Rejects a second unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nine views held in fragment fields are cleared there; the rest are released below.
    target.cvClear = null;
    target.tvVersion = null;
    target.cvStore = null;
    target.cvCheckUpdate = null;
    target.cvUpdate = null;
    target.cvInvite = null;
    target.cvPersonal = null;
    target.cvExpand = null;
    target.cvFollow = null;

    // Each listener is removed before its reference is nulled, because that reference is the only
    // handle this object keeps on the view.
    viewCvClear.setOnClickListener(null);
    viewCvClear = null;
    viewCvStore.setOnClickListener(null);
    viewCvStore = null;
    viewCvCheckUpdate.setOnClickListener(null);
    viewCvCheckUpdate = null;
    viewCvUpdate.setOnClickListener(null);
    viewCvUpdate = null;
    viewCvInvite.setOnClickListener(null);
    viewCvInvite = null;
    viewCvPersonal.setOnClickListener(null);
    viewCvPersonal = null;
    viewCvExpand.setOnClickListener(null);
    viewCvExpand = null;
    viewCvFollow.setOnClickListener(null);
    viewCvFollow = null;
    viewCvNewMsg.setOnClickListener(null);
    viewCvNewMsg = null;
    viewCvTest.setOnClickListener(null);
    viewCvTest = null;
    viewCvIntimity.setOnClickListener(null);
    viewCvIntimity = null;
    viewCvAbout.setOnClickListener(null);
    viewCvAbout = null;
    viewCvAccount.setOnClickListener(null);
    viewCvAccount = null;
    viewTvOutLogin.setOnClickListener(null);
    viewTvOutLogin = null;
  }
}
