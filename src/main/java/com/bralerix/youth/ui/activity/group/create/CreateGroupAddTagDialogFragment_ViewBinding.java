/*
 * Wires CreateGroupAddTagDialogFragment to its layout. The constructor looks up the name field and
 * the close and finish views in source, and routes clicks on the close and finish views through
 * debouncing listeners to onClickClose and onClickFinish. Both views are kept here so unbind can
 * detach their listeners.
 */
package com.bralerix.youth.ui.activity.group.create;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class CreateGroupAddTagDialogFragment_ViewBinding implements Unbinder {

    private CreateGroupAddTagDialogFragment target;
    private View closeView;
    private View finishView;

    public CreateGroupAddTagDialogFragment_ViewBinding(final CreateGroupAddTagDialogFragment target, View source) {
        this.target = target;

        // The findRequired lookups throw an exception that names the field or method when the
        // layout lacks the id, so a missing id fails at bind time rather than on first use.
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
        closeView=Utils.findRequiredView(source, R.id.ivClose, "method 'onClickClose'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickClose();
            }
        });
        finishView = Utils.findRequiredView(source, R.id.tvFinish, "method 'onClickFinish'");
        finishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickFinish();
            }
        });
    }
    @Override
    public void unbind() {
        CreateGroupAddTagDialogFragment target = this.target;
        // Calling unbind a second time throws, because the first call nulls target and target
        // serves as the bound marker.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.edtName = null;
        closeView.setOnClickListener(null);
        closeView=null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
