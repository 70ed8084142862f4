/*
 * Wires the views of a RoomUserCardFragment layout into the fragment's fields and routes four
 * clicks to its handler methods, then undoes all of it on unbind. The constructor looks up each
 * required view in the given root and casts it to the field's type. For a clickable view it also
 * keeps the view in a field of its own so unbind can detach the listener later. Unbind may run
 * only once, because the stored target reference doubles as the bound flag.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.bralerix.youth.R;
import com.bralerix.youth.room.view.RoomUserCardLevel;

public class RoomUserCardFragment_ViewBinding implements Unbinder {
    private RoomUserCardFragment target;
    /**
     * Views holding click listeners, kept only so unbind can clear those listeners; the close view
     * has no fragment field, so this is its sole reference.
     */
    private View viewIvAvatar;
    private View viewStvMicAction;
    private View viewCloseView;
    private View viewTvKickOut;

    public RoomUserCardFragment_ViewBinding(final RoomUserCardFragment target, View source) {
        this.target = target;
        // The description string only feeds the error thrown when the id is missing from the
        // layout, so a renamed id fails here at bind time rather than later as a null field.
        View view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onAvatarView'");
        target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        this.viewIvAvatar = view;
        // Each handler goes through ButterKnife's debouncing listener, which drops a repeat click
        // that arrives before it re-enables, so a double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatarView();
            }
        });
        target.tvReport = Utils.findRequiredViewAsType(source, R.id.tvReport, "field 'tvReport'", TextView.class);
        target.dividerReport = Utils.findRequiredView(source, R.id.dividerReport, "field 'dividerReport'");
        View view2 = Utils.findRequiredView(source, R.id.tvKickOut, "field 'tvKickOut' and method 'onKickOut'");
        target.tvKickOut = Utils.castView(view2, R.id.tvKickOut, "field 'tvKickOut'", TextView.class);
        this.viewTvKickOut = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKickOut();
            }
        });
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        target.tvDynamicDesc = Utils.findRequiredViewAsType(source, R.id.tvDynamicDesc, "field 'tvDynamicDesc'", TextView.class);
        target.wealthLevel = Utils.findRequiredViewAsType(source, R.id.wealthLevel, "field 'wealthLevel'", RoomUserCardLevel.class);
        target.djLevel = Utils.findRequiredViewAsType(source, R.id.djLevel, "field 'djLevel'", RoomUserCardLevel.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view3 = Utils.findRequiredView(source, R.id.stvMicAction, "field 'stvMicAction' and method 'onStvCloseMicClick'");
        target.stvMicAction = Utils.castView(view3, R.id.stvMicAction, "field 'stvMicAction'", SuperTextView.class);
        this.viewStvMicAction = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStvCloseMicClick();
            }
        });
        // Bound for its click only: the fragment has no closeView field, so no cast is made.
        View view4 = Utils.findRequiredView(source, R.id.closeView, "method 'onCloseView'");
        this.viewCloseView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseView();
            }
        });
    }

    @Override
    public void unbind() {
        RoomUserCardFragment target = this.target;
        // A null target means unbind already ran; the guard is reset before the fields are
        // cleared, so a second call reaches the throw below.
        if (target != null) {
            this.target = null;
            target.ivAvatar = null;
            target.tvReport = null;
            target.dividerReport = null;
            target.tvKickOut = null;
            target.tvNickname = null;
            target.tvLocation = null;
            target.tvDynamicDesc = null;
            target.wealthLevel = null;
            target.djLevel = null;
            target.recyclerView = null;
            target.stvMicAction = null;
            // Detaching each listener drops the anonymous class's reference to the fragment, so
            // the views no longer keep it reachable.
            this.viewIvAvatar.setOnClickListener(null);
            this.viewIvAvatar = null;
            this.viewTvKickOut.setOnClickListener(null);
            this.viewTvKickOut = null;
            this.viewStvMicAction.setOnClickListener(null);
            this.viewStvMicAction = null;
            this.viewCloseView.setOnClickListener(null);
            this.viewCloseView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
