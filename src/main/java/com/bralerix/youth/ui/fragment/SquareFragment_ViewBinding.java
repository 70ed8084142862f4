/*
 * Binds SquareFragment's ten view fields by resource id from the given root view and wires three
 * of those views to click methods. Each click view is looked up once, cast into its field and kept
 * in a binder field, and its listener is a debouncing listener that calls onMsgBtnClick,
 * onClickShake or onClickSquareInvite on the target. unbind first clears the target reference so a
 * repeated call throws, then nulls all ten fragment fields, and finally removes each stored view's
 * listener and drops the view. The fragment fields are written directly, so they must stay visible
 * to this package.
 */
package com.bralerix.youth.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.bralerix.youth.view.SquareDynamicTipView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SquareFragment_ViewBinding implements Unbinder {
    private SquareFragment target;
    /**
     * The three View fields hold the clickable views only so unbind can detach their listeners;
     * they are set in the constructor and cleared in unbind.
     */
    private View msgButtonView;

    private View shakeView;

    private View inviteView;

    public SquareFragment_ViewBinding(final SquareFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'tabLayout'", MagicIndicator.class);
        target.vpDynamic = Utils.findRequiredViewAsType(source, R.id.vpDynamic, "field 'vpDynamic'", ViewPager.class);
        // The required lookup fails with this description if the id is absent; the view is then
        // cast to ImageButton for ibtnMsg and kept for unbinding.
        View msgButtonView = Utils.findRequiredView(source, R.id.ibtnMsg, "field 'ibtnMsg' and method 'onMsgBtnClick'");
        target.ibtnMsg = Utils.castView(msgButtonView, R.id.ibtnMsg, "field 'ibtnMsg'", ImageButton.class);
        this.msgButtonView = msgButtonView;
        // DebouncingOnClickListener filters out rapid repeat taps before calling the target, so
        // fast double taps don't run onMsgBtnClick twice.
        msgButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMsgBtnClick();
            }
        });

        target.tvMsgUnreadCount = Utils.findRequiredViewAsType(source, R.id.tvMsgUnreadCount, "field 'tvMsgUnreadCount'", TextView.class);
        target.rvPublish = Utils.findRequiredViewAsType(source, R.id.rvPublish, "field 'rvPublish'", RecyclerView.class);
        // The shake icon follows the same pattern: one required lookup, a cast into ivShake, a
        // stored reference and a debounced call to onClickShake.
        View shakeView = Utils.findRequiredView(source, R.id.ivShake, "field 'ivShake' and method 'onClickShake'");
        target.ivShake = Utils.castView(shakeView, R.id.ivShake, "field 'ivShake'", ImageView.class);
        this.shakeView = shakeView;
        shakeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShake();
            }
        });

        target.dynamicTipView = Utils.findRequiredViewAsType(source, R.id.dynamicTipView, "field 'dynamicTipView'", SquareDynamicTipView.class);
        target.tvInviteType = Utils.findRequiredViewAsType(source, R.id.tvInviteType, "field 'tvInviteType'", TextView.class);
        target.ivInviteCover = Utils.findRequiredViewAsType(source, R.id.ivInviteCover, "field 'ivInviteCover'", ImageView.class);
        // The whole clInvite ConstraintLayout, not its inner text or cover image, receives the
        // click that calls onClickSquareInvite.
        View inviteView = Utils.findRequiredView(source, R.id.clInvite, "field 'clInvite' and method 'onClickSquareInvite'");
        target.clInvite = Utils.castView(inviteView, R.id.clInvite, "field 'clInvite'", ConstraintLayout.class);
        this.inviteView = inviteView;
        inviteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSquareInvite();
            }
        });

    }

    @Override
    public void unbind() {
        SquareFragment target = this.target;
        // A null target means unbind already ran, so the binder throws instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.vpDynamic = null;
        target.ibtnMsg = null;
        target.tvMsgUnreadCount = null;
        target.rvPublish = null;
        target.ivShake = null;
        target.dynamicTipView = null;
        target.tvInviteType = null;
        target.ivInviteCover = null;
        target.clInvite = null;

        // Detaching each listener drops the anonymous listener's captured reference to the
        // fragment before the stored view is released.
        msgButtonView.setOnClickListener(null);
        msgButtonView = null;
        shakeView.setOnClickListener(null);
        shakeView = null;
        inviteView.setOnClickListener(null);
        inviteView = null;
    }
}
