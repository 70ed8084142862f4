/*
 * Looks up the editValue, tvNotice and rvCollege views in a root view and assigns them to the
 * fragment's fields. Each view is required and must match its field's type. unbind releases the
 * fragment and nulls all three fields, which is why the fragment's code can find them null later.
 */
package com.bralerix.youth.ui.fragment.personal_center.info_value;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class InfoValueFragment_ViewBinding implements Unbinder {
  private InfoValueFragment target;

  public InfoValueFragment_ViewBinding(InfoValueFragment target, View source) {
    this.target = target;

    target.editValue = Utils.findRequiredViewAsType(source, R.id.editValue, "field 'editValue'", EditText.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    target.rvCollege = Utils.findRequiredViewAsType(source, R.id.rvCollege, "field 'rvCollege'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InfoValueFragment target = this.target;
    // Unbinding twice throws because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editValue = null;
    target.tvNotice = null;
    target.rvCollege = null;
  }
}
