/*
 * Binds ImportMusicActivity's description, link, match button and animation views. The match
 * button is both stored in stvMatch and given a debounced listener that calls onMatchClick. unbind
 * nulls the fields, detaches that listener and refuses a second call.
 */
package com.bralerix.youth.room.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.coorchice.library.SuperTextView;
import com.bralerix.youth.R;

public class ImportMusicActivity_ViewBinding implements Unbinder {
    private ImportMusicActivity target;

    private View viewMatch;

    public ImportMusicActivity_ViewBinding(ImportMusicActivity target, View source) {
        this.target = target;

        View view;
        target.tvTopDesc = Utils.findRequiredViewAsType(source, R.id.tvTopDesc, "field 'tvTopDesc'", TextView.class);
        target.etLink = Utils.findRequiredViewAsType(source, R.id.etLink, "field 'etLink'", TextView.class);
        // One lookup serves both the field and the click method, so the same view is cast into
        // stvMatch and also kept in viewMatch.
        view = Utils.findRequiredView(source, R.id.stvMatch, "field 'stvMatch' and method 'onMatchClick'");
        // castView checks that the found view is a SuperTextView.
        target.stvMatch = Utils.castView(view, R.id.stvMatch, "field 'stvMatch'", SuperTextView.class);
        viewMatch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMatchClick();
            }
        });
        target.lotMatchAnim = Utils.findRequiredViewAsType(source, R.id.lotMatchAnim, "field 'lotMatchAnim'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        ImportMusicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTopDesc = null;
        target.etLink = null;
        target.stvMatch = null;
        target.lotMatchAnim = null;

        // The separate viewMatch reference is used here because stvMatch on the target has already
        // been nulled above.
        viewMatch.setOnClickListener(null);
        viewMatch = null;
    }
}
