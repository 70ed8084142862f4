/*
 * Binds the Youth number screen's edit_name and tvListener views to fields of
 * UpdateUserNumberFragment, and sends clicks from tvNotes and clParent to onClickNotes. Those two
 * clickable views have no field on the target, so only the private view fields here keep them,
 * which unbind needs in order to detach their listeners. unbind clears everything once, and a
 * second call throws IllegalStateException.
 */
package com.bralerix.youth.ui.fragment.personal_center.info;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class UpdateUserNumberFragment_ViewBinding implements Unbinder {
  private UpdateUserNumberFragment target;

  /**
   * These fields are the only references to the two clickable views, because the target has no
   * fields for them.
   */
  private View viewTvNotes;

  private View viewClParent;

  public UpdateUserNumberFragment_ViewBinding(final UpdateUserNumberFragment target,
      View source) {
    this.target = target;

    View view;
    target.editYouth = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editYouth'", EditText.class);
    target.tvListener = Utils.findRequiredViewAsType(source, R.id.tvListener, "field 'tvListener'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvNotes, "method 'onClickNotes'");
    viewTvNotes = view;
    // Both views call the same onClickNotes with no arguments, so the handler cannot tell which
    // one was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNotes();
      }
    });
    view = Utils.findRequiredView(source, R.id.clParent, "method 'onClickNotes'");
    viewClParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNotes();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateUserNumberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editYouth = null;
    target.tvListener = null;

    // The listeners are removed because each one refers to target, which would otherwise stay
    // reachable from the views.
    viewTvNotes.setOnClickListener(null);
    viewTvNotes = null;
    viewClParent.setOnClickListener(null);
    viewClParent = null;
  }
}
