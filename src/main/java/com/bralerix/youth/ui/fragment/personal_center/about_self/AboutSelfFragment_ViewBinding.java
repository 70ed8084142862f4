/*
 * Binds AboutSelfFragment's edtIntroduce field from the layout and sets it back to null on unbind.
 * A second unbind throws IllegalStateException.
 */
package com.bralerix.youth.ui.fragment.personal_center.about_self;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class AboutSelfFragment_ViewBinding implements Unbinder {
  private AboutSelfFragment target;

  public AboutSelfFragment_ViewBinding(AboutSelfFragment target, View source) {
    this.target = target;

    // Throws if the layout has no edtIntroduce or it is not an EditText.
    target.edtIntroduce = Utils.findRequiredViewAsType(source, R.id.edtIntroduce, "field 'edtIntroduce'", EditText.class);
  }

  @Override
  public void unbind() {
    AboutSelfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtIntroduce = null;
  }
}
