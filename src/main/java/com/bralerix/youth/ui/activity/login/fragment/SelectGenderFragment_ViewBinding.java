/*
 * Connects SelectGenderFragment's annotated fields and click handlers to views found under a given
 * root, and undoes that in unbind. The constructor looks up each view, casts it and stores it in
 * the fragment. It also wires debouncing listeners that forward taps to onClick or onClickNext. It
 * keeps its own references to the clickable views so unbind can detach their listeners after the
 * fragment's fields are cleared. unbind may run once: a second call throws IllegalStateException
 * because target is already null.
 */
package com.bralerix.youth.ui.activity.login.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class SelectGenderFragment_ViewBinding implements Unbinder {
  private SelectGenderFragment target;

  private View rlGirlView;

  private View rlBoyView;

  private View tvNextView;

  public SelectGenderFragment_ViewBinding(final SelectGenderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the layout lacks this
    // id, so a renamed id fails at bind time.
    view = Utils.findRequiredView(source, R.id.rlGirl, "field 'rlGirl' and method 'onClick'");
    target.rlGirl = Utils.castView(view, R.id.rlGirl, "field 'rlGirl'", LinearLayout.class);
    rlGirlView = view;
    // Both panels forward the tapped view itself, letting onClick tell boy from girl by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBoy, "field 'rlBoy' and method 'onClick'");
    target.rlBoy = Utils.castView(view, R.id.rlBoy, "field 'rlBoy'", LinearLayout.class);
    rlBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivBoy = Utils.findRequiredViewAsType(source, R.id.ivBoy, "field 'ivBoy'", ImageView.class);
    target.ivGirl = Utils.findRequiredViewAsType(source, R.id.ivGirl, "field 'ivGirl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onClickNext'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tvPage, "field 'tvPage'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectGenderFragment target = this.target;
    // A null target marks the bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGirl = null;
    target.rlBoy = null;
    target.ivBoy = null;
    target.ivGirl = null;
    target.tvNext = null;
    target.tvPage = null;

    rlGirlView.setOnClickListener(null);
    rlGirlView = null;
    rlBoyView.setOnClickListener(null);
    rlBoyView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
