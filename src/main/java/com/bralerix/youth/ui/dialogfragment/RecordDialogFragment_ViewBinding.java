/*
 * Connects RecordDialogFragment to its layout. The constructor looks up the recording view, which
 * must exist or construction fails. It also routes clicks on the switch button to onPhotoKeyClick.
 * unbind undoes both steps and may be called only once.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.bralerix.youth.view.DynamicRecordView;

public class RecordDialogFragment_ViewBinding implements Unbinder {
    private RecordDialogFragment target;

    private View photoKeyView;

    public RecordDialogFragment_ViewBinding(RecordDialogFragment target, View source) {
        this.target = target;

        target.recordView = Utils.findRequiredViewAsType(source, R.id.recordView, "field 'recordView'", DynamicRecordView.class);
        photoKeyView = Utils.findRequiredView(source, R.id.ivPhotoKey, "method 'onPhotoKeyClick'");
        // Debouncing filters out rapid repeat taps, so onCancel is not reported twice for a single
        // quick double tap.
        photoKeyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhotoKeyClick();
            }
        });
    }

    @Override
    public void unbind() {
        RecordDialogFragment target = this.target;
        // Calling unbind a second time throws an exception. The first call clears the view field
        // and removes the click listener so that no views are retained.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recordView = null;

        photoKeyView.setOnClickListener(null);
        photoKeyView = null;
    }
}
