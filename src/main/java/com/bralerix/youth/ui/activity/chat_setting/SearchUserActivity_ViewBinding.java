/*
 * Binds SearchUserActivity's views from a source view: the constructor looks up the input field,
 * the clear icon and two text views, stores them in the target's fields, and sends debounced
 * clicks on the clear icon to target.onIvClear(). unbind() reverses this by nulling every bound
 * field and detaching the click listener. It may run only once after construction.
 */
package com.bralerix.youth.ui.activity.chat_setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class SearchUserActivity_ViewBinding implements Unbinder {
  private SearchUserActivity target;

  /**
   * The clear icon is kept here so that unbind() can still remove its listener after
   * target.ivClear has been set to null.
   */
  private View ivClearView;

  public SearchUserActivity_ViewBinding(final SearchUserActivity target, View source) {
    this.target = target;

    View view;
    target.etInput = Utils.findRequiredViewAsType(source, com.bralerix.youth.R.id.etInput, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, com.bralerix.youth.R.id.ivClear, "field 'ivClear' and method 'onIvClear'");
    target.ivClear = Utils.castView(view, com.bralerix.youth.R.id.ivClear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has handled the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvClear();
      }
    });
    target.tvMyYouthNo = Utils.findRequiredViewAsType(source, com.bralerix.youth.R.id.tvMyYouthNo, "field 'tvMyYouthNo'", TextView.class);
    target.tvNoUser = Utils.findRequiredViewAsType(source, com.bralerix.youth.R.id.tvNoUser, "field 'tvNoUser'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchUserActivity target = this.target;
    // A second unbind() call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.ivClear = null;
    target.tvMyYouthNo = null;
    target.tvNoUser = null;

    ivClearView.setOnClickListener(null);
    ivClearView = null;
  }
}
