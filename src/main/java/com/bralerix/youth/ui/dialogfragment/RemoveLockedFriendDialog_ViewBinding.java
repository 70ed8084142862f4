/*
 * Connects RemoveLockedFriendDialog to its inflated layout. The constructor finds the title image,
 * title text and list by id, and routes taps on the Ignore and Remove views to onIgnoreClick and
 * onRemoveClick through debouncing listeners. unbind reverses this by nulling the fields and
 * detaching both listeners, and it can succeed only once.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class RemoveLockedFriendDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    private RemoveLockedFriendDialog target;

    /**
     * Kept only so unbind can remove the click listeners set here.
     */
    private View viewIgnore;
    private View viewRemove;

    public RemoveLockedFriendDialog_ViewBinding(final RemoveLockedFriendDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout mismatch fails during binding.
        target.titleImg = Utils.findRequiredViewAsType(source, R.id.ivTitleImg, "field 'titleImg'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tvTop, "field 'title'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.stvIgnore, "method 'onIgnoreClick'");
        viewIgnore = view;
        // DebouncingOnClickListener drops repeat taps that arrive before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIgnoreClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.stvRemove, "method 'onRemoveClick'");
        viewRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveClick();
            }
        });
    }

    @Override
    public void unbind() {
        RemoveLockedFriendDialog target = this.target;
        // A second call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleImg = null;
        target.title = null;
        target.rvList = null;

        viewIgnore.setOnClickListener(null);
        viewIgnore = null;
        viewRemove.setOnClickListener(null);
        viewRemove = null;
    }
}
