/*
 * Binds OnSiteDialogFragment's list, empty view and bottom-bar views from the layout into its
 * fields, and wires debounced clicks on the apply/exit button and the help icon to its handlers.
 * The constructor fails fast if any required id is missing or has the wrong type. unbind clears
 * the fields and detaches both listeners, and may run only once.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.EmptyView;
import com.coorchice.library.SuperTextView;
import com.bralerix.youth.R;
import com.bralerix.youth.view.UserLevelView;

public class OnSiteDialogFragment_ViewBinding implements Unbinder {
    private OnSiteDialogFragment target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View stvApplyStateView;
    private View ivHelpView;

    public OnSiteDialogFragment_ViewBinding(final OnSiteDialogFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.evEmpty = Utils.findRequiredViewAsType(source, R.id.evEmpty, "field 'evEmpty'", EmptyView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", ConstraintLayout.class);
        target.tvMyIndex = Utils.findRequiredViewAsType(source, R.id.tvMyIndex, "field 'tvMyIndex'", TextView.class);
        // indexViewHolder is bound as a plain View, so no type cast is checked.
        target.indexViewHolder = Utils.findRequiredView(source, R.id.indexViewHolder, "field 'indexViewHolder'");
        target.ivMyAvatar = Utils.findRequiredViewAsType(source, R.id.ivMyAvatar, "field 'ivMyAvatar'", ImageView.class);
        target.tvMyNickName = Utils.findRequiredViewAsType(source, R.id.tvMyNickName, "field 'tvMyNickName'", TextView.class);
        target.myUserLevel = Utils.findRequiredViewAsType(source, R.id.myUserLevel, "field 'myUserLevel'", UserLevelView.class);
        target.tvSiteDays = Utils.findRequiredViewAsType(source, R.id.tvSiteDays, "field 'tvSiteDays'", TextView.class);
        // stvApplyState is bound both as a field and as the click source for onApplyStateClick,
        // reusing the one lookup.
        target.stvApplyState = Utils.castView(view = Utils.findRequiredView(source, R.id.stvApplyState, "field 'stvApplyState' and method 'onApplyStateClick'"), R.id.stvApplyState, "field 'stvApplyState'", SuperTextView.class);
        stvApplyStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onApplyStateClick();
            }
        });
        // ivHelp has no field in the fragment; it is looked up only to attach the help-dialog
        // click.
        view = Utils.findRequiredView(source, R.id.ivHelp, "method 'onHelpClick'");
        ivHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onHelpClick();
            }
        });
    }

    @Override
    public void unbind() {
        OnSiteDialogFragment target = this.target;
        // The target is cleared before anything else, so a repeated unbind throws instead of
        // touching fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.evEmpty = null;
        target.rlBottom = null;
        target.tvMyIndex = null;
        target.indexViewHolder = null;
        target.ivMyAvatar = null;
        target.tvMyNickName = null;
        target.myUserLevel = null;
        target.tvSiteDays = null;
        target.stvApplyState = null;

        // Removing the listeners stops the retained views from holding the fragment through the
        // anonymous handlers.
        stvApplyStateView.setOnClickListener(null);
        stvApplyStateView = null;
        ivHelpView.setOnClickListener(null);
        ivHelpView = null;
    }
}
