/*
 * Connects CreateGroupCoverFragment to its layout. The constructor assigns the content parent,
 * cover image, name field and tag list. It also attaches debouncing click listeners that call
 * onClickCover for the cover and onClickCreate for the next button. unbind reverses this by
 * nulling the fields and detaching both listeners.
 */
package com.bralerix.youth.ui.activity.group.create;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class CreateGroupCoverFragment_ViewBinding implements Unbinder {
    private CreateGroupCoverFragment target;
    private View coverView;
    private View createView;

    public CreateGroupCoverFragment_ViewBinding(final CreateGroupCoverFragment target, View source) {
        this.target = target;

        target.clContentParent = Utils.findRequiredViewAsType(source, R.id.clContentParent, "field 'clContentParent'", ConstraintLayout.class);
        // ivCover is both a field and a click target, so it is found once as a plain View, cast
        // for the field, and kept in coverView for unbind.
        View view = Utils.findRequiredView(source, R.id.ivCover, "field 'ivCover' and method 'onClickCover'");
        target.ivCover = Utils.castView(view, R.id.ivCover, "field 'ivCover'", ImageView.class);
        coverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickCover();
            }
        });
        target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
        target.rvTag = Utils.findRequiredViewAsType(source, R.id.rvTag, "field 'rvTag'", RecyclerView.class);
        createView = Utils.findRequiredView(source, R.id.tvNext, "method 'onClickCreate'");
        createView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickCreate();
            }
        });
    }

    @Override
    public void unbind() {
        CreateGroupCoverFragment target = this.target;
        // target doubles as the bound marker; calling unbind twice throws because the first call
        // nulls it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.clContentParent = null;
        target.ivCover = null;
        target.editName = null;
        target.rvTag = null;
        // Listeners are cleared before the view references are dropped, so these views no longer
        // call back into the fragment after unbinding.
        coverView.setOnClickListener(null);
        coverView = null;


        createView.setOnClickListener(null);
        createView = null;
    }
}
