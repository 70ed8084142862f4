/*
 * Wires CreateRoomSelectSheetActivity to its layout. The constructor looks up the required
 * recycler and empty views and attaches debounced click listeners that call onOpenRoomClick and
 * onBackClick. unbind clears those fields and listeners, and it can run only once.
 */
package com.bralerix.youth.room.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.EmptyView;
import com.bralerix.youth.R;

public class CreateRoomSelectSheetActivity_ViewBinding implements Unbinder {
    private CreateRoomSelectSheetActivity target;

    /**
     * Kept so unbind can detach the click listeners after the target fields are cleared.
     */
    private View viewSure;
    private View viewNavLeft;

    public CreateRoomSelectSheetActivity_ViewBinding(CreateRoomSelectSheetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is missing or the
        // view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.evEmpty = Utils.findRequiredViewAsType(source, R.id.evEmpty, "field 'evEmpty'", EmptyView.class);
        view = Utils.findRequiredView(source, R.id.tvSure, "method 'onOpenRoomClick'");
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOpenRoomClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_nav_left, "method 'onBackClick'");
        viewNavLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        CreateRoomSelectSheetActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.evEmpty = null;

        viewSure.setOnClickListener(null);
        viewSure = null;
        viewNavLeft.setOnClickListener(null);
        viewNavLeft = null;
    }
}
