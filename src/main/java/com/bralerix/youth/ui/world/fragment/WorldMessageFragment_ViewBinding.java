package com.bralerix.youth.ui.world.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.youth.R;

public class WorldMessageFragment_ViewBinding implements Unbinder {
    private WorldMessageFragment target;

    /**
     * Each view is required; findRequiredViewAsType throws if an id is missing or has a different
     * type.
     */
    public WorldMessageFragment_ViewBinding(WorldMessageFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.messageList, "field 'recyclerView'", RecyclerView.class);
        target.flLoading = Utils.findRequiredViewAsType(source, R.id.flLoading, "field 'flLoading'", FrameLayout.class);
        target.lotLoading = Utils.findRequiredViewAsType(source, R.id.lotLoading, "field 'lotLoading'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        WorldMessageFragment target = this.target;
        // Calling unbind a second time throws, because the target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The fields are nulled so the fragment holds no views after unbinding.
        target.recyclerView = null;
        target.flLoading = null;
        target.lotLoading = null;
    }
}
