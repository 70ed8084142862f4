/*
 * Binds the toolbar, rank list and empty-text views of SendGiftRankFragment from its layout; none
 * of them gets a listener, so unbind only nulls the three fields. Each lookup throws at bind time
 * if the id is absent, and a second unbind throws because the target is already cleared.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class SendGiftRankFragment_ViewBinding implements Unbinder {
    private SendGiftRankFragment target;

    public SendGiftRankFragment_ViewBinding(SendGiftRankFragment target2, View source) {
        this.target = target2;
        target2.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target2.rvRank = Utils.findRequiredViewAsType(source, R.id.rvRank, "field 'rvRank'", RecyclerView.class);
        target2.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        SendGiftRankFragment target2 = this.target;
        if (target2 != null) {
            this.target = null;
            target2.toolbar = null;
            target2.rvRank = null;
            target2.tvEmpty = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
